/*
 * Gson-mapped version record with no accessors. When their keys are absent, is_active reads false
 * and status reads null.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MVersion implements Serializable {

    /**
     * Fixes the identity used by Java serialization, and Gson skips static fields.
     */
    private static final long serialVersionUID = -1582993046304766870L;


    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("is_active")
    @Expose
    private boolean is_active;


    @SerializedName("status")
    @Expose
    private String status;


}
