/*
 * Retrofit service with four module-two POSTs. Each sends an MResult body with the caller's
 * Authorization and source headers and returns an unexecuted Call.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.moduletwo.MRootResponse;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module2API {

    @POST("moduletwoimage/")
    Call<MRootResponse> finishModuleTwoImage(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("moduletwomcqstart/")
    Call<MCfu> startModuleTwoCFU(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("moduletwocfustart/")
    Call<MCfu> startModuleTwoVideoCFU(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    /**
     * Uses the same moduletwomcqstart/ path as startModuleTwoCFU, but reads the reply into
     * MRootResponse instead of MCfu. Pick the method whose model the caller needs.
     */
    @POST("moduletwomcqstart/")
    Call<MRootResponse> startModuleTwoCFUReview(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

}
