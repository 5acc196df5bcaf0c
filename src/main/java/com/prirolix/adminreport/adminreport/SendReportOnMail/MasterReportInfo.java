package com.prirolix.adminreport.adminreport.SendReportOnMail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of reportinfo/ ("data" holds the report types) and one report type (reportid, name).
 * The report picker shows an item by its toString, the name.
 */
public class MasterReportInfo {

    @SerializedName("data")
    @Expose
    private List<MasterReportInfo> data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("reportid")
    @Expose
    private String reportid;
    @SerializedName("name")
    @Expose
    private String name;

    public List<MasterReportInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
