/*
 * Holds the payload of a question-list response as Gson maps it from JSON: a description, the
 * nextuuid string and the list of questions stored under the key questionlist.
 */
package com.solvirex.levelthree.model.mcqtypeprevnext;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMcqTypePrevNextData {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("nextuuid")
    private String  nextuuid;

    @Expose
    @SerializedName("questionlist")
    private List<MMcqTypePrevNextQuestion> questionlist;

    /**
     * Returns the list read from the questionlist key, which is null when that key is absent.
     */
    public List<MMcqTypePrevNextQuestion> getQuestions() {
        return questionlist;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
