/*
 * One entry of the "response" array: its "question" text and the StatementM3 items read from
 * "statements".
 */
package com.welrevia.levelone.model.modulethree.Test4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseM3 implements Serializable {


    private final static long serialVersionUID = 9069788911496329730L;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Starts as an empty list, so getStatements is non-null when the key is omitted; an explicit
     * JSON null still replaces it.
     */
    @SerializedName("statements")
    @Expose
    private List<StatementM3> statements = new ArrayList<StatementM3>();

    public List<StatementM3> getStatements() {
        return statements;
    }


}
