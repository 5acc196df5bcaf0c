/*
 * Envelope that nests an MEducassionalBody under the "body" key, with a getter and a setter for
 * it.
 */
package com.welrevia.levelone.model.newregistrationmodel.educassionaldetail;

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
