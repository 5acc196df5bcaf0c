/*
 * Gson maps this record for one question, reading questionid, question and nextuuid from JSON.
 * Callers fill in the answer, event and submoduleid fields through setters. Only fields marked
 * @Expose take part when Gson is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.welrevia.levelone.model.modulefive.kalchachani;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MData implements Serializable {


    @Expose
    @SerializedName("questionid")
    private String questionid;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("useroption")
    private String useroption;
    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    public String getQuestionid() {
        return questionid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * answer starts as an empty string, not null, so getAnswer returns "" when the JSON omits the
     * key and setAnswer has not been called.
     */
    @Expose
    @SerializedName("answer")
    private String answer = "";
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;

    public String getQuestion() {
        return question;
    }

    /**
     * event and submoduleid can be set but have no getters, so only Gson's reflection reads them
     * back when it serializes the object.
     */
    public void setEvent(String event) {
        this.event = event;
    }


    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public String getNextuuid() {
        return nextuuid;
    }
}
