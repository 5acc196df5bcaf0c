/*
 * Gson model for the "modulestatus" object: a list of completed ids, a nested Daterange and eight
 * boolean flags mapped one to one from "module0" through "module7". Gson fills it through the
 * no-argument constructor. The getters and setters only read and replace fields, so any meaning
 * given to the flags comes from the calling code.
 */
package com.belberex.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Modulestatus {

    /**
     * Stays null, not empty, when the JSON has no "last_completed_ids", so callers must check for
     * null before iterating. The setter and constructor store the given list reference as is.
     */
    @SerializedName("last_completed_ids")
    @Expose
    private List<Integer> lastCompletedIds = null;
    /**
     * Nested object read from "daterange"; it is null when that key is missing.
     */
    @SerializedName("daterange")
    @Expose
    private Daterange daterange;
    /**
     * Each primitive module flag defaults to false when its key is absent, so a missing key reads
     * the same as an explicit false.
     */
    @SerializedName("module7")
    @Expose
    private boolean module7;
    @SerializedName("module6")
    @Expose
    private boolean module6;
    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("module4")
    @Expose
    private boolean module4;
    @SerializedName("module3")
    @Expose
    private boolean module3;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("module1")
    @Expose
    private boolean module1;
    @SerializedName("module0")
    @Expose
    private boolean module0;

    /**
     * No args constructor for use in serialization
     */
    public Modulestatus() {

    }

    /**
     * The boolean parameters run from module7 down to module0, the reverse of their numbering. A
     * call such as new Modulestatus(ids, range, true, false, false, false, false, false, false,
     * false) sets only module7, so the order matters when passing arguments by position.
     */
    public Modulestatus(List<Integer> lastCompletedIds, Daterange daterange, boolean module7, boolean module6, boolean module5, boolean module4, boolean module3, boolean module2, boolean module1, boolean module0) {
        super();
        this.lastCompletedIds = lastCompletedIds;
        this.daterange = daterange;
        this.module7 = module7;
        this.module6 = module6;
        this.module5 = module5;
        this.module4 = module4;
        this.module3 = module3;
        this.module2 = module2;
        this.module1 = module1;
        this.module0 = module0;
    }

    public List<Integer> getLastCompletedIds() {
        return lastCompletedIds;
    }

    public void setLastCompletedIds(List<Integer> lastCompletedIds) {
        this.lastCompletedIds = lastCompletedIds;
    }

    public Daterange getDaterange() {
        return daterange;
    }

    public void setDaterange(Daterange daterange) {
        this.daterange = daterange;
    }

    public boolean isModule7() {
        return module7;
    }

    public void setModule7(boolean module7) {
        this.module7 = module7;
    }

    public boolean isModule6() {
        return module6;
    }

    public void setModule6(boolean module6) {
        this.module6 = module6;
    }

    public boolean isModule5() {
        return module5;
    }

    public void setModule5(boolean module5) {
        this.module5 = module5;
    }

    public boolean isModule4() {
        return module4;
    }

    public void setModule4(boolean module4) {
        this.module4 = module4;
    }

    public boolean isModule3() {
        return module3;
    }

    public void setModule3(boolean module3) {
        this.module3 = module3;
    }

    public boolean isModule2() {
        return module2;
    }

    public void setModule2(boolean module2) {
        this.module2 = module2;
    }

    public boolean isModule1() {
        return module1;
    }

    public void setModule1(boolean module1) {
        this.module1 = module1;
    }

    public boolean isModule0() {
        return module0;
    }

    public void setModule0(boolean module0) {
        this.module0 = module0;
    }

}
