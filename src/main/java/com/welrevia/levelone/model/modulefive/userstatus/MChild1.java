/*
 * Second level of a status tree: Gson fills it from an element of the root MData's children array,
 * and it holds MChild2 nodes, which in turn hold MChild3 leaves. Each level carries a uuid, a
 * source and the currentstatus and completedstatus flags, and this level also carries a url.
 */
package com.welrevia.levelone.model.modulefive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MChild1 implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible field
     * changes.
     */
    private final static long serialVersionUID = 6617246540672880531L;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("url")
    @Expose
    private String url;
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
     * children stays null when the JSON has no children key, so callers must check getChildren for
     * null before iterating.
     */
    @SerializedName("children")
    @Expose
    private List<MChild2> children = null;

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

    public List<MChild2> getChildren() {
        return children;
    }

    public String getUrl() {
        return url;
    }
}
