/*
 * Holds only the status flag and message of a reply. An absent "status" leaves false and an absent
 * "message" leaves null, so an empty reply reads as a failure.
 */
package com.welrevia.levelone.model.newregistrationmodel.educassionaldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MEduResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
