package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" of one not-started users page: cache time as "H:M:S" and the page's rows.
 */
public class Data {

    @SerializedName("cachetime")
    @Expose
    private String cachetime;
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public String getCachetime() {
        return cachetime;
    }

    public List<Result> getResults() {
        return results;
    }
}
