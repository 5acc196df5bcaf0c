package com.solvirex.levelthree.model.moduleone.mcommonmcq;

import com.solvirex.levelthree.model.cfu.MData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response root of the post and MCQ calls: status, message and the data with the next uuid.
 */
public class MMcqCommon {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private MData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MData getData() {
        return data;
    }
}
