package com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of report/ with activity "notstarteduser". "next" is the URL of the next page
 * (null on the last page), whose "page" query value is sent for it.
 */
public class ExampleDetail {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("next")
    @Expose
    private String next;
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public Data getData() {
        return data;
    }
}
