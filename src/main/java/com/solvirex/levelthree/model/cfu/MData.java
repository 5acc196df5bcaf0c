/*
 * Holds the data block of a reply: post and answer text, a question with its options, next and
 * parent URLs, the next uuid, module flags, a post id, a flag and the right answer. Gson fills it,
 * and only rightanswer has a setter, so that is the one value code can replace after parsing.
 */
package com.solvirex.levelthree.model.cfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MData implements Serializable {

    /**
     * Fixed version id for Java serialization, so saved instances stay readable after compatible
     * changes to the field layout.
     */
    private static final long serialVersionUID = 116727200969397341L;

    @SerializedName("post")
    @Expose
    private String post;

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("nexturl")
    @Expose
    private String nexturl;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    @SerializedName("options")
    @Expose
    private List<MOption> options = new ArrayList<>();

    @SerializedName("parenturl")
    @Expose
    private String parenturl;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * The primitive flags and postId default to false and 0 when their keys are absent. A missing
     * value therefore cannot be told apart from an explicit false or 0.
     */
    @SerializedName("module6")
    @Expose
    private boolean module6;

    @SerializedName("module2")
    @Expose
    private boolean module2;

    @SerializedName("postId")
    @Expose
    private int postId;


    @SerializedName("flag")
    @Expose
    private boolean flag;
    @SerializedName("rightanswer")
    @Expose
    private String rightanswer;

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

    public String getRightanswer() {
        return rightanswer;
    }

    public void setRightanswer(String rightanswer) {
        this.rightanswer = rightanswer;
    }
}
