/*
 * Request body that Gson turns into a JSON object with the keys submoduleid, event and answer,
 * each filled through its setter before the call. It does not implement Serializable.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;

/**
 * Body of a feedback call: the answers are keyed by question id.
 */
public class MFeedbackBody {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    @SerializedName("event")
    @Expose
    private String event;

    /**
     * Becomes a nested JSON object with one property per map entry; both the ids and the answers
     * travel as strings.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String,String> answer;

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

    public HashMap<String,String> getAnswer() {
        return answer;
    }

    public void setAnswer(HashMap<String,String> answer) {
        this.answer = answer;
    }
}
