/*
 * Declares the Retrofit service that the app uses for sign-up, OTP verification, password and
 * login flows, district and taluka lookups, profile reads and edits, and the baseline test. Each
 * method only builds a Call, and nothing reaches the network until the caller executes or enqueues
 * it. Bodies and replies are converted to and from the registration model types by whatever
 * converter the Retrofit instance was built with. Most requests take an MResult as body, so one
 * model carries the fields for many endpoints. Calls that act on a signed-in user pass the token
 * in the Authorization header.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.registration.MBaseLineTest;
import com.belberex.leveltwo.registration.MDistrict;
import com.belberex.leveltwo.registration.MFIle;
import com.belberex.leveltwo.registration.MProfileEdit;
import com.belberex.leveltwo.registration.MRegTrainee;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.registration.MResultExtra;
import com.belberex.leveltwo.registration.MScholIndex;
import com.belberex.leveltwo.registration.MScholName;
import com.belberex.leveltwo.registration.MTaluka;
import com.belberex.leveltwo.registration.MTraineeRegistration;
import com.belberex.leveltwo.registration.mLoginRoot;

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


    /**
     * Email sign-up here and mobile sign-up at signup/ both return MTraineeRegistration, while the
     * verify, password and OTP calls return a plain MResult.
     */
    @POST("signupemail/")
    public Call<MTraineeRegistration> signupWithEmail(@Body MResult mResultUP);

    @POST("emailverify/")
    public Call<MResult> verifyEmailId(@Body MResult mResultUP);

    /**
     * Differs from verifyEmailId only in its path and in sending the Authorization header.
     */
    @POST("newemailverification/")
    public Call<MResult> verifyChangeEmailId(@Header("Authorization") String authorization, @Body MResult mResultUP);

    @POST("setpassword/")
    public Call<MResult> setPassword(@Body MResult mResultUP);

    @POST("resendotp/")
    public Call<MResult> resendOTP(@Header("Source") String source, @Body MResult mResultUP);

    /**
     * logout is a GET with no body, so its only input is the Authorization header.
     */
    @GET("logout")
    public Call<MResult> logout(@Header("Authorization") String authorization);


    @POST("signup/")
    public Call<MTraineeRegistration> signupWithMobile(@Body MResult mResultUP);

    @POST("mobileverify/")
    public Call<MResult> verifyMobileNo(@Body MResult mObjectOTP);

    @POST("updatedmobileverify/")
    public Call<MResult> verifyChangeMobileNo(@Header("Authorization") String authorization, @Body MResult mObjectOTP);

    /**
     * getAllDistrict and getAllDistrictReport send identical requests to alldistrict and parse
     * into the same type, as do the two taluka methods to districtwisetaluka.
     */
    @GET("alldistrict")
    public Call<MDistrict> getAllDistrict(@Header("Authorization") String authorization, @Header("Source") String source);


    @GET("alldistrict")
    public Call<MDistrict> getAllDistrictReport(@Header("Authorization") String authorization,@Header("Source") String source);

    /**
     * The int dist_id is written into the path as its decimal string, so 12 gives
     * districtwisetaluka/12.
     */
    @GET("districtwisetaluka/{dist_id}")
    public Call<MTaluka> getTalukaListReport(@Header("Authorization") String authorization,@Header("Source") String source, @Path("dist_id") int dist_id);

    @GET("districtwisetaluka/{dist_id}")
    public Call<MTaluka> getTalukaList(@Header("Authorization") String authorization, @Header("Source") String source, @Path("dist_id") int dist_id);

   /**
    * Fetches a profile image by numeric user id and sends no Authorization header.
    */
   @GET("getprofileimage/{user_id}")
    public Call<MFIle> getUserProfilePic(@Path("user_id") int user_id);

  @GET("profile/")
    public Call<MProfileEdit> getUserEditProfile(@Header("Authorization") String authorization);

    /**
     * Builds a multipart body from two parts. The first is the caller-built file part, whose form
     * name and filename come from the MultipartBody.Part itself. The second is a text part named
     * file that holds fileName.
     */
    @POST("profilepicm/")
    @Multipart
    Call<MResult> uploadProfileImg(@Header("Authorization") String authorization,@Part MultipartBody.Part file,  @Part("file") RequestBody fileName);

    /**
     * The four profile updates differ only in path, so each posts the same MResult type and only
     * the path separates one update step from another.
     */
    @POST("userprofile1/")
    Call<MResult> updateUserProfile1(@Header("Authorization") String authorization,@Body MResult mResultUP);

    @POST("userprofile2/")
    Call<MResult> updateUserProfile2(@Header("Authorization") String authorization,@Body MResult mResultUP);


    @POST("userprofile3/")
    Call<MResult> updateUserProfile3(@Header("Authorization") String authorization,@Body MResult mResultUP);


    @POST("userprofile4/")
    Call<MResult> updateUserProfile4(@Header("Authorization") String authorization,@Body MResult mResultUP);

    @POST("changepassword/")
    Call<MResult> UserEditPasswordChangeProfile(@Header("Authorization") String authorization,@Body MResult mResultUP);

    @POST("changeemail/")
    Call<MResult> UserEditEmailChangeProfile(@Header("Authorization") String authorization,@Body MResult mResultUP);

    @POST("mobileupdate/")
    Call<MResult> UserEditMobileChangeProfile(@Header("Authorization") String authorization,@Body MResult mResultUP);

    /**
     * Login is the one call here that returns mLoginRoot. The Source header comes after the body
     * in the signature, but Retrofit does not depend on parameter order when it builds the
     * request.
     */
    @POST("login/")
    Call<mLoginRoot> userLogin(@Body MResult mResultUP, @Header("Source") String source);

    @POST("finishbaselinetest/")
    Call<MResult> finishExam(@Header("Authorization") String authorization, @Body MResult mResultUP);

    /**
     * sendMobileNo and sendEmail post the same body type to the same forgetpassword/ path, so any
     * difference between them lies in which MResult fields the caller fills.
     */
    @POST("forgetpassword/")
    Call<MResult> sendMobileNo(@Body MResult mResultUP);

    @POST("forgetpassword/")
    Call<MResult> sendEmail(@Body MResult mResultUP);

    /**
     * tal_id is a String here, so Retrofit URL-encodes it before placing it in the path.
     */
    @GET("talukawiseregisteredusers/{tal_id}")
    Call<MRegTrainee> getRegTraineeList(@Path("tal_id") String tal_id, @Header("Authorization") String authorization);

    @GET("districtcoordinatormob/")
    Call<MResultExtra> getMtAndCoOrdinatorList(@Header("Authorization") String authorization);

    /**
     * getSchlNameList and getSchlIndexList request the same URL and parse the reply into different
     * models, so getting both names and indexes costs two requests.
     */
    @GET("talukawiseschoolindexname/{tal_id}")
    Call<MScholName> getSchlNameList(@Path("tal_id") String tal_id);

    @GET("talukawiseschoolindexname/{tal_id}")
    Call<MScholIndex> getSchlIndexList(@Path("tal_id") String tal_id);

    /**
     * Only this baseline call returns MBaseLineTest, while baselinetestanswer and finishExam reply
     * with MResult.
     */
    @POST("baselineteststartandroid/")
    public Call<MBaseLineTest> baselineteststart(@Header("Authorization") String authorization, @Body MResult mResultUP);

    @POST("baselinetestresultmatch/")
    Call<MResult> baselinetestanswer(@Header("Authorization") String authorization,@Body MResult mResultUP);

}
