/*
 * Wraps a Gson response holding a "result" array of per-district module-status rows plus a
 * cachetime string, both passed through unchanged.
 */
package com.welrevia.levelone.model.adminreport.AllParticepantModuleStatusCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    public Data(List<ResultAllParticipent> result) {
        this.result = result;
    }

    public Data() {
    }

    /**
     * Stays null when the JSON has no "result" key, so callers must null-check before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<ResultAllParticipent> result = null;


    public List<ResultAllParticipent> getResult() {
        return result;
    }

    public void setResult(List<ResultAllParticipent> result) {
        this.result = result;
    }

    @SerializedName("cachetime")
    @Expose
    private String cachetime;

    public String getCachetime() {
        return cachetime;
    }

    public void setCachetime(String cachetime) {
        this.cachetime = cachetime;
    }
}
