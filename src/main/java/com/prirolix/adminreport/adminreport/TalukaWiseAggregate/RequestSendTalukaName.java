package com.prirolix.adminreport.adminreport.TalukaWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of atarep_nts/: {"body": {"taluka": name, "district": name}}.
 */
public class RequestSendTalukaName {

    @SerializedName("body")
    @Expose
    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The taluka name, or "all" for every taluka of the district.
     */
    public static class Body {
        @SerializedName("taluka")
        @Expose
        private String taluka;
        @SerializedName("district")
        @Expose
        private String district;

        public void setTaluka(String taluka) {
            this.taluka = taluka;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
