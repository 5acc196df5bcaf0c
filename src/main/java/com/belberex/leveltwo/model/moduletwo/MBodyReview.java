/*
 * Collects the fields of one event payload for Gson to turn into JSON, including a nested
 * Useranswer object under the key useranswer. Gson reads and writes fields by reflection, so
 * fields with no accessor here still take part in serialization.
 */
package com.belberex.leveltwo.model.moduletwo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBodyReview implements Serializable {
    /**
     * Fixes the Java serialization version, so stored instances stay readable after compatible
     * field changes instead of failing on an auto-computed mismatch.
     */
    private static final long serialVersionUID = 1036996411607953531L;
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("useroption")
    private String useroption;
    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("currentsubmoduleid")
    private String currentsubmoduleid;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("review")
    private String review;
    /**
     * Written as a nested JSON object. For Java serialization of this class to succeed, this type
     * must also be Serializable, which Useranswer is.
     */
    @Expose
    @SerializedName("useranswer")
    private Useranswer useranswer;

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
