/*
 * Retrofit service for level status, level-two status and a profile record. Each method returns an
 * unexecuted Call carrying the caller's Authorization and source headers.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.common.model.MLevelRoot;
import com.welrevia.levelone.model.marathiprofile.MMarathiData;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LevelStatus {

    @POST("levelstatus/")
    Call<MLevelRoot> getLevelStatus(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    /**
     * Reads its reply into MUserStutus, the same model that Module5API.userCurrentStatus uses.
     */
    @POST("l2currentstatus/")
    Call<MUserStutus> userCurrentStatusL2(@Header("Authorization") String auth, @Header("source") String source, @Body MResult root);

    @GET("getinformation/")
    Call<MMarathiData> getMarathiProfile(@Header("Authorization") String auth, @Header("source") String source);

    /**
     * The fetch and the update both read back MMarathiData, so an update reply has the same shape
     * as a fetch.
     */
    @POST("postinformation/")
    Call<MMarathiData> updateMarathiProfile(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);


}
