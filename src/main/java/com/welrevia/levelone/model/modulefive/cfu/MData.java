/*
 * Serializable Gson model for the data part of an MCfu reply: a question with its answer, a list
 * of MOption choices, post text and id, the url strings, and several boolean flags. Every string
 * field, the options list and module6 have getters. postId, module2 and flag are filled by Gson
 * but can't be read through this class.
 */
package com.welrevia.levelone.model.modulefive.cfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MData implements Serializable {

    private static final long serialVersionUID = 116727200969397341L;
    @Expose
    @SerializedName("module6")
    private boolean module6;
    @Expose
    @SerializedName("post")
    private String post;
    @Expose
    @SerializedName("parenturl")
    private String parenturl;
    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("nexturl")
    private String nexturl;
    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Starts as an empty list, so getOptions returns [] rather than null when the key is absent.
     * An explicit null in the JSON still replaces it.
     */
    @Expose
    @SerializedName("options")
    private List<MOption> options = new ArrayList<>();

    @Expose
    @SerializedName("postId")
    private int postId;

    @Expose
    @SerializedName("module2")
    private boolean module2;

    @Expose
    @SerializedName("flag")
    private boolean flag;

    public  String getPost(){
        return post;
    }
    public String getAnswer() {
        return answer;
    }

    public String getNexturl() {
        return nexturl;
    }

    public String getQuestion() {
        return question;
    }

    public String getNextuuid() {
        return nextuuid;
    }
    public List<MOption> getOptions() {
        return options;
    }

    public String getUrl() {
        return url;
    }

    public String getParenturl() {
        return parenturl;
    }

    public boolean isModule6() {
        return module6;
    }

}
