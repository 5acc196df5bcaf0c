package com.prirolix.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for levelstatus/, sent inside MResult's "body": {"level": n}.
 */
public class MLevelRequest {

    @SerializedName("level")
    @Expose
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }
}
