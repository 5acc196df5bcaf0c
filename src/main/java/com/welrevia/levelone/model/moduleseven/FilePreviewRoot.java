/*
 * Gson response wrapper with one file string, which is null when the JSON has no file key.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilePreviewRoot {

    @SerializedName("file")
    @Expose
    private String file;

    public String getFile() {
        return file;
    }
}
