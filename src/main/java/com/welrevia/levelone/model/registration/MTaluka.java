package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The taluka list of a district (results) and each taluka in it.
 */
public class MTaluka {

    @SerializedName("results")
    @Expose
    private List<MTaluka> results;
    @SerializedName("taluka_id")
    @Expose
    private String taluka_id;
    @SerializedName("taluka_name")
    @Expose
    private String taluka_name;

    public List<MTaluka> getResults() {
        return results;
    }

    public String getTaluka_id() {
        return taluka_id;
    }

    public void setTaluka_id(String taluka_id) {
        this.taluka_id = taluka_id;
    }

    public String getTaluka_name() {
        return taluka_name;
    }

    public void setTaluka_name(String taluka_name) {
        this.taluka_name = taluka_name;
    }

    /**
     * The spinners show each item through toString.
     */
    @Override
    public String toString() {
        return taluka_name;
    }
}
