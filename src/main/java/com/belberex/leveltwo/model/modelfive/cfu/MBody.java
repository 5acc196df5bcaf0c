/*
 * Gson body sent for a cfu step. It has many optional fields, and the caller fills only those a
 * given event needs while the rest keep their defaults.
 */
package com.belberex.leveltwo.model.modelfive.cfu;

import com.belberex.leveltwo.model.moduleone.baseline2.Answer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MBody implements Serializable {

    @SerializedName("currentsubmoduleid")
    @Expose
    private String currentsubmoduleid;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("submoduleid")
    @Expose
    private String submoduleid;
    /**
     * repost is a primitive, so it is always written, as false unless setRepost(true) was called.
     * Unset object fields, such as the Strings, stay null, and Gson's default settings leave them
     * out of the JSON.
     */
    @SerializedName("repost")
    @Expose
    private boolean repost;

    @SerializedName("activity")
    @Expose
    private String activity;
    /**
     * answer starts as null rather than an empty list, so with default Gson the key is left out
     * until setAnswer supplies a list. Each Answer comes from the baseline2 model.
     */
    @SerializedName("answer")
    @Expose
    private List<Answer> answer = null;

    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("taluka_name")
    @Expose
    private String taluka_name;
    @SerializedName("useroption")
    @Expose
    private String useroption;
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("useranswer")
    @Expose
    private String useranswer;
    /**
     * score is a boxed Integer, so an unset score stays null and is left out instead of being sent
     * as 0.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("level")
    @Expose
    private String level;

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("role")
    @Expose
    private String role;

    public void setRepost(boolean repost) {
        this.repost = repost;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getTaluka_name() {
        return taluka_name;
    }

    public void setTaluka_name(String taluka_name) {
        this.taluka_name = taluka_name;
    }
}
