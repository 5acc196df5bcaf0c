/*
 * Wrapper for a participant module status response, holding a list of per-district results and a
 * cache time kept as an unparsed string, both filled by Gson.
 */
package com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("result")
    @Expose
    private List<ResultAllParticipent> result = null;
    @SerializedName("cachetime")
    @Expose
    private String cachetime;

    /**
     * No args constructor for use in serialization
     */
    public Data() {
    }

    public Data(List<ResultAllParticipent> result) {
        super();
        this.result = result;
    }

    public List<ResultAllParticipent> getResult() {
        return result;
    }

    public void setResult(List<ResultAllParticipent> result) {
        this.result = result;
    }

    public String getCachetime() {
        return cachetime;
    }

    public void setCachetime(String cachetime) {
        this.cachetime = cachetime;
    }

}
