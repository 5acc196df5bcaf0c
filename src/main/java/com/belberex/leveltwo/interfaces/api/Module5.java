/*
 * Retrofit service for module five: URL, CFU, MCQ, aptitude and post requests. Each method POSTs
 * an MResult body with Authorization and Source headers and returns a Call typed to its response
 * model.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.modelfive.MFiveTwelveRoot;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * modfivemcq/ and modulefivemcq/ are distinct paths with different models, MCfuRoot and MMcqTest.
 * module5_6_1 reaches aptitude/, and module5_12 reads MFiveTwelveRoot.
 */
public interface Module5
{

    //5_2_1 Get Videos and Questions
    @POST("modulefivesingleurl/")
    Call<MImageVideoUrlRoot> moduleFiveSingleurl(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //5_2_2 mcq
    @POST("modfivemcq/")
    Call<MCfuRoot> moduleFivePPTCFU(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //5_2_3_TEXT_PART Mcq
    @POST("modulefivemcq/")
    Call<MMcqTest> moduleFiveRegMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //5_2_A PDF Video CFU
    @POST("modulefivecfustart/")
    Call<MVideoCfu> startModuleFiveCfu(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //5_1_2
    @POST("aptitude/")
    Call<MMcqTest> module5_6_1(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //5_12_1 Post
    @POST("modulefivepost/")
    Call<MFiveTwelveRoot> module5_12(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);
}
