/*
 * Holds a JSON envelope for Gson: a uuid, a body set by the caller, and reply fields for success,
 * response, flag, message and status, read back through getters.
 */
package com.prirolix.adminreport.adminreport.mastertrainerreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MRequestBody {
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("body")
    private Object body = null;
    /**
     * Gson builds the object through the implicit no-arg constructor, so these empty-string and 0
     * defaults stay when the JSON omits the keys; uuid has no default and stays null.
     */
    @Expose
    @SerializedName("Success")
    private String Success = "";
    @Expose
    @SerializedName("Response")
    private String Response = "";
    @Expose
    @SerializedName("flag")
    private int flag = 0;
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("status")
    private int status;

    public void setBody(Object body) {
        this.body = body;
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

    public String getUuid() {
        return uuid;
    }
}
