/*
 * Request sent to create a user: Gson writes one JSON object whose "body" key holds the nested
 * object of user details. The caller builds an MCreateUserRequestBody, fills it through its
 * setters and passes it to setBody. The details type needs no getters, since Gson reads the fields
 * directly.
 */
package com.belberex.leveltwo.model.userTransferandReplacement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of createnewuser/: the new user's details under "body".
 */
public class MCreateUserRequestModel {

    @SerializedName("body")
    @Expose
    private MCreateUserRequestBody body;

    public MCreateUserRequestBody getBody() {
        return body;
    }

    public void setBody(MCreateUserRequestBody body) {
        this.body = body;
    }

    /**
     * The new user's details.
     */
    public static class MCreateUserRequestBody {
        /**
         * Every detail is a String, so numbers such as mobile and aadharno go out exactly as
         * typed, leading zeros included, and no format check happens here.
         */
        @SerializedName("schoolindex")
        @Expose
        private String schoolindex;
        @SerializedName("position")
        @Expose
        private String position;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("district")
        @Expose
        private String district;
        @SerializedName("taluka")
        @Expose
        private String taluka;
        @SerializedName("aadharno")
        @Expose
        private String aadharno;
        @SerializedName("fullname")
        @Expose
        private String fullname;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * Any setter not called leaves its field null; how Gson writes a null field depends on how
         * the Gson instance is built.
         */
        @SerializedName("remark")
        @Expose
        private String remark;
    
        public void setSchoolindex(String schoolindex) {
            this.schoolindex = schoolindex;
        }
    
        public void setPosition(String position) {
            this.position = position;
        }
    
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    
        public void setDistrict(String district) {
            this.district = district;
        }
    
        public void setTaluka(String taluka) {
            this.taluka = taluka;
        }
    
        public void setAadharno(String aadharno) {
            this.aadharno = aadharno;
        }
    
        public void setFullname(String fullname) {
            this.fullname = fullname;
        }
    
        public void setGender(String gender) {
            this.gender = gender;
        }
    
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
