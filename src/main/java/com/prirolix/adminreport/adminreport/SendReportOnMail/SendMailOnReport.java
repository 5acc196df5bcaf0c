/*
 * Wraps a SendEmailRequestDataBody under the JSON key body, so Gson nests the district, reportid
 * and taluka fields inside a body object; body stays null until setBody is called.
 */
package com.prirolix.adminreport.adminreport.SendReportOnMail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMailOnReport {

    public SendEmailRequestDataBody getBody() {
        return body;
    }

    public void setBody(SendEmailRequestDataBody body) {
        this.body = body;
    }

    @SerializedName("body")
    @Expose
    private SendEmailRequestDataBody body = null;
}
