/*
 * Answer sheet whose fields bind to JSON keys named by question number, "1" through "15" as
 * strings, plus the list-valued keys "1.1", "3.1", "8.1" and "14.1" for multi-part answers.
 * Callers fill it through the setters and place it in MFeedBackSubBody, which serializes it as a
 * nested object.
 */
package com.welrevia.levelone.model.moduleseven;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFeedbackUserAnswer {
    /**
     * The JSON keys are numbers, which are not legal Java names, so SerializedName supplies each
     * key. The underscore field names only need to stay paired with their keys.
     */
    @SerializedName("1")
    @Expose
    private String _1;
    @SerializedName("2")
    @Expose
    private String _2;
    @SerializedName("3")
    @Expose
    private String _3;
    /**
     * Key "3.1" is held in _31, whose name drops the dot. Keep this key-to-field pairing when
     * adding dotted parts.
     */
    @SerializedName("3.1")
    @Expose
    private List<String> _31;
    @SerializedName("4")
    @Expose
    private String _4;
    @SerializedName("5")
    @Expose
    private String _5;
    @SerializedName("6")
    @Expose
    private String _6;
    @SerializedName("7")
    @Expose
    private String _7;
    @SerializedName("8")
    @Expose
    private String _8;
    @SerializedName("8.1")
    @Expose
    private List<String> _81;
    @SerializedName("9")
    @Expose
    private String _9;
    @SerializedName("10")
    @Expose
    private String _10;
    @SerializedName("11")
    @Expose
    private String _11;
    @SerializedName("12")
    @Expose
    private String _12;
    @SerializedName("13")
    @Expose
    private String _13;
    @SerializedName("14")
    @Expose
    private String _14;
    /**
     * The explicit null initializer changes nothing. Like every other list here, it stays null
     * until set141 is called.
     */
    @SerializedName("14.1")
    @Expose
    private List<String> _141 = null;
    @SerializedName("15")
    @Expose
    private String _15;
    /**
     * Key "1.1" is held in _111 and set by set_111. The other list setters drop both the dot and
     * the underscore, as in set31 for "3.1".
     */
    @SerializedName("1.1")
    @Expose
    private List<String> _111;

    public void set1(String _1) {
        this._1 = _1;
    }

    public void set2(String _2) {
        this._2 = _2;
    }

    public void set3(String _3) {
        this._3 = _3;
    }

    public void set4(String _4) {
        this._4 = _4;
    }

    public void set5(String _5) {
        this._5 = _5;
    }

    public void set6(String _6) {
        this._6 = _6;
    }

    public void set7(String _7) {
        this._7 = _7;
    }

    public void set8(String _8) {
        this._8 = _8;
    }

    public void set9(String _9) {
        this._9 = _9;
    }

    public void set10(String _10) {
        this._10 = _10;
    }

    public void set11(String _11) {
        this._11 = _11;
    }

    public void set12(String _12) {
        this._12 = _12;
    }

    public void set13(String _13) {
        this._13 = _13;
    }

    public void set14(String _14) {
        this._14 = _14;
    }

    public void set15(String _15) {
        this._15 = _15;
    }

    public void set_111(List<String> _111) {
        this._111 = _111;
    }

    public void set31(List<String> _31) {
        this._31 = _31;
    }

    public void set81(List<String> _81) {
        this._81 = _81;
    }

    public void set141(List<String> _141) {
        this._141 = _141;
    }

}
