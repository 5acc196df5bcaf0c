/*
 * Carries three strings as a JSON object keyed by the field names: an event, the current submodule
 * id and a user option.
 */
package com.belberex.leveltwo.model.moduletwo.mcfu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCfuBody {

    @Expose
    @SerializedName("event")
    private String event;
    /**
     * Static, so Gson leaves it out of the JSON by default.
     */
    private static final long serialVersionUID = 2752182191084856523L;
    @Expose
    @SerializedName("currentsubmoduleid")
    private String currentsubmoduleid;
    /**
     * Sent as a single string. Any field here that is left null is dropped from the output under
     * Gson's default settings.
     */
    @Expose
    @SerializedName("useroption")
    private String useroption;

    public String getCurrentsubmoduleid() {
        return currentsubmoduleid;
    }

    public void setCurrentsubmoduleid(String currentsubmoduleid) {
        this.currentsubmoduleid = currentsubmoduleid;
    }

    public String getUseroption() {
        return useroption;
    }

    public void setUseroption(String useroption) {
        this.useroption = useroption;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
