/*
 * Gson binds the JSON keys "1" to "4" to four string fields and exposes them through get1 to get4;
 * with no setters, the values arrive only through deserialization.
 */
package com.belberex.leveltwo.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The four downloadable images of a revisit screen, keyed "1" to "4".
 */
public class Images implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Numeric keys can't be Java field names, so SerializedName maps each one to a named field.
     */
    @SerializedName("1")
    @Expose
    private String image1;
    @SerializedName("2")
    @Expose
    private String image2;
    @SerializedName("3")
    @Expose
    private String image3;
    @SerializedName("4")
    @Expose
    private String image4;

    public String get1() {
        return image1;
    }

    public String get2() {
        return image2;
    }

    public String get3() {
        return image3;
    }

    public String get4() {
        return image4;
    }
}
