/*
 * Gson-mapped user record returned by login. It carries the user id, first name, district and
 * taluka ids and names, group name, coordinator flag, token, certificate, position, percentage and
 * the registration-package level status. Objects come either from Gson through the no-args
 * constructor or from the twelve-argument constructor. Each field has a getter, and the
 * coordinator flag has two getters that return the same value.
 */
package com.prirolix.common.model.login;

import com.welrevia.levelone.model.registration.MLevelStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MLoginData {

    /**
     * Typed with the registration-package MLevelStatus, not com.prirolix.common.model.MLevelStatus.
     */
    @SerializedName("level_status")
    @Expose
    private MLevelStatus mLevelStatus;

    /**
     * Boxed Integer, so it is null when the key is absent and unboxing it into an int then throws
     * a NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    /**
     * District id is an Integer while talukaid below is a String, so the two ids are compared and
     * stored differently.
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
     * Boxed Boolean that may be null; both isCoordinatorstatus and getCoordinatorstatus return
     * this same field, and assigning either to a primitive boolean fails on null.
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
    /**
     * Not taken by the all-args constructor; that constructor sets it to an empty string, while
     * Gson leaves it null when the key is missing.
     */
    @SerializedName("certificate")
    @Expose
    private String certificate;

    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("percentage")
    @Expose
    private String percentage;
    /**
     * No args constructor for use in serialization
     */
    public MLoginData() {
    }

    /**
     * Parameter order ends with talukaname, position, percentage; certificate is not among the
     * parameters.
     */
    public MLoginData(MLevelStatus mLevelStatus, Integer userId, String firstname, Integer districtid, String districtname, String groupName, Boolean coordinatorstatus, String token, String talukaid, String talukaname,String position, String percentage) {
        super();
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
        // Gives manually built instances a non-null certificate, so getCertificate returns an
        // empty string until setCertificate replaces it.
        this.certificate = "";

    }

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

    /**
     * Returns the boxed Boolean unchanged, so the result can be null even though the name reads
     * like a boolean test.
     */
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
     * Reads the same field as isCoordinatorstatus, so either getter gives the same result.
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

}
