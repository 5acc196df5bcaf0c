/*
 * One feedback question with its list of MFeedStatement entries. Only statements has a getter, so
 * the question text is deserialized but not read through this class.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFeedResponse {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("statements")
    @Expose
    private List<MFeedStatement> statements;

    public List<MFeedStatement> getStatements() {
        return statements;
    }
}
