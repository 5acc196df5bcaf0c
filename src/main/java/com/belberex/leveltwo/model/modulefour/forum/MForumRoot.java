/*
 * Forum reply envelope: status, message, a next string and a Data block of posts and comments, all
 * filled by Gson. Because it doesn't implement Serializable, Java serialization of it throws
 * NotSerializableException.
 */
package com.belberex.leveltwo.model.modulefour.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumRoot {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the reply has no next key.
     */
    @SerializedName("next")
    @Expose
    private String next;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
