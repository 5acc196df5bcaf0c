/*
 * Records per-user progress across seven modules, one boolean each read from "module1" to
 * "module7", plus a date range and the ids last completed. There are no setters, so the values
 * come only from the JSON.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MModuleStatus implements Serializable {

    /**
     * These seven are primitive booleans, so an absent or null key counts as false.
     */
    @SerializedName("module1")
    @Expose
    private boolean module1;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("module3")
    @Expose
    private boolean module3;
    @SerializedName("module4")
    @Expose
    private boolean module4;
    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("module6")
    @Expose
    private boolean module6;
    @SerializedName("module7")
    @Expose
    private boolean module7;
    @SerializedName("daterange")
    @Expose
    private MDateRange daterange;
    /**
     * Stays null, not empty, when the key is absent, so callers must check for null before
     * iterating.
     */
    @SerializedName("last_completed_ids")
    @Expose
    private List<Integer> lastCompletedIds = null;

    public boolean isModule1() {
        return module1;
    }

    public boolean isModule2() {
        return module2;
    }

    public boolean isModule3() {
        return module3;
    }

    public boolean isModule4() {
        return module4;
    }

    public boolean isModule5() {
        return module5;
    }

    public boolean isModule6() {
        return module6;
    }

    public MDateRange getDaterange() {
        return daterange;
    }

    public List<Integer> getLastCompletedIds() {
        return lastCompletedIds;
    }

    public boolean isModule7() {
        return module7;
    }
}
