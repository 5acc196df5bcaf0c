/*
 * One module-two question: its text, a url, an Integer id, a previous answer and MOption choices,
 * all read through getters.
 */
package com.welrevia.levelone.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MQuestion {

    /**
     * Null by default, so a question without an "options" key returns null from getOptions.
     */
    @SerializedName("options")
    @Expose
    private List<MOption> options = null;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Boxed Integer, so getQuestionid returns null for a missing id, and unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("questionid")
    @Expose
    private Integer questionid;
    @SerializedName("previousanswer")
    @Expose
    private String previousanswer;

    public String getUrl() {
        return url;
    }

    public Integer getQuestionid() {
        return questionid;
    }

    public String getPreviousanswer() {
        return previousanswer;
    }

    public String getQuestion() {
        return question;
    }

    public List<MOption> getOptions() {
        return options;
    }

}
