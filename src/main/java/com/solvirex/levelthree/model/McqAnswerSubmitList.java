/*
 * The caller fills it through the setters and Gson serializes it under the annotated keys; the
 * setter is named setUserAnswer, but only the "useranswer" key is written.
 */
package com.solvirex.levelthree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer submission in which "useranswer" is the list of the chosen answers.
 */
public class McqAnswerSubmitList {

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    @SerializedName("useranswer")
    @Expose
    private List<String> useranswer;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    /**
     * A Gson with default settings leaves a null list out of the JSON rather than writing null.
     */
    public void setUserAnswer(List<String> useranswer) {
        this.useranswer = useranswer;
    }
}
