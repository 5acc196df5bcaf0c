/*
 * Builds a comment request body through setters only; Gson reads the private fields when turning
 * it into JSON.
 */
package com.belberex.leveltwo.model.modulefour.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumBody {

    /**
     * The field is postId but the JSON key is lower-case postid, unlike refCommentId, which keeps
     * its camel case.
     */
    @Expose
    @SerializedName("postid")
    private String postId;
    @Expose
    @SerializedName("refCommentId")
    private String refCommentId;
    @Expose
    @SerializedName("comment")
    private String comment;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRefCommentId(String refCommentId) {
        this.refCommentId = refCommentId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
