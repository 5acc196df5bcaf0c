/*
 * Gson fills the three fields from the reply; a missing "status" key leaves status false and a
 * missing "data" key leaves getData() null, so both cases need handling before statements are
 * read.
 */
package com.solvirex.levelthree.model.module2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response root of the statement-selection calls: status, message and the statements.
 */
public class SubModul2_6McqCommon {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private SubModule2_6Mcq data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SubModule2_6Mcq getData() {
        return data;
    }
}
