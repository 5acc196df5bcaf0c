/*
 * Three media links, image, pdf and video, read by Gson from keys of the same names; each is a
 * plain string, null when its key is absent.
 */
package com.belberex.leveltwo.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Datatwo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Kept as the string the JSON gives; no parsing or checking happens here.
     */
    @SerializedName("pdf")
    @Expose
    private String pdf;

    @SerializedName("video")
    @Expose
    private String video;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
