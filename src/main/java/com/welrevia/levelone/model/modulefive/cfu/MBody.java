/*
 * Serializable request body that Gson writes with keys such as activity, score, answer, useroption
 * and post. Callers fill it through setters, and only activity and role can be read back. The
 * answer field holds a list of Answer items from another package. Score is a boxed Integer, while
 * repost is a primitive boolean.
 */
package com.welrevia.levelone.model.modulefive.cfu;

import com.welrevia.levelone.model.moduleone.baseline2.Answer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MBody implements Serializable {

    @Expose
    @SerializedName("activity")
    private String activity;
    @Expose
    @SerializedName("key")
    private String key;
    /**
     * Boxed Integer, so leaving it unset sends no score key instead of 0, since Gson omits null
     * fields by default.
     */
    @Expose
    @SerializedName("score")
    private Integer score;
    /**
     * Null until setAnswer is called. A null list is left out of the written JSON by default,
     * whereas an empty list is written as [].
     */
    @Expose
    @SerializedName("answer")
    private List<Answer> answer = null;
    @Expose
    @SerializedName("currentsubmoduleid")
    private String currentsubmoduleid;
    @Expose
    @SerializedName("useroption")
    private String useroption;
    @Expose
    @SerializedName("event")
    private String event;
    /**
     * Primitive, so it is written as false when setRepost was never called.
     */
    @Expose
    @SerializedName("repost")
    private boolean repost;
    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("review")
    private String review;
    @Expose
    @SerializedName("useranswer")
    private String useranswer;
    @Expose
    @SerializedName("post")
    private String post;
    public void setRepost(boolean repost) {
        this.repost = repost;
    }
    public void setPost(String post) {
        this.post = post;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setAnswer(List<Answer> answer) {
        this.answer = answer;
    }

    public void setCurrentsubmoduleid(String currentsubmoduleid) {
        this.currentsubmoduleid = currentsubmoduleid;
    }

    public void setUseroption(String useroption) {
        this.useroption = useroption;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
