/*
 * Models a reply about registered trainees in a single class. The top level carries Response and a
 * results list, and each list element is another MRegTrainee whose fields hold one trainee's
 * school, location, contact and status data. Gson fills the object through the @SerializedName
 * keys, and callers read it only through the getters.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MRegTrainee
{
    @SerializedName("talukaname")
    @Expose
    private String talukaname;
    @SerializedName("dateofregistration")
    @Expose
    private String dateofregistration;
    @SerializedName("schoolindex")
    @Expose
    private String schoolindex;
    @SerializedName("schoolname")
    @Expose
    private String schoolname;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("profilestatus")
    @Expose
    private String profilestatus;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("districtname")
    @Expose
    private String districtname;
    @SerializedName("Response")
    @Expose
    private String Response;
    /**
     * Recursive type: Gson builds each element with the same mapping, so an element's own results
     * and Response are null unless the JSON nests them.
     */
    @SerializedName("results")
    @Expose
    private List<MRegTrainee> results;

    /**
     * Returns null rather than an empty list when the reply has no results key, so callers must
     * check before iterating.
     */
    public List<MRegTrainee> getResults() {
        return results;
    }

    public String getResponse() {
        return Response;
    }

    public String getTalukaname() {
        return talukaname;
    }

    public String getDateofregistration() {
        return dateofregistration;
    }

    public String getSchoolindex() {
        return schoolindex;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfilestatus() {
        return profilestatus;
    }

    public String getRole() {
        return role;
    }

    public String getDistrictname() {
        return districtname;
    }

    public String getPosition() {
        return position;
    }

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }

}
