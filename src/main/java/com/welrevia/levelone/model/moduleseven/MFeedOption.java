/*
 * Holds one option's text from the "opt" key. getOpt returns null when the key is absent.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MFeedOption implements Serializable {

    @SerializedName("opt")
    @Expose
    private String opt;

    public String getOpt() {
        return opt;
    }
}
