/*
 * Filled only through its setters, since no getter is offered. Gson maps each field to the JSON
 * key of the same name whenever the object is written or read, and an option whose setter was
 * never called stays null.
 */
package com.welrevia.levelone.model.moduleone.baseline2.sectiontwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The three statements chosen in a section-two screen.
 */
public class AnswerSec2 {

    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }
}
