/*
 * Holds status, message and an MBaseLine2Data under "data". Gson sets them by key and leaves false
 * or null for absent keys, so test isStatus and check for null before reading getData.
 */
package com.welrevia.levelone.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBaseLine2 implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MBaseLine2Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MBaseLine2Data getData() {
        return data;
    }
}
