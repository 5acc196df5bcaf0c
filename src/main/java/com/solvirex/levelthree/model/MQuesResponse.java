/*
 * Carries one sub-question and its response, plus four text fields whose JSON keys are written in
 * Devanagari script. All six fields are mapped through Gson's SerializedName and Expose, and each
 * has only a getter and a setter, so values pass through unchanged.
 */
package com.solvirex.levelthree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MQuesResponse {

    @SerializedName("sub_que")
    @Expose
    private String sub_que;
    @SerializedName("response")
    @Expose
    private String response;
    /**
     * The JSON key is this exact Devanagari text, and the Java field name plays no part in
     * matching. Renaming the field is harmless, but changing the key string stops this value from
     * being parsed.
     */
    @SerializedName("विद्यार्थ्याची समजूत")
    @Expose
    private String studunderstand;

    @SerializedName("शिक्षकांची भावनिक प्रतिक्रिया")
    @Expose
    private String teacheropenion;

    @SerializedName("उपाययोजना")
    @Expose
    private String solutions;

    @SerializedName("चुकीचा मार्ग")
    @Expose
    private String wrongway;

    public String getSub_que() {
        return sub_que;
    }

    public void setSub_que(String sub_que) {
        this.sub_que = sub_que;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getWrongway() {
        return wrongway;
    }

    public void setWrongway(String wrongway) {
        this.wrongway = wrongway;
    }

    public String getStudunderstand() {
        return studunderstand;
    }

    public void setStudunderstand(String studunderstand) {
        this.studunderstand = studunderstand;
    }

    public String getTeacheropenion() {
        return teacheropenion;
    }

    public void setTeacheropenion(String teacheropenion) {
        this.teacheropenion = teacheropenion;
    }

    public String getSolutions() {
        return solutions;
    }

    public void setSolutions(String solutions) {
        this.solutions = solutions;
    }
}
