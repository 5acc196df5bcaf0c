/*
 * Holds the fields that Gson writes as a JSON body for a multiple-choice test step: the current
 * and the target submodule ids, the question id, the chosen option and an event string. All of
 * them are strings. Any field left unset stays null and, under Gson's default settings, is left
 * out of the JSON.
 */
package com.belberex.leveltwo.model.moduleone.mmcqtest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMcqTestBody {
    /**
     * This value is kept separate from submoduleid below, and both are sent under different keys.
     */
    @SerializedName("currentsubmoduleid")
    @Expose
    private String currentsubmoduleid;
    @SerializedName("useroption")
    @Expose
    private String useroption;
    private final static long serialVersionUID = 6246404043081704668L;
    @SerializedName("questionid")
    @Expose
    private String questionid;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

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
