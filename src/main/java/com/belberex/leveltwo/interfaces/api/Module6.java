/*
 * Retrofit service for module six activities, endline tests and feedback. Each method POSTs an
 * MResult body with Authorization and Source headers and returns a Call typed to its response
 * model.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleseven.M73Root;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_1Root;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MStatementsRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * acitivityandmcq/ is posted by activityAndMcq as MMcqTest and by activity7_3getdata as M73Root.
 * sendFeedbackThree and sendFeedBackFour post to the same feedbackstatementfreetext/ path with the
 * same MFeedback6_5_1Root result and identical headers, so the server can tell them apart only by
 * the body.
 */
public interface Module6
{
    //6_1_C
    @POST("acitivityandmcq/")
    Call<MMcqTest> activityAndMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //6_1_D
    @POST("module7sec2/")
    Call<MMcqTest> moduleSevenMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //6_2_C
    @POST("endlineseconethreefour/")
    Call<MMcqTest> moduleSixBaselineTest(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //6_5_1
    @POST("feedbackmcq/")
    Call<MFeedback6_5_1Root> sendFeedbackOne(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //6_5_2
    @POST("feedbackstatementfreetext/")
    Call<MFeedback6_5_1Root> sendFeedbackThree(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //6_5_3
    @POST("feedbackstatementfreetext/")
    Call<MFeedback6_5_1Root> sendFeedBackFour(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //7_4_C
    @POST("endlinesec2/")
    Call<MStatementsRoot> endLineSec2(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //7_3_1 Acitivity with MCQ
    @POST("acitivityandmcq/")
    Call<M73Root> activity7_3getdata(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);
}
