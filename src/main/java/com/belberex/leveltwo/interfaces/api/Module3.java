/*
 * Retrofit service for module three: URL, CFU, MCQ and statement fetches. Each method POSTs an
 * MResult body with Authorization and Source headers and returns a Call typed to its response
 * model.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.model.moduletwo.MStatementList;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * moduleThreeCfuStart and startModuleThreeCfu both post to modulethreecfustart/ but read the reply
 * as MCfuRoot and MVideoCfu respectively, so the method chosen fixes the model. getStatements2_2_2
 * here returns MStatementList, unlike the Module2 method of the same name.
 */
public interface Module3
{
    //0_4_1 and 0_4_3b
    @POST("modulethreesingleurl/")
    Call<MImageVideoUrlRoot> moduleThreeSingleMitra(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //0_5_3
    @POST("modulethreecfustart/")
    Call<MCfuRoot> moduleThreeCfuStart(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //0_5_1
    @POST("modulethreecfustart/")
    Call<MVideoCfu> startModuleThreeCfu(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);

    //0_5_2
    //0_8_1 0_8_2 and 0_8_B1
    @POST("mcq/")
    Call<MMcqTest> moduleThreeMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);

    //Getting Data List
    @POST("modulethreestatementmcq/")
    Call<MStatementList> getStatements2_2_2(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //0_6_2
    @POST("modulethreeimagemcq/")
    Call<MMcqTest> moduleThreeImageMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);
}
