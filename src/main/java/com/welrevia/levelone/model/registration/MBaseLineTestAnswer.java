/*
 * Pairs a quizid with a useroption. It has setters only, so values put in through code leave this
 * class only through Gson under those two keys.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBaseLineTestAnswer {
    @SerializedName("quizid")
    @Expose
    private String quizid;


    @SerializedName("useroption")
    @Expose
    private String useroption;

    public void setQuizid(String quizid) {
        this.quizid = quizid;
    }


    public void setUseroption(String useroption) {
        this.useroption = useroption;
    }
}
