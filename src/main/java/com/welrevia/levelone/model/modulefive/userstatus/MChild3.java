/*
 * Leaf level of the status tree, read from an MChild2's children array; it exposes uuid, source
 * and the two status flags.
 */
package com.welrevia.levelone.model.modulefive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MChild3 implements Serializable {

    private final static long serialVersionUID = 3775864217069112786L;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("currentstatus")
    @Expose
    private boolean currentstatus;
    @SerializedName("completedstatus")
    @Expose
    private boolean completedstatus;
    /**
     * Typed as List<Object> and without a getter, so whatever Gson reads here becomes generic maps
     * or lists that nothing outside the class can reach.
     */
    @SerializedName("children")
    @Expose
    private List<Object> children = null;

    public boolean isCurrentstatus() {
        return currentstatus;
    }

    public String getSource() {
        return source;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isCompletedstatus() {
        return completedstatus;
    }

}
