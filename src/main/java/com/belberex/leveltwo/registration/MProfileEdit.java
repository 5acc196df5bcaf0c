/*
 * One flat class serves both as the profile sent to the server and as the reply read back. Every
 * profile item is a String under its own JSON key, and Gson fills or writes them by those keys. In
 * a reply that nests the profile, callers read getResponse() and then its fields, while the outer
 * object's own profile fields stay null. The class keeps no rules between fields, with no checks
 * and no parsing of dates or numbers.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile: sent as the body of the userprofile calls, and read from profile/, whose reply holds it under "response"; a reply without a profile carries its text under "Response".
 */
public class MProfileEdit {

    /**
     * Self-typed, so Gson reads the nested object with the same key mapping as the top level. It
     * stays null on any object the caller builds for sending unless it is set.
     */
    @SerializedName("response")
    @Expose
    private MProfileEdit response;

    /**
     * JSON keys are case-sensitive, so "Response" and "response" are two separate fields: a string
     * under one and an object under the other. A reply carrying only the text leaves response
     * null, so check it before reading nested fields.
     */
    @SerializedName("Response")
    @Expose
    private String responseText;

    @SerializedName("fullname")
    @Expose
    private String fullname;

    @SerializedName("mobileno")
    @Expose
    private String mobileno;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Kept as a String so a long run of digits travels unchanged, with no leading zeros lost and
     * no numeric overflow.
     */
    @SerializedName("aadharno")
    @Expose
    private String aadharno;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Dates are plain strings: whatever format arrives is passed through, and no parsing or check
     * happens here.
     */
    @SerializedName("dateofbirth")
    @Expose
    private String dateofbirth;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("bankname")
    @Expose
    private String bankname;

    /**
     * ifsccode and accno are strings like the rest; this class does no validation of bank details.
     */
    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;

    @SerializedName("accno")
    @Expose
    private String accno;

    /**
     * district and districtName are set and read separately, and setting one never updates the
     * other; the same holds for taluka and talukaName.
     */
    @SerializedName("district")
    @Expose
    private String district;

    @SerializedName("districtName")
    @Expose
    private String districtName;

    @SerializedName("taluka")
    @Expose
    private String taluka;

    @SerializedName("talukaName")
    @Expose
    private String talukaName;

    @SerializedName("schoolname")
    @Expose
    private String schoolname;

    /**
     * Like the index of MScholIndex, schoolindex is a string; nothing here links it to schoolname.
     */
    @SerializedName("schoolindex")
    @Expose
    private String schoolindex;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("dateofjoining")
    @Expose
    private String dateofjoining;

    @SerializedName("subject")
    @Expose
    private String subject;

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

    @SerializedName("profspecial")
    @Expose
    private String profspecial;

    @SerializedName("other")
    @Expose
    private String other;

    /**
     * This is a key apart from "profspecial" and "professional"; changing the annotation string
     * changes the JSON key it reads and writes.
     */
    @SerializedName("professionalspecil")
    @Expose
    private String professionalspecil;

    /**
     * Sent with the profile in the body; like every other field it is null unless set, and the
     * class attaches no meaning to its value.
     */
    @SerializedName("event")
    @Expose
    private String event;

    /**
     * Returns the nested profile from a reply, or null when the reply has no "response" object.
     */
    public MProfileEdit getResponse() {
        return response;
    }

    public void setResponse(MProfileEdit response) {
        this.response = response;
    }

    /**
     * The reply's "Response" text, or null when the reply has no such key.
     */
    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoolindex() {
        return schoolindex;
    }

    public void setSchoolindex(String schoolindex) {
        this.schoolindex = schoolindex;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDateofjoining() {
        return dateofjoining;
    }

    public void setDateofjoining(String dateofjoining) {
        this.dateofjoining = dateofjoining;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUndergraduation() {
        return undergraduation;
    }

    public void setUndergraduation(String undergraduation) {
        this.undergraduation = undergraduation;
    }

    public String getUgspecial() {
        return ugspecial;
    }

    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }

    public String getPostgraduation() {
        return postgraduation;
    }

    public void setPostgraduation(String postgraduation) {
        this.postgraduation = postgraduation;
    }

    public String getPgspecial() {
        return pgspecial;
    }

    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getProfspecial() {
        return profspecial;
    }

    public void setProfspecial(String profspecial) {
        this.profspecial = profspecial;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getProfessionalspecil() {
        return professionalspecil;
    }

    public void setProfessionalspecil(String professionalspecil) {
        this.professionalspecil = professionalspecil;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
