/*
 * Holds a general server reply in Gson-mapped fields, with getters for most of them and setters
 * only for status, body and user.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MResult {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("uuid")
    @Expose
    private String uuid;


    /**
     * Typed Object, so Gson fills it with maps, lists, strings, Doubles or booleans that mirror
     * the JSON shape, not a specific class.
     */
    @SerializedName("body")
    @Expose
    private Object body = null;


    @SerializedName("user")
    @Expose
    private Object user = null;

    /**
     * These defaults hold only when the key is absent. An explicit JSON null overwrites them, so
     * getSuccess, getResponse, getMessage and getData can still return null.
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }
}
