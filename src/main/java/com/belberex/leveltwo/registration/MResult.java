/*
 * Generic reply envelope that Gson fills: a status flag, message strings, an untyped body and
 * user, and a typed MMtList data block; only status, body and user have setters.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MResult
{
    @SerializedName("uuid")
    @Expose
    private String uuid;
    /**
     * Gson reads a JSON true or false into this field; when the key is absent it stays false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("body")
    @Expose
    private Object body = null;
    public void setBody(Object body) { this.body = body; }

    @SerializedName("user")
    @Expose
    private Object user = null;
    public void setUser(Object user){
        this.user = user;
    }

    /**
     * The String fields start empty and data starts as a new MMtList, so their getters return
     * non-null when the reply omits those keys; an explicit JSON null still overwrites them.
     */
    @SerializedName("Success")
    @Expose
    private String Success="";
    public String getSuccess() { return Success; }

    @SerializedName("Response")
    @Expose
    private String Response="";
    public String getResponse() { return Response; }

    @SerializedName("flag")
    @Expose
    private int flag = 0;
    public int getFlag() {
        return flag;
    }

    @SerializedName("message")
    @Expose
    private String message="";
    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    @Expose
    private MMtList data = new MMtList();
    public MMtList getData() {
        return data;
    }

    public boolean getStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }

    public String getUuid() {
        return uuid;
    }
}
