/*
 * Describes a coordinator as Gson reads it, with first and last name, a combined name, an id and
 * two mobile-number keys. "results" nests a list of further coordinators of the same shape.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

    class MCoordinator {
        private static final long serialVersionUID = -4367823123788174028L;

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("coordinator_fname")
        @Expose
        private String coordinator_fname;
        @SerializedName("coordinator_lname")
        @Expose
        private String coordinator_lname;

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("coordinatorname")
        @Expose
        private String coordinatorname;

        @SerializedName("mobile_no")
        @Expose
        private String mobile_no;

        @SerializedName("mobilenumber")
        @Expose
        private String mobilenumber;

        @SerializedName("results")
        @Expose
        private List<MCoordinator> results;

        /**
         * Returns only name, so any display built from toString labels each coordinator by name
         * alone; it returns null when the "name" key was absent.
         */
        @Override
        public String toString() {
            return name;
        }

    }
