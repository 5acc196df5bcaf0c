/*
 * Declares Retrofit POST calls that each send Authorization and Source headers with an Object body
 * and return a Call of Gson JsonObject.
 */
package com.solvirex.levelthree.interfaces.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module2 {
    @POST("l3freetext/")
    Call<JsonObject> freetTextApi(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    /**
     * mcqTypePrevNext posts to this same path, so both produce identical requests for the same
     * arguments.
     */
    @POST("l3moduletwomcq/")
    Call<JsonObject> mcqApi(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    @POST("l3moduletwomcq/")
    Call<JsonObject> mcqTypePrevNext(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

    /**
     * This posts to a different path from the two calls above, so it is not interchangeable with
     * them.
     */
    @POST("l3module_ans_return_mcq/")
    Call<JsonObject> mcqTypePrevNext2_10(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("moduletwocfustart/")
    Call<JsonObject> videoCfuStart(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    @POST("mcqwithoption/")
    Call<JsonObject> mcqwithoption(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);


    /**
     * The path differs from Module1's onlyVideoUrl, so the same method name reaches a different
     * endpoint depending on which interface is used.
     */
    @POST("moduletwosingleurl/")
    Call<JsonObject> onlyVideoUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);

}
