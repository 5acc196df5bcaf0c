/*
 * Carries a submodule id, an event string and a map of answers, each under a Gson key equal to its
 * field name. Gson reads and writes these fields directly rather than through the accessors.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MBody3_5_2 implements Serializable {
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("event")
    private String event;

    /**
     * Values are strings, so an entry k set to "true" is written as "k":"true" with quotes, not as
     * a JSON boolean. The getter returns this same map object, so edits made by a caller change
     * the body.
     */
    @Expose
    @SerializedName("useranswer")
    private HashMap<String,String> useranswer;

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

    public HashMap<String,String> getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(HashMap<String,String> useranswer) {
        this.useranswer = useranswer;
    }
}
