/*
 * Holds a section-three submission for baseline two: a submodule id, a map of answers, a free-text
 * other field and an event string. Gson writes the map as a JSON object.
 */
package com.welrevia.levelone.model.moduleone.baseline2.sectionthree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MISec3Body {
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    /**
     * Gson writes each key as a JSON property and each Boolean as true or false; for example,
     * {"a":true,"b":false}.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String, Boolean> answer;
    @SerializedName("other")
    @Expose
    private String other;
    /**
     * No setter exists, so event stays null unless it is set elsewhere by reflection.
     */
    @SerializedName("event")
    @Expose
    private String event;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setAnswer(HashMap<String, Boolean> answer) {
        this.answer = answer;
    }
}
