/*
 * Holds one ranked answer for baseline two, written to JSON by Gson. Only rank, statement and
 * option can be set from code. option1, option2, option3 and other have no setters or getters, so
 * they hold values only when Gson fills them from JSON.
 */
package com.welrevia.levelone.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {
    /**
     * Rank is kept as a string, so a number such as 3 has to be turned into "3" before setRank.
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("option")
    @Expose
    private String option;

    @SerializedName("option1")
    @Expose
    private String option1;

    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("other")
    @Expose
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
