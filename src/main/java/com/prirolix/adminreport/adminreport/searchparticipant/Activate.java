/*
 * Gson fills the three fields from the JSON keys "name", "position" and "username". There are no
 * setters, so a row is read-only once parsed, and a key missing from the JSON leaves its field
 * null.
 */
package com.prirolix.adminreport.adminreport.searchparticipant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An active user of the school.
 */
public class Activate {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("username")
    @Expose
    private String username;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getUsername() {
        return username;
    }
}
