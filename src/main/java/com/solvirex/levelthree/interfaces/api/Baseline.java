/*
 * Declares four Retrofit POST calls whose relative paths resolve against the Retrofit base URL.
 * Each sends its two header arguments as Authorization and Source, serializes the body with the
 * configured converter, and returns a Call that runs only when executed or enqueued, yielding a
 * Gson JsonObject.
 */
package com.solvirex.levelthree.interfaces.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Baseline {

    @POST("baselineone/")
    Call<JsonObject> mcqTypePrev(
            @Header("Authorization") String utenticate,
            @Header("Source") String source,
            @Body Object object);

    @POST("baselinetwoseconetwo/")
    Call<JsonObject> baselinetwoseconetwo(
            @Header("Authorization") String utenticate,
            @Header("Source") String source,
            @Body Object object);

    @POST("baselinetwosecthree/")
    Call<JsonObject> baselinetwosecthree(
            @Header("Authorization") String utenticate,
            @Header("Source") String source,
            @Body Object object);

    @POST("modulezerosingleurl/")
    Call<JsonObject> onlyVideoUrl(
            @Header("Authorization") String authorization,
            @Header("Source") String source,
            @Body Object object);




}
