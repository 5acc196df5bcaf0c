/*
 * Question block shared by several question replies: one question with its statement, options,
 * given and right answers, description and url, plus optional lists of sub-questions and
 * statements and the nextuuid of the following step. Gson fills only the keys a reply carries, so
 * fields that belong to other shapes stay null. Every field is plain data, and no method here
 * checks or links them.
 */
package com.belberex.leveltwo.model.moduleone.mcommonmcq;

import com.belberex.leveltwo.model.moduletwo.Statementlist;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class MMcqData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is missing.
     */
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("statement")
    @Expose
    private String statement;

    /**
     * Each item is an MMcqOption, which adds nothing to the CFU option it extends.
     */
    @SerializedName("options")
    @Expose
    private List<MMcqOption> options;

    /**
     * The answer as the reply gives it, kept apart from rightanswer; nothing here compares the
     * two.
     */
    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("rightanswer")
    @Expose
    private String rightanswer;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Gson reads either questionlist or questionList; if both appear, the one read last wins, and
     * writing always uses questionlist.
     */
    @SerializedName(value = "questionlist", alternate = {"questionList"})
    @Expose
    private List<Mcq_QuestionList> questionList;

    /**
     * The Statementlist type comes from the moduletwo package; null when the key is absent.
     */
    @SerializedName("statementlists")
    @Expose
    private List<Statementlist> statementlists;

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public List<MMcqOption> getOptions() {
        return options;
    }

    public void setOptions(List<MMcqOption> options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Mcq_QuestionList> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Mcq_QuestionList> questionList) {
        this.questionList = questionList;
    }

    public List<Statementlist> getStatementlists() {
        return statementlists;
    }

    public void setStatementlists(List<Statementlist> statementlists) {
        this.statementlists = statementlists;
    }
}
