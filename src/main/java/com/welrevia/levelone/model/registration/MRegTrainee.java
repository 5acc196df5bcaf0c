/*
 * Models a trainee listing read from JSON. One class serves both as the outer reply, holding a
 * "results" array and a "Response" string, and as each element of that array, whose own fields
 * hold one trainee's details. It has only getters, so instances are filled by Gson deserialization
 * and then read.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MRegTrainee {

    @SerializedName("fullname")
    @Expose
    private String fullname;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("schoolname")
    @Expose
    private String schoolname;

    @SerializedName("districtname")
    @Expose
    private String districtname;

    @SerializedName("dateofregistration")
    @Expose
    private String dateofregistration;


    @SerializedName("schoolindex")
    @Expose
    private String schoolindex;

    @SerializedName("talukaname")
    @Expose
    private String talukaname;

    @SerializedName("role")
    @Expose
    private String role;

    @SerializedName("profilestatus")
    @Expose
    private String profilestatus;


    /**
     * Each array element is parsed as another MRegTrainee. An element's own results stays null
     * unless the JSON nests a further array, and an absent key leaves the outer list null rather
     * than empty.
     */
    @SerializedName("results")
    @Expose
    private List<MRegTrainee> results;


    /**
     * Matched case-sensitively, so only a capitalised "Response" key fills it.
     */
    @SerializedName("Response")
    @Expose
    private String Response;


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
