/*
 * Like MDistrict, one class is both the school-list reply and each school in it. At the top level
 * Gson fills response and results, and for each element it fills school_name and index. Fields
 * that do not apply to a given level stay null.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The school list of a taluka (results) and, as its items, one school; shown by school index.
 */
public class MScholIndex {

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("results")
    @Expose
    private List<MScholIndex> results;

    @SerializedName("school_name")
    @Expose
    private String school_name;

    @SerializedName("index")
    @Expose
    private String index;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<MScholIndex> getResults() {
        return results;
    }

    public void setResults(List<MScholIndex> results) {
        this.results = results;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * An ArrayAdapter shows toString(), so a spinner row shows index, not school_name; a school
     * with no index gives null.
     */
    @Override
    public String toString() {
        return index;
    }
}
