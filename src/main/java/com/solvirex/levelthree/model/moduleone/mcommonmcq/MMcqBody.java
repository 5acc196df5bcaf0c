/*
 * Request body for submitting a multiple-choice answer, written to JSON by Gson under the listed
 * keys. The answer map starts empty rather than null, so callers can put entries straight into
 * getAnswer(), and an untouched body sends an empty object under answer.
 */
package com.solvirex.levelthree.model.moduleone.mcommonmcq;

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
    @SerializedName("event")
    @Expose
    private String event;
    /**
     * Each entry becomes one string property of the answer object. If setAnswer(null) is called,
     * Gson's default settings leave the key out.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String, String> answer = new HashMap<>();
    /**
     * Being static, it is never written by Gson.
     */
    private static final long serialVersionUID = -7906057736067694630L;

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

    public HashMap<String, String> getAnswer() {
        return answer;
    }

    public void setAnswer(HashMap<String, String> answer) {
        this.answer = answer;
    }
}
