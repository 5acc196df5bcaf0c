/*
 * Represents one statement entry, pairing its text and id with two flags: whether it is selected
 * and whether it is the right answer.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Statementlist {
    @Expose
    @SerializedName("statement")
    private String statement;
    @Expose
    @SerializedName("statementid")
    private String statementid;
    /**
     * The JSON key keeps the "is" prefix, while the accessors are isSelected and setSelected.
     * Because the field is a primitive, an entry whose JSON lacks the key reads as false.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;

    /**
     * Also a primitive, so a missing key deserializes as false and cannot be told apart from an
     * explicit false.
     */
    @Expose
    @SerializedName("rightanswer")
    private boolean rightanswer;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getStatementid() {
        return statementid;
    }

    public void setStatementid(String statementid) {
        this.statementid = statementid;
    }

    public boolean isRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(boolean rightanswer) {
        this.rightanswer = rightanswer;
    }
}
