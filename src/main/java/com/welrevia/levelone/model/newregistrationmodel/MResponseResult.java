/*
 * Registration reply holding status, uuid, message and an MMtList under "data", plus an untyped
 * "body" field and a setter for status.
 */
package com.welrevia.levelone.model.newregistrationmodel;

import com.welrevia.levelone.model.registration.MMtList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MResponseResult {

    /**
     * Declared as Object, so any value can be set and sent.
     */
    @SerializedName("body")
    @Expose
    private Object body=null;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("data")
    @Expose
    private MMtList data=new MMtList();
    /**
     * The empty-string default keeps getMessage non-null when "message" is absent from the JSON.
     */
    @SerializedName("message")
    @Expose
    private String message="";

    public void setBody(Object body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public MMtList getData() {
        return data;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }
}
