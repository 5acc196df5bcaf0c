/*
 * Combines a quiz item (id, question, options, answer) with a full profile and password-change
 * fields in one Serializable, Gson-mapped class. Only the first eight mapped fields carry
 * @SerializedName and @Expose. The rest are plain private fields that Gson maps by their Java
 * names, and drops entirely if Gson is built to keep only exposed fields. Quiz fields are read
 * through getters, while profile and password fields are only written through setters. The
 * setters' camel-case names do not affect JSON keys, which come from the fields.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response implements Serializable {


    @SerializedName("quiz_id")
    @Expose
    private String quiz_id;

    @SerializedName("question")
    @Expose
    private String question;

    /**
     * Starts as an empty list, so getOptions returns no options rather than null when "options" is
     * absent. An explicit JSON null still replaces it with null.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<>();

    @SerializedName("answer")
    @Expose
    private String answer = "";

    @SerializedName("verifiedemail")
    @Expose
    private boolean verifiedemail = false;


    @SerializedName("dateofjoining")
    @Expose
    private String dateofjoining = "";

    @SerializedName("bankname")
    @Expose
    private String bankname = "";


    @SerializedName("undergraduation")
    @Expose
    private String undergraduation = "";
    /**
     * A self-typed field whose name matches the class name, and Java resolves each use by context.
     * It has no annotation, so under default Gson it maps to a "Response" key and, while null, is
     * left out of output.
     */
    private Response Response;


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

    /**
     * image has no initialiser, unlike most profile fields, which start as empty strings. Like
     * username, oldmobile, event and the password fields, it stays null until set and is left out
     * of default Gson output, whereas an empty-string field is sent as "".
     */
    private String image;


    private String ifsccode = "";
    private String ugspecial = "";
    private String postgraduation = "";
    private String pgspecial = "";
    private String profspecial = "";
    private String gender = "";
    private String mobileno = "";
    private String accno = "";
    private String grade = "";
    private String schoolindex = "";
    private String schoolname = "";
    private String professional = "";
    private String professionalspecil = "";
    private String username;
    private String address = "";
    private String taluka = "";
    /**
     * user_id is an int with no setter, so it reads 0 unless the JSON supplies a "user_id" key,
     * and default Gson always writes it.
     */
    private int user_id;
    private String district = "";
    private String fullname = "";
    private String email = "";
    private String aadharno = "";
    private String dateofbirth = "";
    private String position = "";
    private String subject = "";
    private String other = "";
    private String oldmobile;
    private String districtName = "";
    private String event;
    private String talukaName = "";
    private String password;
    private String oldpassword;
    private String newpassword;
    private String confirmpassword;
    private String oldemail;

    public void setPostGraduation(String postgraduation) {
        this.postgraduation = postgraduation;
    }


    /**
     * Gson reads and writes fields, not setters, so this value travels under the field's name
     * "mobileno", not "mobileNo".
     */
    public void setMobileNo(String mobileno) {
        this.mobileno = mobileno;
    }


    public void setBankName(String bankname) {
        this.bankname = bankname;
    }


    public void setGrade(String grade) {
        this.grade = grade;
    }


    public void setSchoolIndex(String schoolindex) {
        this.schoolindex = schoolindex;
    }


    public void setSchoolName(String schoolname) {
        this.schoolname = schoolname;
    }


    public void setUnderGraduation(String undergraduation) {
        this.undergraduation = undergraduation;
    }


    public void setProfessional(String professional) {
        this.professional = professional;
    }


    public void setProfessionalspecil(String professionalspecil) {
        this.professionalspecil = professionalspecil;
    }


    public void setDateOfJoining(String dateofjoining) {
        this.dateofjoining = dateofjoining;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }


    public void setDistrict(String district) {
        this.district = district;
    }


    public void setFullname(String fullname) {
        this.fullname = fullname;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public void setIfscCode(String ifsccode) {
        this.ifsccode = ifsccode;
    }


    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }


    public void setAadharNo(String aadharno) {
        this.aadharno = aadharno;
    }


    public void setDateOfBirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }


    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }


    public void setPosition(String position) {
        this.position = position;
    }


    public void setSubject(String subject) {
        this.subject = subject;
    }


    public void setOther(String other) {
        this.other = other;
    }


    public void setEvent(String event) {
        this.event = event;
    }


    public void setOldmobile(String oldmobile) {
        this.oldmobile = oldmobile;
    }


    public void setUsername(String username) {
        this.username = username;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }

    /**
     * Setters store values as given without checks, and oldpassword, newpassword and
     * confirmpassword are not compared in this class.
     */
    public void setOldemail(String oldemail) {
        this.oldemail = oldemail;
    }
}
