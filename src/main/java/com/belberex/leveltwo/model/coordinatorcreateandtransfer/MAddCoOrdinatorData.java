/*
 * Holds the reply of a coordinator add call as Gson fills it: a success flag and a message, with
 * no data payload.
 */
package com.belberex.leveltwo.model.coordinatorcreateandtransfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MAddCoOrdinatorData {

    /**
     * Stays false when the key is absent, so a missing flag reads the same as a failure.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
