/*
 * One feedback statement read from JSON: its text, its id, an optional sub-question, and two
 * lists, suboption of MFeedSubOption and option of MFeedOption. It has getters and no setters, so
 * its values come only from Gson.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFeedStatement {

    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("statementId")
    @Expose
    private String statementId;
    @SerializedName("subquestion")
    @Expose
    private String subquestion;
    /**
     * There is no default list, so this is null whenever the JSON omits suboption.
     */
    @SerializedName("suboption")
    @Expose
    private List<MFeedSubOption> suboption;
    @SerializedName("option")
    @Expose
    private List<MFeedOption> option;

    public String getStatement() {
        return statement;
    }

    public String getStatementId() {
        return statementId;
    }

    public String getSubquestion() {
        return subquestion;
    }

    public List<MFeedSubOption> getSuboption() {
        return suboption;
    }

    public List<MFeedOption> getOption() {
        return option;
    }
}
