/*
 * Holds one per-district row read by Gson: a district name with its not_started and total_user
 * integers.
 */
package com.welrevia.levelone.model.adminreport.AllDistrictNotStartedCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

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

    /**
     * Primitive ints stay 0 when the key is missing from the JSON.
     */
    @SerializedName("not_started")
    @Expose
    private int notStarted;

    /**
     * The key is spelled "distict_name" to match the payload, and renaming the Java field leaves
     * the mapping intact.
     */
    @SerializedName("distict_name")
    @Expose
    private  String distictName;

    @SerializedName("total_user")
    @Expose
    private   int totalUser;


}
