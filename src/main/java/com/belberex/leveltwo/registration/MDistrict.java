/*
 * One class serves both as the district-list reply and as each district inside it. At the top
 * level Gson fills response and results, and for each element of results it fills districtid and
 * name. Fields that do not apply to a given level stay null or 0.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The district list of alldistrict (results) and, as its items, one district; shown in spinners by name.
 */
public class MDistrict {

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("results")
    @Expose
    private List<MDistrict> results;

    @SerializedName("districtid")
    @Expose
    private int districtid;

    @SerializedName("name")
    @Expose
    private String name;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<MDistrict> getResults() {
        return results;
    }

    public void setResults(List<MDistrict> results) {
        this.results = results;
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
     * An ArrayAdapter shows each item's toString(), so this is the text a spinner row gets; a
     * district with no name gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
