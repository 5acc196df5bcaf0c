/*
 * Models the login reply with boxed Integer and Boolean fields, so any key missing from the JSON
 * reads back as null instead of 0 or false. Besides the Gson path, the full constructor lets code
 * build an instance directly from the parts of a session, and setters let each field be changed
 * afterwards. The nested level status and date range come as their own objects.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MLoginData {

    /**
     * The full constructor does not take this value, so an instance built that way has a null
     * profile flag until setProfileflag is called.
     */
    @SerializedName("profileflag")
    @Expose
    private Integer profileflag;

    @SerializedName("level_status")
    @Expose
    private MLevelStatus mLevelStatus;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("districtid")
    @Expose
    private Integer districtid;

    @SerializedName("districtname")
    @Expose
    private String districtname;

    @SerializedName("group_name")
    @Expose
    private String groupName;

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

    @SerializedName("certificate")
    @Expose
    private String certificate;


    /**
     * Used by Gson and leaves every field null, including certificate, which the other constructor
     * sets to "".
     */
    public MLoginData() {
    }

    /**
     * The parameter order differs from the field order: level status and date range come first,
     * then user id through percentage. The constructor fixes certificate to "" and does not set
     * profileflag. Since several adjacent parameters share a type, swapped arguments compile
     * without error.
     */
    public MLoginData(MLevelStatus mLevelStatus, MDateRange daterange, Integer userId, String firstname, Integer districtid, String districtname, String groupName, Boolean coordinatorstatus, String token, String talukaid, String talukaname, String position, String percentage) {
        super();
        this.mLevelStatus = mLevelStatus;
        this.daterange = daterange;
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
        this.certificate = "";
    }


    public Integer getProfileflag() {
        return profileflag;
    }

    public void setProfileflag(Integer profileflag) {
        this.profileflag = profileflag;
    }

    public MLevelStatus getmLevelStatus() {
        return mLevelStatus;
    }

    public void setmLevelStatus(MLevelStatus mLevelStatus) {
        this.mLevelStatus = mLevelStatus;
    }

    /**
     * Returns a boxed Integer; unboxing it into an int throws NullPointerException when the reply
     * had no "user_id".
     */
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
     * Both this and getCoordinatorstatus return the same field. The Boolean can be null, so a bare
     * if (isCoordinatorstatus()) throws NullPointerException on a reply without the key.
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

    public MDateRange getDaterange() {
        return daterange;
    }

    public void setDaterange(MDateRange daterange) {
        this.daterange = daterange;
    }

    public Boolean getCoordinatorstatus() {
        return coordinatorstatus;
    }

    /**
     * Null for Gson-built objects without a "certificate" key, but "" for objects from the full
     * constructor, so callers testing for no certificate can see either value.
     */
    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
