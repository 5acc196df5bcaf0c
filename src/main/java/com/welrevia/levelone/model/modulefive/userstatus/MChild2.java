/*
 * Third level of the status tree, taken from an MChild1's children list. It holds its own MChild3
 * children and has the same uuid, source and status fields, but no url.
 */
package com.welrevia.levelone.model.modulefive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MChild2 implements Serializable {

    private final static long serialVersionUID = 7035520525603478767L;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Both boolean flags default to false when their keys are absent.
     */
    @SerializedName("currentstatus")
    @Expose
    private boolean currentstatus;
    @SerializedName("completedstatus")
    @Expose
    private boolean completedstatus;
    /**
     * This is null rather than an empty list when the key is missing.
     */
    @SerializedName("children")
    @Expose
    private List<MChild3> children = null;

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

    public List<MChild3> getChildren() {
        return children;
    }
}
