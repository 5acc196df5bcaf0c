/*
 * Declares Retrofit POST calls that send Authorization and Source headers with an Object body and
 * yield a Gson JsonObject response.
 */
package com.solvirex.levelthree.interfaces.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module4 {
    /**
     * mcqTypePrevNxt below posts to this same path, so the two differ only in name.
     */
    @POST("l3statement_with_mcq/")
    Call<JsonObject> mcqTypePrevNext(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("l3statement_with_mcq/")
    Call<JsonObject> mcqTypePrevNxt(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * Its name resembles the two calls above, but it posts to a different path.
     */
    @POST("l3module4_ans_return_mcq/")
    Call<JsonObject> mcqTypePrev(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);



    @POST("modulefourmcq/")
    Call<JsonObject> modulefourmcq(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * Each module interface declares its own videoCfuStart with the same parameters, told apart
     * only by its path.
     */
    @POST("modulefourcfustart/")
    Call<JsonObject> videoCfuStart(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("modulefoursingleurl/")
    Call<JsonObject> onlyVideoUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * It has the same arguments as modulefourmcq above but a separate path.
     */
    @POST("modulefourmcqrating/")
    Call<JsonObject> modulefourmcqrating(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);
}
