/*
 * One answer to send: the quiz id and the option the user picked. Both are set only through
 * setters and serialized under "quizid" and "useroption".
 */
package com.belberex.leveltwo.registration;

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
