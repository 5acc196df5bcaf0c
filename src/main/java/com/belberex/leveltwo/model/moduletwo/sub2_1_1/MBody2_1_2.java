/*
 * Bundles a submodule id, an event string and an answer map into one JSON object with the keys
 * submoduleid, answer and event.
 */
package com.belberex.leveltwo.model.moduletwo.sub2_1_1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MBody2_1_2 implements Serializable {
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    /**
     * Gson writes the map as a nested object, so an entry with key 1 and value a appears as
     * "answer":{"1":"a"}. The getter returns this same map, not a copy.
     */
    @Expose
    @SerializedName("answer")
    private HashMap<String, String> answer;


    @Expose
    @SerializedName("event")
    private String event;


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

    public HashMap<String, String> getAnswer() {
        return answer;
    }

    public void setAnswer(HashMap<String, String> answer) {
        this.answer = answer;
    }
}
