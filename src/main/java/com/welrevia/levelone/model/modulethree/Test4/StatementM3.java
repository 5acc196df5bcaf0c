/*
 * Carries one statement as read from JSON: its text, answer string, reason string, identifier and
 * a list of OptionM3 choices. Only getters are exposed, so values come from deserialization rather
 * than from callers.
 */
package com.welrevia.levelone.model.modulethree.Test4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatementM3 implements Serializable {


    private final static long serialVersionUID = -7212064093816196529L;
    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("statementId")
    @Expose
    private String statementId;
    /**
     * Defaults to an empty list, so getOption returns a list unless the JSON sets "option" to
     * null.
     */
    @SerializedName("option")
    @Expose
    private List<OptionM3> option = new ArrayList<OptionM3>();

    public String getStatement() {
        return statement;
    }

    public String getAnswer() {
        return answer;
    }

    public String getReason() {
        return reason;
    }

    public String getStatementId() {
        return statementId;
    }

    public List<OptionM3> getOption() {
        return option;
    }


}
