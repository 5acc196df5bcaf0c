/*
 * Response fields status, message and data have only getters, while submoduleid and event have
 * only setters. The same type is therefore both written out and parsed back.
 */
package com.welrevia.levelone.model.modulethree.Test6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MStatementsWithDesc implements Serializable {


    private final static long serialVersionUID = 9057191426928580471L;
    /**
     * Primitive, so a reply without "status" reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private MData3 data;
    // for request
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("event")
    @Expose
    private String event;


    public boolean isStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }


    public MData3 getData() {
        return data;
    }

    /**
     * Unset fields stay null, and Gson's default settings leave null fields out of the JSON they
     * write.
     */
    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
