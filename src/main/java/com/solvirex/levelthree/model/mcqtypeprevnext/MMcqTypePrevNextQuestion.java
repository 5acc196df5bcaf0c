/*
 * Models one question in that list as Gson reads it: its type, text, description, right answer,
 * answer, question and answer URLs, an id and a list of options. Every field has a getter and a
 * setter, so the object can also be filled or edited by hand after parsing.
 */
package com.solvirex.levelthree.model.mcqtypeprevnext;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMcqTypePrevNextQuestion {

    @Expose
    @SerializedName("question_type")
    private String question_type;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Read from the rightanswer key, which is separate from the answer key below; the two are
     * stored independently and neither setter touches the other.
     */
    @Expose
    @SerializedName("rightanswer")
    private String rightanswer;

    @Expose
    @SerializedName("question_url")
    private String question_url;

    @Expose
    @SerializedName("answer_url")
    private String answer_url;

    /**
     * The JSON key is questionid, while the Java field and its accessors use quiz_id; renaming the
     * field leaves the key alone, but changing the SerializedName value changes what is read and
     * written.
     */
    @Expose
    @SerializedName("questionid")
    private String quiz_id;

    public String getQuiz_id() {
        return quiz_id;
    }

    @Expose
    @SerializedName("question")
    private String question;

    /**
     * Starts as null, so a response without an options key leaves getOptions returning null rather
     * than an empty list, and callers must check before iterating.
     */
    @Expose
    @SerializedName("options")
    private List<MMcqTypePrevNextOption> options = null;

    @Expose
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public List<MMcqTypePrevNextOption> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setOptions(List<MMcqTypePrevNextOption> options) {
        this.options = options;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer_url() {
        return answer_url;
    }

    public void setAnswer_url(String answer_url) {
        this.answer_url = answer_url;
    }
}
