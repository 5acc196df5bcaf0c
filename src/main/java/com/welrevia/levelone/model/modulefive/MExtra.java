/*
 * Serializable Gson model for a nested data object with the keys module, submoduleid, nextuuid and
 * url. Module and submodule id can only be set from code, while url and nextuuid can only be read,
 * so the values read back depend on what the JSON supplied.
 */
package com.welrevia.levelone.model.modulefive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MExtra implements Serializable {

    @Expose
    @SerializedName("module")
    private String module;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;
    @Expose
    @SerializedName("url")
    private String url;

    public void setModule(String module) {
        this.module = module;
    }

    public String getUrl() {
        return url;
    }
    public String getNextuuid() {
        return nextuuid;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }



}
