/*
 * Gson target for a response carrying two lists, one under the key deactivate and one under
 * activate, plus a school name string. Callers either let Gson fill all three fields through the
 * no-argument constructor, or build the object from the two lists and set the name afterwards.
 */
package com.welrevia.levelone.model.adminreport.searchparticipant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MSearchParticipantData {
    /**
     * Stays null, not empty, when the JSON lacks the key, so callers must null-check before
     * iterating.
     */
    @Expose
    @SerializedName("deactivate")
    private List<Deactivate> deactivate = null;
    @Expose
    @SerializedName("activate")
    private List<Activate> activate = null;
    @Expose
    @SerializedName("schoolname")
    private String schoolname;

    public MSearchParticipantData() {
    }

    /**
     * Leaves schoolname null; set it separately with setSchoolname.
     */
    public MSearchParticipantData(List<Deactivate> deactivate, List<Activate> activate) {
        this.deactivate = deactivate;
        this.activate = activate;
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
