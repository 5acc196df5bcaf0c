/*
 * Gathers feedback answers that Gson writes into JSON under numeric keys, with one field per key.
 * Keys 47, 48, 49 and 60 each hold a single string, while 47.1, 48.1, 49.1, 52, 53, 57, 58 and 59
 * each hold a list of strings. Field names add a leading underscore and drop the dot, so key 47.1
 * maps to field _471. The accessors for the dotted keys keep that underscore in their names.
 */
package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFeedback6_5_2Answer {
    /**
     * A field left null is omitted from the JSON under Gson's default settings, so only the keys
     * that were set appear in the output.
     */
    @SerializedName("47")
    @Expose
    private String _47;
    @SerializedName("48")
    @Expose
    private String _48;
    @SerializedName("49")
    @Expose
    private String _49;

    /**
     * Key 47.1 belongs to this list field, not to _47, and setting one of them leaves the other
     * unchanged.
     */
    @SerializedName("47.1")
    @Expose
    private List<String> _471;

    @SerializedName("48.1")
    @Expose
    private List<String> _481;

    @SerializedName("49.1")
    @Expose
    private List<String> _491;


    @SerializedName("52")
    @Expose
    private List<String> _52;
    @SerializedName("53")
    @Expose
    private List<String> _53;

    @SerializedName("57")
    @Expose
    private List<String> _57;
    @SerializedName("58")
    @Expose
    private List<String> _58;
    @SerializedName("59")
    @Expose
    private List<String> _59;
    /**
     * Unlike keys 57 to 59, key 60 takes one string, not a list.
     */
    @SerializedName("60")
    @Expose
    private String _60;


    public String get47() {
        return _47;
    }

    public void set47(String _47) {
        this._47 = _47;
    }

    public String get48() {
        return _48;
    }

    public void set48(String _48) {
        this._48 = _48;
    }

    public String get49() {
        return _49;
    }

    public void set49(String _49) {
        this._49 = _49;
    }

    public List<String> get52() {
        return _52;
    }

    public void set52(List<String> _52) {
        this._52 = _52;
    }

    public List<String> get53() {
        return _53;
    }

    public void set53(List<String> _53) {
        this._53 = _53;
    }

    public List<String> get57() {
        return _57;
    }

    public void set57(List<String> _57) {
        this._57 = _57;
    }

    public List<String> get58() {
        return _58;
    }

    public void set58(List<String> _58) {
        this._58 = _58;
    }

    public List<String> get59() {
        return _59;
    }

    public void set59(List<String> _59) {
        this._59 = _59;
    }

    public String get60() {
        return _60;
    }

    public void set60(String _60) {
        this._60 = _60;
    }

    public List<String> get_471() {
        return _471;
    }

    public void set_471(List<String> _471) {
        this._471 = _471;
    }

    public List<String> get_481() {
        return _481;
    }

    public void set_481(List<String> _481) {
        this._481 = _481;
    }

    public List<String> get_491() {
        return _491;
    }

    public void set_491(List<String> _491) {
        this._491 = _491;
    }
}
