/*
 * Request body built by calling the five setters and then serialized by Gson under the given keys;
 * it has no getters. With Gson's default settings, any field left unset is null and is omitted
 * from the JSON rather than sent as null.
 */
package com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the participants of one district and module.
 */
public class MBodyParticipentModuleStatusReport {

    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("level")
    @Expose
    private String level;
    /**
     * This key is the only one that this body has and MBodyReport lacks.
     */
    @SerializedName("module")
    @Expose
    private String module;

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
