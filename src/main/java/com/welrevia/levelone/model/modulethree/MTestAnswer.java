/*
 * Serializable answer body for one submodule: a string-keyed answer map, three option strings, and
 * a priority map from keys to integers, each with a setter. Both maps start empty, so a body
 * serialized without setAnswer or setPriority writes {} for them instead of leaving them out.
 */
package com.welrevia.levelone.model.modulethree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MTestAnswer implements Serializable {

    private static final long serialVersionUID = 3618496673439866648L;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("answer")
    @Expose
    private HashMap<String,String> answer = new HashMap<>();
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("priority")
    @Expose
    private HashMap<String,Integer> priority = new HashMap<>();

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    /**
     * Replaces the default map instead of merging into it. Passing null discards the empty
     * default.
     */
    public void setAnswer(HashMap<String, String> answer) {
        this.answer = answer;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setPriority(HashMap<String, Integer> priority) {
        this.priority = priority;
    }
}
