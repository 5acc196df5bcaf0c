/*
 * Serializable holder of a single string that Gson maps to the JSON key schoolindex. The setter
 * fills it before the object is sent, and the getter reads it back.
 */
package com.welrevia.levelone.model.adminreport.searchparticipant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBodySearchParticipant implements Serializable {

    @Expose
    @SerializedName("schoolindex")
    private String schoolindex;

    public String getSchoolindex() {
        return schoolindex;
    }

    public void setSchoolindex(String schoolindex) {
        this.schoolindex = schoolindex;
    }


}
