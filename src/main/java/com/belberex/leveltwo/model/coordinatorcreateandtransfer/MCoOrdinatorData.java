/*
 * Gson binds the same class at two levels: the outer object uses the result list, and each list
 * item uses userid, name, mobile and district. Any key a level lacks leaves that field at its
 * default.
 */
package com.belberex.leveltwo.model.coordinatorcreateandtransfer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The coordinator list of getcoordinator/ (result) and, as its items, one coordinator.
 */
public class MCoOrdinatorData {

    /**
     * Null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<MCoOrdinatorData> result;

    /**
     * Read from a JSON number; a missing key leaves 0, which can't be told apart from a real id of
     * 0.
     */
    @SerializedName("userid")
    @Expose
    private int userid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("district")
    @Expose
    private String district;

    public List<MCoOrdinatorData> getResult() {
        return result;
    }

    public void setResult(List<MCoOrdinatorData> result) {
        this.result = result;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
