/*
 * Request object for submitting multiple-choice answers: an event name, a score, a submodule id
 * and the user's answers, each exposed to Gson under its key.
 */
package com.solvirex.levelthree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class McqAnswerSubmit4_8
{

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    /**
     * Gson writes this map as a JSON object under useranswer, with one string key per entry. Under
     * Gson's default settings, which skip nulls, a null map is left out of the output.
     */
    @SerializedName("useranswer")
    @Expose
    private HashMap<String,String> useranswerHashMap;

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

    public HashMap<String, String> getUseranswerHashMap() {
        return useranswerHashMap;
    }

    public void setUseranswerHashMap(HashMap<String, String> useranswerHashMap) {
        this.useranswerHashMap = useranswerHashMap;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
