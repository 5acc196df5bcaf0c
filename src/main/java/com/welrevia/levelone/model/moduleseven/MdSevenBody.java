/*
 * Request body that sends a submodule id together with a string-to-string map under useranswer.
 * Unlike MFeedbackUserAnswer, whatever keys the caller puts in the map become the JSON keys.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MdSevenBody {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("useranswer")
    @Expose
    private HashMap<String,String> useranswer;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setUseranswer(HashMap<String, String> useranswer) {
        this.useranswer = useranswer;
    }
}
