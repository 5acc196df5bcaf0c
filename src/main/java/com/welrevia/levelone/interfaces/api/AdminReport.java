/*
 * Retrofit service for admin reports, user search, transfer, block and unblock, aggregates, report
 * mail and user creation. Each method only builds a Call, which sends nothing until it is executed
 * or enqueued. Paths are relative to the base URL of the Retrofit instance that creates the
 * service. Every request carries the Authorization and source headers supplied by the caller, and
 * most of the POSTs send an MResult body.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.adminreport.AllDistrictNotStartedCount.Example;
import com.welrevia.levelone.model.adminreport.AllDistrictNotStartedCountDetail.ExampleDetail;
import com.welrevia.levelone.model.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.welrevia.levelone.model.adminreport.AllParticipentModuleStatusCountDetail.ExampleAllParticepantReport;
import com.welrevia.levelone.model.adminreport.BatchDetails.MBatchDetails;
import com.welrevia.levelone.model.adminreport.DitrictWiseAggregate.RequestSendDistrictName;
import com.welrevia.levelone.model.adminreport.DitrictWiseAggregate.ResponseModelDistrictAggregate;
import com.welrevia.levelone.model.adminreport.MTransferResult;
import com.welrevia.levelone.model.adminreport.SearchUser.MUserSearch;
import com.welrevia.levelone.model.adminreport.SendReportOnMail.MasterReportInfo;
import com.welrevia.levelone.model.adminreport.SendReportOnMail.SendMailOnReport;
import com.welrevia.levelone.model.adminreport.SendReportOnMail.SendReportOnMailResponseModel;
import com.welrevia.levelone.model.adminreport.TalukaWiseAggregate.RequestSendTalukaName;
import com.welrevia.levelone.model.adminreport.TalukaWiseAggregate.ResponseModelTalukaAggregate;
import com.welrevia.levelone.model.adminreport.blockandunblockuser.MBlockAndUnblockUserRoot;
import com.welrevia.levelone.model.adminreport.searchparticipant.MSearchParticipantRoot;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.userTransferandReplacement.MCreateUserRequestModel;
import com.welrevia.levelone.model.userTransferandReplacement.MCreateUserResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdminReport {
    /**
     * Six methods post to this same report/ path. From the client side, only the body and, for the
     * paging variants, the page query tell them apart. Each one parses the reply into its own
     * model type.
     */
    @POST("report/")
    Call<Example> getAllDistrictNotStartedCount(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult mResult);

    @POST("report/")
    Call<ExampleDetail> getAllDistrictNotStartedCountDetail(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult mResult);

    @POST("report/")
    Call<ExampleAllParticepant> getAllParticepantModuleStatusCount(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult mResult);

    @POST("report/")
    Call<ExampleAllParticepantReport> getAllParticipentModuleStatusDetail(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult mResult);

    /**
     * Paged form of the count-detail report, read into the same ExampleDetail model. Retrofit
     * appends page as a query parameter and leaves it off when page is null. HTTP header names are
     * case-insensitive, so "source" and "Source" reach the server as the same header.
     */
    @POST("report/")
    Call<ExampleDetail> getInstSearchNextPage(@Header("Authorization") String auth, @Header("source") String source, @Query("page") String page, @Body MResult root);

    /**
     * Paged form of getAllParticipentModuleStatusDetail, read into the same
     * ExampleAllParticepantReport model.
     */
    @POST("report/")
    Call<ExampleAllParticepantReport> getInstSearchNextPageDetail(@Header("Authorization") String auth, @Header("source") String source, @Query("page") String page, @Body MResult root);

    /**
     * The parameter is named mUserSearch but is an MResult; only the reply is MUserSearch.
     */
    @POST("esearch/")
    Call<MUserSearch> searchEUser(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mUserSearch);

    /**
     * A GET with no body, carrying only the two headers.
     */
    @GET("batchdetails/")
    Call<MBatchDetails> getBatchDetail(@Header("Authorization") String auth, @Header("source") String source);

    /**
     * The same MTransferResult type serves as both the request body and the reply. The path must
     * match the server route exactly as written.
     */
    @POST("trasnsferuser/")
    Call<MTransferResult> transferUser(@Header("Authorization") String auth, @Header("source") String source, @Body MTransferResult mResult);

    /**
     * Block and unblock differ only in path; both replies parse into MBlockAndUnblockUserRoot.
     */
    @POST("blockuser/")
    Call<MBlockAndUnblockUserRoot> setUserBlock(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("unblockuser/")
    Call<MBlockAndUnblockUserRoot> setUserUnblock(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    /**
     * The district and taluka aggregates each take their own request type, not MResult.
     */
    @POST("adirep_nts/")
    Call<ResponseModelDistrictAggregate> getDistrictAggregateReportAll(@Header("Authorization") String auth, @Header("source") String source, @Body RequestSendDistrictName mResult);

    @POST("atarep_nts/")
    Call<ResponseModelTalukaAggregate> getTalukaAggregateReportAll(@Header("Authorization") String auth, @Header("source") String source, @Body RequestSendTalukaName mResult);

    /**
     * A GET that reads the available report types into MasterReportInfo.
     */
    @GET("reportinfo/")
    Call<MasterReportInfo> getReportType(@Header("Authorization") String auth, @Header("source") String source);

    /**
     * Posts a SendMailOnReport body; the reply is read as SendReportOnMailResponseModel.
     */
    @POST("reportrequest/")
    Call<SendReportOnMailResponseModel> sendEmailRequest(@Header("Authorization") String auth,
                            @Header("source") String source, @Body SendMailOnReport sendMailOnReport);

    /**
     * Posts an MResult to schoolwiseusers/ and reads the reply as MSearchParticipantRoot.
     */
    @POST("schoolwiseusers/")
    Call<MSearchParticipantRoot> getActiveDeactiveUsers(@Header("Authorization") String auth,
                                                                  @Header("source") String source, @Body
                                                                         MResult mResult);

    /**
     * Sends an MCreateUserRequestModel body rather than MResult.
     */
    @POST("createnewuser/")
    Call<MCreateUserResponseModel> createUser(@Header("Authorization") String auth, @Header("source") String source,
                                               @Body MCreateUserRequestModel mResult);
}
