/*
 * One district row of a not-started count, mapped from JSON by Gson: the district name, how many
 * users have not started, and the total user count.
 */
package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("not_started")
    @Expose
    private int notStarted;
    /**
     * The JSON key is spelled "distict_name", so a response that uses "district_name" would leave
     * this field null.
     */
    @SerializedName("distict_name")
    @Expose
    private String distictName;
    @SerializedName("total_user")
    @Expose
    private int totalUser;

    public int getNotStarted() {
        return notStarted;
    }

    public void setNotStarted(int notStarted) {
        this.notStarted = notStarted;
    }

    public String getDistictName() {
        return distictName;
    }

    public void setDistictName(String distictName) {
        this.distictName = distictName;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

}
