/*
 * Holds a forum comment to send: the post it belongs to, an optional referenced comment id and the
 * comment text, filled by setters and written to JSON.
 */
package com.welrevia.levelone.model.moduleone.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumBody {
    @SerializedName("postId")
    @Expose
    private String postId;
    /**
     * A string here, while MForumComment keeps commentId as an Integer, so an id like 12 must be
     * sent as "12".
     */
    @SerializedName("refCommentId")
    @Expose
    private String refCommentId;
    @SerializedName("comment")
    @Expose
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
