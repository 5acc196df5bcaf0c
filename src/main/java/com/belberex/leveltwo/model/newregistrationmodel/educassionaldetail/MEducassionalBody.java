/*
 * Holds the educational details as ten strings, each under a JSON key equal to its field name, and
 * travels as the body object of MBodyEducassionalDetail. None of the fields carry @Expose, so only
 * a Gson instance that is not restricted to exposed fields serializes them. Fields left null are
 * omitted under Gson's defaults.
 */
package com.belberex.leveltwo.model.newregistrationmodel.educassionaldetail;

import com.google.gson.annotations.SerializedName;

public class MEducassionalBody {

    /**
     * Stored as text, so leading zeros or any other formatting are kept exactly as set.
     */
    @SerializedName("mobile")
    private String mobile;
    /**
     * Each string is stored exactly as given. The class validates nothing, so an empty value
     * reaches the JSON unchanged, while a null value is dropped by Gson's defaults.
     */
    @SerializedName("pgspecial")
    private String pgspecial;
    @SerializedName("professionalspecial")
    private String professionalspecial;
    @SerializedName("other")
    private String other;
    @SerializedName("subject")
    private String subject;
    @SerializedName("grade")
    private String grade;
    @SerializedName("undergraduation")
    private String undergraduation;
    @SerializedName("ugspecial")
    private String ugspecial;
    @SerializedName("postgraduation")
    private String postgraduation;
    @SerializedName("professional")
    private String professional;

    /**
     * Setters come before getters for every field, and each one only assigns or returns the stored
     * string.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }

    public String getPgspecial() {
        return pgspecial;
    }

    public void setProfessionalspecial(String professionalspecial) {
        this.professionalspecial = professionalspecial;
    }

    public String getProfessionalspecial() {
        return professionalspecial;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOther() {
        return other;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setUndergraduation(String undergraduation) {
        this.undergraduation = undergraduation;
    }

    public String getUndergraduation() {
        return undergraduation;
    }

    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }

    public String getUgspecial() {
        return ugspecial;
    }

    public void setPostgraduation(String postgraduation) {
        this.postgraduation = postgraduation;
    }

    public String getPostgraduation() {
        return postgraduation;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getProfessional() {
        return professional;
    }
}
