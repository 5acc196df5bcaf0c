/*
 * Read-only holder for three date strings that Gson fills from the same-named keys. The values
 * stay as text and are not parsed here. It is Serializable so it can sit inside the Serializable
 * MModuleStatus.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MDateRange implements Serializable {

    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("assignmentDate")
    @Expose
    private String assignmentDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate(){
        return endDate;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }
}
