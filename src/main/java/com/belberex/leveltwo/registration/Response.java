/*
 * Gathers quiz and profile data in one Serializable Gson bean. quiz_id, question, options and
 * answer come from a reply and are read through getters, while the profile, credential and
 * account-change fields are set through setters to build outgoing JSON. Most profile fields
 * default to empty strings, so they are written as "" instead of being dropped when the caller
 * sets nothing.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response implements Serializable
{
    @SerializedName("question")
    @Expose
    private String question;

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    @SerializedName("quiz_id")
    @Expose
    private String quiz_id;

    /**
     * options starts as an empty ArrayList, so getOptions returns an empty list rather than null
     * when the reply has no options key.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<Option>();

    @SerializedName("verifiedemail")
    @Expose
    private boolean verifiedemail=false;

    @SerializedName("dateofjoining")
    @Expose
    private String dateofjoining="";
    /**
     * Setter names differ in case from the fields, for example setDateOfJoining for dateofjoining;
     * only the field name or annotation value decides the JSON key.
     */
    public void setDateOfJoining(String date) {
        this.dateofjoining = date;
    }

    @SerializedName("bankname")
    @Expose
    private String bankname="";
    public void setBankName(String bankname) {
        this.bankname = bankname;
    }

    @SerializedName("undergraduation")
    @Expose
    private String undergraduation="";
    public void setUnderGraduation(String undergraduation) {
        this.undergraduation = undergraduation;
    }

    private String postgraduation="";
    public void setPostGraduation(String postgraduation) {
        this.postgraduation = postgraduation;
    }

    private String mobileno="";
    public void setMobileNo(String mobileno) {
        this.mobileno = mobileno;
    }

    private String grade="";
    public void setGrade(String grade) {
        this.grade = grade;
    }

    private String schoolindex="";
    public void setSchoolIndex(String schoolindex) {
        this.schoolindex = schoolindex;
    }

    private String schoolname="";
    public void setSchoolName(String schoolname) {
        this.schoolname = schoolname;
    }

    private String professional="";
    public void setProfessional(String professional) {
        this.professional = professional;
    }

    private String professionalspecil="";
    public void setProfessionalspecil(String professionalspecil) {
        this.professionalspecil = professionalspecil;
    }

    private String address="";
    public void setAddress(String address) {
        this.address = address;
    }

    private String taluka="";
    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    private String profspecial="";


    private String accno="";
    public void setAccno(String accno) {
        this.accno = accno;
    }

    private String district="";
    public void setDistrict(String district) {
        this.district = district;
    }

    private String fullname="";
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    private String gender="";
    public void setGender(String gender) {
        this.gender = gender;
    }

    private String email="";
    public void setEmail(String email) {
        this.email = email;
    }

    private String ifsccode="";
    public void setIfscCode(String ifsccode) {
        this.ifsccode = ifsccode;
    }
    private String ugspecial="";
    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }

    private String aadharno="";
    public void setAadharNo(String aadharno) {
        this.aadharno = aadharno;
    }

    private String dateofbirth="";
    public void setDateOfBirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    private String pgspecial="";
    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }

    private String position="";
    public void setPosition(String position) {
        this.position = position;
    }

    private String subject="";
    public void setSubject(String subject) {
        this.subject = subject;
    }

    private String other="";
    public void setOther(String other) {
        this.other = other;
    }

    /**
     * Unlike district and taluka, these names are camelCase, so under field-name mapping their
     * JSON keys are districtName and talukaName.
     */
    private String districtName="";


    private String talukaName="";

    public void setEvent(String event) { this.event = event; }
    /**
     * event, oldmobile, username and the password fields have no initializer; when left unset they
     * stay null, and Gson omits them from its output unless serializeNulls is set, so an unset
     * field is absent from the JSON rather than empty.
     */
    private String event;

    public void setOldmobile(String oldmobile) {
        this.oldmobile = oldmobile;
    }
    private String oldmobile;


    public void setUsername(String username) {
        this.username = username;
    }
    private String username;

    public void setPassword(String password) {
        this.password = password;
    }
    private String password;

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }
    private String oldpassword;

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
    private String newpassword;

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }
    private String confirmpassword;

    private String image;


    @SerializedName("answer")
    @Expose
    private String answer="";

    /**
     * user_id is an int, so it reads as 0 when the key is absent and is written as 0 when it has
     * not been set.
     */
    private int user_id;

    public void setOldemail(String oldemail) {
        this.oldemail = oldemail;
    }
    private String oldemail;

    /**
     * The field named Response has the class's own type, so Gson recurses into a nested object
     * under the key Response and leaves the field null when that key is absent; inside this class
     * the name Response in an expression refers to the field, while in a type position it still
     * names the class.
     */
    private Response Response;

}
