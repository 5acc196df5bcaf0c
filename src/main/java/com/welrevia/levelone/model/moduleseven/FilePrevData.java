/*
 * Holds status, message and a FilePreviewRoot under "data", filled by Gson by key. Absent keys
 * leave false or null, so check isStatus and null before using getData.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilePrevData implements Serializable {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private FilePreviewRoot data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public FilePreviewRoot getData() {
        return data;
    }
}
