/*
 * Serializable Gson model for a question item with the keys questionId, nextuuid, question,
 * submoduleid, useranswer, event and answer. Question and nextuuid come from the JSON and have
 * getters only. Submoduleid, answer and event have setters only, so they are written from code and
 * can't be read back through this class. QuestionId and useranswer have both, so they can be read
 * and replaced.
 */
package com.welrevia.levelone.model.modulefive.assignment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MData  implements Serializable {

    @Expose
    @SerializedName("questionId")
    private String questionId;
    @Expose
    @SerializedName("nextuuid")
    private  String nextuuid;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("useranswer")
    private String useranswer;
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("answer")
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }
}
