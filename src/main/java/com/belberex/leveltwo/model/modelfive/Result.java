/*
 * One row of the modelfive Data list: a numeric question id with question, answer and subquestion
 * texts, all bound by Gson to keys of the same names.
 */
package com.belberex.leveltwo.model.modelfive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson reads a JSON number here, and a numeric string such as "12" also becomes 12; a missing
     * key leaves 0.
     */
    @SerializedName("questionid")
    @Expose
    private int questionid;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * Null when the row has no subquestion key.
     */
    @SerializedName("subquestion")
    @Expose
    private String subquestion;

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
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

    public String getSubquestion() {
        return subquestion;
    }

    public void setSubquestion(String subquestion) {
        this.subquestion = subquestion;
    }
}
