/*
 * Request body for a feedback call that Gson writes as a JSON object with submoduleid, event,
 * answer and useranswer. It carries the same three keys as MFeedbackBody plus useranswer. The
 * caller fills each field through the setters before the call.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.List;

public class MFeedback6_5_3Body {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("answer")
    @Expose
    private HashMap<String,String> answer;

    /**
     * Written as a JSON array of strings in list order, unlike answer, which becomes a JSON object
     * with one property per map entry.
     */
    @SerializedName("useranswer")
    @Expose
    private List<String> useranswer;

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

    public List<String> getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(List<String> useranswer) {
        this.useranswer = useranswer;
    }
}
