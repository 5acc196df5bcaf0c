/*
 * Outgoing notification payload: Gson writes the five String fields as JSON under regkey,
 * msgtitle, msgbody, event and topic. Each field is marked @Expose, so it is kept even when Gson
 * is limited to exposed fields. Fields left unset stay null, and Gson omits null fields unless
 * serializeNulls is on.
 */
package com.belberex.leveltwo.model.sendnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape.
 */
public class MBodySendNotification implements Serializable {
    @SerializedName("regkey")
    @Expose
    private String regkey;
    @SerializedName("msgtitle")
    @Expose
    private String msgtitle;
    @SerializedName("msgbody")
    @Expose
    private String msgbody;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("topic")
    @Expose
    private String topic;

    public String getRegkey() {
        return regkey;
    }

    public void setRegkey(String regkey) {
        this.regkey = regkey;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
