/*
 * Read-only date window from the server: start, end and assignment dates arrive as strings and are
 * returned unparsed, so any format check or comparison happens in the caller.
 */
package com.belberex.leveltwo.registration;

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


    public String getEndDate() {
        return endDate;
    }


    public String getAssignmentDate() {
        return assignmentDate;
    }

}
