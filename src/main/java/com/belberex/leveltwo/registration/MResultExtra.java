/*
 * The same reply envelope as MResult, except that status is an int, so this class fits replies
 * where status arrives as a number rather than as true or false.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MResultExtra
{
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("status")
    @Expose
    private int status;

    /**
     * body and user are typed Object, so Gson reads any JSON value here in its generic form: a map
     * for an object, a list for an array, and a Double for a number.
     */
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

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getUuid() {
        return uuid;
    }


}
