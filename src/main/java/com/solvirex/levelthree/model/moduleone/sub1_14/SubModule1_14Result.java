/*
 * Result part of the SubModule1_14 response, pairing a description text with its own question
 * list. Gson fills both fields and leaves a field null when its key is absent.
 */
package com.solvirex.levelthree.model.moduleone.sub1_14;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubModule1_14Result {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Uses the same element type as the top-level list in SubModule1_14, so both lists can go
     * through the same display code.
     */
    @SerializedName("questionlist")
    @Expose
    private List<SubModule1_14QuestionList> questionlist = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<SubModule1_14QuestionList> getQuestionlist() {
        return questionlist;
    }

    public void setQuestionlist(List<SubModule1_14QuestionList> questionlist) {
        this.questionlist = questionlist;
    }
}
