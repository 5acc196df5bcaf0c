/*
 * Wraps an MEducassionalBody under the JSON key body. The field has no @Expose, so Gson maps it
 * only when Gson is not limited to exposed fields.
 */
package com.belberex.leveltwo.model.newregistrationmodel.educassionaldetail;

import com.google.gson.annotations.SerializedName;

public class MBodyEducassionalDetail {

    @SerializedName("body")
    private MEducassionalBody body;

    public void setBody(MEducassionalBody body) {
        this.body = body;
    }

    public MEducassionalBody getBody() {
        return body;
    }
}
