/*
 * One statement under a ResponseM4 question, read by Gson with its answer, reason and a list of
 * OptionM4 choices.
 */
package com.welrevia.levelone.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Statement implements Serializable {

    /**
     * statementId and stateid are separate JSON keys, and each getter returns only its own key's
     * value, so a response that sends just one leaves the other null.
     */
    @SerializedName("statementId")
    @Expose
    private String statementId;

    @SerializedName("stateid")
    @Expose
    private String stateid;

    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * option is null, not empty, when the key is missing.
     */
    @SerializedName("option")
    @Expose
    private List<OptionM4> option = null;

    public String getStatement() {
        return statement;
    }

    public String getAnswer() {
        return answer;
    }

    public String getReason() {
        return reason;
    }

    public List<OptionM4> getOption() {
        return option;
    }

    public String getStateid() {
        return stateid;
    }

    public String getStatementId() {
        return statementId;
    }
}
