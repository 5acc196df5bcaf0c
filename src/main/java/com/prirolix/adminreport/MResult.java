/*
 * Gson model of a generic server response carrying a status flag, message fields and a data
 * payload of type MMtList. Fields with initializers keep those defaults when the JSON omits their
 * keys, so the getters return an empty string, zero or an empty MMtList instead of null.
 */
package com.prirolix.adminreport;

import com.welrevia.levelone.model.registration.MMtList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MResult {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * The body and user objects have setters but no getters here, and both default to null.
     */
    @SerializedName("body")
    @Expose
    private Object body = null;
    @SerializedName("user")
    @Expose
    private Object user = null;
    /**
     * The keys "Success" and "Response" are matched with their capital first letter.
     */
    @SerializedName("Success")
    @Expose
    private String Success = "";
    @SerializedName("Response")
    @Expose
    private String Response = "";
    @SerializedName("flag")
    @Expose
    private int flag = 0;
    @SerializedName("message")
    @Expose
    private String message = "";
    @SerializedName("data")
    @Expose
    private MMtList data = new MMtList();

    public void setBody(Object body) {
        this.body = body;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public String getSuccess() {
        return Success;
    }

    public String getResponse() {
        return Response;
    }

    public int getFlag() {
        return flag;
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
