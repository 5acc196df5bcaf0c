/*
 * One class serves two levels of the reply: at the top, nextuuid, url, the module flags and the
 * result list are used, and each element inside result is built by Gson from the same class and
 * uses the question fields. Any key a level lacks leaves its field null, false or 0. The recursion
 * has no depth limit of its own and goes as deep as the JSON nests result.
 */
package com.belberex.leveltwo.model.moduleone.mmcqtest;

import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Data of an MMcqTest reply and, in its result list, one question of it.
 */
public class MMcqTestData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * A missing key leaves false, so a reply without module1 reads the same as one that says
     * false.
     */
    @SerializedName("module1")
    @Expose
    private boolean module1;

    @SerializedName("module5")
    @Expose
    private boolean module5;

    /**
     * The element type is this class, so each item can carry its own result list.
     */
    @SerializedName("result")
    @Expose
    private List<MMcqTestData> result;

    /**
     * An int here, though Mcq_QuestionList keeps its id as a String; a missing key gives 0, and a
     * non-numeric value makes Gson fail the whole parse.
     */
    @SerializedName("questionid")
    @Expose
    private int questionid;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("options")
    @Expose
    private List<MMcqOption> options;

    /**
     * rightanswer and answer are separate keys, and nothing here compares them.
     */
    @SerializedName("rightanswer")
    @Expose
    private String rightanswer;

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("statement")
    @Expose
    private String statement;

    /**
     * Plain text; no value is checked or mapped to an enum here.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The underscore name matches the JSON key ques_image directly.
     */
    @SerializedName("ques_image")
    @Expose
    private String ques_image;

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isModule1() {
        return module1;
    }

    public void setModule1(boolean module1) {
        this.module1 = module1;
    }

    public boolean isModule5() {
        return module5;
    }

    public void setModule5(boolean module5) {
        this.module5 = module5;
    }

    public List<MMcqTestData> getResult() {
        return result;
    }

    public void setResult(List<MMcqTestData> result) {
        this.result = result;
    }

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQues_image() {
        return ques_image;
    }

    public void setQues_image(String ques_image) {
        this.ques_image = ques_image;
    }
}
