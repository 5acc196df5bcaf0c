/*
 * Declares the HTTP endpoints for admin reports, coordinator handling, notifications and user
 * transfer, block and unblock as Retrofit methods. Each returns a Call that the caller executes or
 * enqueues, and each takes an Authorization token plus a source header, spelled "Source" in some
 * methods and "source" in others; HTTP header names are case-insensitive, so both reach the server
 * the same way. Paths are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface. Several methods share the report/ path and the same MResult body and
 * differ only in the type the response is parsed into.
 */
package com.prirolix.interfaces.api;

import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount.Example;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail.ExampleDetail;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail.ExampleAllParticepantReport;
import com.prirolix.adminreport.adminreport.BatchDetails.MBatchDetails;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.RequestSendDistrictName;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResponseModelDistrictAggregate;
import com.prirolix.adminreport.adminreport.MTransferResult;
import com.prirolix.adminreport.adminreport.SearchUser.MUserSearch;
import com.prirolix.adminreport.adminreport.SendReportOnMail.MasterReportInfo;
import com.prirolix.adminreport.adminreport.SendReportOnMail.SendMailOnReport;
import com.prirolix.adminreport.adminreport.SendReportOnMail.SendReportOnMailResponseModel;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.RequestSendTalukaName;
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.ResponseModelTalukaAggregate;
import com.prirolix.adminreport.adminreport.blockandunblockuser.MBlockAndUnblockUserRoot;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Examplee;
import com.prirolix.adminreport.adminreport.searchparticipant.MSearchParticipantRoot;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MAddCoOrdinatorData;
import com.belberex.leveltwo.model.coordinatorcreateandtransfer.MTransferCoOrdinator;
import com.belberex.leveltwo.model.sendnotification.MSendNotificationRoot;
import com.belberex.leveltwo.model.userTransferandReplacement.MCreateUserRequestModel;
import com.belberex.leveltwo.model.userTransferandReplacement.MCreateUserResponseModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Many methods send the same MResult body class to different paths, so the fields the caller fills
 * decide what each request asks for.
 */
public interface AdminReport {

    //-----Get All District Names with count as a per status----//
    @POST("report/")
    Call<Example> getAllDistrictNotStartedCount(@Header("Authorization") String token,@Header("Source")String source,@Body MResult param);

    //----Get coordinator list----//

    @GET("getcoordinator/")
    Call<MTransferCoOrdinator> getCoOrdinatorList(@Header("Authorization") String token, @Header("source") String fromName);

    //---- Add new coordinator
    @POST("addcoordinator/")
    Call<MAddCoOrdinatorData> addCoOrdinator(@Header("Authorization") String token, @Header("source") String fromName, @Body MResult paramClass);

    /**
     * Returns Examplee, the same type as getTraineeReport, so both report screens can use one
     * response model.
     */
    @POST("taluka_allparticipant/")
    Call<Examplee> getCoordinatorReport(@Header("Authorization") String token, @Header("Source") String source, @Body MResult param);

    //-- All particpent data for Trainee By Taluka wise
    @POST("l2talukawiseuserreport/")
    Call<Examplee> getTraineeReport(@Header("Authorization") String token, @Header("Source") String source, @Body MResult param);

    //---- Transfer coordinator
    @Multipart
    @POST("transfercoordinator/")
    Call<MTransferCoOrdinator> transferCoOrdinator(@Header("Authorization") String token, @Header("source") String fromName, @Part("district") RequestBody district, @Part("mobile") RequestBody to_mobile, @Part("remark") RequestBody cat );

    //-- Send notification
    @POST("notification/")
    Call<MSendNotificationRoot> sendNotification(@Header("Authorization") String token, @Header("source") String fromName, @Body MResult paramClass);

    /**
     * A GET carrying only the two headers; nothing is sent in a body.
     */
    @GET("reportinfo/")
    Call<MasterReportInfo> getReportType(@Header("Authorization") String token, @Header("source") String fromName);

    /**
     * Same path as sendNotification, but sent as multipart form data: the file part carries its
     * own part name, while event, msgtitle, msgbody, regkey and topic go as named text parts whose
     * media type the caller sets on each RequestBody.
     */
    @Multipart
    @POST("notification/")
    Call<MSendNotificationRoot> sendNotificationNew(@Header("Authorization") String token, @Header("source") String fromName, @Part MultipartBody.Part file, @Part("event") RequestBody event, @Part("msgtitle") RequestBody msgtitle, @Part("msgbody") RequestBody msgbody, @Part("regkey") RequestBody regkey, @Part("topic") RequestBody topic);

    /**
     * Takes the typed SendMailOnReport body instead of the MResult most calls use.
     */
    @POST("reportrequest/")
    Call<SendReportOnMailResponseModel> sendEmailRequest(@Header("Authorization") String authorization, @Header("source") String fromName, @Body SendMailOnReport paramClass);

    /**
     * Posts to schoolwiseusers/ but parses the reply as MSearchParticipantRoot.
     */
    @POST("schoolwiseusers/")
    Call<MSearchParticipantRoot> getActiveDeactiveUsers(@Header("Authorization") String authorization, @Header("source") String fromName, @Body MResult paramClass);

    //-- Taluka aggregate report
    @POST("atarep_nts/")
    Call<ResponseModelTalukaAggregate> getTalukaAggregateReportAll(@Header("Authorization") String token, @Header("source") String source, @Body RequestSendTalukaName paramClass);

    //-- District aggregate report
    @POST("adirep_nts/")
    Call<ResponseModelDistrictAggregate> getDistrictAggregateReportAll(@Header("Authorization") String token, @Header("source") String source, @Body RequestSendDistrictName userLevel2Id);

    //----- Search EUser

    @POST("esearch/")
    Call<MUserSearch> searchEUser(@Header("Authorization") String token, @Header("source") String fromName, @Body MResult paramClass);

    /**
     * Uses a dedicated request model and response model pair instead of MResult.
     */
    @POST("createnewuser/")
    Call<MCreateUserResponseModel> createUser(@Header("Authorization") String authorization, @Header("source") String source, @Body MCreateUserRequestModel mCreateUserRequestModel);

    //-- Get batch details
    @GET("batchdetails/")
    Call<MBatchDetails> getBatchDetail(@Header("Authorization") String authorization, @Header("source") String source);


    //-- Get All Participent In The District module status count

    @POST("report/")
    Call<ExampleAllParticepant> getAllParticepantModuleStatusCount(@Header("Authorization") String token, @Header("Source") String source, @Body MResult paramClass);

    // --Get All Participent module status detail

    @POST("report/")
    Call<ExampleAllParticepantReport> getAllParticipentModuleStatusDetail(@Header("Authorization") String token, @Header("Source") String source, @Body MResult paramClass);

    /**
     * Same path and body as getAllDistrictNotStartedCount, but the response is parsed as
     * ExampleDetail, the type getInstSearchNextPage also returns.
     */
    @POST("report/")
    Call<ExampleDetail> getAllDistrictNotStartedCountDetail(@Header("Authorization") String token,@Header("Source")String source,@Body MResult param);

    /**
     * Adds a page query parameter to the getAllParticipentModuleStatusDetail request; Retrofit
     * omits a null pageNo, which gives the same request as that method.
     */
    @POST("report/")
    Call<ExampleAllParticepantReport> getInstSearchNextPageDetail(@Header("Authorization") String authorization, @Header("source") String fromName, @Query("page") String pageNo, @Body MResult paramClass);

    /**
     * Paged form of getAllDistrictNotStartedCountDetail: pageNo becomes ?page=, and the body and
     * response type are the same.
     */
    @POST("report/")
    Call<ExampleDetail> getInstSearchNextPage(@Header("Authorization") String authorization, @Header("source") String fromName, @Query("page") String pageNo, @Body MResult paramClass);

    //---- Transfer user
    @Multipart
    @POST("trasnsferuser/")
    Call<MTransferResult> transferUser(@Header("Authorization") String token, @Header("source") String fromName, @Part("schoolindex") RequestBody schoolindex, @Part("position") RequestBody position, @Part("mobile") RequestBody to_mobile, @Part("remark") RequestBody cat, @Part MultipartBody.Part file, @Part("file") RequestBody requestfile);

    //---- Block user

    @Multipart
    @POST("blockuser/")
    Call<MBlockAndUnblockUserRoot> setUserBlock(@Header("Authorization") String token, @Header("source") String fromName, @Part("mobile") RequestBody schoolindex, @Part("remark") RequestBody position, @Part MultipartBody.Part file, @Part("file") RequestBody requestfile);

    //---- Unblock user
    @Multipart
    @POST("unblockuser/")
    Call<MBlockAndUnblockUserRoot> setUserUnblock(@Header("Authorization") String token, @Header("source") String fromName, @Part("mobile") RequestBody schoolindex, @Part("remark") RequestBody position, @Part MultipartBody.Part file, @Part("file") RequestBody requestfile);


}
