/*
 * A minimal JSON request body that Gson writes as submoduleid and event. The subone package has a
 * different class with the same simple name, so the import decides which one a caller gets.
 */
package com.belberex.leveltwo.model.moduleone.sub1_7to1_9;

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
