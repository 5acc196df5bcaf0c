/*
 * Holds one option's id and text from the "id" and "opt" keys. Both are strings, so ids compare as
 * text, not as numbers.
 */
package com.welrevia.levelone.model.modulethree.Test4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionM3 implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("opt")
    @Expose
    private String opt;

    public String getId() {
        return id;
    }

    public String getOpt() {
        return opt;
    }
}
