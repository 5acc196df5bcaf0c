/*
 * Package-private Gson target pairing a question with a list of StatementM1 entries; with no
 * accessors, only reflection such as Gson's reads its fields.
 */
package com.welrevia.levelone.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

class ResponseM1 implements Serializable {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("statements")
    @Expose
    private List<StatementM1> statements = null;
}
