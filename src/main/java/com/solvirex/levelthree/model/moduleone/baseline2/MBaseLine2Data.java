/*
 * Read-only Gson model of a statements payload: two module flags, a list of MBaseLine2Statement
 * and a nextuuid, with getters and no setters.
 */
package com.solvirex.levelthree.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBaseLine2Data {

    /**
     * Primitive flags, so a missing module7 or module2 key reads as false.
     */
    @Expose
    @SerializedName("module7")
    private boolean module7;

    @Expose
    @SerializedName("module2")
    private boolean module2;

    @Expose
    @SerializedName("statements")
    private List<MBaseLine2Statement> statements = null;

    public List<MBaseLine2Statement> getStatements() {
        return statements;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    public boolean isModule2() {
        return module2;
    }

    public boolean isModule7() {
        return module7;
    }
}
