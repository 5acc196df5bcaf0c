/*
 * Holds one user's profile as a flat Gson bean: personal details, school and location, education,
 * bank data and session values such as userid and token, each field bound to its JSON key by
 * @SerializedName. Callers fill the form-side fields through the setters, and Gson turns the
 * object into JSON or builds it from a reply by reflection. Every field is a String except flag,
 * so Java serialization of the whole object needs no extra handling.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the shape of the class; adding or
 * removing a member changes it, and objects serialized before that change then fail to
 * deserialize.
 */
public class MProfileDetail implements Serializable
{
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("grade")
    @Expose
    private String grade;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("schoolname")
    @Expose
    private String schoolname;
    @SerializedName("undergraduation")
    @Expose
    private String undergraduation;
    @SerializedName("professional")
    @Expose
    private String professional;
    /**
     * flag is the only primitive, so it reads as 0 when the JSON has no flag key, while the String
     * fields read as null in that case.
     */
    @SerializedName("flag")
    @Expose
    private int flag;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("dateofbirth")
    @Expose
    private String dateofbirth;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("aadharno")
    @Expose
    private String aadharno;
    @SerializedName("accno")
    @Expose
    private String accno;
    @SerializedName("ugspecial")
    @Expose
    private String ugspecial;
    @SerializedName("mastertrainer")
    @Expose
    private String mastertrainer;
    @SerializedName("pgspecial")
    @Expose
    private String pgspecial;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("dateofjoining")
    @Expose
    private String dateofjoining;
    /**
     * The annotation value is the key on the wire and must match the other side exactly, so it
     * stays as written even if the Java field is renamed.
     */
    @SerializedName("professionalspecil")
    @Expose
    private String professionalspecil;
    @SerializedName("postgraduation")
    @Expose
    private String postgraduation;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("schoolindex")
    @Expose
    private String schoolindex;
    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;
    @SerializedName("other")
    @Expose
    private String other;
    @SerializedName("coordinator")
    @Expose
    private String coordinator;
    /**
     * Both the field and the key are capitalised, and Gson matches keys case-sensitively, so a
     * reply that uses a lowercase response key leaves this field null.
     */
    @SerializedName("Response")
    @Expose
    private String Response;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * userid, token and username have no setters and are private, so they only get values through
     * Gson or other reflection.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Each setter stores its value unchecked, so null or empty strings pass straight through; Gson
     * then leaves a null field out of its JSON unless serializeNulls is enabled.
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setSchoolindex(String schoolindex) {
        this.schoolindex = schoolindex;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setPosition(String position) {
        this.position = position;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }
    public void setGrade(String grade) {
        this.grade = grade;
    }
    public void setDateofjoining(String dateofjoining) {
        this.dateofjoining = dateofjoining;
    }
    public void setUndergraduation(String undergraduation) {
        this.undergraduation = undergraduation;
    }
    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }
    public void setPostgraduation(String postgraduation) {
        this.postgraduation = postgraduation;
    }
    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }
    public void setProfessional(String professional) {
        this.professional = professional;
    }
    public void setOther(String other) {
        this.other = other;
    }
    public void setProfessionalspecil(String professionalspecil) {
        this.professionalspecil = professionalspecil;
    }
    public void setBankname(String bankname) {
        this.bankname = bankname;
    }
    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }
    public void setAccno(String accno) {
        this.accno = accno;
    }
    /**
     * event is the only setter outside the profile data, and its value is written under the key
     * event along with the other fields.
     */
    public void setEvent(String event) {
        this.event = event;
    }
}
