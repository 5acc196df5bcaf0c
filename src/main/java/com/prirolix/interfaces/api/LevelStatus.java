/*
 * Declares four Retrofit calls for level status, level two current status, and reading and posting
 * the Marathi profile, each with an Authorization token and a source header. The two POST calls
 * send the registration MResult body, which is a different class from the MResult that AdminReport
 * sends. The profile read and the profile update both return MMarathiData, so one model covers
 * both directions.
 */
package com.prirolix.interfaces.api;

import com.prirolix.common.model.MLevelRoot;
import com.welrevia.levelone.model.marathiprofile.MMarathiData;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Paths are relative to the base URL of the Retrofit instance that builds this interface.
 */
public interface LevelStatus {
    /*-------------------------------------------------------------  LEVEL STATUS API   ------------------------------------------------------------*/
    @POST("levelstatus/")
    Call<MLevelRoot> getLevelStatus(@Header("Authorization") String token, @Header("Source")String source, @Body MResult levelRequest);

    /*-------------------------------------------------------------  LEVEL TWO CURRENT STATUS API  ------------------------------------------------------------*/
    @POST("l2currentstatus/")
    Call<MUserStutus> userCurrentStatusL2(@Header("Authorization") String token, @Header("source") String fromName, @Body MResult paramClass);

    /*-------------------------------------------------------------  MARATHI PROFILE API  ------------------------------------------------------------*/
    @GET("getinformation/")
    Call<MMarathiData> getMarathiProfile(@Header("Authorization") String token, @Header("source") String fromName);

    /**
     * Returns the same MMarathiData type as getMarathiProfile.
     */
    @POST("postinformation/")
    Call<MMarathiData> updateMarathiProfile(@Header("Authorization") String token, @Header("source") String fromName, @Body MResult paramClass);

}
