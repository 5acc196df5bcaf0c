/*
 * Module-two step payload: image, a "module3" flag, "nextuuid" and an MQuestion list, all
 * read-only.
 */
package com.welrevia.levelone.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MData {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("module3")
    @Expose
    private boolean module3;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    /**
     * Starts null, not empty, so getQuestions returns null when the key is missing and callers
     * must check before iterating.
     */
    @SerializedName("questions")
    @Expose
    private List<MQuestion> questions = null;

    public String getNextuuid() {
        return nextuuid;
    }

    public String getImage() {
        return image;
    }

    public List<MQuestion> getQuestions() {
        return questions;
    }


    public boolean isModule3() {
        return module3;
    }
}
