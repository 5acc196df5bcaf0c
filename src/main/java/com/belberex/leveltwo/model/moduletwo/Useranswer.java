/*
 * Nests inside MBodyReview as its useranswer object, bundling a count with a string-to-string
 * answer map. It exposes setters only.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Useranswer implements Serializable {
    /**
     * Boxed, so an unset count stays null and is left out of the JSON rather than sent as 0.
     */
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("answer")
    private HashMap<String,String> answer;

    public void setAnswer(HashMap<String,String> answer) {
        this.answer = answer;
    }


    public void setCount(Integer count) {
        this.count = count;
    }
}
