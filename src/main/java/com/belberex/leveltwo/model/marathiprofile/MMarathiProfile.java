/*
 * Holds a profile as Gson maps it from JSON, binding snake_case keys such as first_name and
 * saral_no to camelCase fields through @SerializedName. It implements Serializable with a fixed
 * serialVersionUID, so instances can be written with Java serialization.
 */
package com.belberex.leveltwo.model.marathiprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MMarathiProfile implements Serializable {

    private static final long serialVersionUID = 2972004689441630697L;
    /**
     * Most fields are typed Object, so Gson fills them with whatever the JSON holds. A string
     * stays a String, a number becomes a Double (5 reads back as 5.0), and a nested object becomes
     * a Map, so callers must check the type before casting.
     */
    @SerializedName("first_name")
    @Expose
    private Object firstName;
    @SerializedName("last_name")
    @Expose
    private Object lastName;
    @SerializedName("middle_name")
    @Expose
    private Object middleName;
    @SerializedName("district")
    @Expose
    private Object district;
    @SerializedName("title")
    @Expose
    private Object title;
    @SerializedName("saral_no")
    @Expose
    private Object saralNo;
    @SerializedName("school_name")
    @Expose
    private Object schoolName;
    /**
     * udise alone is a String, so Gson's string adapter reads a JSON number there as its text.
     */
    @SerializedName("udise")
    @Expose
    private String udise;
    @SerializedName("taluka")
    @Expose
    private Object taluka;
    @SerializedName("village")
    @Expose
    private Object village;
    /**
     * Because it is a primitive, infoFlag reads false when the key is missing or when the object
     * is built directly.
     */
    @SerializedName("info_flag")
    @Expose
    private boolean infoFlag;


    public Object getFirstName() {
        return firstName;
    }

    public void setFirstName(Object firstName) {
        this.firstName = firstName;
    }

    public Object getLastName() {
        return lastName;
    }

    public void setLastName(Object lastName) {
        this.lastName = lastName;
    }

    public Object getMiddleName() {
        return middleName;
    }

    public void setMiddleName(Object middleName) {
        this.middleName = middleName;
    }

    public Object getDistrict() {
        return district;
    }

    public void setDistrict(Object district) {
        this.district = district;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getSaralNo() {
        return saralNo;
    }

    public void setSaralNo(Object saralNo) {
        this.saralNo = saralNo;
    }

    public Object getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(Object schoolName) {
        this.schoolName = schoolName;
    }

    public String getUdise() {
        return udise;
    }

    public void setUdise(String udise) {
        this.udise = udise;
    }

    public Object getTaluka() {
        return taluka;
    }

    public void setTaluka(Object taluka) {
        this.taluka = taluka;
    }

    public Object getVillage() {
        return village;
    }

    public void setVillage(Object village) {
        this.village = village;
    }

    public boolean isInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(boolean infoFlag) {
        this.infoFlag = infoFlag;
    }
}
