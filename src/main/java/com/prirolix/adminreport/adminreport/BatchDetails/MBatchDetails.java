/*
 * Envelope with a success flag, a message and an MBatchResult. A body lacking "status" reads as
 * false because the field is primitive, and one lacking "data" leaves getData() null.
 */
package com.prirolix.adminreport.adminreport.BatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of batchdetails/. Error bodies are read with the same type.
 */
public class MBatchDetails {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private MBatchResult data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MBatchResult getData() {
        return data;
    }
}
