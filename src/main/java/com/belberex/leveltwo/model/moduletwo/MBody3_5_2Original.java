/*
 * Holds the same three JSON keys as MBody3_5_2 (submoduleid, event and useranswer), but its answer
 * map takes Boolean values instead of strings.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MBody3_5_2Original implements Serializable {
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("event")
    private String event;

    /**
     * Boolean values are written as bare JSON true or false, so an entry k set to true becomes
     * "k":true. Under Gson's default null handling, a null map is left out of the output entirely.
     */
    @Expose
    @SerializedName("useranswer")
    private HashMap<String, Boolean> useranswer;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getSubmoduleid() {
        return submoduleid;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public HashMap<String, Boolean> getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(HashMap<String, Boolean> useranswer) {
        this.useranswer = useranswer;
    }
}
