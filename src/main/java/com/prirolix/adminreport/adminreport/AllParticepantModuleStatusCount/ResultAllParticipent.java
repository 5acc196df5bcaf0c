/*
 * Holds per-district counts of participants by module status, read from JSON by Gson. There is one
 * count for each of module0 through module7, plus not-started and all-complete counts and the
 * district name. The class implements Serializable, so an instance can be placed in an Intent or
 * Bundle extra and rebuilt on the receiving side.
 */
package com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultAllParticipent implements Serializable {

    /**
     * Fields are not declared in module-number order. Gson matches them by their SerializedName
     * key, so declaration order does not affect parsing.
     */
    @SerializedName("module7")
    @Expose
    private int module7;
    @SerializedName("module6")
    @Expose
    private int module6;
    @SerializedName("not_started")
    @Expose
    private int not_started;
    @SerializedName("module4")
    @Expose
    private int module4;
    @SerializedName("module3")
    @Expose
    private int module3;
    @SerializedName("module2")
    @Expose
    private int module2;
    @SerializedName("module1")
    @Expose
    private int module1;
    @SerializedName("all_complete")
    @Expose
    private int all_complete;
    /**
     * Read from the key "district_name". If the JSON lacks it the field stays null, while a
     * missing count defaults to zero.
     */
    @SerializedName("district_name")
    @Expose
    private String district_name;
    @SerializedName("module5")
    @Expose
    private int module5;
    @SerializedName("module0")
    @Expose
    private int module0;

    /**
     * No args constructor for use in serialization
     */
    public ResultAllParticipent() {
    }

    /**
     * Parameters follow neither field order nor module order: module0 comes first, then module7
     * and module6, then not_started, then module4 down to module1, then all_complete,
     * district_name and finally module5. Callers passing counts by position must match this
     * sequence exactly, because all but one parameter are ints and a swap still compiles.
     */
    public ResultAllParticipent(int module0, int module7, int module6, int not_started, int module4, int module3, int module2, int module1, int all_complete, String district_name, int module5) {
        super();
        this.module7 = module7;
        this.module6 = module6;
        this.not_started = not_started;
        this.module4 = module4;
        this.module3 = module3;
        this.module2 = module2;
        this.module1 = module1;
        this.module0 = module0;
        this.all_complete = all_complete;
        this.district_name = district_name;
        this.module5 = module5;
    }

    public int getModule0() {
        return module0;
    }

    public void setModule0(int module0) {
        this.module0 = module0;
    }

    public int getModule7() {
        return module7;
    }

    public void setModule7(int module7) {
        this.module7 = module7;
    }

    public int getModule6() {
        return module6;
    }

    public void setModule6(int module6) {
        this.module6 = module6;
    }

    public int getNot_started() {
        return not_started;
    }

    public void setNot_started(int not_started) {
        this.not_started = not_started;
    }

    public int getModule4() {
        return module4;
    }

    public void setModule4(int module4) {
        this.module4 = module4;
    }

    public int getModule3() {
        return module3;
    }

    public void setModule3(int module3) {
        this.module3 = module3;
    }

    public int getModule2() {
        return module2;
    }

    public void setModule2(int module2) {
        this.module2 = module2;
    }

    public int getModule1() {
        return module1;
    }

    public void setModule1(int module1) {
        this.module1 = module1;
    }

    public int getAll_complete() {
        return all_complete;
    }

    public void setAll_complete(int all_complete) {
        this.all_complete = all_complete;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public int getModule5() {
        return module5;
    }

    public void setModule5(int module5) {
        this.module5 = module5;
    }

}
