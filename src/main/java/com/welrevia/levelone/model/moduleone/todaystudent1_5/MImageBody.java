/*
 * Gson request body that carries a submodule id, an answer type, an event string and a map of
 * answer keys to Boolean flags. It has only setters, so any field left unset stays null.
 */
package com.welrevia.levelone.model.moduleone.todaystudent1_5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MImageBody {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("answertype")
    @Expose
    private String answertype;
    /**
     * Because this is a HashMap, the order of keys in the written JSON follows hash order, not the
     * order in which they were put.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String,Boolean> answer;
    @SerializedName("event")
    @Expose
    private String event;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setAnswertype(String answertype) {
        this.answertype = answertype;
    }

    public void setAnswer(HashMap<String, Boolean> answer) {
        this.answer = answer;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
