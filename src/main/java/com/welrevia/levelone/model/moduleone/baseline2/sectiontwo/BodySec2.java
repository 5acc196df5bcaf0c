/*
 * Holds a section-two submission for baseline two: a submodule id and an AnswerSec2 object,
 * written to JSON by Gson.
 */
package com.welrevia.levelone.model.moduleone.baseline2.sectiontwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BodySec2 {
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("answer")
    @Expose
    private AnswerSec2 answer;

    /**
     * Has no setter, so other is always null in a body built through this class's methods.
     */
    @SerializedName("other")
    @Expose
    private String other;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setAnswer(AnswerSec2 answer) {
        this.answer = answer;
    }
}
