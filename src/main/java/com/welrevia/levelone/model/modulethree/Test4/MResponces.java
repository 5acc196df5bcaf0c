/*
 * Holds the "response" JSON array as a list of ResponseM3 items, with Gson key mapping and Java
 * serialization support.
 */
package com.welrevia.levelone.model.modulethree.Test4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MResponces implements Serializable{


    private final static long serialVersionUID = 7286215938054507159L;
    @SerializedName("response")
    @Expose
    private List<ResponseM3> response = new ArrayList<>();

    /**
     * Stores the given list itself in place of the empty default, so passing null makes
     * getResponse return null.
     */
    public MResponces(List<ResponseM3> response) {
        this.response = response;
    }

    public List<ResponseM3> getResponse() {
        return response;
    }

}
