/*
 * Gson maps this report of seven integer scores, keyed arts, technical, healthsciense, commarce,
 * uniformadservice, finearts and agriculture, plus a nextuuid string from the same JSON object.
 */
package com.welrevia.levelone.model.modulefive.kalchachani;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MDataReport implements Serializable {


    /**
     * Each int score stays 0 when its key is missing from the JSON, so a real score of 0 looks the
     * same as an absent one.
     */
    @Expose
    @SerializedName("arts")
    private int arts;
    @Expose
    @SerializedName("technical")
    private int technical;
    @Expose
    @SerializedName("healthsciense")
    private int healthsciense;
    @Expose
    @SerializedName("commarce")
    private int commarce;
    @Expose
    @SerializedName("uniformadservice")
    private int uniformadservice;
    @Expose
    @SerializedName("finearts")
    private int finearts;
    @Expose
    @SerializedName("agriculture")
    private int agriculture;
    @Expose
    @SerializedName("nextuuid")
    private String nextuuid;

    public int getArts() {
        return arts;
    }

    public int getTechnical() {
        return technical;
    }

    public int getHealthsciense() {
        return healthsciense;
    }

    public int getCommarce() {
        return commarce;
    }

    public int getUniformadservice() {
        return uniformadservice;
    }

    public int getFinearts() {
        return finearts;
    }

    public int getAgriculture() {
        return agriculture;
    }
}
