/*
 * Wraps RegistrationAPI for the login request. It builds the interface from RetroFitClient and
 * passes each call to ApiCall together with a progress message.
 */
package com.welrevia.levelone.interfaces.test;

import android.content.Context;

import com.welrevia.application.RetroFitClient;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Singleton: each getInstance call hands its context to ApiCall, so the progress bar shows on the
 * calling screen.
 */
public class APIService {

    private static APIService apiService;
    /**
     * This field is public and static but is set through this in the constructor, so each
     * constructed APIService replaces the shared instance.
     */
    public static RegistrationAPI registrationAPI;
    private static ApiCall apiCall;

    public APIService(Context context) {
        this.registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

        this.apiCall = ApiCall.getInstance(context);
    }

    public static APIService getInstance(Context context) {
        if (apiService == null) {
            apiService = new APIService(context);
        }
        apiCall = ApiCall.getInstance(context);
        return apiService;
    }

    public void login(String source, Object request, String msg, ApiCallback<JsonObject> callback) {
        // Uses the JsonObject variant of the login endpoint, so the raw reply reaches the
        // callback's onSuccess.
        Call<JsonObject> call = this.registrationAPI.userLoginTest(source, request);
        apiCall.makeApiCall(call, callback, msg);
    }
}
