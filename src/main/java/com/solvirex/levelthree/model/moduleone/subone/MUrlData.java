/*
 * Response model that combines a content URL, next and parent navigation fields, a question with
 * options, a percentage string and five module booleans. Gson fills these from the serialized
 * keys. The MOption type imported here is a different class from the one MCfuData uses, so option
 * lists from the two models cannot be swapped. Serializable lets instances travel in Intent
 * extras, and that also requires each MOption to be serializable.
 */
package com.solvirex.levelthree.model.moduleone.subone;

import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MUrlData implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Primitive, so an absent key reads as false. The same applies to module2 through module5.
     */
    @SerializedName("module1")
    @Expose
    private boolean module1;
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;
    @SerializedName("module2")
    @Expose
    private boolean module2;
    @SerializedName("parenturl")
    @Expose
    private String parenturl;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Null when the options key is absent, so check it before iterating.
     */
    @SerializedName("options")
    @Expose
    private List<MOption> options = null;
    /**
     * Kept as the string the JSON carries. Any numeric use means parsing it, and it is null when
     * the key is absent.
     */
    @SerializedName("percentage")
    @Expose
    private String percentage;
    /**
     * Lets Gson create an instance before filling fields. Field declarations placed after it are
     * still initialized normally.
     */
    public MUrlData() {
    }
    @SerializedName("module3")
    @Expose
    private boolean module3;

    @SerializedName("module5")
    @Expose
    private boolean module5;
    @SerializedName("module4")
    @Expose
    private boolean module4;

    /**
     * Builds an instance holding only a URL. All flags stay false, and every other reference field
     * stays null.
     */
    public MUrlData(String url) {
        this.url = url;
    }


    public boolean isModule1() {
        return module1;
    }

    public void setModule1(boolean module1) {
        this.module1 = module1;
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

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<MOption> getOptions() {
        return options;
    }

    public void setOptions(List<MOption> options) {
        this.options = options;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public boolean isModule3() {
        return module3;
    }

    public boolean isModule4() {
        return module4;
    }

    public void setModule4(boolean module4) {
        this.module4 = module4;
    }

    public void setModule3(boolean module3) {
        this.module3 = module3;
    }

    public boolean isModule5() {
        return module5;
    }

    public void setModule5(boolean module5) {
        this.module5 = module5;
    }
}
