/*
 * Serializable read-only pair of strings, option and value, that Gson fills from JSON. Getters
 * expose them, and nothing sets them in code.
 */
package com.welrevia.levelone.model.modulefive.cfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MOption implements Serializable {

    private static final long serialVersionUID = 2246482435366415043L;
    @Expose
    @SerializedName("option")
    private String option;
    @Expose
    @SerializedName("value")
    private String value;

    public String getOption() {
        return option;
    }

    public String getValue() {
        return value;
    }
}
