/*
 * Root of the status tree that Gson builds from a JSON response: it holds MChild1 nodes, then
 * MChild2 nodes, then MChild3 leaves. Each level has currentstatus and completedstatus flags, and
 * the root also gives url and nextuuid.
 */
package com.welrevia.levelone.model.modulefive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies compatible across compatible edits.
     */
    private final static long serialVersionUID = 6258648221237200272L;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;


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
     * null when the JSON has no children key; any code walking the tree must guard each level's
     * getChildren result.
     */
    @SerializedName("children")
    @Expose
    private List<MChild1> children = null;

    public boolean isCurrentstatus() {
        return currentstatus;
    }

    public String getSource() {
        return source;
    }

    public boolean isCompletedstatus() {
        return completedstatus;
    }

    public List<MChild1> getChildren() {
        return children;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public String getUrl() {
        return url;
    }
}
