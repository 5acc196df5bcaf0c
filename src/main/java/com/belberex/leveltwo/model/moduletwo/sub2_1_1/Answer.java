/*
 * Maps a JSON object with the numeric keys 1 through 5 onto five string fields, since Java names
 * cannot begin with a digit. For example, {"1":"a","3":"c"} fills _1 and _3 and leaves the other
 * three fields null.
 */
package com.belberex.leveltwo.model.moduletwo.sub2_1_1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @Expose
    @SerializedName("1")
    private String _1;
    @Expose
    @SerializedName("2")
    private String _2;
    @Expose
    @SerializedName("3")
    private String _3;
    @Expose
    @SerializedName("4")
    private String _4;
    @Expose
    @SerializedName("5")
    private String _5;

    /**
     * No-argument constructor that Gson can use to create an instance before setting its fields.
     */
    public Answer() {
    }

    /**
     * Arguments map to keys 1 through 5 by position, so the third argument becomes key 3.
     */
    public Answer(String _1, String _2, String _3, String _4, String _5) {
        this._1 = _1;
        this._2 = _2;
        this._3 = _3;
        this._4 = _4;
        this._5 = _5;
    }

    public String get1() {
        return _1;
    }

    public void set1(String _1) {
        this._1 = _1;
    }

    public String get2() {
        return _2;
    }

    public void set2(String _2) {
        this._2 = _2;
    }

    public String get3() {
        return _3;
    }

    public void set3(String _3) {
        this._3 = _3;
    }

    public String get4() {
        return _4;
    }

    public void set4(String _4) {
        this._4 = _4;
    }

    public String get5() {
        return _5;
    }

    public void set5(String _5) {
        this._5 = _5;
    }

}
