/*
 * Gson fills both fields from the reply's "question" and "questionid" keys; a key that is absent
 * leaves its getter returning null, since the class has no setters.
 */
package com.solvirex.levelthree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One free-text question: its text and id.
 */
public class MFreeTextDataQuestionList {

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("questionid")
    private String questionid;

    public String getQuestion() {
        return question;
    }

    public String getQuestionid() {
        return questionid;
    }
}
