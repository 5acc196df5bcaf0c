/*
 * Gson maps "status", "message" and "data" onto the fields. A missing key leaves status false and
 * message or data null, so data is only dependable once isStatus is true.
 */
package com.prirolix.adminreport.adminreport.searchparticipant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of schoolwiseusers/. Error bodies are read with the same type.
 */
public class MSearchParticipantRoot {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private MSearchParticipantData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MSearchParticipantData getData() {
        return data;
    }
}
