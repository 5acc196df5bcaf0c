/*
 * One question's text and its list of Statement entries, read by Gson from an element of the
 * Response array in Module4Test; statements stays null if the key is absent.
 */
package com.welrevia.levelone.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseM4 implements Serializable {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("statements")
    @Expose
    private List<Statement> statements = null;

    public String getQuestion() {
        return question;
    }

    public List<Statement> getStatements() {
        return statements;
    }
}
