package com.belberex.leveltwo.model.modulesix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The three statements chosen in endline part 2, by question id, keyed "1" to "3".
 */
public class AnswerSec2 {

    @SerializedName("1")
    @Expose
    private String _1;
    @SerializedName("2")
    @Expose
    private String _2;
    @SerializedName("3")
    @Expose
    private String _3;

    public void set_1(String _1) {
        this._1 = _1;
    }

    public void set_2(String _2) {
        this._2 = _2;
    }

    public void set_3(String _3) {
        this._3 = _3;
    }
}
