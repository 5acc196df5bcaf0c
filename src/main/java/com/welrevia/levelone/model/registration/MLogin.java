/*
 * Carries login data in both directions through Gson. Only username, password and firebaseid have
 * setters, and the other fields are exposed through getters, so the object is written for those
 * three and otherwise read after parsing. Several fields start as an empty string, false or 0.
 * When Gson builds the object through its implicit no-argument constructor and the JSON omits one
 * of those keys, the getter returns that default instead of null.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MLogin implements Serializable {

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("districtid")
    @Expose
    private String districtid;

    @SerializedName("talukaid")
    @Expose
    private String talukaid;

    @SerializedName("districtname")
    @Expose
    private String districtname;

    @SerializedName("talukaname")
    @Expose
    private String talukaname;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("percentage")
    @Expose
    private String percentage;

    /**
     * Nested MModuleStatus, which is null when the JSON has no modulestatus key, so
     * getModulestatus callers must check for null before reading module flags.
     */
    @SerializedName("modulestatus")
    @Expose
    private MModuleStatus modulestatus;

    public int getFlag() {
        return flag;
    }

    /**
     * Defaults to 0, so getFlag returns 0 when the key is missing.
     */
    @SerializedName("flag")
    @Expose
    private int flag=0;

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

    @SerializedName("username")
    @Expose
    private String username="";

    @SerializedName("password")
    @Expose
    private String password="";

    @SerializedName("token")
    @Expose
    private String token="";

    @SerializedName("group_name")
    @Expose
    private String group_name="";

    @SerializedName("coordinatorstatus")
    @Expose
    private boolean coordinatorstatus=false;

    /**
     * Capital-R field exposed through getResponse. It starts as an empty string, so data without
     * the Response key yields an empty string rather than null.
     */
    @SerializedName("Response")
    @Expose
    private String Response="";


    @SerializedName("verified_mobile")
    @Expose
    private String verified_mobile;

    @SerializedName("verified_email")
    @Expose
    private String verified_email;

    public Keys getKeys() {
        return keys;
    }

    /**
     * Nested Keys object, which is null when the key is absent, unlike the string fields that
     * default to an empty string.
     */
    @SerializedName("keys")
    @Expose
    private Keys keys;

    @SerializedName("firebaseid")
    @Expose
    private String firebaseid;

    public boolean isCoordinatorstatus() {
        return coordinatorstatus;
    }

    public String getToken() {
        return token;
    }

    /**
     * The getter is spelled getUser_Id, while the field and JSON key are user_id.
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

    public String getResponse() {
        return Response;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getFirebaseid() {
        return firebaseid;
    }

    public void setFirebaseid(String firebaseid) {
        this.firebaseid = firebaseid;
    }
}
