/*
 * Serves both as the registration or account-change payload and as its reply. Setters load the
 * mobile, email, password fields, user type, names, event, old mobile, uuid and userid before Gson
 * writes the object as JSON, while getResponse and getUserid read what Gson parsed back. A reply
 * can nest a further copy under the user key, which is read with the same mapping.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MTraineeRegistration
{
    @SerializedName("full_name")
    @Expose
    private String full_name;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("Response")
    @Expose
    private String Response="";
    /**
     * Self-typed field: Gson recurses into it with the same keys; it starts null and stays null
     * when the JSON has no user key.
     */
    @Expose
    @SerializedName("user")
    private MTraineeRegistration user = null;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    /**
     * Fields declared after their setters are still ordinary instance fields, because Java lets
     * methods use fields declared later, and Gson's key mapping does not depend on declaration
     * order.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    @SerializedName("mobile")
    @Expose
    private String mobile;
    public void setEmail(String email) {
        this.email = email;
    }
    @SerializedName("email")
    @Expose
    private String email;

    public String getResponse() { return Response; }

    public void setPassword(String password) { this.password = password; }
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
    public void setEvent(String event) { this.event = event; }
    @SerializedName("oldmobile")
    @Expose
    private String oldmobile;

    public void setOldmobile(String oldmobile) {
        this.oldmobile = oldmobile;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @SerializedName("confirmpassword")
    @Expose
    private String confirmpassword;

    @SerializedName("user_type")
    @Expose
    private String user_type;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("userid")
    @Expose
    private String userid;


}
