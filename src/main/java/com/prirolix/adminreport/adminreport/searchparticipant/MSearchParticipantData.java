/*
 * Gson model for a participant search result. The JSON arrays "deactivate" and "activate" map to
 * lists of Deactivate and Activate entries, and "schoolname" maps to a string. A key missing from
 * the JSON leaves its field null, so callers must check the lists before iterating.
 */
package com.prirolix.adminreport.adminreport.searchparticipant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MSearchParticipantData {


    @SerializedName("deactivate")
    @Expose
    private List<Deactivate> deactivate = null;
    @SerializedName("activate")
    @Expose
    private List<Activate> activate = null;
    @SerializedName("schoolname")
    @Expose
    private String schoolname;

    /**
     * Sets only the two lists; schoolname stays null until setSchoolname is called.
     */
    public MSearchParticipantData(final List<Deactivate> deactivate, final List<Activate> activate) {
        this.deactivate = deactivate;
        this.activate = activate;
    }

    public MSearchParticipantData() {

    }

    public List<Deactivate> getDeactivate() {
        return deactivate;
    }

    public void setDeactivate(List<Deactivate> deactivate) {
        this.deactivate = deactivate;
    }

    public List<Activate> getActivate() {
        return activate;
    }

    public void setActivate(List<Activate> activate) {
        this.activate = activate;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
