/*
 * Gson model with the same response fields as the generic result, except that status is read as an
 * int here and an extra activity string can be set and read. The string and flag fields start as
 * an empty string and zero, so omitted keys do not yield null.
 */
package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MRequestBody {
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("body")
    @Expose
    private Object body = null;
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
    /**
     * Has no default, so it stays null until setActivity is called or the JSON holds an "activity"
     * key.
     */
    @SerializedName("activity")
    @Expose
    private String activity;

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
}
