/*
 * Serves both as a single entry and as a container. One instance carries uuid, mastername,
 * coordinatorname and mobilenumber. A wrapper instance carries lists of further MMtList objects
 * under the coordinator, mastertrainer and Response keys, all filled by Gson. uuid is the only
 * field with a setter.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMtList {

    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("mastername")
    @Expose
    private String mastername=getMastername();

    @SerializedName("coordinatorname")
    @Expose
    private String coordinatorname;

    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber=getMobilenumber();

    @SerializedName("coordinator")
    @Expose
    private java.util.List<MMtList> coordinator = null;

    @SerializedName("mastertrainer")
    @Expose
    private List<MMtList> mastertrainer = null;

    @SerializedName("Response")
    @Expose
    private List<MMtList> Response=null;

    public String getMastername() {
        return mastername;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getCoordinatorname() {
        return coordinatorname;
    }

    /**
     * This getter and getCoordinator return null, not an empty list, when the JSON lacks the key,
     * because both lists start as null.
     */
    public List<MMtList> getMastertrainer() {
        return mastertrainer;
    }

    public List<MMtList> getCoordinator() {
        return coordinator;
    }

    public String getUuid(){
        return uuid;
    }



    public void setUuid(String uuid){
        this.uuid=uuid;
    }

}
