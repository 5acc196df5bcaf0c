package com.prirolix.adminreport.adminreport.SearchUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of esearch/: the users matching a mobile or Aadhaar number. Error bodies are read with the
 * same type.
 */
public class MUserSearch {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One hit; its profile and module progress are under "source".
     */
    public static class Datum {
        @SerializedName("source")
        @Expose
        private MUserData source;

        public MUserData getSource() {
            return source;
        }
    }
}
