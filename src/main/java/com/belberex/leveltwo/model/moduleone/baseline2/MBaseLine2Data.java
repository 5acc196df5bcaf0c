/*
 * Holds a parsed response with the next uuid, a list of MBaseLine2Statement items and two module
 * flags, all read-only once Gson fills them.
 */
package com.belberex.leveltwo.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBaseLine2Data {

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    /**
     * Null when the key is absent; module2 and module7 below default to false in the same case.
     */
    @SerializedName("statements")
    @Expose
    private List<MBaseLine2Statement> statements = null;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("module7")
    @Expose
    private boolean module7;

    public List<MBaseLine2Statement> getStatements() {
        return statements;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public boolean isModule2() {
        return module2;
    }

    public boolean isModule7() {
        return module7;
    }


}
