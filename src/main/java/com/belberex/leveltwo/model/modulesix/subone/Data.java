/*
 * Payload that Gson reads from JSON for a question screen: a list of Result entries, the question
 * text, the next step id and a module7 flag.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {


    /**
     * Is null, not an empty list, when the JSON lacks a result key.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("question")
    @Expose
    private String question;

    /**
     * A missing module7 key reads as false, since the field is a primitive boolean.
     */
    @SerializedName("module7")
    @Expose
    private boolean module7;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }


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

    public boolean isModule7() {
        return module7;
    }

    public void setModule7(boolean module7) {
        this.module7 = module7;
    }
}
