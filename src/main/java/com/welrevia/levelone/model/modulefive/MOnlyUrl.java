/*
 * Serializable Gson model for a reply carrying a status flag, a message and a nested MExtra under
 * data. Status, message and data have only getters, so only Gson or another reflective reader
 * fills them. Currentsubmoduleid, submoduleid and event have only setters and are filled in code,
 * for example before the object is written out.
 */
package com.welrevia.levelone.model.modulefive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MOnlyUrl implements Serializable {

    private static final long serialVersionUID = -3769265052373482678L;
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MExtra data;
    @Expose
    @SerializedName("currentsubmoduleid")
    private String currentsubmoduleid;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("event")
    private String event;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the JSON has no data key.
     */
    public MExtra getData() {
        return data;
    }

    public void setCurrentsubmoduleid(String currentsubmoduleid) {
        this.currentsubmoduleid = currentsubmoduleid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }
}
