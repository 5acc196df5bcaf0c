/*
 * Carries one question with its answer options, plus next and parent links and a next identifier,
 * all filled by Gson through the serialized names. Because it is Serializable it can travel in an
 * Intent or Bundle extra. Java serialization also writes each MOption in the list, so those
 * elements must be serializable too.
 */
package com.solvirex.levelthree.model.moduleone.mcommoncfu;

import com.google.gson.annotations.Expose;
import com.solvirex.levelthree.model.cfu.MOption;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MCfuData implements Serializable {

    @SerializedName("nexturl")
    @Expose
    private String nexturl;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("parenturl")
    @Expose
    private String parenturl;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Stays null, not empty, when the JSON has no options key, so callers must check before
     * iterating.
     */
    @SerializedName("options")
    @Expose
    private List<MOption> options = null;
    /**
     * Fixes the Java serialization version so a passed or stored instance reads back after
     * compatible edits. Gson skips it because it is static.
     */
    private static final long serialVersionUID = 2824365614689011313L;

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
