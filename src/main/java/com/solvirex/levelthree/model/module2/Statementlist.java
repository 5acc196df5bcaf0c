package com.solvirex.levelthree.model.module2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Level two's statement with the answer the user gave before, which the server sends back.
 */
public class Statementlist extends com.belberex.leveltwo.model.moduletwo.Statementlist {

    @Expose
    @SerializedName("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }
}
