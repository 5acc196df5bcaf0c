/*
 * Holds a third-level node of the status tree, with the same keys as MChild1 except url, and its
 * children parsed as MChild3 objects. Values arrive only through Gson, since there are no setters.
 */
package com.belberex.leveltwo.model.modelfive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MChild2 implements Serializable {

    private static final long serialVersionUID = 7035520525603478767L;
    /**
     * Both boolean flags are primitives, so a missing key leaves them false rather than null.
     */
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
     * Null when the key is absent.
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
