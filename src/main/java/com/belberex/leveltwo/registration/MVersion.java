/*
 * Gson bean for a version record holding an active flag, a status and the version text.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MVersion implements Serializable
{
    /**
     * This fixed value keeps previously serialized instances readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -1582993046304766870L;

    @SerializedName("is_active")
    @Expose
    private boolean is_active;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("version")
    @Expose
    private String version;

}
