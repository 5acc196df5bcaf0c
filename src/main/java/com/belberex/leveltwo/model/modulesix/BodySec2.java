/*
 * Request body that Gson writes to JSON with a submodule id, an AnswerSec2 answer object, an event
 * string and an other string.
 */
package com.belberex.leveltwo.model.modulesix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BodySec2 {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    /**
     * Gson nests the AnswerSec2 object under the answer key. This field and submoduleid have only
     * setters here, so callers can set them but not read them back.
     */
    @SerializedName("answer")
    @Expose
    private AnswerSec2 answer;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("other")
    @Expose
    private String other;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setAnswer(AnswerSec2 answer) {
        this.answer = answer;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }


}
