/*
 * Maps an unlock-data JSON object with two string fields and two nested objects, Datatwo and
 * Images. Each can be read or replaced through a getter and setter pair.
 */
package com.belberex.leveltwo.model.modulefour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlockDataRoot {

    @SerializedName("dataone")
    @Expose
    private String dataone;
    /**
     * Gson uses the annotation's key, not the field name, so renaming the field keeps the JSON the
     * same while changing the annotation changes which key is read and written.
     */
    @SerializedName("datatwo")
    @Expose
    private Datatwo datatwo;
    @SerializedName("datathree")
    @Expose
    private String datathree;
    @SerializedName("images")
    @Expose
    private Images images;

    public String getDataone() {
        return dataone;
    }

    public void setDataone(String dataone) {
        this.dataone = dataone;
    }

    public Datatwo getDatatwo() {
        return datatwo;
    }

    public void setDatatwo(Datatwo datatwo) {
        this.datatwo = datatwo;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public String getDatathree() {
        return datathree;
    }

    public void setDatathree(String datathree) {
        this.datathree = datathree;
    }


}
