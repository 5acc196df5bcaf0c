/*
 * Gson model for a multiple-choice screen built from statements: a description, a question, a list
 * of Statementlist items under the statementlist key and a nextuuid string. Each field has a plain
 * getter and setter with no checks, so nulls pass through unchanged.
 */
package com.solvirex.levelthree.model.module2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubModule2_6Mcq {
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("question")
    private String question;

    /**
     * Stays null, not empty, when the statementlist key is absent, so code that iterates it must
     * check for null first.
     */
    @Expose
    @SerializedName("statementlist")
    private List<Statementlist> statementlist;

    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Statementlist> getStatementlist() {
        return statementlist;
    }

    public void setStatementlist(List<Statementlist> statementlist) {
        this.statementlist = statementlist;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }
}
