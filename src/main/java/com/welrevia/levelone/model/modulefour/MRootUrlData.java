/*
 * Holds status, message and an MUrlData under "data", set by Gson from the matching keys. Writing
 * it with Java serialization also requires MUrlData to be Serializable.
 */
package com.welrevia.levelone.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MRootUrlData implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MUrlData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MUrlData getData() {
        return data;
    }
}
