/*
 * Represents one forum comment that Gson reads from JSON and that is passed between Android
 * components as a Parcelable. The private Parcel constructor and writeToParcel must handle the six
 * fields in the same sequence. Android rebuilds an instance from a Parcel through CREATOR.
 */
package com.belberex.leveltwo.model.modulefour.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumComment implements Parcelable {

    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("refCommentId")
    private String refCommentId;
    @Expose
    @SerializedName("commentId")
    private Integer commentId;
    @Expose
    @SerializedName("fullName")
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

    /**
     * userId and postId take part in JSON and in parcelling but have no getters.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("postId")
    @Expose
    private Integer postId;

    /**
     * Reads comment, refCommentId, userId, commentId, fullName and postId in that order. This
     * order differs from the field declarations and must mirror writeToParcel exactly, or values
     * land in the wrong fields.
     */
    private MForumComment(Parcel in) {
        comment = in.readString();
        refCommentId = in.readString();
        // readValue gives back null when writeValue wrote null, so the Integer fields keep a
        // missing id as null.
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        commentId = (Integer) in.readValue(Integer.class.getClassLoader());
        fullName = in.readString();
        postId = (Integer) in.readValue(Integer.class.getClassLoader());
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MForumComment> CREATOR = new Creator<MForumComment>() {
        @Override
        public MForumComment createFromParcel(Parcel in) {
            return new MForumComment(in);
        }

        @Override
        public MForumComment[] newArray(int size) {
            return new MForumComment[size];
        }
    };
}
