/*
 * Carries one boolean read from the module_1_7 key, with no setter. It is Serializable so that an
 * MLogin holding it can be serialized as well.
 */
package com.welrevia.levelone.model.registration;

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
