/*
 * Flat set of string fields: a mobile value plus subject, grade, other, and paired degree and
 * specialisation fields for undergraduate, postgraduate and professional entries. Every field has
 * a plain getter and setter with no checks, so any value, including null or blank, passes through
 * unchanged. The object travels inside MBodyEducassionalDetail under "body".
 */
package com.welrevia.levelone.model.newregistrationmodel.educassionaldetail;

import com.google.gson.annotations.SerializedName;

public class MEducassionalBody {

    /**
     * Stored as a String, so leading zeros or a leading plus sign survive, and no format check is
     * made here.
     */
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("subject")
    private String subject;
    @SerializedName("pgspecial")
    private String pgspecial;
    @SerializedName("professionalspecial")
    private String professionalspecial;
    @SerializedName("other")
    private String other;
    /**
     * This field and the others stay null until set, and Gson's default writing skips nulls, so
     * unfilled fields vanish from the written JSON rather than appearing empty.
     */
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


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Each specialisation field sits beside its base field: ugspecial with undergraduation,
     * pgspecial with postgraduation and professionalspecial with professional. Nothing here links
     * or checks these pairs against each other.
     */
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
