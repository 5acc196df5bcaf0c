/*
 * Declares Retrofit POST calls, each returning a Call of Gson JsonObject and sending an
 * Authorization header, a source header and an Object body.
 */
package com.solvirex.levelthree.interfaces.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module3 {


    @POST("l3module3freetext/")
    Call<JsonObject> l3module3freetext(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    @POST("modulethreemcq/")
    Call<JsonObject> modulethreemcq(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);




    /**
     * l3module3_ans_return_mcq below posts to this same path, so the two methods send identical
     * requests for the same arguments.
     */
    @POST("l3module3_ans_return_mcq/")
    Call<JsonObject> mcqTypePrevNext3_9(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    /**
     * This posts to the same path as Module5's modulefive_return_answer, even though it is
     * declared in this interface.
     */
    @POST("modulefive_return_answer/")
    Call<JsonObject> feedback5_23_1(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("l3module3_ans_return_mcq/")
    Call<JsonObject> l3module3_ans_return_mcq(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * The lowercase "source" header name is equivalent to "Source", because HTTP header names
     * ignore case.
     */
    @POST("l3module3mcqdragdrop/")
    Call<JsonObject> startFinishModuleThreeMcq(
            @Header("Authorization") String utenticate,
            @Header("source") String source,
            @Body Object object);



    @POST("modulethreecfustart/")
    Call<JsonObject> videoCfuStart(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * It has the same method name as in the other interfaces, but a path of its own.
     */
    @POST("modulethreesingleurl/")
    Call<JsonObject> onlyVideoUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);
}
