/*
 * Wraps a SendEmailRequestDataBody under the single key "body", so Gson writes {"body":{...}}.
 * With default Gson settings, a null body or null inner field is omitted.
 */
package com.welrevia.levelone.model.adminreport.SendReportOnMail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMailOnReport {

    @SerializedName("body")
    @Expose
    private SendEmailRequestDataBody body;

    public SendEmailRequestDataBody getBody() {
        return body;
    }

    public void setBody(SendEmailRequestDataBody body) {
        this.body = body;
    }

}
