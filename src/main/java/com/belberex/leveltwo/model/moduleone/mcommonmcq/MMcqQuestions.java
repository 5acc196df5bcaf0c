/*
 * Gson maps id, question, answer, reason and url to string fields of the same names; the class is
 * Serializable and has no logic beyond getters and setters.
 */
package com.belberex.leveltwo.model.moduleone.mcommonmcq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One sub-question of 1.4, parsed from the JSON text of the question field.
 */
public class MMcqQuestions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays a string even when the JSON holds a number: Gson reads a number token such as 3 into
     * this field as "3".
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * Null when the item has no reason key.
     */
    @SerializedName("reason")
    @Expose
    private String reason;

    /**
     * Kept as raw text; nothing here checks that it is a link.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
