/*
 * One 7.3 test question as Gson reads it from an element of the "result" array: its id, text,
 * title, choices as Option objects and the answer string.
 */
package com.belberex.leveltwo.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so a missing key leaves 0, and a non-numeric JSON value makes Gson's parse throw
     * rather than skip the field.
     */
    @SerializedName("questionid")
    @Expose
    private int questionid;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Each element is parsed as Option, which takes the "option" and "value" keys from MOption;
     * the list is null when the key is absent.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options;

    @SerializedName("answer")
    @Expose
    private String answer;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
