/*
 * Two maps that Gson fills from the "video" and "pdf" keys of one JSON object; an absent key
 * leaves its map null.
 */
package com.belberex.leveltwo.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The videos and PDFs of 7.3 keyed "1", "2", ...; parsed from the JSON text of url.
 */
public class UrlData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keys are strings, not numbers, and a HashMap does not keep them in order, so look up "1",
     * "2", ... one at a time to list entries in sequence.
     */
    @SerializedName("video")
    @Expose
    private HashMap<String,String> video;

    @SerializedName("pdf")
    @Expose
    private HashMap<String,String> pdf;

    public HashMap<String,String> getVideo() {
        return video;
    }

    public void setVideo(HashMap<String,String> video) {
        this.video = video;
    }

    public HashMap<String,String> getPdf() {
        return pdf;
    }

    public void setPdf(HashMap<String,String> pdf) {
        this.pdf = pdf;
    }
}
