/*
 * Serializable Gson model for a reply with a status, a message, a cfu MData under data and an
 * MBody under body. It also carries an options list and a recursive Response list of further MCfu
 * objects. Only status, message and data have getters.
 */
package com.welrevia.levelone.model.modulefive.cfu;

import com.welrevia.levelone.model.registration.Option;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MCfu implements Serializable{

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MData data;
    @Expose
    @SerializedName("body")
    private MBody body;

    @Expose
    @SerializedName("options")
    private List<Option> options = new ArrayList<>();

    /**
     * The key is case-sensitive with a capital R. The no-argument constructor sets an empty list,
     * which stays in place when the key is absent.
     */
    @Expose
    @SerializedName("Response")
    private List<MCfu> response;

    private  String question;
    private  String value;
    private  String url;
    private boolean flag;
    private String nextsubmoduleid;
    private String currentsubmoduleid;
    private String uuid;
    private String useroption;
    private String event;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }



    public MData getData() {
        return data;
    }

   public MCfu(){
        response = new ArrayList<>();
    }


    public MCfu(List<MCfu> response) {
        this.response = response;

    }

}
