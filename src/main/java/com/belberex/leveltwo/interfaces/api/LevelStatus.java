/*
 * Retrofit service for progress status and profile data. Four methods POST an MResult body, and
 * one GETs with headers only; all return a Call that has not yet run.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.common.model.MLevelRoot;
import com.belberex.leveltwo.model.marathiprofile.MMarathiData;
import com.belberex.leveltwo.model.modelfive.userstatus.MUserStutus;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Some methods spell the header as source and others as Source; HTTP header names are
 * case-insensitive, so both reach the server as the same header. getMarathiProfile sends no body
 * because it is a GET.
 */
public interface LevelStatus {

    //Level2 Status Flag
    @POST("levelstatus/")
    Call<MLevelRoot> getLevelStatus(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //Level2 Status Flag
    @POST("l2currentstatus/")
    Call<MUserStutus> userCurrentStatusL2(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);

    //Level3 Status Flag
    @POST("l3currentstatus/")
    Call<MUserStutus> userCurrentStatusL3(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);


    //Get Marathi Profile Data
    @GET("getinformation/")
    Call<MMarathiData> getMarathiProfile(@Header("Authorization") String token, @Header("source") String source);


    //Update Marathi Profile Data
    @POST("postinformation/")
    Call<MMarathiData> updateMarathiProfile(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);

}
