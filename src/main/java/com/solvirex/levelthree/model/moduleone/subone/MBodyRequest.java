/*
 * Request body that sends the current submodule id, an event, a free-text user answer and a map of
 * answer flags. The map field is named answerr in Java but written under the answer key, so the
 * JSON name and the accessor names differ.
 */
package com.solvirex.levelthree.model.moduleone.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MBodyRequest {

    @SerializedName("currentsubmoduleid")
    @Expose
    private String currentsubmoduleid;
    @SerializedName("event")
    @Expose
    private String event;
    /**
     * Each entry becomes a true or false property of the answer object. The map starts null, and a
     * null map is omitted under Gson's default settings.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String, Boolean> answerr;
    /**
     * A single string sent alongside the map. Either one, or both, may be filled for a given
     * request.
     */
    @SerializedName("useranswer")
    @Expose
    private String useranswer;

    public String getCurrentsubmoduleid() {
        return currentsubmoduleid;
    }

    public void setCurrentsubmoduleid(String currentsubmoduleid) {
        this.currentsubmoduleid = currentsubmoduleid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }

    public HashMap<String, Boolean> getAnswerr() {
        return answerr;
    }

    public void setAnswerr(HashMap<String, Boolean> answerr) {
        this.answerr = answerr;
    }
}
