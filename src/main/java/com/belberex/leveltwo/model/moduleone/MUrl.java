/*
 * Holds a question url and an answer url that Gson reads or writes under questionurl and
 * answerurl, with a getter and setter for each.
 */
package com.belberex.leveltwo.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MUrl {

    @SerializedName("questionurl")
    @Expose
    private String questionurl;
    @SerializedName("answerurl")
    @Expose
    private String answerurl;

    public String getQuestionurl() {
        return questionurl;
    }

    public void setQuestionurl(String questionurl) {
        this.questionurl = questionurl;
    }

    public String getAnswerurl() {
        return answerurl;
    }

    public void setAnswerurl(String answerurl) {
        this.answerurl = answerurl;
    }

}
