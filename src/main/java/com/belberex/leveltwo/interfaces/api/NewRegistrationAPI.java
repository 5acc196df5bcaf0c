/*
 * Retrofit service for sign-up: basic profile fetch, mobile verification, password setting, full
 * profile post and OTP resend. Each method POSTs an MResult body with a Source header.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.newregistrationmodel.educassionaldetail.MEduResponse;
import com.belberex.leveltwo.model.newregistrationmodel.newregister.MUserResponse;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Only insertNewUser sends an Authorization header; the other four carry just Source, so they need
 * no token from the caller.
 */
public interface NewRegistrationAPI {

    //Get BasicProfile
    @POST("basicprofile/")
    Call<MUserResponse> getBasicProfile(@Header("Source") String source, @Body MResult mResult);


    //Mobile Register
    @POST("newusermobileverify/")
    Call<MResult> newUserMobileVerify(@Header("Source") String source, @Body MResult mResult);


    //Set Password
    @POST("newusersetpassword/")
    Call<MResult> newUserSetPassword(@Header("Source") String source, @Body MResult mResult);

    //Post New User with all information
    @POST("postnewregisteruserprofile/")
    Call<MEduResponse> insertNewUser(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    /**
     * The reply is read as MResult, the same type as the request body.
     */
    @POST("newuserresendotp/")
    Call<MResult> newUserResendOtp(@Header("Source") String source, @Body MResult mResult);

}
