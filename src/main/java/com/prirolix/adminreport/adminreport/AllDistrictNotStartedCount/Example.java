package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of report/ with activity "notstartedcount". Error bodies are read with the same type.
 */
public class Example {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private MReportData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MReportData getData() {
        return data;
    }
}
