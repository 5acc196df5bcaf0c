/*
 * Carries one user's profile as a Gson-mapped object. Each private field is bound to a JSON key by
 * @SerializedName, and @Expose keeps it when Gson is built to skip unannotated fields. The class
 * has setters but no getters, so values go in through setters or deserialization and come out only
 * through reflection, such as Gson serialization. It is Serializable with no declared
 * serialVersionUID, so the JVM computes its stream identity from the class shape. Adding or
 * removing members therefore breaks reading instances written before the change.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MProfileDetail implements Serializable {

    @SerializedName("full_name")
    @Expose
    private String full_name;

    @SerializedName("userid")
    @Expose
    private String userid;

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("last_name")
    @Expose
    private String last_name;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("dateofbirth")
    @Expose
    private String dateofbirth;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("grade")
    @Expose
    private String grade;

    @SerializedName("undergraduation")
    @Expose
    private String undergraduation;

    @SerializedName("ugspecial")
    @Expose
    private String ugspecial;

    @SerializedName("postgraduation")
    @Expose
    private String postgraduation;

    @SerializedName("pgspecial")
    @Expose
    private String pgspecial;

    @SerializedName("professional")
    @Expose
    private String professional;

    @SerializedName("professionalspecil")
    @Expose
    private String professionalspecil;

    @SerializedName("other")
    @Expose
    private String other;

    @SerializedName("schoolindex")
    @Expose
    private String schoolindex;

    @SerializedName("schoolname")
    @Expose
    private String schoolname;

    @SerializedName("coordinator")
    @Expose
    private String coordinator;

    @SerializedName("mastertrainer")
    @Expose
    private String mastertrainer;

    @SerializedName("dateofjoining")
    @Expose
    private String dateofjoining;

    @SerializedName("district")
    @Expose
    private String district;

    @SerializedName("taluka")
    @Expose
    private String taluka;

    /**
     * flag is an int, so an absent "flag" key leaves it 0, and default Gson serialization always
     * writes it. The String fields instead stay null when absent and are left out of output unless
     * Gson is set to serialize nulls.
     */
    @SerializedName("flag")
    @Expose
    private int flag;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("aadharno")
    @Expose
    private String aadharno;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("bankname")
    @Expose
    private String bankname;

    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;

    @SerializedName("accno")
    @Expose
    private String accno;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Gson matches keys case-sensitively, so only a capitalised "Response" key fills this field
     * and a lowercase "response" is ignored. Like token, image, userid and the name fields, it has
     * no setter, so it holds only what deserialization puts there.
     */
    @SerializedName("Response")
    @Expose
    private String Response;

    /**
     * Each setter below stores its argument unchanged, with no null or format checks, so whatever
     * string is passed is what Gson writes under that field's key.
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

    /**
     * The field keeps the spelling "professionalspecil", and that exact string is the serialized
     * key.
     */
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

    public void setEvent(String event) {
        this.event = event;
    }
}
