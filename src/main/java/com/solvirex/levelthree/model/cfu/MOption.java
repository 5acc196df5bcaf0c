/*
 * One answer choice: the option text and its value, filled by Gson from the option and value keys
 * and readable only through getters.
 */
package com.solvirex.levelthree.model.cfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MOption implements Serializable {

    private static final long serialVersionUID = 2246482435366415043L;

    @SerializedName("option")
    @Expose
    private String option;

    @SerializedName("value")
    @Expose
    private String value;

    public String getOption() {
        return option;
    }

    public String getValue() {
        return value;
    }
}
