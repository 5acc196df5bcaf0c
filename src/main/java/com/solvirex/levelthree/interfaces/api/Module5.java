/*
 * Declares Retrofit calls, each returning a Call of Gson JsonObject and sending Authorization and
 * Source headers. Every call except modulefivepostdisplay is a POST whose Object body is
 * serialized by the configured converter; modulefivepostdisplay is a GET whose only extra input is
 * a page query value.
 */
package com.solvirex.levelthree.interfaces.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Module5 {

    /**
     * Every POST here takes the Authorization header, then the Source header, then the body,
     * matching the parameter order of the other interfaces.
     */
    @POST("modulefivecmcq/")
    Call<JsonObject> modulefivecmcq(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);



    @POST("modulefivepersonsinfo/")
    Call<JsonObject> modulefivepersonsinfo(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);




    @POST("modulefivecmcqselection/")
    Call<JsonObject> modulefivecmcqselection(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * The method name ends in selection4, but the request goes to the path in the annotation,
     * which is distinct from modulefivecmcqselection above.
     */
    @POST("modulefivefeedbacksec4/")
    Call<JsonObject> modulefivecmcqselection4(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * Module3's feedback5_23_1 posts to this same path.
     */
    @POST("modulefive_return_answer/")
    Call<JsonObject> modulefive_return_answer(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    /**
     * It matches the videoCfuStart signature of the other module interfaces, with its own path.
     */
    @POST("modulefivecfustart/")
    Call<JsonObject> videoCfuStart(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("modulefivefeedbacksec6/")
    Call<JsonObject> modulefivefeedbacksec6(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);



    /**
     * This call and the two that follow share one signature and differ only in path.
     */
    @POST("modulefivepost/")
    Call<JsonObject> modulefivepost(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("modulefivecomment/")
    Call<JsonObject> modulefivecomment(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    @POST("modulefivegetcomments/")
    Call<JsonObject> modulefivegetcomments(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * The only GET in these interfaces: it has no body, so the request carries the two headers and
     * the page, which is left out of the URL when null.
     */
    @GET("modulefivepostdisplay/")
    Call<JsonObject> modulefivepostdisplay(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Query("page") String page);


    /**
     * Each interface maps onlyVideoUrl to a different single-url path, so callers reach this
     * endpoint only through this interface.
     */
    @POST("modulefivesingleurl/")
    Call<JsonObject> onlyVideoUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);
}
