/*
 * The caller fills it through the three setters and Gson writes it under the annotated keys, the
 * same shape as McqAnswerSubmitList.
 */
package com.solvirex.levelthree.model.module2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer submission in which "useranswer" is the list of the selected statement ids.
 */
public class McqAnswerSubmit2_6 {

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    @SerializedName("useranswer")
    @Expose
    private List<String> useranswer;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    /**
     * An empty list is sent as an empty JSON array, while a default Gson leaves a null list out.
     */
    public void setUseranswer(List<String> useranswer) {
        this.useranswer = useranswer;
    }
}
