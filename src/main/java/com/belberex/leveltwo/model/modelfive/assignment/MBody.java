/*
 * Gson model for an assignment exchange. The caller sets the event, the current and target
 * sub-module ids and an answer, and the same fields can be read back after Gson fills them from a
 * response.
 */
package com.belberex.leveltwo.model.modelfive.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBody implements Serializable {

    private static final long serialVersionUID = 1052278773468331439L;

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("currentsubmoduleid")
    @Expose
    private String currentsubmoduleid;

    /**
     * Gson matches the key exactly as intrestId, with no correction of spelling or case.
     */
    @SerializedName("intrestId")
    @Expose
    private String intrestId;

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    @SerializedName("answer")
    @Expose
    private String answer;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setCurrentsubmoduleid(String currentsubmoduleid) {
        this.currentsubmoduleid = currentsubmoduleid;
    }
    public String getEvent() {
        return event;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCurrentsubmoduleid() {
        return currentsubmoduleid;
    }

    public String getSubmoduleid() {
        return submoduleid;
    }
}
