/*
 * Holds three string-to-string maps that Gson fills from one JSON object under the keys "video",
 * "images" and "title". If a key is missing from the JSON, its map stays null.
 */
package com.belberex.leveltwo.model.moduleone.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The videos, images and titles of 1.1.1 (and the images of 2.4.3), each keyed "1", "2", ...; parsed from the JSON text of url.
 */
public class MVideoUrl implements Serializable {

    /**
     * Fixed at 1 so Java serialization keeps accepting instances written earlier; changing it
     * makes loading those fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A HashMap keeps no key order, so to walk the entries as "1", "2", ... look each key up in
     * turn rather than iterating.
     */
    @SerializedName("video")
    @Expose
    private HashMap<String,String> video;

    @SerializedName("images")
    @Expose
    private HashMap<String,String> images;

    @SerializedName("title")
    @Expose
    private HashMap<String,String> title;

    public HashMap<String,String> getVideo() {
        return video;
    }

    public void setVideo(HashMap<String,String> video) {
        this.video = video;
    }

    public HashMap<String,String> getImages() {
        return images;
    }

    public void setImages(HashMap<String,String> images) {
        this.images = images;
    }

    public HashMap<String,String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String,String> title) {
        this.title = title;
    }
}
