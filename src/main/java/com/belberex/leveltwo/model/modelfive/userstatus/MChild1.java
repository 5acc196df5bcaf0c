/*
 * Holds one second-level node of a status tree that Gson fills from JSON. MData holds MChild1
 * items, each MChild1 holds MChild2 items, and those hold MChild3 items. Fields carry the JSON
 * keys and have getters only, so their values come from deserialization.
 */
package com.belberex.leveltwo.model.modelfive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MChild1 implements Serializable {

    private static final long serialVersionUID = 6617246540672880531L;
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
    @SerializedName("children")
    @Expose
    private List<MChild2> children = null;
    @SerializedName("url")
    @Expose
    private String url;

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
