/*
 * Wrapper that Gson fills from a JSON object whose capitalised "Response" key holds a list of
 * ResponseM4 questions. The second constructor builds one directly from a list.
 */
package com.welrevia.levelone.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Module4Test implements Serializable {

    @SerializedName("Response")
    @Expose
    private List<ResponseM4> response = null;

    /**
     * This no-arg constructor lets Gson create instances, so response stays null when the key is
     * absent.
     */
    public Module4Test() {
    }

    public Module4Test(List<ResponseM4> response) {
        this.response = response;
    }

    public List<ResponseM4> getResponse() {
        return response;
    }
}
