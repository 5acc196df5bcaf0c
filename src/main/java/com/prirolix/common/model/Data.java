/*
 * Gson-mapped holder for one JSON object with three keys: "keys", "modulestatus" and "flag".
 * Nested objects are bound to Keys and Modulestatus. The all-args constructor fills the same three
 * fields that deserialization does.
 */
package com.prirolix.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("keys")
    @Expose
    private Keys keys;
    @SerializedName("modulestatus")
    @Expose
    private Modulestatus modulestatus;
    /**
     * Boxed Integer, so it stays null when the JSON has no "flag" key; callers that unbox it into
     * an int must check for null first.
     */
    @SerializedName("flag")
    @Expose
    private Integer flag;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Data() {
    }

    public Data(Keys keys, Modulestatus modulestatus, Integer flag) {
        super();
        this.keys = keys;
        this.modulestatus = modulestatus;
        this.flag = flag;
    }

    public Keys getKeys() {
        return keys;
    }

    public void setKeys(Keys keys) {
        this.keys = keys;
    }

    public Modulestatus getModulestatus() {
        return modulestatus;
    }

    public void setModulestatus(Modulestatus modulestatus) {
        this.modulestatus = modulestatus;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

}
