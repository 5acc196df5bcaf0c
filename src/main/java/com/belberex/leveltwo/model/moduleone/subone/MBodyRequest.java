/*
 * Request body that Gson writes to JSON with the current submodule id, an event string, a user
 * answer string and a map of answer flags.
 */
package com.belberex.leveltwo.model.moduleone.subone;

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

    @SerializedName("useranswer")
    @Expose
    private String useranswer;

    /**
     * The Java field is named answerr, but Gson writes it under the key answer. It starts null, so
     * it is left out of the JSON until setAnswerr supplies a map. Each map entry is written as a
     * JSON boolean.
     */
    @Expose
    @SerializedName("answer")
    private  HashMap<String,Boolean> answerr;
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
