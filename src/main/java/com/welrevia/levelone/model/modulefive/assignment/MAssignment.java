/*
 * Carries a reply as status, message and an MData payload, each set by Gson from its key. Writing
 * the whole object with Java serialization also needs MData to be Serializable.
 */
package com.welrevia.levelone.model.modulefive.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MAssignment implements Serializable {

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
