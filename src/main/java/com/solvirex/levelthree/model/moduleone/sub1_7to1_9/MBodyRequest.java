/*
 * Minimal request body naming a submodule and an event, written by Gson under the submoduleid and
 * event keys. It shares its simple name with the MBodyRequest in the subone package, so an import
 * must pick the intended package.
 */
package com.solvirex.levelthree.model.moduleone.sub1_7to1_9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBodyRequest {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("event")
    @Expose
    private String event;

    public String getSubmoduleid() {
        return submoduleid;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
