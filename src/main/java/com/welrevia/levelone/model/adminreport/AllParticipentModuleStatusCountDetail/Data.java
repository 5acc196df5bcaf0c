/*
 * Wraps a Gson response whose "results" array becomes a list of detail rows, alongside an unparsed
 * cachetime string.
 */
package com.welrevia.levelone.model.adminreport.AllParticipentModuleStatusCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    public Data(List<ResultAllParticipentDetail> result) {
        this.result = result;
    }

    public Data() {
    }

    /**
     * The JSON key is the plural "results" while the field is singular, so a payload that uses
     * "result" leaves this list null.
     */
    @SerializedName("results")
    @Expose
    private List<ResultAllParticipentDetail> result = null;
    public List<ResultAllParticipentDetail> getResult() {
        return result;
    }
    public void setResult(List<ResultAllParticipentDetail> result) {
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
