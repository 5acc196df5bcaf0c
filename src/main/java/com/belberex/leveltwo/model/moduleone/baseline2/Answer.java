/*
 * Holds one answer record for JSON. statement, rank and option have setters, while option1,
 * option2, option3 and other have no accessors, so within this class only Gson's reflection fills
 * or reads them.
 */
package com.belberex.leveltwo.model.moduleone.baseline2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("statement")
    @Expose
    private String statement;
    /**
     * rank is kept as a String, so Gson writes it as a quoted value.
     */
    @SerializedName("rank")
    @Expose
    private String rank;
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
