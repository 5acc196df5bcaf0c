/*
 * Runs a Retrofit call asynchronously and shows a progress bar while it is in flight, then routes
 * the outcome to an ApiCallback. A 2xx body goes to onSuccess, a non-2xx error message goes to
 * onFailure, and transport failures go through ApiError.sendError. The instance and the bar are
 * both static. getInstance is what creates the bar, so if makeApiCall runs before it, no bar is
 * shown and the resulting exception is only printed.
 */
package com.welrevia.levelone.interfaces.test;

import android.content.Context;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.model.ApiError;
import com.welrevia.common.model.ResponseMessageConverter;
import com.welrevia.common.widget.LoadingProgressBar;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class ApiCall {

    private static ApiCall apiCall;
    /**
     * Replaced on every getInstance call. The callbacks read this field when they run, so they
     * dismiss whichever bar was set last.
     */
    static LoadingProgressBar loadingProgressBar;

    public static ApiCall getInstance(Context context) {
        if (apiCall == null) {
            apiCall = new ApiCall();
        }
        loadingProgressBar = new LoadingProgressBar(context);
        return apiCall;
    }

    public void makeApiCall(Call<JsonObject> call, ApiCallback<JsonObject> callback, String msg) {
        // A failure to show the bar is printed and ignored, so the request is still sent.
        try {

            loadingProgressBar.showProgressBar(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    loadingProgressBar.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // isSuccessful covers status codes 200 to 299; a 2xx body may still be null and is
                // passed on as it is.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    try {
                        // For non-2xx responses the error body is parsed with the client's
                        // converter, and only its message reaches onFailure. If reading fails,
                        // the exception is passed to ApiError instead.
                        Converter<ResponseBody, ResponseMessageConverter> errorConverter = RetroFitClient.getClient().responseBodyConverter(ResponseMessageConverter.class, new Annotation[0]);
                        ResponseMessageConverter responseMessage = errorConverter.convert(response.errorBody());
                        callback.onFailure(responseMessage.getMessage());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ApiError.sendError(callback, ex);
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    loadingProgressBar.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiError.sendError(callback, t);
            }
        });
    }
}
