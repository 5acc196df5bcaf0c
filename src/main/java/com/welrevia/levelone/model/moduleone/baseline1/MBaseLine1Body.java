/*
 * Holds the fields of a baseline-one quiz answer request, filled only through setters and written
 * to JSON by Gson under the @SerializedName keys. There are no getters, so any field that no
 * setter call touches stays null in the object sent.
 */
package com.welrevia.levelone.model.moduleone.baseline1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBaseLine1Body {
    @SerializedName("examtype")
    @Expose
    private String examtype;
    @SerializedName("quizid")
    @Expose
    private String quizid;
    @SerializedName("useroption")
    @Expose
    private String useroption;
    @SerializedName("event")
    @Expose
    private String event;

    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }

    public void setQuizid(String quizid) {
        this.quizid = quizid;
    }

    public void setUseroption(String useroption) {
        this.useroption = useroption;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
