/*
 * Declares the Retrofit calls for district and taluka lookups, signup and login, verification and
 * password reset, profile edits, logout and the baseline test. Paths are relative and resolve
 * against the base URL of the Retrofit instance that creates the interface, as APIService does
 * with RetroFitClient. Location, profile edit, logout and baseline calls pass the token in
 * Authorization, while signup, verification and password reset calls send none. Nothing here runs
 * until the returned Call is enqueued or executed.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.registration.MBaseLineTest;
import com.welrevia.levelone.model.registration.MDistrict;
import com.welrevia.levelone.model.registration.MFIle;
import com.welrevia.levelone.model.registration.MProfileEdit;
import com.welrevia.levelone.model.registration.MRegTrainee;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.MScholIndex;
import com.welrevia.levelone.model.registration.MScholName;
import com.welrevia.levelone.model.registration.MTaluka;
import com.welrevia.levelone.model.registration.MTraineeRegistration;
import com.welrevia.levelone.model.registration.mLoginRoot;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RegistrationAPI {

    @GET("alldistrict")
    Call<MDistrict> getAllDistrict(@Header("Authorization") String auth_token, @Header("Source") String source);

    /**
     * Sends the same request as getAllDistrict; the two differ only in name.
     */
    @GET("alldistrict")
    Call<MDistrict> getAllDistrictReport(@Header("Authorization") String auth_token, @Header("Source") String source);

    /**
     * The int fills the {dist_id} segment, so 12 gives districtwisetaluka/12.
     */
    @GET("districtwisetaluka/{dist_id}")
    Call<MTaluka> getTalukaList(@Header("Authorization") String auth_token, @Header("Source") String src,
                                @Path("dist_id") int dist_id);

    @GET("districtwisetaluka/{dist_id}")
    Call<MTaluka> getTalukaListReport(@Header("Authorization") String auth_token, @Header("Source") String src,
                                @Path("dist_id") int dist_id);

    @GET("getprofileimage/{user_id}")
    Call<MFIle> getUserProfilePic(@Path("user_id") int user_id);

    /**
     * The String argument fills {tal_id}. getSchlNameList reads the same path as MScholName, so
     * the reply is decoded into whichever type the chosen method declares.
     */
    @GET("talukawiseschoolindexname/{tal_id}")
    Call<MScholIndex> getSchlIndexList(@Path("tal_id") String type);

    @GET("talukawiseschoolindexname/{tal_id}")
    Call<MScholName> getSchlNameList(@Path("tal_id") String type);

    /**
     * Retrofit matches parameters by annotation, not position, so tal_id fills the path and the
     * token goes in Authorization.
     */
    @GET("talukawiseregisteredusers/{tal_id}")
    Call<MRegTrainee> getRegTraineeList(@Path("tal_id") String tal_id, @Header("Authorization") String auth_token);


    @POST("signup/")
    Call<MTraineeRegistration> signupWithMobile(@Body MResult request);

    @POST("signupemail/")
    Call<MTraineeRegistration> signupWithEmail(@Body MResult request);

    /**
     * userLogin decodes the reply into mLoginRoot. userLoginTest below posts any body object and
     * keeps the reply as a raw JsonObject; it is the variant APIService.login uses.
     */
    @POST("login/")
    Call<mLoginRoot> userLogin(@Header("Source") String source, @Body MResult request);

    @POST("login/")
    Call<JsonObject> userLoginTest(@Header("Source") String source, @Body Object request);

    @POST("mobileverify/")
    Call<MResult> verifyMobileNo(@Body MResult request);

    @POST("resendotp/")
    Call<MResult> resendOTP(@Body MResult request);

    @POST("emailverify/")
    Call<MResult> verifyEmailId(@Body MResult request);

    @POST("setpassword/")
    Call<MResult> setPassword(@Body MResult request);

    /**
     * sendMobileNo and sendEmail post to the same forgetpassword/ path and differ only in the
     * MResult the caller fills.
     */
    @POST("forgetpassword/")
    Call<MResult> sendMobileNo(@Body MResult request);

    @POST("forgetpassword/")
    Call<MResult> sendEmail(@Body MResult request);

    /**
     * Unlike the module uploads, this multipart call sends no Source header; the body is the file
     * part plus a text part named file.
     */
    @Multipart
    @POST("profilepicm/")
    Call<MResult> uploadProfileImg(@Header("Authorization") String auth_token,
                                   @Part MultipartBody.Part file,
                                   @Part("file") RequestBody fileName);

    /**
     * Each of the four profile updates is its own endpoint, and each posts an MResult with the
     * token.
     */
    @POST("userprofile1/")
    Call<MResult> updateUserProfile1(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("userprofile2/")
    Call<MResult> updateUserProfile2(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("userprofile3/")
    Call<MResult> updateUserProfile3(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("userprofile4/")
    Call<MResult> updateUserProfile4(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("changepassword/")
    Call<MResult> UserEditPasswordChangeProfile(@Header("Authorization") String auth_token, @Body MResult request);

    /**
     * Email and mobile changes are each split into a change call and a matching verify call, on
     * newemailverification/ and updatedmobileverify/.
     */
    @POST("changeemail/")
    Call<MResult> UserEditEmailChangeProfile(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("newemailverification/")
    Call<MResult> verifyChangeEmailId(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("mobileupdate/")
    Call<MResult> UserEditMobileChangeProfile(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("updatedmobileverify/")
    Call<MResult> verifyChangeMobileNo(@Header("Authorization") String auth_token, @Body MResult request);

    @GET("profile/")
    Call<MProfileEdit> getUserEditProfile(@Header("Authorization") String auth_token);

    @GET("logout")
    Call<MResult> logout(@Header("Authorization") String auth_token);

    @GET("districtcoordinatormob/")
    Call<MResult> getMtAndCoOrdinatorList(@Header("Authorization") String auth_token);

    /**
     * The start call returns MBaseLineTest, while the answer and finish calls return MResult; all
     * three post an MResult with the token.
     */
    @POST("baselineteststartandroid/")
    Call<MBaseLineTest> baselineteststart(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("baselinetestresultmatch/")
    Call<MResult> baselinetestanswer(@Header("Authorization") String auth_token, @Body MResult request);

    @POST("finishbaselinetest/")
    Call<MResult> finishExam(@Header("Authorization") String auth_token, @Body MResult request);

}
