/*
 * Holds one row of the trainee report as Gson reads it from JSON, one field per key, with a getter
 * and setter for each. TraineeReport takes a list of these from the report reply and hands it to
 * TraineeReportAdapter for display. Nothing in the class sets a default, so a string whose key is
 * missing from the JSON stays null and a missing number stays 0.
 */
package com.prirolix.adminreport.adminreport.mastertrainerreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    /**
     * Several Java names below differ from their JSON keys, so match server fields by the
     * SerializedName value, not by the field name.
     */
    @Expose
    @SerializedName("School_Index")
    private String School_Index;
    /**
     * Total, Completed and Pending are ints: Gson accepts a JSON number or a numeric string for
     * them, and any other text makes Gson throw, so the whole reply fails to parse.
     */
    @Expose
    @SerializedName("Total")
    private int total;
    @Expose
    @SerializedName("Completed")
    private int completed;
    @Expose
    @SerializedName("Pending")
    private int Pending;
    /**
     * Unlike the three counts above, not_approve is a string, so it is passed on exactly as the
     * server sends it, with no number check.
     */
    @Expose
    @SerializedName("not_approve")
    private String not_approve;
    @Expose
    @SerializedName("Taluka")
    private String Taluka;
    /**
     * in_module7 down to in_module0 are eight string fields, one per module number, declared from
     * highest to lowest.
     */
    @Expose
    @SerializedName("in_module7")
    private String in_module7;
    @Expose
    @SerializedName("in_module6")
    private String in_module6;
    @Expose
    @SerializedName("in_module5")
    private String in_module5;
    @Expose
    @SerializedName("in_module4")
    private String in_module4;
    @Expose
    @SerializedName("in_module3")
    private String in_module3;
    @Expose
    @SerializedName("in_module2")
    private String in_module2;
    @Expose
    @SerializedName("in_module1")
    private String in_module1;
    @Expose
    @SerializedName("in_module0")
    private String in_module0;
    /**
     * The JSON key Module_Status maps to current_module_status.
     */
    @Expose
    @SerializedName("Module_Status")
    private String current_module_status;
    @Expose
    @SerializedName("Role")
    private String role;
    @Expose
    @SerializedName("School_Name")
    private String school_name;
    /**
     * userid is an int, so the same parsing rule as the counts applies to it.
     */
    @Expose
    @SerializedName("userid")
    private int userid;
    @Expose
    @SerializedName("current_level")
    private String current_level;
    /**
     * Mobile_No maps to mobile and Name maps to name; both stay null when the key is absent.
     */
    @Expose
    @SerializedName("Mobile_No")
    private String mobile;
    @Expose
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCurrent_module_status() {
        return current_module_status;
    }

    public void setCurrent_module_status(String current_module_status) {
        this.current_module_status = current_module_status;
    }

    public String getIn_module0() {
        return in_module0;
    }

    public void setIn_module0(String in_module0) {
        this.in_module0 = in_module0;
    }

    public String getIn_module1() {
        return in_module1;
    }

    public void setIn_module1(String in_module1) {
        this.in_module1 = in_module1;
    }

    public String getIn_module2() {
        return in_module2;
    }

    public void setIn_module2(String in_module2) {
        this.in_module2 = in_module2;
    }

    public String getIn_module3() {
        return in_module3;
    }

    public void setIn_module3(String in_module3) {
        this.in_module3 = in_module3;
    }

    public String getIn_module4() {
        return in_module4;
    }

    public void setIn_module4(String in_module4) {
        this.in_module4 = in_module4;
    }

    public String getIn_module5() {
        return in_module5;
    }

    public void setIn_module5(String in_module5) {
        this.in_module5 = in_module5;
    }

    public String getIn_module6() {
        return in_module6;
    }

    public void setIn_module6(String in_module6) {
        this.in_module6 = in_module6;
    }

    public String getIn_module7() {
        return in_module7;
    }

    public void setIn_module7(String in_module7) {
        this.in_module7 = in_module7;
    }

    public String getTaluka() {
        return Taluka;
    }

    /**
     * The parameter is lowercase and the field is capitalised, so the bare assignment writes the
     * field; setPending and setSchool_Index work the same way.
     */
    public void setTaluka(String taluka) {
        Taluka = taluka;
    }

    public String getNot_approve() {
        return not_approve;
    }

    public void setNot_approve(String not_approve) {
        this.not_approve = not_approve;
    }

    public int getPending() {
        return Pending;
    }

    public void setPending(int pending) {
        Pending = pending;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public String getSchool_Index() {
        return School_Index;
    }

    public void setSchool_Index(String school_Index) {
        School_Index = school_Index;
    }
}
