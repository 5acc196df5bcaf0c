/*
 * Holds one option as an id and its text under "opt", both strings that Gson sets from the JSON
 * keys.
 */
package com.welrevia.levelone.model.moduleone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionM1 implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("opt")
    @Expose
    private String opt;
}
