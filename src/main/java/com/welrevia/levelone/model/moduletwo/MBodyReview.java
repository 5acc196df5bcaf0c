/*
 * Body for a review step: setters fill event, submoduleid, review and a nested Useranswer, and
 * Gson writes each one under its JSON key.
 */
package com.welrevia.levelone.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBodyReview implements Serializable {


    private final static long serialVersionUID = 1036996411607953531L;
    @SerializedName("useroption")
    @Expose
    private String useroption;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("event")
    @Expose
    private String event;
    /**
     * Nested object whose count and answer map are written as a sub-object under "useranswer".
     */
    @SerializedName("useranswer")
    @Expose
    private Useranswer useranswer;
    @SerializedName("currentsubmoduleid")
    @Expose
    private String currentsubmoduleid;
    @SerializedName("review")
    @Expose
    private String review;

    /**
     * Any field left unset stays null and, under Gson's default settings, is left out of the
     * written JSON rather than sent as null.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }


    public void setReview(String review) {
        this.review = review;
    }

    public void setUseranswer(Useranswer useranswer) {
        this.useranswer = useranswer;
    }
}
