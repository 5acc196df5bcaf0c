/*
 * Holds one forum post read from JSON, with its text, author name, post id and comment count
 * exposed through getters. The comment, refCommentId and userId fields have no getters here.
 */
package com.welrevia.levelone.model.moduleone.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumPost {
    @SerializedName("postId")
    @Expose
    private String postId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("refCommentId")
    @Expose
    private String refCommentId;
    /**
     * A boxed Integer that is null when the JSON omits commentCount, so showing it as a number
     * needs a null check first.
     */
    @SerializedName("commentCount")
    @Expose
    private Integer commentCount;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getPost() {
        return post;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPostId() {
        return postId;
    }
}
