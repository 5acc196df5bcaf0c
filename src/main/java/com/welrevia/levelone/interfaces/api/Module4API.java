/*
 * Retrofit service with one POST that sends an MResult with the auth and source headers and reads
 * the reply as MRootUrlData. The call runs only when it is executed or enqueued.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module4API {

    @POST("submodulefourstartfinish/")
    Call<MRootUrlData> startFinishModuleFour(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);
}
