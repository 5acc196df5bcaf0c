/*
 * Data block of an MForumRoot reply: a list of Post items and a list of MForumComment items, each
 * null when its key is absent.
 */
package com.belberex.leveltwo.model.modulefour.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Data {

    /**
     * Gson builds each element as a Post, the subtype, so its extra getters are available on every
     * item.
     */
    @SerializedName("posts")
    @Expose
    private List<Post> posts;

    @SerializedName("comments")
    @Expose
    private List<MForumComment> comments;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public List<MForumComment> getComments() {
        return comments;
    }

    public void setComments(List<MForumComment> comments) {
        this.comments = comments;
    }
}
