package com.solvirex.levelthree.model.moduleone.sub1_14;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response root of the free-text question calls: status, message and the question list.
 */
public class SubModul1_14Common {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private SubModule1_14 data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SubModule1_14 getData() {
        return data;
    }
}
