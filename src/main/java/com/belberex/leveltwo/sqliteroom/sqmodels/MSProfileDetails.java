/*
 * Room entity whose private fields become columns with the names given in @ColumnInfo, read and
 * written through the matching getter and setter pairs. Apart from the long id and the two
 * verification flags, every column is stored as TEXT, so dates, numbers and codes are kept exactly
 * as set and nothing here checks their format. The class is listed in AppDatabase's entities, so
 * adding, removing or renaming a column requires raising that database's version. Its destructive
 * fallback then recreates the tables empty, which drops saved profiles.
 */
package com.belberex.leveltwo.sqliteroom.sqmodels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row of tblProfileDetail: the profile a user last saved, kept for reading offline. A new
 * object has id 0, so inserting it makes Room assign the next id.
 */
@Entity(tableName = "tblProfileDetail")
public class MSProfileDetails {

    /**
     * Because autoGenerate is set, a nonzero id set before insert is used as the key instead of a
     * newly assigned one.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    /**
     * No index or unique constraint is declared, so several rows may carry the same userId;
     * nothing in the table decides which one wins.
     */
    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "fullname")
    private String fullname;

    /**
     * Stored as text, so a leading plus sign or country code is kept as entered.
     */
    @ColumnInfo(name = "mobileno")
    private String mobileno;

    @ColumnInfo(name = "email")
    private String email;

    /**
     * Stored as text, so any spacing or separators in the value are kept unchanged.
     */
    @ColumnInfo(name = "aadharno")
    private String aadharno;

    @ColumnInfo(name = "gender")
    private String gender;

    /**
     * A plain string in whatever format the caller supplied; ordering by this column is text
     * ordering, not date ordering.
     */
    @ColumnInfo(name = "dateofbirth")
    private String dateofbirth;

    @ColumnInfo(name = "address")
    private String address;

    @ColumnInfo(name = "bankname")
    private String bankname;

    @ColumnInfo(name = "ifsccode")
    private String ifsccode;

    /**
     * Kept as text, so leading zeros survive and long account numbers cannot overflow a numeric
     * type.
     */
    @ColumnInfo(name = "accno")
    private String accno;

    /**
     * The district column and districtName are independent; setting one never updates the other,
     * so code that changes a district must set both to keep them matching.
     */
    @ColumnInfo(name = "district")
    private String district;

    @ColumnInfo(name = "districtName")
    private String districtName;

    /**
     * Same pairing as district: taluka and talukaName are stored separately and must be kept in
     * step by the caller.
     */
    @ColumnInfo(name = "taluka")
    private String taluka;

    @ColumnInfo(name = "talukaName")
    private String talukaName;

    /**
     * schoolname and schoolindex are separate columns with no link between them in the table, so
     * each must be set explicitly.
     */
    @ColumnInfo(name = "schoolname")
    private String schoolname;

    @ColumnInfo(name = "schoolindex")
    private String schoolindex;

    @ColumnInfo(name = "position")
    private String position;

    /**
     * Like dateofbirth, free text with no date parsing or validation.
     */
    @ColumnInfo(name = "dateofjoining")
    private String dateofjoining;

    @ColumnInfo(name = "subject")
    private String subject;

    @ColumnInfo(name = "grade")
    private String grade;

    @ColumnInfo(name = "postgraduation")
    private String postgraduation;

    @ColumnInfo(name = "pgspecial")
    private String pgspecial;

    @ColumnInfo(name = "undergraduation")
    private String undergraduation;

    @ColumnInfo(name = "ugspecial")
    private String ugspecial;

    @ColumnInfo(name = "professional")
    private String professional;

    @ColumnInfo(name = "profspecial")
    private String profspecial;

    @ColumnInfo(name = "other")
    private String other;

    /**
     * A primitive boolean, stored by Room as 0 or 1. A new object starts false, and there is no
     * null state for a value not yet known.
     */
    @ColumnInfo(name = "verifiedemail")
    private boolean verifiedemail;

    /**
     * Stored the same way as verifiedemail; the two flags change independently.
     */
    @ColumnInfo(name = "verifiedmobile")
    private boolean verifiedmobile;

    /**
     * Room matches each private field to its getter and setter by name, so renaming only one side
     * stops the entity from compiling.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public boolean isVerifiedemail() {
        return verifiedemail;
    }

    public void setVerifiedemail(boolean verifiedemail) {
        this.verifiedemail = verifiedemail;
    }

    public boolean isVerifiedmobile() {
        return verifiedmobile;
    }

    public void setVerifiedmobile(boolean verifiedmobile) {
        this.verifiedmobile = verifiedmobile;
    }
}
