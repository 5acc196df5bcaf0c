/*
 * Describes one media step: a URL, the next step's identifier, a parent URL, and five booleans
 * read from the module2 through module6 keys. Gson fills it through the no-argument constructor.
 * Implementing Serializable lets an instance be placed in an Intent extra and passed on to the
 * next screen.
 */
package com.solvirex.levelthree.model.moduleone.sub1_7to1_9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MImageVideoUrlData implements Serializable {

    /**
     * Primitive booleans default to false, so a missing module key in the JSON reads as false
     * rather than null, and absence cannot be told apart from an explicit false.
     */
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("parenturl")
    @Expose
    private String parenturl;
    @SerializedName("module3")
    @Expose
    private boolean module3;
    @SerializedName("module4")
    @Expose
    private boolean module4;
    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("module6")
    @Expose
    private boolean module6;
    /**
     * Kept so Gson can create an instance before setting fields from JSON.
     */
    public MImageVideoUrlData() {
    }
    /**
     * Builds a step from a known URL and next identifier. The five flags stay false and parenturl
     * stays null.
     */
    public MImageVideoUrlData(String url, String nextuuid) {
        this.url = url;
        this.nextuuid = nextuuid;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public boolean isModule2() {
        return module2;
    }

    public void setModule2(boolean module2) {
        this.module2 = module2;
    }

    public String getParenturl() {
        return parenturl;
    }

    public void setParenturl(String parenturl) {
        this.parenturl = parenturl;
    }

    public boolean isModule3() {
        return module3;
    }

    public void setModule3(boolean module3) {
        this.module3 = module3;
    }

    public boolean isModule4() {
        return module4;
    }

    public void setModule4(boolean module4) {
        this.module4 = module4;
    }

    public boolean isModule5() {
        return module5;
    }

    public void setModule5(boolean module5) {
        this.module5 = module5;
    }

    public boolean isModule6() {
        return module6;
    }

    public void setModule6(boolean module6) {
        this.module6 = module6;
    }

}
