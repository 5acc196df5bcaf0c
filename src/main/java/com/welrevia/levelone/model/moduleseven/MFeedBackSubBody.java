/*
 * Request body that pairs a submodule id with an MFeedbackUserAnswer. Gson writes the answer's
 * numbered fields as a nested object under the useranswer key.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MFeedBackSubBody {

    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    @SerializedName("useranswer")
    @Expose
    private MFeedbackUserAnswer useranswer;

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setUseranswer(MFeedbackUserAnswer useranswer) {
        this.useranswer = useranswer;
    }
}
