/*
 * Nested in MBodyReview as the "useranswer" object: a count and a string-to-string answer map,
 * both set by the caller.
 */
package com.welrevia.levelone.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Useranswer implements Serializable {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Declared as HashMap, so setAnswer needs that concrete type, not just any Map.
     */
    @SerializedName("answer")
    @Expose
    private HashMap<String, String> answer;


    public void setAnswer(HashMap<String, String> answer) {
        this.answer = answer;
    }


    public void setCount(Integer count) {
        this.count = count;
    }
}
