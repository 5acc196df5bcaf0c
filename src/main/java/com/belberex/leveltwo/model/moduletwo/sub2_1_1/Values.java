/*
 * A pair of strings that Gson reads from "id" and "value", both null when missing. Unlike
 * Question's int id, this id stays text, so compare ids as strings.
 */
package com.belberex.leveltwo.model.moduletwo.sub2_1_1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One of the statements the user chose before, to put in order.
 */
public class Values implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("value")
    @Expose
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
