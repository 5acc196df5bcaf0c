/*
 * Request body for answering one test question. It carries the chosen option, the question id, an
 * event string and two submodule ids, written by Gson under the listed keys. Every field is a
 * String, so ids go into the JSON as strings. Any field left unset stays null, and under Gson's
 * default settings it is omitted from the output.
 */
package com.solvirex.levelthree.model.moduleone.mmcqtest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMcqTestBody {

    /**
     * Sent under its own key, separate from submoduleid below. Each of the two is set
     * independently, and neither is filled from the other.
     */
    @SerializedName("currentsubmoduleid")
    @Expose
    private String currentsubmoduleid;
    @SerializedName("useroption")
    @Expose
    private String useroption;
    @SerializedName("questionid")
    @Expose
    private String questionid;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    /**
     * Static, so Gson does not serialize it.
     */
    private static final long serialVersionUID = 6246404043081704668L;

    public String getCurrentsubmoduleid() {
        return currentsubmoduleid;
    }

    public void setCurrentsubmoduleid(String currentsubmoduleid) {
        this.currentsubmoduleid = currentsubmoduleid;
    }

    public String getUseroption() {
        return useroption;
    }

    public void setUseroption(String useroption) {
        this.useroption = useroption;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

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
}
