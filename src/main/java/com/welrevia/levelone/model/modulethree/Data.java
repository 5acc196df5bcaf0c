/*
 * Serializable holder of a nextuuid and a list of Statement entries, filled by Gson.
 */
package com.welrevia.levelone.model.modulethree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization keep reading earlier instances while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -2930565921406798428L;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("statements")
    @Expose
    private List<Statement> statements = new ArrayList<>();

    public List<Statement> getStatements() {
        return statements;
    }

    public String getNextuuid() {
        return nextuuid;
    }
}
