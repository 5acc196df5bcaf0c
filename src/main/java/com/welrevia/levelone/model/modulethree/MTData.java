/*
 * Gson response holding a nextuuid and a list of url strings, nested as MThreeStartFinish's data.
 * Either value is null when its key is absent.
 */
package com.welrevia.levelone.model.modulethree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MTData {

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    @SerializedName("url")
    @Expose
    private List<String> url;

    public List<String> getUrl() {
        return url;
    }

    public String getNextuuid() {
        return nextuuid;
    }

}
