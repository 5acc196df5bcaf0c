/*
 * One statement with description, rightanswer, an Option list and an id taken from JSON.
 * useranswer is the one field with a setter, so a caller can store a choice on the same object
 * that holds the rightanswer value.
 */
package com.welrevia.levelone.model.modulethree.Test6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Statement implements Serializable {


    private final static long serialVersionUID = -7911518136968600607L;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("rightanswer")
    @Expose
    private String rightanswer;
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<Option>();
    @SerializedName("statementId")
    @Expose
    private String statementId;
    @SerializedName("useranswer")
    @Expose
    private String useranswer;
    /**
     * Primitive, so a missing "selected1" key yields 0 and a missing "selected2" key yields false.
     */
    @SerializedName("selected1")
    @Expose
    private int selected1;
    @SerializedName("selected2")
    @Expose
    private boolean selected2;

    public String getDescription() {
        return description;
    }

    public String getStatementId() {
        return statementId;
    }

    public String getRightanswer() {
        return rightanswer;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getUseranswer() {
        return useranswer;
    }

    /**
     * Overwrites any useranswer that came from the JSON; passing null clears it.
     */
    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }
}
