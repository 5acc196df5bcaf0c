/*
 * Serializable request body that Gson writes with the keys intrestId, currentsubmoduleid, event,
 * answer and submoduleid. Callers fill the two submodule ids, the event and the answer through
 * setters and can read them back. intrestId has neither a setter nor a getter, so it stays null
 * unless set reflectively, and by default Gson leaves null fields out of the JSON.
 */
package com.welrevia.levelone.model.modulefive.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBody implements Serializable{

    private static final long serialVersionUID = 1052278773468331439L;
    @Expose
    @SerializedName("intrestId")
    private String intrestId;
    @Expose
    @SerializedName("currentsubmoduleid")
    private String currentsubmoduleid;
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;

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
