/*
 * Top-level envelope of a baseline-one response: a success flag, a message and the data holding
 * the questions.
 */
package com.welrevia.levelone.model.moduleone.baseline1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBaseLine1Root {
    /**
     * A primitive boolean under a different field name, so a response without a status key reads
     * as false rather than null.
     */
    @SerializedName("status")
    @Expose
    private boolean isStatus;
    @SerializedName("data")
    @Expose
    private MBaseLine1Data data;
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public MBaseLine1Data getData() {
        return data;
    }

    public boolean isStatus() {
        return isStatus;
    }
}
