/*
 * Builds an OTP verification request, filled only through setters: the mobile number under both
 * "mobileno" and "mobile", the email, and the OTP codes for mobile and email. Unset fields stay
 * null.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MOTP implements Serializable {
    @SerializedName("mobileno")
    @Expose
    private String mobileno;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("mobileotp")
    @Expose
    private String mobileotp;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("emailotp")
    @Expose
    private String emailotp;

    /**
     * The fixed id keeps Java-serialized instances readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 1380438711589562931L;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailotp(String emailotp) {
        this.emailotp = emailotp;
    }

    public void setMobileotp(String mobileotp) {
        this.mobileotp = mobileotp;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }


}
