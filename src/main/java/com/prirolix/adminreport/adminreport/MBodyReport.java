/*
 * Setter-only request body serialized by Gson under activity, district, role and level. Under
 * Gson's default settings, an unset field is null and is left out of the JSON.
 */
package com.prirolix.adminreport.adminreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the not-started users of one district.
 */
public class MBodyReport {

    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("role")
    @Expose
    private String role;
    /**
     * role and level are plain strings, and nothing here restricts their values.
     */
    @SerializedName("level")
    @Expose
    private String level;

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
}
