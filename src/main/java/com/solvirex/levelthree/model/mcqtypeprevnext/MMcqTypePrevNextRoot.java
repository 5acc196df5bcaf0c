/*
 * Wraps a whole server reply: a status flag, a message, the nested data object and a top-level
 * nextuuid that is kept apart from the nextuuid inside the data object.
 */
package com.solvirex.levelthree.model.mcqtypeprevnext;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMcqTypePrevNextRoot {

    @Expose
    @SerializedName("data")
    private MMcqTypePrevNextData data;

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A primitive, so it reads false when the status key is missing.
     */
    @Expose
    @SerializedName("status")
    private boolean status;


    public String getMessage() {
        return message;
    }

    public MMcqTypePrevNextData getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }
}
