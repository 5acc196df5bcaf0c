/*
 * Gson-mapped variant of the module progress block that keeps only the completed ids, the
 * Daterange and a "level3" list. Unlike Modulestatus, its list elements are LevelStatus from the
 * interfaces.api package rather than MLevelStatus, and it has no module flags. Fields are filled
 * by Gson or by the two-argument constructor.
 */
package com.prirolix.common.model;

import com.prirolix.interfaces.api.LevelStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModulestatusLevel3 {

    /**
     * Defaults to null, so a response without "last_completed_ids" leaves it null rather than
     * empty.
     */
    @SerializedName("last_completed_ids")
    @Expose
    private List<Integer> lastCompletedIds = null;
    @SerializedName("daterange")
    @Expose
    private Daterange daterange;
    @SerializedName("level3")
    @Expose
    private List<LevelStatus> level3;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ModulestatusLevel3() {
    }

    /**
     * Only ids and date range are set here; level3 stays null until setLevel3 is called or Gson
     * fills it.
     */
    public ModulestatusLevel3(List<Integer> lastCompletedIds, Daterange daterange) {
        super();
        this.lastCompletedIds = lastCompletedIds;
        this.daterange = daterange;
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

    public List<LevelStatus> getLevel3() {
        return level3;
    }

    public void setLevel3(List<LevelStatus> level3) {
        this.level3 = level3;
    }

}
