/*
 * Serializable profile record that Gson fills from JSON keys such as first_name and saral_no. Most
 * fields are typed Object, so whatever JSON type arrives is kept as is. The exceptions are udise,
 * held as a String, and info_flag, held as a primitive boolean. Each getter and setter pair simply
 * stores and returns its field, with no conversion.
 */
package com.welrevia.levelone.model.marathiprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MMarathiProfile implements Serializable {

    /**
     * Fixed stream version for Java serialization, so changing the fields without changing this
     * can break reading instances serialized earlier.
     */
    private static final long serialVersionUID = 2972004689441630697L;
    @Expose
    @SerializedName("first_name")
    private Object firstName;
    @Expose
    @SerializedName("last_name")
    private Object lastName;
    @Expose
    @SerializedName("middle_name")
    private Object middleName;
    @Expose
    @SerializedName("district")
    private Object district;
    @Expose
    @SerializedName("title")
    private Object title;
    @Expose
    @SerializedName("saral_no")
    private Object saralNo;
    @Expose
    @SerializedName("school_name")
    private Object schoolName;
    @Expose
    @SerializedName("udise")
    private String udise;
    @Expose
    @SerializedName("taluka")
    private Object taluka;
    @Expose
    @SerializedName("village")
    private Object village;
    /**
     * Primitive, so it is false when the key is absent, when the JSON holds null, or when the
     * object is built in code.
     */
    @Expose
    @SerializedName("info_flag")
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
