package com.solvirex.levelthree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root and data of the free-text calls in one class: the root holds status, message and data, the
 * data holds the question list, the url and the next uuid.
 */
public class MFreeTextData {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private MFreeTextData data;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    @Expose
    @SerializedName("questionlist")
    private List<MFreeTextDataQuestionList> questionlist;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MFreeTextData getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public List<MFreeTextDataQuestionList> getQuestionlist() {
        return questionlist;
    }
}
