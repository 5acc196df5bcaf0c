/*
 * One element that Gson reads from the statements JSON: the "statement" text and its "answer",
 * both strings and both null when missing.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One statement of 2.4.5 with its stage, parsed from the JSON text of the question.
 */
public class MOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("statement")
    @Expose
    private String statement;

    /**
     * Kept as the raw string from the JSON; this class does no check on which stage values are
     * allowed.
     */
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
