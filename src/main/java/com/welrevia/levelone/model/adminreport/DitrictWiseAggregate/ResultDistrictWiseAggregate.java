/*
 * Holds one district's aggregate figures as Gson reads them: com_module1 to com_module5,
 * in_modue1, endline, not_started, completed, not_approve and total, plus the district name. Each
 * value is stored as received, and nothing here sums the parts into total or checks them against
 * it. Accessor names keep the underscores of the JSON keys.
 */
package com.welrevia.levelone.model.adminreport.DitrictWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultDistrictWiseAggregate {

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

    @SerializedName("com_module2")
    @Expose
    private int com_module2;

    /**
     * The key is spelled "in_modue1" to match the payload, and changing the serialized name would
     * stop this field from being filled.
     */
    @SerializedName("in_modue1")
    @Expose
    private int in_modue1;

    @SerializedName("endline")
    @Expose
    private int endline;

    /**
     * A missing integer key leaves the default 0, which cannot be told apart from a real zero.
     */
    @SerializedName("not_started")
    @Expose
    private int not_started;

    @SerializedName("completed")
    @Expose
    private int completed;

    @SerializedName("com_module4")
    @Expose
    private int com_module4;

    @SerializedName("com_module1")
    @Expose
    private int com_module1;

    /**
     * Defaults to an empty string, so a missing key gives "" rather than null, because Gson runs
     * the implicit no-arg constructor. An explicit JSON null still overrides it with null.
     */
    @SerializedName("district_name")
    @Expose
    private String district_name = "";

    @SerializedName("com_module3")
    @Expose
    private int com_module3;

    /**
     * Taken from the payload, not derived from the other fields, so setting module values does not
     * update it.
     */
    @SerializedName("total")
    @Expose
    private int total;

    @SerializedName("com_module5")
    @Expose
    private int com_module5;
    @SerializedName("not_approve")
    @Expose
    private int not_approve;

}
