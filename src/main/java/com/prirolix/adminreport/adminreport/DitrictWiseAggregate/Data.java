/*
 * Wraps the district-wise aggregate rows that Gson reads from the "result" key.
 */
package com.prirolix.adminreport.adminreport.DitrictWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {


    /**
     * Starts as an empty list, so a missing key yields an empty list rather than null, unless
     * setResult later stores null.
     */
    @SerializedName("result")
    @Expose
    private List<ResultDistrictWiseAggregate> result = new ArrayList<>();

    public  Data()
    {
    }

    public List<ResultDistrictWiseAggregate> getResult() {
        return result;
    }

    public void setResult(List<ResultDistrictWiseAggregate> result) {
        this.result = result;
    }

}
