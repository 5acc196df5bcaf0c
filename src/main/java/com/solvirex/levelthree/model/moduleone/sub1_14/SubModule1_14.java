/*
 * Response model for this submodule: a question list, the next identifier and a result block, all
 * filled by Gson. Questions can arrive both at the top level and inside result, so readers must
 * decide which list they use.
 */
package com.solvirex.levelthree.model.moduleone.sub1_14;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubModule1_14 {
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("questionlist")
    @Expose
    private List<SubModule1_14QuestionList> questionlist = null;
    @SerializedName("result")
    @Expose
    private SubModule1_14Result result;

    public SubModule1_14Result getResult() {
        return result;
    }

    public void setResult(SubModule1_14Result result) {
        this.result = result;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public List<SubModule1_14QuestionList> getQuestionlist() {
        return questionlist;
    }

    public void setQuestionlist(List<SubModule1_14QuestionList> questionlist) {
        this.questionlist = questionlist;
    }

}
