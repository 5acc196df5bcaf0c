/*
 * Describes one media step that Gson reads from JSON: a url to show, the next and parent step
 * identifiers, and boolean flags keyed module2 through module6. It is Serializable, so it can be
 * handed on whole, and each field has a plain accessor.
 */
package com.belberex.leveltwo.model.moduleone.sub1_7to1_9;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MImageVideoUrlData implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    @SerializedName("parenturl")
    @Expose
    private String parenturl;

    /**
     * These flags are primitive booleans that default to false, so a missing key in the JSON reads
     * the same as an explicit false.
     */
    @Expose
    @SerializedName("module2")
    private boolean module2;

    @Expose
    @SerializedName("module3")
    private boolean module3;
    @Expose
    @SerializedName("module4")
    private boolean module4;
    @Expose
    @SerializedName("module5")
    private boolean module5;

    @Expose
    @SerializedName("module6")
    private boolean module6;


    /**
     * Gson can create instances directly through this no-argument constructor. It leaves every
     * flag false and every string null.
     */
    public MImageVideoUrlData() {
    }

    /**
     * Sets only url and nextuuid. parenturl stays null and all module flags stay false until their
     * setters are called.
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
