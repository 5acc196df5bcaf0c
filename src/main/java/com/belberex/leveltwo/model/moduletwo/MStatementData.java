/*
 * Describes a statement node that can nest. The statements list holds child MStatementData nodes
 * of the same shape, while statementlist holds flat Statementlist entries with selected and
 * rightanswer flags. Gson fills both lists from JSON, and nextuuid is passed through as a plain
 * string.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MStatementData {

    /**
     * This field is recursive, because each child can carry its own statements. Code that walks
     * the tree needs a null check at every level, since an absent key leaves the list null.
     */
    @Expose
    @SerializedName("statements")
    private List<MStatementData> statements = null;
    @Expose
    @SerializedName("statementid")
    private String statementid;
    @Expose
    @SerializedName("statement")
    private String statement;
    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    @Expose
    @SerializedName("statementlist")
    private List<Statementlist> statementlist = null;
    /**
     * Static, so Gson skips it by default and it never appears in the JSON.
     */
    private static final long serialVersionUID = -1212041773829084545L;

    public List<MStatementData> getStatements() {
        return statements;
    }

    public void setStatements(List<MStatementData> statements) {
        this.statements = statements;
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

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }


    public List<Statementlist> getStatementlist() {
        return statementlist;
    }

    public void setStatementlist(List<Statementlist> statementlist) {
        this.statementlist = statementlist;
    }
}
