/*
 * Carries one question step that Gson reads from JSON: the question text, its list of MOption
 * choices, and the urls and id for the next and parent steps. It implements Serializable, so the
 * whole object can be passed through Java serialization. Every field has a plain getter and
 * setter.
 */
package com.belberex.leveltwo.model.moduleone.mcommoncfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MCfuData implements Serializable
{

    @SerializedName("nexturl")
    @Expose
    private String nexturl;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("question")
    @Expose
    private String question;

    /**
     * Stays null when the JSON has no options key, so callers must check for null before
     * iterating.
     */
    @SerializedName("options")
    @Expose
    private List<MOption> options = null;
    /**
     * A fixed serial version keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private final static long serialVersionUID = 2824365614689011313L;
    @SerializedName("parenturl")
    @Expose
    private String parenturl;

    public String getNexturl() {
        return nexturl;
    }

    public void setNexturl(String nexturl) {
        this.nexturl = nexturl;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<MOption> getOptions() {
        return options;
    }

    public void setOptions(List<MOption> options) {
        this.options = options;
    }

    public String getParenturl() {
        return parenturl;
    }

    public void setParenturl(String parenturl) {
        this.parenturl = parenturl;
    }
}
