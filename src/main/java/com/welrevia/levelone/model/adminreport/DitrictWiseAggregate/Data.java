/*
 * Wraps a Gson response whose "result" array becomes a list of district aggregate rows.
 */
package com.welrevia.levelone.model.adminreport.DitrictWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    public List<ResultDistrictWiseAggregate> getResult() {
        return result;
    }

    public void setResult(List<ResultDistrictWiseAggregate> result) {
        this.result = result;
    }

    /**
     * Starts as an empty list, so a missing key yields no rows instead of null, but an explicit
     * JSON null still sets the field to null.
     */
    @SerializedName("result")
    @Expose
    private List<ResultDistrictWiseAggregate> result = new ArrayList<>();

}
