/*
 * Holds the fields of a coordinator to be sent as a JSON body with Gson. Each field is written
 * under the key named in its @SerializedName, and @Expose keeps it when Gson is built to skip
 * unmarked fields. Every field is a String except isstaff. An unset String stays null, and Gson's
 * default settings leave null fields out of the JSON. isstaff is an int, so it is always written,
 * as 0 when never set. The getters and setters only read and replace single fields and perform no
 * checks or conversions.
 */
package com.belberex.leveltwo.model.coordinatorcreateandtransfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MAddCoOrdinatorBody {

    @SerializedName("fullname")
    @Expose
    private String fullname;

    /**
     * Kept as plain text; no date format is checked or applied here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Stored as text, so leading zeros and any signs are sent exactly as given.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("aadharno")
    @Expose
    private String aadharno;

    /**
     * Like dob, a free-form string with no parsing here.
     */
    @SerializedName("dateofjoining")
    @Expose
    private String dateofjoining;

    /**
     * Text rather than a number, so long digit strings keep their exact form.
     */
    @SerializedName("accno")
    @Expose
    private String accno;

    @SerializedName("bankname")
    @Expose
    private String bankname;

    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;

    @SerializedName("district")
    @Expose
    private String district;

    @SerializedName("taluka")
    @Expose
    private String taluka;

    @SerializedName("position")
    @Expose
    private String position;

    /**
     * Primitive int: it cannot be null, so an unset body still sends isstaff as 0.
     */
    @SerializedName("isstaff")
    @Expose
    private int isstaff;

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

    /**
     * Gson writes this key exactly as spelled in the annotation.
     */
    @SerializedName("professionalspecil")
    @Expose
    private String professionalspecil;

    /**
     * The last key of the body; unset, it is omitted like the other null strings.
     */
    @SerializedName("other")
    @Expose
    private String other;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getDateofjoining() {
        return dateofjoining;
    }

    public void setDateofjoining(String dateofjoining) {
        this.dateofjoining = dateofjoining;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns 0 until setIsstaff is called.
     */
    public int getIsstaff() {
        return isstaff;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setIsstaff(int isstaff) {
        this.isstaff = isstaff;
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

    public String getProfessionalspecil() {
        return professionalspecil;
    }

    public void setProfessionalspecil(String professionalspecil) {
        this.professionalspecil = professionalspecil;
    }

    public String getOther() {
        return other;
    }

    /**
     * Replaces the value with no checks; passing null leaves the key out of the JSON under Gson's
     * defaults.
     */
    public void setOther(String other) {
        this.other = other;
    }
}
