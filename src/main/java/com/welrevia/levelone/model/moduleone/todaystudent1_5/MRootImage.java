/*
 * Holds status, message and an MImageData under "data", each filled by Gson from its key. A reply
 * without "data" leaves getData null even when isStatus returns true.
 */
package com.welrevia.levelone.model.moduleone.todaystudent1_5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MRootImage implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MImageData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MImageData getData() {
        return data;
    }
}
