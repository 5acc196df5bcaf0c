/*
 * Carries one district's module-status figures, read by Gson from snake_case keys: a district
 * name, module1 to module7, not_started and all_complete. It implements Serializable so whole rows
 * can be written with Java serialization, and every field is an int or a String, both of which are
 * serializable. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding or removing members breaks reading rows serialized before the change.
 */
package com.welrevia.levelone.model.adminreport.AllParticepantModuleStatusCount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultAllParticipent implements Serializable {

    /**
     * Arguments are positional in an unusual order: module7, module6, not_started, module4,
     * module3, module2, module1, all_complete, district_name, module5. For example, new
     * ResultAllParticipent(7, 6, 0, 4, 3, 2, 1, 9, "X", 5) sets module1 to 1 and module5 to 5.
     * Swapping two ints still compiles, so the mistake goes unnoticed.
     */
    public ResultAllParticipent(int module7, int module6, int not_started, int module4, int module3, int module2, int module1, int all_complete, String district_name, int module5) {
        this.module7 = module7;
        this.module6 = module6;
        this.not_started = not_started;
        this.module4 = module4;
        this.module3 = module3;
        this.module2 = module2;
        this.module1 = module1;
        this.all_complete = all_complete;
        this.district_name = district_name;
        this.module5 = module5;
    }

    /**
     * Gson and callers use this to build an empty row, in which all ints start at 0 and
     * district_name at null.
     */
    public ResultAllParticipent() {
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

    @SerializedName("module7")
    @Expose
    private int module7;

    @SerializedName("module6")
    @Expose
    private  int module6;

    /**
     * The getter and setter names keep the underscore of the JSON key, as in getNot_started.
     */
    @SerializedName("not_started")
    @Expose
    private  int not_started;

    @SerializedName("module4")
    @Expose
    private  int module4;

    @SerializedName("module3")
    @Expose
    private  int module3;

    @SerializedName("module2")
    @Expose
    private  int module2;

    @SerializedName("module1")
    @Expose
    private  int module1;

    @SerializedName("all_complete")
    @Expose
    private  int all_complete;

    @SerializedName("district_name")
    @Expose
    private  String district_name;

    @SerializedName("module5")
    @Expose
    private  int module5;

}
