/*
 * Holds a reply's status flag, message and the MMarathiProfile under "data", each filled by Gson
 * from its key. A missing "status" reads as false and a missing "data" as null, so check both
 * first.
 */
package com.welrevia.levelone.model.marathiprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MMarathiData implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MMarathiProfile data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MMarathiProfile getData() {
        return data;
    }
}
