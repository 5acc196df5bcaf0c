/*
 * Retrofit service for module five: a URL lookup, start and finish, a CFU start, a kal test with
 * start, answer and report, current status, a document-with-MCQ pair and an assignment call. Each
 * method returns a Call that is sent only when executed or enqueued. All methods except
 * getKalReport POST an MResult body, and every call attaches the caller's Authorization and source
 * headers.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.modulefive.assignment.MAssignment;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalChachaniAnswer;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalChachaniTest;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalReport;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module5API {

    @POST("onlyurlmodulefive/")
    Call<MOnlyUrl> getOnlyUrlModFive(@Header("Authorization") String auth, @Header("source") String source, @Body MResult root);

    /**
     * Starting the module and userCurrentStatus both parse into MUserStutus, which
     * LevelStatus.userCurrentStatusL2 also uses.
     */
    @POST("modulefivestart/")
    Call<MUserStutus> startModuleFive(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    /**
     * Finishing replies with MCfu, the same model as the CFU start.
     */
    @POST("modulefivefinish/")
    Call<MCfu> finishCall(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("modulefivecfustart/")
    Call<MCfu> startModuleFiveCFU(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("startkalmapan/")
    Call<MKalChachaniTest> kalChachaniTestStart(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    /**
     * A plain GET with no body; the report comes back as MKalReport.
     */
    @GET("kal_report")
    Call<MKalReport> getKalReport(@Header("Authorization") String auth, @Header("source") String source);

    /**
     * Answers read back as MKalChachaniAnswer, separate from the MKalChachaniTest that starting
     * the test returns.
     */
    @POST("kalchachnianswer/")
    Call<MKalChachaniAnswer> kalChachaniAnswer(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("usercurrentstatus/")
    Call<MUserStutus> userCurrentStatus(@Header("Authorization") String auth, @Header("source") String source, @Body MResult root);

    // document with mcq
    @POST("documentandmcq/")
    Call<MCfu> startPdfWithMcq(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    /**
     * Storing document MCQ results also reads MCfu, matching documentandmcq/.
     */
    @POST("documentmcqresultstore/")
    Call<MCfu> ansPdfWithMcq(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    // assignment

    @POST("assignment/")
    Call<MAssignment> assignment(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

}
