/*
 * Holds the district, reportid and taluka strings that Gson maps to and from the JSON keys of the
 * same names. Each field starts as null, and Gson by default leaves null fields out when
 * serializing, so an unset value produces no key at all.
 */
package com.prirolix.adminreport.adminreport.SendReportOnMail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendEmailRequestDataBody {

    @SerializedName("district")
    @Expose
    private String district = null;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    @SerializedName("reportid")
    @Expose
    private String reportid = null;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    @SerializedName("taluka")
    @Expose
    private String taluka = null;
}
