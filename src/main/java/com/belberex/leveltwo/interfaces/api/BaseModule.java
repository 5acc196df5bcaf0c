/*
 * Retrofit service for the baseline-test requests. Each method POSTs an MResult body to its
 * relative path with Authorization and Source headers and returns a Call that has not yet run.
 * Three methods yield MMcqTest, and one yields MImageVideoUrlRoot.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The token string goes into the Authorization header exactly as given, so any scheme prefix must
 * already be in it. Nothing goes out until the returned Call is executed or enqueued.
 */
public interface BaseModule
{
    //Module One Baseline Test
    @POST("baselinetest/")
    Call<MMcqTest> moduleZeroBaselineTest(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //Baseline Test
    @POST("baseline2sectionone/")
    Call<MMcqTest> moduleZeroBaselineTest2(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //Baseline Test
    @POST("baseline2sectwothree/")
    Call<MMcqTest> moduleZeroBaselineTest3(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);

    //BaseLine1 and BaseLine2 0_4_1 and 0_4_3a
    @POST("modulezerosingleurl/")
    Call<MImageVideoUrlRoot> moduleZeroSingleurl(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


}
