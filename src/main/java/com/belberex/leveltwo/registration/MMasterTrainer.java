/*
 * Holds a master trainer record read by Gson: name, id and mobile number, with "results" holding a
 * nested list of the same shape. toString returns just the name, which is null when the key is
 * absent.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class MMasterTrainer {
        @SerializedName("master_name")
        @Expose
        private String master_name;

        @SerializedName("master_id")
        @Expose
        private String master_id;


        @SerializedName("mobile_no")
        @Expose
        private String mobile_no;


        @SerializedName("results")
        @Expose
        private List<MMasterTrainer> results;

        @Override
        public String toString() {
            return master_name;
        }

    }
