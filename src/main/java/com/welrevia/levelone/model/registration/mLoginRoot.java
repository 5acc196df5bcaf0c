/*
 * Holds status, message and an MLoginData under "data", each set by Gson from its key. Absent keys
 * leave false or null, so check isStatus and null before reading getData.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class mLoginRoot implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MLoginData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MLoginData getData() {
        return data;
    }
}
