/*
 * Collects mobile, email, mobileno and the mobileotp and emailotp codes through setters only, for
 * Gson to write out under the matching keys. Nothing in this class reads the values back, and
 * fields left unset stay null.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MOTP implements Serializable {

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobileotp")
    @Expose
    private String mobileotp;

    @SerializedName("emailotp")
    @Expose
    private String emailotp;

    @SerializedName("mobileno")
    @Expose
    private String mobileno;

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

    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible across builds for
     * as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1380438711589562931L;
}
