/*
 * Holds one not-started user as Gson reads it from a page row. With no setters, its fields change
 * only through deserialization, so a footer built with new Result() returns null from every
 * getter.
 */
package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user who has not started. The pagination footer is a blank instance.
 */
public class Result {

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
