/*
 * Plain data holder for one module's level status, read and written as JSON by Gson under the name
 * in each @SerializedName. Boolean flags default to false and strings to null, except module,
 * whose getter never returns null.
 */
package com.solvirex.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MLevelStatus {

    /**
     * module is the key that status list lookups compare against; it starts as an empty string,
     * but JSON carrying an explicit null overwrites that when parsed.
     */
    @SerializedName("module")
    @Expose
    private String module = "";
    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("module4")
    @Expose
    private boolean module4;
    @SerializedName("module3")
    @Expose
    private boolean module3;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("module1")
    @Expose
    private boolean module1;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * percent is kept as text, so no numeric range is enforced here.
     */
    @SerializedName("percent")
    @Expose
    private String percent;

    @SerializedName("module0")
    @Expose
    private boolean module0;

    @SerializedName("askme")
    @Expose
    private boolean askme;

    @SerializedName("fifty_fifty")
    @Expose
    private boolean fifty_fifty;

    public boolean isModule5() {
        return module5;
    }

    public void setModule5(boolean module5) {
        this.module5 = module5;
    }

    public boolean isModule4() {
        return module4;
    }

    public void setModule4(boolean module4) {
        this.module4 = module4;
    }

    public boolean isModule3() {
        return module3;
    }

    public void setModule3(boolean module3) {
        this.module3 = module3;
    }

    public boolean isModule2() {
        return module2;
    }

    public void setModule2(boolean module2) {
        this.module2 = module2;
    }

    public boolean isModule1() {
        return module1;
    }

    public void setModule1(boolean module1) {
        this.module1 = module1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public boolean isModule0() {
        return module0;
    }

    public void setModule0(boolean module0) {
        this.module0 = module0;
    }

    public boolean isAskme() {
        return askme;
    }

    public void setAskme(boolean askme) {
        this.askme = askme;
    }
    /**
     * Getter and setter names keep the field's underscore, matching the fifty_fifty JSON key.
     */
    public boolean isFifty_fifty() {
        return fifty_fifty;
    }

    public void setFifty_fifty(boolean fifty_fifty) {
        this.fifty_fifty = fifty_fifty;
    }

    /**
     * Mapping null to "" lets callers call equals on the result directly, as the status list
     * update does; an entry parsed from "module": null then matches only the key "".
     */
    public String getModule() {
        return module == null ? "" : module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
