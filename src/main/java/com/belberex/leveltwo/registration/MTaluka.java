/*
 * Serves as both the reply envelope, with "response" and the "results" list, and each taluka in
 * that list, with "taluka_id" and "taluka_name". Keys missing from a JSON object leave their
 * fields null.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The taluka list of districtwisetaluka (results) and, as its items, one taluka; shown in spinners by name.
 */
public class MTaluka {

    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("results")
    @Expose
    private List<MTaluka> results;

    /**
     * The id is kept as the String received, so matching it against other ids is a text
     * comparison, not a numeric one.
     */
    @SerializedName("taluka_id")
    @Expose
    private String taluka_id;

    @SerializedName("taluka_name")
    @Expose
    private String taluka_name;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<MTaluka> getResults() {
        return results;
    }

    public void setResults(List<MTaluka> results) {
        this.results = results;
    }

    public String getTaluka_id() {
        return taluka_id;
    }

    public void setTaluka_id(String taluka_id) {
        this.taluka_id = taluka_id;
    }

    public String getTaluka_name() {
        return taluka_name;
    }

    public void setTaluka_name(String taluka_name) {
        this.taluka_name = taluka_name;
    }

    @Override
    public String toString() {
        // Yields null for the outer reply object and for any item lacking "taluka_name".
        return taluka_name;
    }
}
