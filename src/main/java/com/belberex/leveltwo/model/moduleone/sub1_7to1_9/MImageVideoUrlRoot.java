/*
 * Reply envelope whose data is an MImageVideoUrlData; Gson fills status, message and data from
 * their keys, and the class is Serializable.
 */
package com.belberex.leveltwo.model.moduleone.sub1_7to1_9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MImageVideoUrlRoot implements Serializable {

    /**
     * Fixed at 1; a stream with another value fails to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when data is absent.
     */
    @SerializedName("data")
    @Expose
    private MImageVideoUrlData data;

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

    public MImageVideoUrlData getData() {
        return data;
    }

    public void setData(MImageVideoUrlData data) {
        this.data = data;
    }
}
