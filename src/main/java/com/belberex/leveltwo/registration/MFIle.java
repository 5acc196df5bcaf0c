/*
 * Holds a file string and an OkHttp request body, plus a "results" list of nested entries of the
 * same type. That list starts empty, so getResults is non-null when the key is absent.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class MFIle {
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("datafile")
    @Expose
    private RequestBody datafile;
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
