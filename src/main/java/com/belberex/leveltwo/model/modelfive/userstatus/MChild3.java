/*
 * Holds the deepest typed node of the status tree, below MChild2, and exposes its status flags,
 * source and uuid through getters.
 */
package com.belberex.leveltwo.model.modelfive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MChild3 implements Serializable {

    private static final long serialVersionUID = 3775864217069112786L;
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
     * Typed as Object, so Gson turns each element into its generic form (maps, lists, strings,
     * numbers). No getter exposes this list.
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
