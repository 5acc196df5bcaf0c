/*
 * Holds a user's level status, id, name, district, taluka, group, coordinator flag, token,
 * position, percentage, certificate, date range and profile visibility, each with a getter and a
 * setter and each mapped by Gson to the key in its annotation. It can be built empty, as Gson does
 * when parsing, or through the twelve-argument constructor. That constructor sets certificate to
 * an empty string but leaves daterange null and is_profile_visible false. userId and districtid
 * are boxed Integer, while talukaid is a String.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MLoginData {

    /**
     * Leaves every object field null and is_profile_visible false, which suits filling the fields
     * afterwards through setters or Gson.
     */
    public MLoginData() {
    }

    /**
     * Copies each argument straight into its field without checks, so null arguments become null
     * fields. For example, passing a null token makes getToken return null.
     */
    public MLoginData(MLevelStatus mLevelStatus, Integer userId, String firstname, Integer districtid, String districtname, String groupName, Boolean coordinatorstatus, String token, String talukaid, String talukaname, String position, String percentage) {
        this.mLevelStatus = mLevelStatus;
        this.userId = userId;
        this.firstname = firstname;
        this.districtid = districtid;
        this.districtname = districtname;
        this.groupName = groupName;
        this.coordinatorstatus = coordinatorstatus;
        this.token = token;
        this.talukaid = talukaid;
        this.talukaname = talukaname;
        this.position = position;
        this.percentage = percentage;
        // Certificate is not a parameter, so it is set to an empty string here and getCertificate
        // on objects built this way returns an empty string instead of null.
        certificate="";
    }

    @SerializedName("level_status")
    @Expose
    private MLevelStatus mLevelStatus;
    @SerializedName("certificate")
    @Expose
    private String certificate;
    /**
     * Boxed Integer, so a missing key leaves null rather than 0. Unboxing getUserId into an int in
     * that case throws NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    /**
     * Also a boxed Integer with the same null risk when unboxed, while talukaid is kept as a
     * String.
     */
    @SerializedName("districtid")
    @Expose
    private Integer districtid;
    @SerializedName("districtname")
    @Expose
    private String districtname;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    /**
     * Boxed Boolean, which may be null, so using either of its getters directly in an if condition
     * throws NullPointerException when the key was absent.
     */
    @SerializedName("coordinatorstatus")
    @Expose
    private Boolean coordinatorstatus;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("talukaid")
    @Expose
    private String talukaid;
    @SerializedName("talukaname")
    @Expose
    private String talukaname;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("percentage")
    @Expose
    private String percentage;

    @SerializedName("daterange")
    @Expose
    private MDateRange daterange;

    /**
     * Primitive boolean that is false when the key is absent. It is read and written through
     * is_profile_visible and set_profile_visible.
     */
    @SerializedName("is_profile_visible")
    @Expose
    private boolean is_profile_visible;

    public MLevelStatus getmLevelStatus() {
        return mLevelStatus;
    }

    public void setmLevelStatus(MLevelStatus mLevelStatus) {
        this.mLevelStatus = mLevelStatus;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public Integer getDistrictid() {
        return districtid;
    }

    public void setDistrictid(Integer districtid) {
        this.districtid = districtid;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Boolean isCoordinatorstatus() {
        return coordinatorstatus;
    }

    public void setCoordinatorstatus(Boolean coordinatorstatus) {
        this.coordinatorstatus = coordinatorstatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTalukaid() {
        return talukaid;
    }

    public void setTalukaid(String talukaid) {
        this.talukaid = talukaid;
    }

    public String getTalukaname() {
        return talukaname;
    }

    public void setTalukaname(String talukaname) {
        this.talukaname = talukaname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    /**
     * Returns the same Boolean field as isCoordinatorstatus, so the two getters always agree.
     */
    public Boolean getCoordinatorstatus() {
        return coordinatorstatus;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public MDateRange getDaterange() {
        return daterange;
    }

    public void setDaterange(MDateRange daterange) {
        this.daterange = daterange;
    }

    public boolean is_profile_visible() {
        return is_profile_visible;
    }

    public void set_profile_visible(boolean is_profile_visible) {
        this.is_profile_visible = is_profile_visible;
    }
}
