/*
 * One entry in the result list of Data, which Gson reads from JSON. An entry can carry a numbered
 * question with a description and Option choices, a statement with its id, and a sub-question with
 * its id. Gson fills whichever keys the JSON holds and leaves the other fields at their defaults.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    /**
     * This is a primitive int, so a missing questionid reads as 0 rather than null. A non-numeric
     * value in the JSON makes the Gson parse fail.
     */
    @SerializedName("questionid")
    @Expose
    private int questionid;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("options")
    @Expose
    private List<Option> options = null;
    @SerializedName("statement")
    @Expose
    private String statement;

    @SerializedName("subque")
    @Expose
    private String subque;
    /**
     * Unlike questionid, the statement and sub-question ids are strings and stay null when they
     * are absent.
     */
    @SerializedName("statementid")
    @Expose
    private String statementid;
    @SerializedName("subqueid")
    @Expose
    private String subqueid;

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getStatementid() {
        return statementid;
    }

    public void setStatementid(String statementid) {
        this.statementid = statementid;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getSubque() {
        return subque;
    }

    public void setSubque(String subque) {
        this.subque = subque;
    }

    public String getSubqueid() {
        return subqueid;
    }

    public void setSubqueid(String subqueid) {
        this.subqueid = subqueid;
    }
}
