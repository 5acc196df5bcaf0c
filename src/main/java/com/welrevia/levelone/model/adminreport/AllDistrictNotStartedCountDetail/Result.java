/*
 * Describes one participant row read by Gson: phone number, name, school name and an active flag
 * whose JSON type is left open. The no-arg constructor lets Gson or callers start empty and fill
 * the row through setters, while the four-argument one builds a complete row at once.
 */
package com.welrevia.levelone.model.adminreport.AllDistrictNotStartedCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    public Result(String mobileno, Object isActive, String name, String schoolname) {
        this.mobileno = mobileno;
        this.isActive = isActive;
        this.name = name;
        this.schoolname = schoolname;
    }

    public Result() {
    }

    @SerializedName("mobileno")
    @Expose
    private String mobileno;

    /**
     * Declared as Object rather than boolean, so a JSON true, 1 or "1" all deserialize. Callers
     * receive a Boolean, Double or String and must check the type before casting.
     */
    @SerializedName("is_active")
    @Expose
    private Object isActive;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("schoolname")
    @Expose
    private String schoolname;

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public Object getIsActive() {
        return isActive;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
