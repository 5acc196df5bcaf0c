/*
 * Builds a request body of a submodule id, an event, a single string answer and a map of answer
 * lists, which Gson serializes through the annotated fields.
 */
package com.belberex.leveltwo.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class MMcqBodySpecial {

    private static final long serialVersionUID = -7906057736067694630L;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("useranswer")
    private String useranswer;

    public String getSubmoduleid() {
        return submoduleid;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public String getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public HashMap<String, ArrayList<String>> getAnswer() {
        return answer;
    }

    public void setAnswer(HashMap<String, ArrayList<String>> answer) {
        this.answer = answer;
    }

    /**
     * Starts as an empty map, so when nothing is added it serializes as {}. Each key maps to a
     * list, so a key with two strings becomes a JSON array of two.
     */
    @Expose
    @SerializedName("answer")
    private HashMap<String, ArrayList<String>> answer = new HashMap<>();

}
