/*
 * Holds the data part of a baseline-one response as Gson reads it: the list of questions plus a
 * nextuuid string, both read-only.
 */
package com.welrevia.levelone.model.moduleone.baseline1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBaseLine1Data {
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    /**
     * Starts null and stays null when the JSON has no questions key, so check it before iterating.
     */
    @SerializedName("questions")
    @Expose
    private List<MBaseLine1Question> questions = null;

    public List<MBaseLine1Question> getQuestions() {
        return questions;
    }


    public String getNextuuid() {
        return nextuuid;
    }
}
