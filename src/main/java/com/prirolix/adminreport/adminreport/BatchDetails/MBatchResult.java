/*
 * Models batch data that Gson reads from JSON, and the same type serves as both the wrapper and
 * each row, because result is a list of MBatchResult. A parsed object can therefore carry dates, a
 * district name and a user total next to nested rows that have the same fields.
 */
package com.prirolix.adminreport.adminreport.BatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBatchResult {

    /**
     * All three dates stay as the raw strings sent in the payload; nothing here parses, orders or
     * checks them.
     */
    @SerializedName("startdate")
    @Expose
    private String startdate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEndlinedate() {
        return endlinedate;
    }

    public void setEndlinedate(String endlinedate) {
        this.endlinedate = endlinedate;
    }

    @SerializedName("endlinedate")
    @Expose
    private String endlinedate;


    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    @SerializedName("enddate")
    @Expose
    private String enddate;

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    /**
     * total_user maps to a primitive int, so a missing key reads as 0 and cannot be told apart
     * from a real zero.
     */
    @SerializedName("total_user")
    @Expose
    private int totalUser;

    /**
     * Self-referencing list that defaults to null, and any nested row may hold its own result list
     * in turn.
     */
    @SerializedName("result")
    @Expose
    private List<MBatchResult> result = null;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @SerializedName("district_name")
    @Expose
    private String districtName;
    public MBatchResult() {
    }

    public List<MBatchResult> getResult() {
        return result;
    }

    public void setResult(List<MBatchResult> result) {
        this.result = result;
    }



}
