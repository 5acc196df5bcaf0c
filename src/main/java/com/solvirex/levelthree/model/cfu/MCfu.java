/*
 * Models a check-for-understanding reply: options, an MBody, a status, a message, an MData under
 * data, and a Response list that nests further MCfu objects. Only status, message and data have
 * getters.
 */
package com.solvirex.levelthree.model.cfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MCfu implements Serializable {

    @SerializedName("options")
    @Expose
    private List<MOption> options = new ArrayList<>();

    @SerializedName("body")
    @Expose
    private MBody body;

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private MData data;

    @SerializedName("Response")
    @Expose
    private List<MCfu> response;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public MData getData() {
        return data;
    }

    /**
     * Gson uses this no-argument constructor, so a reply without a Response key still yields an
     * empty list rather than null. The options initializer gives the same guarantee for options.
     */
    public MCfu() {
        response = new ArrayList<>();
    }

    public MCfu(List<MCfu> response) {
        this.response = response;
    }

    private String value;
    private String useroption;
    private String event;
    private boolean flag;
    private String question;
    private String url;
    private String nextsubmoduleid;
    private String currentsubmoduleid;
    private String uuid;
}
