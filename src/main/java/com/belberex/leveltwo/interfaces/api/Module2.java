/*
 * Retrofit service for module two statements, MCQs, video URLs and CFU data. Every method POSTs an
 * MResult body with Authorization and Source headers and returns a Call whose type names the model
 * the reply is read into.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.model.moduletwo.MStatementList;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MStatementsRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * moduleTwoVideoCfuStart and moduleTwoCfuStart post to the same moduletwocfustart/ path but
 * declare MVideoCfu and MCfuRoot, so the same reply is read into whichever type the called method
 * declares. getStatements and getStatements2_2_2 hit different paths yet both return
 * MStatementsRoot. moduleTwoOptionsMcq and moduleTwoMultiMcq likewise share MMcqTest.
 */
public interface Module2
{
    //2_1_1
    @POST("stmtpriorty/")
    Call<MStatementsRoot> getStatements(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_2_1
    @POST("moduletwosingleurl/")
    Call<MImageVideoUrlRoot> moduleTwoIingleUrl(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_3_1
    @POST("moduletwooptionsmcq/")
    Call<MMcqTest> moduleTwoOptionsMcq(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_3_3
    @POST("moduletwomcq/")
    Call<MMcqCommon> moduleTwoMcq(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_2_2
    @POST("moduletwochoosemcq/")
    Call<MStatementsRoot> getStatements2_2_2(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_5_1 and 2_5_B (Videos with CFU)
    @POST("moduletwocfustart/")
    Call<MVideoCfu> moduleTwoVideoCfuStart(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_4_2
    @POST("moduletwomultimcq/")
    Call<MMcqTest> moduleTwoMultiMcq(@Header("Authorization") String authToken, @Header("source") String source, @Body MResult mResult);


    //2_5_3 (MPQ)
    @POST("moduletwocfustart/")
    Call<MCfuRoot> moduleTwoCfuStart(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);


    //2_6_1 (End Line MPQ)
    @POST("moduletwogetstatements/")
    Call<MStatementList> moduleTwoGetStatements(@Header("Authorization") String authToken, @Header("Source") String source, @Body MResult mResult);
}
