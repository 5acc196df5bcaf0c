/*
 * One choice of a Statement: the "option" text and its "value" string, filled only by
 * deserialization and null when a key is absent.
 */
package com.welrevia.levelone.model.modulethree.Test6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {


    private final static long serialVersionUID = -2152876140746954064L;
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
