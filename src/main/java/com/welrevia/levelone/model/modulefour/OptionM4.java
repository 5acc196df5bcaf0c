/*
 * Holds one option as id, text (opt) and description, all strings that Gson fills from keys of the
 * same name. Any key the JSON lacks makes its getter return null.
 */
package com.welrevia.levelone.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionM4 implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("opt")
    @Expose
    private String opt;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getOpt() {
        return opt;
    }

    public String getDescription() {
        return description;
    }
}
