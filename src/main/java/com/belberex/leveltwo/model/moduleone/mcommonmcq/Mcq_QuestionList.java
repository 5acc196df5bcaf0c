/*
 * One entry of MMcqData's questionlist: an id, question text, options, the right answer and a url,
 * filled by Gson and Serializable along with its parent.
 */
package com.belberex.leveltwo.model.moduleone.mcommonmcq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Mcq_QuestionList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String here but an int in MMcqTestData; Gson accepts a JSON number, so 7 reads as "7".
     */
    @SerializedName("questionid")
    @Expose
    private String questionid;

    @SerializedName("question")
    @Expose
    private String question;

    /**
     * Same option type as MMcqData's own options; null when the entry has none.
     */
    @SerializedName("options")
    @Expose
    private List<MMcqOption> options;

    /**
     * Only the right answer is carried here; there is no field for a user's answer.
     */
    @SerializedName("rightanswer")
    @Expose
    private String rightanswer;

    @SerializedName("url")
    @Expose
    private String url;

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<MMcqOption> getOptions() {
        return options;
    }

    public void setOptions(List<MMcqOption> options) {
        this.options = options;
    }

    public String getRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
