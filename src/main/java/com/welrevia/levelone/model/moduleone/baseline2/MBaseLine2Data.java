/*
 * Holds the data part of a baseline-two response: the statements to show, a nextuuid string and
 * two flags named module2 and module7, all read-only.
 */
package com.welrevia.levelone.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBaseLine2Data {
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("statements")
    @Expose
    private List<MBaseLine2Statement> statements = null;

    /**
     * Primitive booleans, so when module2 or module7 is missing from the JSON it reads as false,
     * and absent cannot be told apart from false.
     */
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
