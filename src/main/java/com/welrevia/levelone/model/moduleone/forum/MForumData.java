/*
 * Holds the data part of a forum response: a list of posts and a list of comments, each read from
 * JSON.
 */
package com.welrevia.levelone.model.moduleone.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MForumData {
    @SerializedName("posts")
    @Expose
    private List<MForumPost> posts = null;
    @SerializedName("comments")
    @Expose
    private List<MForumComment> comments = null;

    public List<MForumPost> getPosts() {
        return posts;
    }

    public List<MForumComment> getComments() {
        return comments;
    }
}
