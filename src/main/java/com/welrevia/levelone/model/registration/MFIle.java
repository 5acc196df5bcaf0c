/*
 * Gson fills file and a nested results list of further MFIle objects. The datafile field holds an
 * OkHttp RequestBody and has no accessor.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class MFIle {

    @SerializedName("datafile")
    @Expose
    private RequestBody datafile;
    @SerializedName("file")
    @Expose
    private String file;
    /**
     * Starts as an empty list, so getResults returns an empty list rather than null when the JSON
     * has no results key.
     */
    @SerializedName("results")
    @Expose
    private List<MFIle> results = new ArrayList<>();


    public String getFile() {
        return file;
    }

    public List<MFIle> getResults() {
        return results;
    }
}
