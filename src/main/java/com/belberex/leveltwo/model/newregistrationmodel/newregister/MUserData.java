/*
 * Holds one user's registration profile as Gson maps it to and from JSON, each field tied to its
 * wire key by @SerializedName, with a plain getter and setter per field and no other logic.
 * Location comes as both names and ids (district, taluka), and education comes as undergraduate,
 * postgraduate and professional entries, each with a specialisation, plus school, subject, grade
 * and group.
 */
package com.belberex.leveltwo.model.newregistrationmodel.newregister;

import com.google.gson.annotations.SerializedName;

public class MUserData {

    @SerializedName("other")
    private String other;

    @SerializedName("subject")
    private String subject;

    @SerializedName("undergraduation")
    private String undergraduation;

    /**
     * Primitive int, so a reply without "userid" leaves 0 rather than null, and callers cannot
     * tell a missing id from an id of 0.
     */
    @SerializedName("userid")
    private int userid;

    @SerializedName("schoolname")
    private String schoolname;

    @SerializedName("ugspecial")
    private String ugspecial;

    @SerializedName("profspecial")
    private String profspecial;

    @SerializedName("professional")
    private String professional;

    @SerializedName("postgraduation")
    private String postgraduation;

    @SerializedName("pgspecial")
    private String pgspecial;

    @SerializedName("schoolindex")
    private String schoolindex;

    /**
     * Typed int while the taluka id under "talukaid" is a String, so the two ids need different
     * handling; a missing or null "districtid" stays 0, since Gson does not assign null to
     * primitives.
     */
    @SerializedName("districtid")
    private int districtid;

    /**
     * Kept as a String, so whatever text the JSON holds is carried as-is with no numeric check.
     */
    @SerializedName("talukaid")
    private String talukaid;

    @SerializedName("district")
    private String district;

    @SerializedName("grade")
    private String grade;

    @SerializedName("taluka")
    private String taluka;

    @SerializedName("fullname")
    private String fullname;

    /**
     * Sent and read under the key "group"; this and every other String field absent from the JSON
     * stays null, so callers of the getters must handle null.
     */
    @SerializedName("group")
    private String group;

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

    public void setUndergraduation(String undergraduation) {
        this.undergraduation = undergraduation;
    }

    public String getUndergraduation() {
        return undergraduation;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return userid;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setUgspecial(String ugspecial) {
        this.ugspecial = ugspecial;
    }

    public String getUgspecial() {
        return ugspecial;
    }

    public void setProfspecial(String profspecial) {
        this.profspecial = profspecial;
    }

    public String getProfspecial() {
        return profspecial;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getProfessional() {
        return professional;
    }

    public void setPostgraduation(String postgraduation) {
        this.postgraduation = postgraduation;
    }

    public String getPostgraduation() {
        return postgraduation;
    }

    public void setPgspecial(String pgspecial) {
        this.pgspecial = pgspecial;
    }

    public String getPgspecial() {
        return pgspecial;
    }

    public void setSchoolindex(String schoolindex) {
        this.schoolindex = schoolindex;
    }

    public String getSchoolindex() {
        return schoolindex;
    }

    public void setDistrictid(int districtid) {
        this.districtid = districtid;
    }

    public int getDistrictid() {
        return districtid;
    }

    public void setTalukaid(String talukaid) {
        this.talukaid = talukaid;
    }

    public String getTalukaid() {
        return talukaid;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }
}
