package com.solvirex.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a non-2xx reply: only its message is read.
 */
public class ResponseMessageConverter {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
