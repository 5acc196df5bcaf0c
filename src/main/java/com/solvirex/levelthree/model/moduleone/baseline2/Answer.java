/*
 * Describes one answer entry with rank, statement, option, option1 to option3 and other keys. Only
 * statement, rank and option have setters and no field has a getter, so outside code can fill
 * those three but reads nothing back; the other four change only when Gson sets them.
 */
package com.solvirex.levelthree.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @Expose
    @SerializedName("rank")
    private String rank;

    @Expose
    @SerializedName("statement")
    private String statement;

    @Expose
    @SerializedName("option")
    private String option;

    @Expose
    @SerializedName("option1")
    private String option1;

    @Expose
    @SerializedName("option2")
    private String option2;

    @Expose
    @SerializedName("option3")
    private String option3;

    @Expose
    @SerializedName("other")
    private String other;

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
