package com.belberex.leveltwo.model.modulefour.forum;

import com.welrevia.levelone.model.moduleone.forum.MForumPost;

/**
 * One forum post: the same JSON as level one's forum post, read under the names the level-two
 * and level-three forum screens use.
 */
public class Post extends MForumPost {

    public String getPostid() {
        return getPostId();
    }

    public Integer getCommentcount() {
        return getCommentCount();
    }
}
