/*
 * Holds status, message and a list of MData that Gson builds from the JSON array under "data". A
 * missing key gives null rather than an empty list, so guard before iterating.
 */
package com.welrevia.levelone.model.modulefive.kalchachani;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MKalChachaniTest implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<MData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MData> getData() {
        return data;
    }
}
