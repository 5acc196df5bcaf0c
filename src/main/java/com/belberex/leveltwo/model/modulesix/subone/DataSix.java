package com.belberex.leveltwo.model.modulesix.subone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The project documents of 7.1 keyed "1", "2", ...; parsed from the JSON text of url.
 */
public class DataSix implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("pdf")
    @Expose
    private HashMap<String,String> pdf;

    public HashMap<String,String> getPdf() {
        return pdf;
    }

    public void setPdf(HashMap<String,String> pdf) {
        this.pdf = pdf;
    }
}
