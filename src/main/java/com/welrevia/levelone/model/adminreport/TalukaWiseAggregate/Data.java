/*
 * Holds the list found under the JSON key "result", with each element parsed as a
 * ResultTalukaWiseAggregate.
 */
package com.welrevia.levelone.model.adminreport.TalukaWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    /**
     * This starts as an empty list, so a response lacking "result" still gives callers a list to
     * iterate. A call to setResult(null) can still make it null.
     */
    @SerializedName("result")
    @Expose
    private List<ResultTalukaWiseAggregate> result = new ArrayList<>();

    public List<ResultTalukaWiseAggregate> getResult() {
        return result;
    }

    public void setResult(List<ResultTalukaWiseAggregate> result) {
        this.result = result;
    }
}
