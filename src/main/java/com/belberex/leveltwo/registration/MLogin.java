/*
 * Serves both sides of the login call. The caller sets username and password and Gson serializes
 * them. The reply fills the token, user id, group, location names and ids, coordinator flag,
 * position, percentage, verification fields, module status and feature keys. The Firebase id can
 * also be set and sent back.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MLogin implements Serializable {
    /**
     * Several fields start as "", 0 or false. Gson keeps these defaults when a key is absent,
     * since it builds the object through the no-arg constructor, but an explicit JSON null still
     * overwrites the String ones.
     */
    @SerializedName("username")
    @Expose
    private String username = "";
    @SerializedName("password")
    @Expose
    private String password = "";
    @SerializedName("token")
    @Expose
    private String token = "";

    /**
     * The wire key is the capitalised "Response"; a lowercase "response" in the JSON would not
     * match, and this field stays "".
     */
    @SerializedName("Response")
    @Expose
    private String Response = "";

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("group_name")
    @Expose
    private String group_name = "";

    @SerializedName("flag")
    @Expose
    private int flag = 0;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("talukaid")
    @Expose
    private String talukaid;

    /**
     * Kept as a String here, unlike the int "districtid" in MUserData, so values pass between the
     * two only with a conversion.
     */
    @SerializedName("districtid")
    @Expose
    private String districtid;

    @SerializedName("talukaname")
    @Expose
    private String talukaname;

    @SerializedName("districtname")
    @Expose
    private String districtname;

    @SerializedName("coordinatorstatus")
    @Expose
    private boolean coordinatorstatus = false;

    @SerializedName("modulestatus")
    @Expose
    private MModuleStatus modulestatus;



    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("percentage")
    @Expose
    private String percentage;

    @SerializedName("firebaseid")
    @Expose
    private String firebaseid;

    @SerializedName("verified_mobile")
    @Expose
    private String verified_mobile;

    @SerializedName("verified_email")
    @Expose
    private String verified_email;

    @SerializedName("keys")
    @Expose
    private Keys keys;




    public boolean isCoordinatorstatus() {
        return coordinatorstatus;
    }



    public Keys getKeys() {
        return keys;
    }

    /**
     * The getter name uses "User_Id" while the field is user_id; it returns null when the reply
     * has no "user_id".
     */
    public String getUser_Id() {
        return user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getResponse() {
        return Response;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getFlag() {
        return flag;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getTalukaid() {
        return talukaid;
    }

    public String getDistrictid() {
        return districtid;
    }

    public String getTalukaname() {
        return talukaname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public MModuleStatus getModulestatus() {
        return modulestatus;
    }


    public String getPosition() {
        return position;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getFirebaseid() {
        return firebaseid;
    }

    public void setFirebaseid(String firebaseid) {
        this.firebaseid = firebaseid;
    }
}
