/*
 * Status reply whose data is an MData object; Gson fills the three fields by key, and the class
 * can be serialized as a whole.
 */
package com.belberex.leveltwo.model.modelfive.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MUserStutus implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A missing key leaves false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null if the reply has no data key, whatever the status says.
     */
    @SerializedName("data")
    @Expose
    private MData data;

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

    public MData getData() {
        return data;
    }

    public void setData(MData data) {
        this.data = data;
    }
}
