/*
 * Gson fills this from the reply, with data as an MMcqTestData whose result list holds the
 * questions; both the reply and its data are Serializable.
 */
package com.belberex.leveltwo.model.moduleone.mmcqtest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply of the level-two question routes: status, message, the link of the next page and the data.
 */
public class MMcqTest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A missing key leaves false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Kept as the string the reply gives, null when absent; nothing here follows it.
     */
    @SerializedName("next")
    @Expose
    private String next;

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private MMcqTestData data;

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

    public MMcqTestData getData() {
        return data;
    }

    public void setData(MMcqTestData data) {
        this.data = data;
    }
}
