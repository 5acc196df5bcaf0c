package com.solvirex.levelthree.model.mcqtypeprevnext;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a prev/next question: its key and its text.
 */
public class MMcqTypePrevNextOption {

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
