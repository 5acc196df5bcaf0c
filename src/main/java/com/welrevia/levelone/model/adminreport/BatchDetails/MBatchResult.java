/*
 * Serves as both the batch response envelope and each batch row: the "result" key nests a list of
 * the same type, so Gson reads the outer object and its rows with one class. Each row carries a
 * district name, total_user and three dates.
 */
package com.welrevia.levelone.model.adminreport.BatchDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBatchResult {

    /**
     * Dates stay raw strings, and no format is parsed or checked here.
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

    @SerializedName("endlinedate")
    @Expose
    private String endlinedate;

    public String getEndlinedate() {
        return endlinedate;
    }
    public void setEndlinedate(String endlinedate) {
        this.endlinedate = endlinedate;
    }


    @SerializedName("enddate")
    @Expose
    private String enddate;

    public String getEnddate() {
        return enddate;
    }
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    @SerializedName("total_user")
    @Expose
    private int totalUser;

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    @SerializedName("district_name")
    @Expose
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

   /**
    * Null when the key is absent, as in rows that carry no nested list. Gson would follow deeper
    * nesting in the same way.
    */
   @SerializedName("result")
   @Expose
    private List<MBatchResult> result = null;



    public List<MBatchResult> getResult() {
        return result;
    }

    public void setResult(List<MBatchResult> result) {
        this.result = result;
    }



}
