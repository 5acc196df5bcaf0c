/*
 * Package-private bean for a master trainer's id, name and mobile number, with a nested results
 * list of further entries. It has no getters.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class MMasterTrainer {

    @SerializedName("master_id")
    @Expose
    private String master_id;
    @SerializedName("master_name")
    @Expose
    private String master_name;
    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;
    @SerializedName("results")
    @Expose
    private List<MMasterTrainer> results = null;

    /**
     * Returns master_name, so a display that uses toString shows that name, or null when it was
     * not set.
     */
    @Override
    public String toString(){
        return  this.master_name;
    }

}
