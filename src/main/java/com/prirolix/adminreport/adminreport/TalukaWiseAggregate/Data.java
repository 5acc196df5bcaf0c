/*
 * Holds the list of ResultTalukaWiseAggregate rows read from the JSON key result. The list starts
 * empty rather than null, so callers can iterate it before a response is assigned; setResult
 * replaces it with whatever list is passed, null included.
 */
package com.prirolix.adminreport.adminreport.TalukaWiseAggregate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @SerializedName("result")
    @Expose
    private List<ResultTalukaWiseAggregate> result = new ArrayList<ResultTalukaWiseAggregate>();

    public List<ResultTalukaWiseAggregate> getResult() {
        return result;
    }

    public void setResult(List<ResultTalukaWiseAggregate> result) {
        this.result = result;
    }

}
