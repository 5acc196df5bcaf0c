/*
 * One answer choice of a baseline-one question, read from JSON. Only value has a getter; the
 * option text is stored but never returned.
 */
package com.welrevia.levelone.model.moduleone.baseline1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBaseLine1Option {
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("option")
    @Expose
    private String option;

    public String getValue() {
        return value;
    }
}
