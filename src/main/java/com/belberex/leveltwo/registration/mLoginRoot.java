/*
 * Envelope of a reply with a success flag, a message and an MLoginData payload. It can be
 * serialized as a whole only if the MLoginData it holds is serializable too, or data is null.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class mLoginRoot implements Serializable {

    /**
     * A fixed id keeps stored forms readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private MLoginData data;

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

    public MLoginData getData() {
        return data;
    }

    public void setData(MLoginData data) {
        this.data = data;
    }
}
