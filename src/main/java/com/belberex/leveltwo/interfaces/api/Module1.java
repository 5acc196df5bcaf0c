/*
 * Retrofit service for module one content and tests. Every method POSTs an MResult body with
 * Authorization and source headers and returns a Call typed to the model that the response is
 * parsed into.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.model.moduleone.subone.MUrlRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Two paths share MMcqTest and two share MMcqCommon, so code built on one model can use either
 * endpoint's result. The path string, not the method name, decides which server route is hit.
 * Relative paths resolve against the base URL of the Retrofit instance that creates this service.
 */
public interface Module1
{
    //BaseLine
    @POST("moduleonerebt/")
    Call<MMcqTest> startModuleAssignment(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);


    //BaseLine
    @POST("moduleonetest/")
    Call<MMcqTest> startModuleOneTest(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);


    //0_3_1
    @POST("singleurl/")
    Call<MImageVideoUrlRoot> getImageVideoUrl(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //0_5_B
    @POST("moduleonemcq/")
    Call<MMcqCommon> startModuleOneMcq(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);


    //0_6_B and others
    @POST("moduleonemcqcheck/")
    Call<MMcqCommon> startModuleOneMcqCheck(@Header("Authorization") String token, @Header("source") String source, @Body MResult mResult);


    //0_8_1
    @POST("moduleonecfustart/")
    Call<MVideoCfu> startModuleOneCfu(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //0_1_B, 0_1_B,
    @POST("moduleonegetimages/")
    Call<MUrlRoot> getUrlData(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);

}
