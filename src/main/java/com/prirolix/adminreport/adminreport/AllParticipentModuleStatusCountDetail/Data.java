/*
 * Holds a participant-detail response that Gson reads from JSON: a cache time string and a list of
 * result rows, each exposed through plain getters and setters.
 */
package com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("cachetime")
    @Expose
    private String cachetime;


    public  Data()
    {
    }

    /**
     * The JSON key is "results" while the field is result, so only the annotation string has to
     * match the payload; if the key is missing the field stays null, so callers must null-check
     * before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<ResultAllParticipentDetail> result = null;

    public Data(List<ResultAllParticipentDetail> result) {
        this.result = result;
    }

    public List<ResultAllParticipentDetail> getResult() {
        return result;
    }

    public void setResult(List<ResultAllParticipentDetail> result) {
        this.result = result;
    }



    public String getCachetime() {
        return cachetime;
    }

    public void setCachetime(String cachetime) {
        this.cachetime = cachetime;
    }

}
