/*
 * Payload under "data": a list of Statement items plus a "module4" flag.
 */
package com.welrevia.levelone.model.modulethree.Test6;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MData3 implements Serializable {


    private final static long serialVersionUID = -2930565921406798428L;
    /**
     * getStatements returns this live list, not a copy.
     */
    @SerializedName("statements")
    @Expose
    private List<Statement> statements = new ArrayList<>();
    /**
     * Primitive, so a missing "module4" key reads as false rather than null.
     */
    @SerializedName("module4")
    @Expose
    private boolean module4;

    public List<Statement> getStatements() {
        return statements;
    }

    public boolean isModule4() {
        return module4;
    }
}
