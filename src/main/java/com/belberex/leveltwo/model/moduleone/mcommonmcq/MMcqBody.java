/*
 * Gathers the values that Gson writes as a JSON body: a submodule id, the user's answer string, an
 * event string, and a map from string keys to string answers.
 */
package com.belberex.leveltwo.model.moduleone.mcommonmcq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MMcqBody {
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("useranswer")
    @Expose
    private String useranswer;
    private final static long serialVersionUID = -7906057736067694630L;
    @SerializedName("event")
    @Expose
    private String event;

    /**
     * Starts as an empty map rather than null, so callers can put entries through getAnswer
     * without creating a map first. setAnswer replaces the map entirely, and a null map drops the
     * key from the output under Gson's default settings.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String,String> answer=new HashMap<>();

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

    public HashMap<String,String> getAnswer() {
        return answer;
    }

    public void setAnswer(HashMap<String,String> answer) {
        this.answer = answer;
    }
}
