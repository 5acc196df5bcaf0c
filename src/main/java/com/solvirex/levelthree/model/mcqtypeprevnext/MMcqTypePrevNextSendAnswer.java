/*
 * Carries an answer submission to be written as JSON: a map of user answers keyed by string, plus
 * event, post, submoduleid and person strings. Outside code can set event and submoduleid but has
 * no getter to read them back.
 */
package com.solvirex.levelthree.model.mcqtypeprevnext;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MMcqTypePrevNextSendAnswer implements Serializable {

    /**
     * Declared as HashMap rather than Map, so callers must pass a HashMap; Gson writes it as a
     * JSON object whose values are strings.
     */
    @Expose
    @SerializedName("useranswer")
    private HashMap<String,String> useranswer;

    @Expose
    @SerializedName("event")
    private String event;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    @Expose
    @SerializedName("post")
    private String post;

    @Expose
    @SerializedName("submoduleid")
    private String submoduleid;

    @Expose
    @SerializedName("person")
    private String person;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSubmoduleid(String submoduleid) {
        this.submoduleid = submoduleid;
    }

    public HashMap<String, String> getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(HashMap<String, String> useranswer) {
        this.useranswer = useranswer;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }
}
