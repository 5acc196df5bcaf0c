/*
 * Maps a JSON envelope through Gson: a loosely typed body alongside uuid, activity, status and the
 * Success, Response, flag and message fields. Gson fills the fields by reflection, so only body
 * and activity need setters, and the rest are read back through getters.
 */
package com.welrevia.levelone.model.adminreport.AllDistrictNotStartedCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MRequestBody {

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
    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Typed as Object, so Gson builds a map, list, string, number or boolean here depending on the
     * JSON shape, and callers must cast before use.
     */
    @SerializedName("body")
    @Expose
    private Object body=null;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("Success")
    @Expose
    private String Success="";
    @SerializedName("Response")
    @Expose
    private String Response="";
    @SerializedName("flag")
    @Expose
    private int flag=0;
    @SerializedName("message")
    @Expose
    private String message="";

}
