/*
 * Used both for the reply, whose results array Gson fills with MScholName elements, and for each
 * school in it. It matches MScholIndex field for field but displays the school name instead of the
 * index.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The schools of a taluka (results), listed by name.
 */
public class MScholName {

    /**
     * Null on a reply without the key, so guard before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<MScholName> results;
    @SerializedName("school_name")
    @Expose
    private String school_name;
    @SerializedName("index")
    @Expose
    private String index;

    public List<MScholName> getResults() {
        return results;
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
     * The spinners show each item through toString.
     */
    @Override
    public String toString() {
        // A school with no "school_name" key shows as null here, even if its index is set.
        return school_name;
    }
}
