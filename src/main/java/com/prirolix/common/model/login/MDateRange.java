/*
 * Read-only Gson-mapped date range holding start, end and assignment dates as raw strings. It has
 * no setters or constructor, so values come only from deserialization, and absent keys read as
 * null.
 */
package com.prirolix.common.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MDateRange {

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
