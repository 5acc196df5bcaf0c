/*
 * Holds one participant row as Gson reads it. Having no setters, its four strings are filled only
 * by deserialization, so the blank footer instance answers null from every getter and display code
 * must allow for that.
 */
package com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One participant of a district in a module. The pagination footer is a blank instance.
 */
public class ResultAllParticipentDetail {

    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("schoolname")
    @Expose
    private String schoolname;
    @SerializedName("mobileno")
    @Expose
    private String mobileno;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getMobileno() {
        return mobileno;
    }
}
