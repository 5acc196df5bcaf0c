/*
 * Wraps a cfu response. status and message report the outcome, data carries the question payload,
 * and Response can nest further MCfu entries of the same shape.
 */
package com.belberex.leveltwo.model.modelfive.cfu;

import com.belberex.leveltwo.registration.Option;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MCfu implements Serializable {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private MData data;

    @SerializedName("body")
    @Expose
    private MBody body;

    @SerializedName("Response")
    @Expose
    private List<MCfu> response;
    private String url;
    private String currentsubmoduleid, nextsubmoduleid, uuid, event, question, value;
    private boolean flag;
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MData getData() {
        return data;
    }

    private String useroption;

    /**
     * Gson uses this no-arg constructor, so response starts empty and stays empty when the key is
     * absent.
     */
    public MCfu() {
        response = new ArrayList<>();
    }

    public MCfu(List<MCfu> response) {
        this.response = response;
    }
}
