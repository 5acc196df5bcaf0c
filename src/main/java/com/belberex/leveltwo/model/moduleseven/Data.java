/*
 * Data object of the M73Root reply. Gson fills url and the Result list from "url" and "result",
 * and either stays null when its key is absent.
 */
package com.belberex.leveltwo.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text, so any JSON inside it is not parsed here; it must be parsed on its own, as
     * UrlData, to reach the video and PDF maps.
     */
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("result")
    @Expose
    private List<Result> result;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
}
