/*
 * Serves both as an outgoing JSON body, filled through setters, and as an incoming reply, read
 * through getResponse and getUserid. Gson maps each field to the key in its @SerializedName. The
 * nested user field lets one reply carry a second instance of the same class.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MTraineeRegistration {

    @SerializedName("full_name")
    @Expose
    private String full_name;

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("oldmobile")
    @Expose
    private String oldmobile;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("user_type")
    @Expose
    private String user_type;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * password and confirmpassword are stored exactly as given, and nothing in this class compares
     * them.
     */
    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("confirmpassword")
    @Expose
    private String confirmpassword;

    @SerializedName("userid")
    @Expose
    private String userid;

    /**
     * Starts as an empty string, so with default Gson settings an outgoing body always contains
     * "Response":"". Fields that are still null, such as user or any field whose setter was not
     * called, are left out.
     */
    @SerializedName("Response")
    @Expose
    private String Response = "";

    /**
     * A reply may nest a full MTraineeRegistration here, and that nested instance's own user stays
     * null unless the JSON nests again.
     */
    @SerializedName("user")
    @Expose
    private MTraineeRegistration user = null;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getResponse() {
        return Response;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOldmobile(String oldmobile) {
        this.oldmobile = oldmobile;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
