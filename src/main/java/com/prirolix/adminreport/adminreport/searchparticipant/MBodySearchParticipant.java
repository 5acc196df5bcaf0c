/*
 * Request body that carries one school index, which Gson writes under the JSON key "schoolindex";
 * being Serializable, it can be stored as a Bundle or Intent extra.
 */
package com.prirolix.adminreport.adminreport.searchparticipant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBodySearchParticipant implements Serializable {
    @SerializedName("schoolindex")
    @Expose
    private String schoolindex;

    public String getSchoolindex() {
        return schoolindex;
    }

    public void setSchoolindex(String schoolindex) {
        this.schoolindex = schoolindex;
    }
}
