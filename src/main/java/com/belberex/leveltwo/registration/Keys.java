/*
 * Wraps one boolean flag read from the "module_1_7" key; a missing or null key reads as false.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Keys implements Serializable {
    @SerializedName("module_1_7")
    @Expose
    private boolean module_1_7;

    public boolean isModule_1_7() {
        return module_1_7;
    }
}
