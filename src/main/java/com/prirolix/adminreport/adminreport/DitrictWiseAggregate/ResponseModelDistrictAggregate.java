/*
 * Gson fills status, message and the Data payload. A missing "status" key reads as false, and a
 * missing "data" key makes getData() return null.
 */
package com.prirolix.adminreport.adminreport.DitrictWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adirep_nts/.
 */
public class ResponseModelDistrictAggregate {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
