/*
 * Gson response whose capitalised JSON key "Response" binds, through SerializedName, to a list of
 * MFeedResponse questions.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFeedBackBody {

    @SerializedName("Response")
    @Expose
    private List<MFeedResponse> response;

    public List<MFeedResponse> getResponse() {
        return response;
    }
}
