/*
 * Declares the Retrofit calls for the new-user flow: profile insert, basic profile lookup, mobile
 * verification, password set and OTP resend. Each posts an MResult body with a Source header.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.newregistrationmodel.MResponseResult;
import com.welrevia.levelone.model.newregistrationmodel.educassionaldetail.MEduResponse;
import com.welrevia.levelone.model.newregistrationmodel.newregister.MUserResponse;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NewRegistrationAPI {

    /**
     * Only insertNewUser also sends an Authorization header; the other four go out with the Source
     * header alone.
     */
    @POST("postnewregisteruserprofile/")
    Call<MEduResponse> insertNewUser(@Header("Authorization") String auth_token, @Header("Source") String source, @Body MResult request);

    @POST("basicprofile/")
    Call<MUserResponse> getBasicProfile(@Header("Source") String source, @Body MResult request);

    @POST("newusermobileverify/")
    Call<MResponseResult> newUserMobileVerify(@Header("Source") String source, @Body MResult request);

    @POST("newusersetpassword/")
    Call<MResponseResult> newUserSetPassword(@Header("Source") String source, @Body MResult request);

    @POST("newuserresendotp/")
    Call<MResponseResult> newUserResendOtp(@Header("Source") String source, @Body MResult request);

}
