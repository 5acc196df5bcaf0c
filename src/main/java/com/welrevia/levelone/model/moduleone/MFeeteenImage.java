/*
 * Gson-mapped pair of an image URL and a selection flag; with no accessors, only reflection such
 * as Gson's reads the fields.
 */
package com.welrevia.levelone.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MFeeteenImage {

    @SerializedName("imgurl")
    @Expose
    private String imgurl;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;
}
