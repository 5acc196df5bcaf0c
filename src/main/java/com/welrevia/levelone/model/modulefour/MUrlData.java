/*
 * Gson target for a reply naming a url, the nextuuid and module4 and module5 flags; of the two
 * flags, only module5 is readable, through isModule5.
 */
package com.welrevia.levelone.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MUrlData {

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("module4")
    @Expose
    private boolean module4 = false;
    /**
     * module5 is false whenever the key is missing.
     */
    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("url")
    @Expose
    private String url;

    public String getNextuuid() {
        return nextuuid;
    }

    public boolean isModule5() {
        return module5;
    }

    public String getUrl() {
        return url;
    }
}
