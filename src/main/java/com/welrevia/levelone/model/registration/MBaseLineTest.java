/*
 * Carries a baseline test exchange mapped by Gson. Only submoduleid and examtype have setters, and
 * only Already and response have getters, so callers write the first two and read the last two
 * after parsing.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MBaseLineTest implements Serializable {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("Already")
    @Expose
    private String Already;
    @SerializedName("examtype")
    @Expose
    private String examtype;
    /**
     * Starts as an empty ArrayList, so getResponse returns an empty list instead of null when the
     * JSON lacks this key.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = new ArrayList<>();

    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }

    public List<Response> getResponse() {
        return response;
    }


    public String getAlready() {
        return Already;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }
}
