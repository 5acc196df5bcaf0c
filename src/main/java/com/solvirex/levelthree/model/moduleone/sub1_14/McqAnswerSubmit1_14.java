/*
 * Request body that sends a set of answers for one submodule in a single call. Each map entry
 * becomes a property of the useranswer JSON object. Unlike MMcqBody, the map starts null. A caller
 * must supply one through setUseranswer before adding entries; if left null, Gson's defaults drop
 * the key.
 */
package com.solvirex.levelthree.model.moduleone.sub1_14;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class McqAnswerSubmit1_14 {

    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("useranswer")
    @Expose
    private HashMap<String,String> useranswer;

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

    public HashMap<String,String> getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(HashMap<String,String> useranswer) {
        this.useranswer = useranswer;
    }
}
