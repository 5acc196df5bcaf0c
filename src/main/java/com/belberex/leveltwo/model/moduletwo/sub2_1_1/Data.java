/*
 * Data part of the MStatementsRoot reply, filled by Gson from the keys of those names. It holds
 * nextuuid, the Question list to choose from, and the Values list of earlier choices to put in
 * order.
 */
package com.belberex.leveltwo.model.moduletwo.sub2_1_1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String kept as sent; nothing here checks its form, and it is null when the reply lacks the
     * key.
     */
    @SerializedName("nextuuid")
    @Expose
    private String nextuuid;

    @SerializedName("questions")
    @Expose
    private List<Question> questions;

    @SerializedName("values")
    @Expose
    private List<Values> values;

    public String getNextuuid() {
        return nextuuid;
    }

    public void setNextuuid(String nextuuid) {
        this.nextuuid = nextuuid;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public List<Values> getValues() {
        return values;
    }

    public void setValues(List<Values> values) {
        this.values = values;
    }
}
