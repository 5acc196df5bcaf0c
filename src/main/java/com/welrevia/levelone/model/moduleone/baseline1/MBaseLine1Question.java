/*
 * Holds one baseline-one question read from JSON: its text, its id, the correct answer string and
 * the list of choices.
 */
package com.welrevia.levelone.model.moduleone.baseline1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MBaseLine1Question {
    @SerializedName("options")
    @Expose
    private List<MBaseLine1Option> options = null;


    /**
     * A boxed Integer, so it is null when the JSON omits quiz_id, and unboxing it to int would
     * then throw a NullPointerException.
     */
    @SerializedName("quiz_id")
    @Expose
    private Integer quiz_id;

    @SerializedName("question")
    @Expose
    private String question;

    /**
     * A string, so compare it with a choice's getValue() using equals, not ==.
     */
    @SerializedName("answer")
    @Expose
    private String answer;

    public Integer getQuiz_id() {
        return quiz_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<MBaseLine1Option> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
