/*
 * Data block of an MFiveTwelveRoot reply: a nextuuid string and a list of Result
 * question-and-answer rows, both filled by Gson and serializable along with the reply.
 */
package com.belberex.leveltwo.model.modelfive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    /**
     * Null, not an empty list, when the key is missing.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result;

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
}
