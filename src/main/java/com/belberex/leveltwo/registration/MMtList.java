/*
 * Reuses one shape at several levels of a reply. A top object carries lists of master trainers,
 * coordinators and a "Response" list, and each element is again an MMtList read for its name,
 * mobile number or coordinator name. The uuid can also be set.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MMtList {

    /**
     * The initializer calls getMastername during construction, while the field is still null, so
     * it assigns null; Gson then fills the field from "mastername" if the key is present. The
     * mobilenumber initializer below works the same way.
     */
    @SerializedName("mastername")
    @Expose
    private String mastername = getMastername();

    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber = getMobilenumber();

    public String getMastername() {
        return mastername;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    @SerializedName("coordinatorname")
    @Expose
    private String coordinatorname;
    @SerializedName("mastertrainer")
    @Expose
    private List<MMtList> mastertrainer;
    @SerializedName("Response")
    @Expose
    private List<MMtList> Response;
    @SerializedName("coordinator")
    @Expose
    private List<MMtList> coordinator;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getCoordinatorname() {
        return coordinatorname;
    }

    public List<MMtList> getMastertrainer() {
        return mastertrainer;
    }

    public List<MMtList> getCoordinator() {
        return coordinator;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
