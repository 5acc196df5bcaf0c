package com.prirolix.adminreport.adminreport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the module-wise participant count screen: a module label and its count.
 * Built in code, not read from JSON.
 */
public class AllParticiapntsModuleStatusModel {

    @SerializedName("moduleName")
    @Expose
    private String moduleName;
    @SerializedName("moduleCount")
    @Expose
    private int moduleCount;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }
}
