/*
 * Runs Retrofit calls asynchronously behind a loading bar and maps each outcome onto an
 * ApiCallback. A 2xx response delivers its body, and any other response delivers the server's
 * message parsed from the error body. A transport failure or an unreadable error body produces an
 * empty message through ApiError.
 */
package com.solvirex.levelthree.interfaces.retrofitservices;

import android.content.Context;

import com.welrevia.application.RetroFitClient;
import com.solvirex.common.model.ResponseMessageConverter;
import com.belberex.common.widget.LoadingProgressBar;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared instance and one static progress bar serve every call. Each request dismisses the bar
 * that was current when it started.
 */
public class ApiCall {
    private static ApiCall apiCall;
    static LoadingProgressBar loadingProgressBar;

    public ApiCall() {

    }

    public static ApiCall getInstance(Context context) {
        if (apiCall == null) {
            apiCall = new ApiCall();
        }
        // Replaced on every call, even when the instance already exists, so later requests use the
        // bar for the newest context.
        loadingProgressBar = new LoadingProgressBar(context);
        return apiCall;
    }

    /**
     * Requires getInstance to have run at least once, because the bar comes from the static field
     * that method sets.
     */
    public void makeApiCallLevel3(Call<JsonObject> call, ApiCallback<JsonObject> callback, String message) {
        final LoadingProgressBar progressBar = loadingProgressBar;
        progressBar.showProgressBar(message);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressBar.dismissProgressBar();
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    try {
                        // Parses the error body with the client's own converter; a parse or IO
                        // failure lands in the catch.
                        ResponseMessageConverter responseMessageConverter = (ResponseMessageConverter) RetroFitClient.getClientLevel3().responseBodyConverter(ResponseMessageConverter.class, new Annotation[0]).convert(response.errorBody());
                        callback.onFailure(responseMessageConverter.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApiError.sendError(callback, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressBar.dismissProgressBar();
                // Covers network errors and cancellation, and reports an empty message.
                ApiError.sendError(callback, t);
            }
        });
    }
}
