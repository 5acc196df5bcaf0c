/*
 * Envelope whose "data" is typed Object, so Gson builds it from whatever JSON arrives. It becomes
 * a map for an object, a list for an array, a Double for a number, or null when absent.
 */
package com.prirolix.adminreport.adminreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of trasnsferuser/. Error bodies are read with the same type.
 */
public class MTransferResult {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Object data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
