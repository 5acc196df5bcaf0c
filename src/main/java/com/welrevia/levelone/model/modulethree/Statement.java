/*
 * Serializable statement holding an id, text, answer and selected flag filled by Gson. Only
 * selected has a setter, so it is the one field that can change after parsing.
 */
package com.welrevia.levelone.model.modulethree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Statement implements Serializable {

    private static final long serialVersionUID = 4967764676152323575L;
    @SerializedName("statementId")
    @Expose
    private String statementId;
    @SerializedName("statement")
    @Expose
    private String statement;
    /**
     * Deserialized and kept for Java serialization, but no getter reads it here.
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Primitive, so it is false when the JSON has no selected key.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public String getStatementId() {
        return statementId;
    }

    public String getStatement() {
        return statement;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
