/*
 * One shape used both to send and to receive. Callers set submoduleid and event before the
 * request, then read status, message and data from the reply. status is primitive, so it reads
 * false when the reply has no status key.
 */
package com.welrevia.levelone.model.modulethree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MThreeStartFinish {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data key, so check getData before reading its url list.
     */
    @SerializedName("data")
    @Expose
    private MTData data;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public MTData getData() {
        return data;
    }

}
