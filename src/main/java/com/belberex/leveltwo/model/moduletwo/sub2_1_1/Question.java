/*
 * One choosable statement as Gson reads it: the int id, the text and a selected flag.
 */
package com.belberex.leveltwo.model.moduletwo.sub2_1_1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One statement to choose; selected is the user's tick, kept on the screen only.
 */
public class Question implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("questionid")
    @Expose
    private int questionid;

    @SerializedName("question")
    @Expose
    private String question;

    /**
     * Because it is annotated like the other fields, selected is read from and written to JSON. A
     * reply without it leaves false, so parsed questions start unticked, and a serialized Question
     * carries its current tick.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
