/*
 * Holds one sub-question that Gson reads from JSON: its text, its id and its list of Option
 * choices. Each field has a plain getter and setter.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Descriptions {

    @SerializedName("subque")
    @Expose
    private String subque;
    @SerializedName("subqueid")
    @Expose
    private String subqueid;
    /**
     * Is null when the JSON carries no options key, so check for null before looping.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options = null;

    public String getSubque() {
        return subque;
    }

    public void setSubque(String subque) {
        this.subque = subque;
    }

    public String getSubqueid() {
        return subqueid;
    }

    public void setSubqueid(String subqueid) {
        this.subqueid = subqueid;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

}
