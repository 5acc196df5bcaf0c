/*
 * Baseline test exchange: set the submodule id and exam type before sending, then read the
 * response list and the "Already" string from the reply.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MBaseLineTest implements Serializable {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;

    /**
     * Starts as an empty list, so getResponse is non-null when the key is absent, but an explicit
     * JSON null replaces it with null.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = new ArrayList<>();


    @SerializedName("Already")
    @Expose
    private String Already;

    @SerializedName("examtype")
    @Expose
    private String examtype;


    public List<Response> getResponse() {
        return response;
    }


    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }


    public String getAlready() {
        return this.Already;
    }


    public void setSubmoduleid(String submoduleid) {

        this.submoduleid = submoduleid;
    }



}
