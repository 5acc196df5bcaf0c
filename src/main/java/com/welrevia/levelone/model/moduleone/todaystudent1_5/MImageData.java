/*
 * Gson response that holds a nextuuid string and a list of MImageDetail entries, read through
 * getters.
 */
package com.welrevia.levelone.model.moduleone.todaystudent1_5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MImageData {

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    /**
     * Stays null when the JSON has no images key, so callers of getImages must handle null.
     */
    @SerializedName("images")
    @Expose
    private List<MImageDetail> images = null;

    public List<MImageDetail> getImages() {
        return images;
    }

    public String getNextuuid() {
        return nextuuid;
    }
}
