/*
 * Holds one district's aggregate figures as Gson reads them: a district name and eleven int
 * counters, each with a getter and setter and no logic linking them. Each value is whatever the
 * payload supplies. total is not computed from the other counters. A key the payload omits keeps
 * its initial value.
 */
package com.prirolix.adminreport.adminreport.DitrictWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultDistrictWiseAggregate {

    /**
     * Every counter starts at 0 and district_name at an empty string; the class has a no-arg
     * constructor, so Gson runs these initialisers and they survive for any key the payload leaves
     * out.
     */
    @SerializedName("com_module2")
    @Expose
    private int com_module2=0;

    public int getCom_module2() {
        return com_module2;
    }

    public void setCom_module2(int com_module2) {
        this.com_module2 = com_module2;
    }

    public int getIn_modue1() {
        return in_modue1;
    }

    public void setIn_modue1(int in_modue1) {
        this.in_modue1 = in_modue1;
    }

    public int getEndline() {
        return endline;
    }

    public void setEndline(int endline) {
        this.endline = endline;
    }

    public int getNot_started() {
        return not_started;
    }

    public void setNot_started(int not_started) {
        this.not_started = not_started;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getCom_module4() {
        return com_module4;
    }

    public void setCom_module4(int com_module4) {
        this.com_module4 = com_module4;
    }

    public int getCom_module1() {
        return com_module1;
    }

    public void setCom_module1(int com_module1) {
        this.com_module1 = com_module1;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public int getCom_module3() {
        return com_module3;
    }

    public void setCom_module3(int com_module3) {
        this.com_module3 = com_module3;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCom_module5() {
        return com_module5;
    }

    public void setCom_module5(int com_module5) {
        this.com_module5 = com_module5;
    }

    public int getNot_approve() {
        return not_approve;
    }

    public void setNot_approve(int not_approve) {
        this.not_approve = not_approve;
    }

    @SerializedName("in_modue1")
    @Expose
    private int in_modue1=0;
    @SerializedName("endline")
    @Expose
    private int endline=0;
    @SerializedName("not_started")
    @Expose
    private int not_started=0;
    @SerializedName("completed")
    @Expose
    private int completed=0;
    @SerializedName("com_module4")
    @Expose
    private int com_module4=0;
    @SerializedName("com_module1")
    @Expose
    private int com_module1=0;
    /**
     * Defaults to "" rather than null, so an absent key needs no null check; an explicit JSON null
     * still overwrites it with null.
     */
    @SerializedName("district_name")
    @Expose
    private String district_name="";
    @SerializedName("com_module3")
    @Expose
    private int com_module3=0;
    /**
     * Read straight from the payload like the other counters; no code here checks it against their
     * sum.
     */
    @SerializedName("total")
    @Expose
    private int total=0;
    @SerializedName("com_module5")
    @Expose
    private int com_module5=0;
    @SerializedName("not_approve")
    @Expose
    private int not_approve=0;


}
