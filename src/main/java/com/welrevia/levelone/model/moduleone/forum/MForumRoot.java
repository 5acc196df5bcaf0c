/*
 * Top-level envelope of a paged forum response, holding the data, a message and the next value.
 * The status, count and previous fields are read but have no getters.
 */
package com.welrevia.levelone.model.moduleone.forum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MForumRoot {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Returned as a plain string; nothing in this class checks it, and it is null when the JSON
     * omits it.
     */
    @SerializedName("next")
    @Expose
    private String next;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: null, a String, a
     * Double for a number, or a map for an object.
     */
    @SerializedName("previous")
    @Expose
    private Object previous;
    @SerializedName("data")
    @Expose
    private MForumData data;
    @SerializedName("message")
    @Expose
    private String message;

    public String getNext() {
        return next;
    }

    public String getMessage() {
        return message;
    }

    public MForumData getData() {
        return data;
    }
}
