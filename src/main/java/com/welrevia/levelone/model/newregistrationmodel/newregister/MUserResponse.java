package com.welrevia.levelone.model.newregistrationmodel.newregister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of basicprofile/. Nothing reads it yet; it keeps the common status and message keys.
 */
public class MUserResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
}
