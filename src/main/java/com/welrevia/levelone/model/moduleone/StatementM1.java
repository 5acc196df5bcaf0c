/*
 * Package-private Gson target for one statement with its stateid, answer and reason and an
 * OptionM1 list. It has no statementId key and no getters, and option stays null when the key is
 * absent.
 */
package com.welrevia.levelone.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

class StatementM1 implements Serializable {

    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("stateid")
    @Expose
    private String stateid;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("option")
    @Expose
    private List<OptionM1> option = null;
}
