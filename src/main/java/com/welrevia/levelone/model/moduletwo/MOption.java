/*
 * One answer choice of an MQuestion: the "option" text and its "value", each null when missing
 * from the JSON.
 */
package com.welrevia.levelone.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MOption {

    @SerializedName("option")
    @Expose
    private String option;
    @SerializedName("value")
    @Expose
    private String value;

    public String getOption() {
        return option;
    }

    public String getValue() {
        return value;
    }

}
