/*
 * Gson model for the data block of a cfu response. It holds a question with its options and
 * answer, links to the current, parent and next content, and several boolean and int flags.
 */
package com.belberex.leveltwo.model.modelfive.cfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MData implements Serializable {

    private static final long serialVersionUID = 116727200969397341L;
    /**
     * options starts as an empty list, so getOptions returns an empty list rather than null when
     * the JSON has no options key.
     */
    @SerializedName("options")
    @Expose
    private List<MOption> options = new ArrayList<>();
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("parenturl")
    @Expose
    private String parenturl;


    @SerializedName("nexturl")
    @Expose
    private String nexturl;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("post")
    @Expose
    private String post;
    /**
     * flag, module2, module6 and postId are primitives, so a missing key reads as false or 0 and
     * cannot be told apart from an explicit false or 0.
     */
    @SerializedName("flag")
    @Expose
    private boolean flag;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("postId")
    @Expose
    private int postId;
    @SerializedName("module6")
    @Expose
    private boolean module6;

    public String getPost() {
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
