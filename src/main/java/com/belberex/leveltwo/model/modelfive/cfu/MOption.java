/*
 * Pairs the option and value strings that Gson reads from JSON for one cfu choice, and neither has
 * a setter.
 */
package com.belberex.leveltwo.model.modelfive.cfu;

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
