/*
 * Holds one forum comment read from JSON, including author name and user id. It can be carried in
 * an Android Parcel as well, with CREATOR rebuilding it through the private constructor. Only
 * getters exist, so a comment does not change after it is read or unparceled.
 */
package com.welrevia.levelone.model.moduleone.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable comment. Its ids are boxed Integers when read from JSON, and they go into the Parcel
 * as values, so a missing id stays null.
 */
public class MForumComment implements Parcelable  {
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("refCommentId")
    @Expose
    private String refCommentId;
    /**
     * Boxed Integers (userId, commentId, postId) are null when the JSON omits them, so unboxing
     * one without a check would throw.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("commentId")
    @Expose
    private Integer commentId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("postId")
    @Expose
    private Integer postId;

    public String getComment() {
        return comment;
    }

    public String getRefCommentId() {
        return refCommentId;
    }

    /**
     * Returns an Integer, whereas MForumPost.getPostId and getRefCommentId return strings, so
     * matching a reply to its parent needs a conversion such as String.valueOf(12) giving "12".
     */
    public Integer getCommentId() {
        return commentId;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Read order must match writeToParcel: string, string, value, value, string, value. Any mismatch
     * shifts every later value.
     */
    private MForumComment(Parcel in) {
        comment = in.readString();
        refCommentId=in.readString();
        // readValue reads the type tag that writeValue stored, and the Integer class loader lets
        // it rebuild the boxed value; a stored null comes back as null.
        userId=(Integer) in.readValue(Integer.class.getClassLoader());
        commentId=(Integer) in.readValue(Integer.class.getClassLoader());
        fullName=in.readString();
        postId=(Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so a missing comment or
        // refCommentId crosses intact.
        dest.writeString(comment);
        dest.writeString(refCommentId);
        dest.writeValue(userId);
        dest.writeValue(commentId);
        dest.writeString(fullName);
        dest.writeValue(postId);
    }
    /**
     * Zero tells Android the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels a comment. newArray
     * returns an array of nulls of the given size.
     */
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
