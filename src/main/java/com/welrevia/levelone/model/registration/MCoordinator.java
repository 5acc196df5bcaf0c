/*
 * Package-private bean for coordinator records whose fields Gson maps from the keys in each
 * annotation. It has no getters, so its fields are reachable only through Gson or reflection. The
 * nested results list lets one object carry further MCoordinator entries.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class MCoordinator {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("coordinator_fname")
    @Expose
    private String coordinator_fname;

    @SerializedName("coordinator_lname")
    @Expose
    private String coordinator_lname;

    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber;

    @SerializedName("coordinatorname")
    @Expose
    private String coordinatorname;

    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("results")
    @Expose
    private List<MCoordinator> results = null;


    /**
     * Returns only the name field, so any display that relies on toString shows the coordinator's
     * name, and it returns null when the name key was absent.
     */
    @Override
    public String toString(){
        return  this.name;
    }

    private static final long serialVersionUID = -4367823123788174028L;
}
