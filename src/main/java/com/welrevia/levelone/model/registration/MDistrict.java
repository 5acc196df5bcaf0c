/*
 * One class serves both levels of the district reply. The outer object carries "response" and the
 * "results" array, and each element of that array is again an MDistrict holding districtid and
 * name. So getResults is read on the outer object, and the id and name are read on its elements.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The district list (results) and each district in it.
 */
public class MDistrict {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("results")
    @Expose
    private List<MDistrict> results;
    /**
     * An int, so a district without this key reads as 0, not null.
     */
    @SerializedName("districtid")
    @Expose
    private int districtid;
    @SerializedName("name")
    @Expose
    private String name;

    public String getResponse() {
        return response;
    }

    public List<MDistrict> getResults() {
        return results;
    }

    public int getDistrictid() {
        return districtid;
    }

    public void setDistrictid(int districtid) {
        this.districtid = districtid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The spinners show each item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
