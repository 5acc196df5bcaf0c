/*
 * Holds one taluka's row as Gson maps it from JSON: the taluka name plus integer counts keyed
 * total, completed, not_started, not_approve, endline, in_modue1 and com_module1 through
 * com_module5. Each Java field carries the same name as its JSON key, and the getters and setters
 * only read and write these fields. Every count starts at 0 and the name at an empty string, so a
 * key missing from the response leaves that default in place.
 */
package com.prirolix.adminreport.adminreport.TalukaWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTalukaWiseAggregate {
    /**
     * The module counters are declared in the order 2, 4, 1, 3, 5; Gson matches by key, not by
     * position, so declaration order has no effect on parsing.
     */
    @SerializedName("com_module2")
    @Expose
    private int com_module2 = 0;
    /**
     * The key is spelled in_modue1; Gson matches keys exactly, so a response that spells this key
     * any other way leaves the field at 0.
     */
    @SerializedName("in_modue1")
    @Expose
    private int in_modue1 =0;
    @SerializedName("endline")
    @Expose
    private int endline = 0;
    @SerializedName("not_started")
    @Expose
    private int not_started = 0;
    @SerializedName("completed")
    @Expose
    private int completed = 0;
    @SerializedName("com_module4")
    @Expose
    private int com_module4 = 0;
    @SerializedName("com_module1")
    @Expose
    private int com_module1 = 0;
    /**
     * An explicit JSON null for taluka_name sets the field to null, replacing this empty-string
     * default.
     */
    @SerializedName("taluka_name")
    @Expose
    private String taluka_name = "";
    @SerializedName("com_module3")
    @Expose
    private int com_module3 = 0;
    /**
     * total is stored as sent; nothing here checks it against the sum of the other counts.
     */
    @SerializedName("total")
    @Expose
    private int total = 0;
    @SerializedName("com_module5")
    @Expose
    private int com_module5 = 0;
    @SerializedName("not_approve")
    @Expose
    private int not_approve = 0;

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

    public String getTaluka_name() {
        return taluka_name;
    }

    public void setTaluka_name(String taluka_name) {
        this.taluka_name = taluka_name;
    }
}
