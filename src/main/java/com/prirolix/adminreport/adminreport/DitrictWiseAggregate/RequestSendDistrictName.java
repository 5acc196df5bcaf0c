package com.prirolix.adminreport.adminreport.DitrictWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of adirep_nts/: {"body": {"district": name}}.
 */
public class RequestSendDistrictName {

    @SerializedName("body")
    @Expose
    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The district name, or "all" for every district.
     */
    public static class Body {
        @SerializedName("district")
        @Expose
        private String district;

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
