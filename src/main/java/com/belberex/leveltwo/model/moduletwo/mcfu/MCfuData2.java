/*
 * Receives a question with its list of MOption entries, plus the link strings url, parenturl and
 * nexturl and a nextuuid, each mapped from the JSON key of the same name. The class does no
 * processing of its own; callers read the fields through the getters after Gson has filled them.
 */
package com.belberex.leveltwo.model.moduletwo.mcfu;

import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MCfuData2 {

    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;
    /**
     * Explicitly null until Gson sets it. A response without an options key therefore leaves
     * getOptions returning null rather than an empty list.
     */
    @Expose
    @SerializedName("options")
    private List<MOption> options = null;
    @Expose
    @SerializedName("parenturl")
    private String parenturl;
    /**
     * Static, so it is not part of the JSON.
     */
    private static final long serialVersionUID = 2824365614689011313L;
    @Expose
    @SerializedName("nexturl")
    private String nexturl;
    @Expose
    @SerializedName("url")
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
