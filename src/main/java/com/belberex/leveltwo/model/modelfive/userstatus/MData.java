/*
 * Holds the top of the user-status tree that Gson builds from a response: its own status flags,
 * source and url, the uuid of the next item, and a list of MChild1 nodes that nest down through
 * MChild2 and MChild3. Every field is set by deserialization, and callers only read.
 */
package com.belberex.leveltwo.model.modelfive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MData implements Serializable {

    private static final long serialVersionUID = 6258648221237200272L;
    @SerializedName("currentstatus")
    @Expose
    private boolean currentstatus;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("completedstatus")
    @Expose
    private boolean completedstatus;
    /**
     * Null, not empty, when the response has no children key.
     */
    @SerializedName("children")
    @Expose
    private List<MChild1> children = null;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("url")
    @Expose
    private String url;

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
