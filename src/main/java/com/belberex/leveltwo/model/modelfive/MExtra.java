/*
 * Carries a module and sub-module id that the caller sets, and a url and next uuid that Gson reads
 * from JSON. Each field has only the accessor for the direction it is used in.
 */
package com.belberex.leveltwo.model.modelfive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MExtra implements Serializable {

    @SerializedName("module")
    @Expose
    private String module;


    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    public void setModule(String module) {
        this.module = module;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public String getUrl() {
        return url;
    }

    public String getNextuuid() {
        return nextuuid;
    }
}
