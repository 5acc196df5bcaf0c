package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" of the not-started count reply: cache time as "H:M:S" and one row per district.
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
