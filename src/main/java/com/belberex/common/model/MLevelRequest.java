/*
 * Carries one integer level, which Gson writes as the JSON field "level".
 */
package com.belberex.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of levelstatus/: the level asked for.
 */
public class MLevelRequest {

    /**
     * Stays 0 until setLevel is called.
     */
    @SerializedName("level")
    @Expose
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
