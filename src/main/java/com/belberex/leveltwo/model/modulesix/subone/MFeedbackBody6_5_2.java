/*
 * Request body that Gson writes as JSON with a submodule id, an event string and, under the answer
 * key, a nested MFeedback6_5_2Answer object.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MFeedbackBody6_5_2 {
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("event")
    @Expose
    private String event;
    /**
     * This class defines no getter for the answer, so it only passes the answer object through to
     * the JSON output.
     */
    @SerializedName("answer")
    @Expose
    private MFeedback6_5_2Answer answer;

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

    public void setAnswer(MFeedback6_5_2Answer answer) {
        this.answer = answer;
    }
}
