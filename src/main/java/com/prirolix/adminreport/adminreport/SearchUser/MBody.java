package com.prirolix.adminreport.adminreport.SearchUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of esearch/: the mobile or Aadhaar number looked up.
 */
public class MBody {

    @SerializedName("query")
    @Expose
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }
}
