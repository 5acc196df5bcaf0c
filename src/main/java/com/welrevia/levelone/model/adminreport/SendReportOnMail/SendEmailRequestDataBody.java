/*
 * Holds the district, reportid and taluka strings that Gson writes as the body of a report mail
 * request. Each starts null until a caller sets it before serialization.
 */
package com.welrevia.levelone.model.adminreport.SendReportOnMail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendEmailRequestDataBody {
    /**
     * These keys are lower case, unlike "District" and "Taluka" in MUserData. Values copied
     * between the two classes therefore travel under different keys.
     */
    @SerializedName("district")
    @Expose
    private String district = null;
    @SerializedName("reportid")
    @Expose
    private String reportid = null;
    @SerializedName("taluka")
    @Expose
    private String taluka = null;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

}
