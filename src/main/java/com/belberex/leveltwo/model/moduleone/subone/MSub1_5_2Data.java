package com.belberex.leveltwo.model.moduleone.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The video and image of one 1.5 step, parsed from the JSON text of its url.
 */
public class MSub1_5_2Data implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("video")
    @Expose
    private String video;

    @SerializedName("image")
    @Expose
    private String image;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
