/*
 * Gson-mapped holder for a single boolean read from the JSON key "module_1_7". Being a primitive,
 * the field stays false when that key is absent.
 */
package com.welrevia.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Keys {

    @SerializedName("module_1_7")
    @Expose
    private boolean module17;

    /**
     * No args constructor for use in serialization
     */
    public Keys() {
    }

    public Keys(boolean module17) {
        super();
        this.module17 = module17;
    }

    public boolean isModule17() {
        return module17;
    }

    public void setModule17(boolean module17) {
        this.module17 = module17;
    }

}
