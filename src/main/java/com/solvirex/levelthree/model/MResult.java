/*
 * Wraps a server reply: a status flag, a uuid, loosely typed body and user objects, Success and
 * Response strings, a numeric flag, a message and an MMtList under data. Most fields can only be
 * read from outside; body, user and status can also be set.
 */
package com.solvirex.levelthree.model;

import com.welrevia.levelone.model.registration.MMtList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MResult {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("body")
    @Expose
    private Object body = null;
    @SerializedName("user")
    @Expose
    private Object user = null;
    /**
     * Gson builds the object through the implicit no-argument constructor, so these defaults stay
     * in place when a key is missing from the JSON. Callers then get an empty string, 0 or an
     * empty MMtList instead of null.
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
