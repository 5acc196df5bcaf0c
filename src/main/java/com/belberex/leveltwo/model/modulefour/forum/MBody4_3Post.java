/*
 * Carries a body made of an event, a submodule id, post text and an answer map, all set through
 * setters and turned into JSON by Gson.
 */
package com.belberex.leveltwo.model.modulefour.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MBody4_3Post implements Serializable {

    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    /**
     * Gson writes this map as a JSON object whose keys are the map's keys and whose values are
     * strings, so a map with one entry gives a single-member object. A null map is left out under
     * Gson's default settings.
     */
    @SerializedName("useranswer")
    @Expose
    private HashMap<String, String> useranswer;
    @SerializedName("post")
    @Expose
    private String post;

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

    public HashMap<String, String> getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(HashMap<String, String> useranswer) {
        this.useranswer = useranswer;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

}
