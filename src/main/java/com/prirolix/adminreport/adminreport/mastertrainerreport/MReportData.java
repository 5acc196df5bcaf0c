package com.prirolix.adminreport.adminreport.mastertrainerreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" of a trainee or coordinator report: cache time as "H:M:S" and the rows.
 */
public class MReportData {

    @SerializedName("cachetime")
    @Expose
    private String cachetime;
    @SerializedName("result")
    @Expose
    private List<Result> result;

    public String getCachetime() {
        return cachetime;
    }

    public List<Result> getResult() {
        return result;
    }
}
