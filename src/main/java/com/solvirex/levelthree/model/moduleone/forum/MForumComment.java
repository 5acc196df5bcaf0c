/*
 * Holds one forum comment that Gson reads from JSON by the serialized names, and lets Android pass
 * it between components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * six fields in the same order: comment, refCommentId, userId, commentId, fullName, postId.
 */
package com.solvirex.levelthree.model.moduleone.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumComment implements Parcelable {
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("refCommentId")
    @Expose
    private String refCommentId;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("commentId")
    @Expose
    private Integer commentId;
    @SerializedName("fullName")
    @Expose
    private String fullName;

    public String getComment() {
        return comment;
    }

    public String getRefCommentId() {
        return refCommentId;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public String getFullName() {
        return fullName;
    }

    @SerializedName("postId")
    @Expose
    private Integer postId;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering one side without the
     * other shifts every later value into the wrong field. The Integers go through readValue, so a
     * null written by writeValue comes back as null rather than zero.
     */
    private MForumComment(Parcel in) {
        this.comment = in.readString();
        this.refCommentId = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.commentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fullName = in.readString();
        this.postId = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    /**
     * Lets Android rebuild an instance from a Parcel, and build a typed array when a list of
     * comments is unparceled.
     */
    public static final Parcelable.Creator<MForumComment> CREATOR = new Parcelable.Creator<MForumComment>() {
        public MForumComment createFromParcel(Parcel in) {
            return new MForumComment(in);
        }

        public MForumComment[] newArray(int size) {
            return new MForumComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(refCommentId);
        dest.writeValue(userId);
        dest.writeValue(commentId);
        dest.writeString(fullName);
        dest.writeValue(postId);
    }
}
