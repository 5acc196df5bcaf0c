/*
 * Declares Retrofit POST calls, each returning a Call of Gson JsonObject and sending an
 * Authorization header, a source header and a request body. All but helpline take an untyped
 * Object body; helpline takes a map of named values for the converter to serialize.
 */
package com.solvirex.levelthree.interfaces.api;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module1 {

    /**
     * HTTP header names are case-insensitive, so the lowercase "source" here reaches the server as
     * the same header as "Source" elsewhere.
     */
    @POST("moduleonemcqone/")
    Call<JsonObject> startModuleOneMcq(
            @Header("Authorization") String utenticate,
            @Header("source") String source,
            @Body Object object);


    @POST("moduleonemcqstartfinish/")
    Call<JsonObject> startFinishModuleOneMcq(
            @Header("Authorization") String utenticate,
            @Header("source") String source,
            @Body Object object);

    @POST("moduleonerebtmcq/")
    Call<JsonObject> moduleonerebtmcq(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("moduleonecfustart/")
    Call<JsonObject> videoCfuStart(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * onlyPdf, declared further down, posts to this same path, so the two send identical requests
     * for the same arguments.
     */
    @POST("moduleonesingleurl/")
    Call<JsonObject> onlyVideoUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    // only url
    @POST("moduletwosingleurl/")
    Call<JsonObject> onlyUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    // only pdf
    @POST("moduleonesingleurl/")
    Call<JsonObject> onlyPdf(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    // help line

    @POST("helpline/")
    Call<JsonObject> helpline(
            @Header("Authorization") String authorization,
            @Header("Source") String source,

            @Body HashMap<String, Object> params);


}
