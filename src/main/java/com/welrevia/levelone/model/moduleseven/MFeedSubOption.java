/*
 * Sub-option entry with an id and a text. Only the text has a getter, so subid is deserialized but
 * not read here.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MFeedSubOption {

    @SerializedName("subid")
    @Expose
    private String subid;
    @SerializedName("subopt")
    @Expose
    private String subopt;

    public String getSubopt() {
        return subopt;
    }
}
