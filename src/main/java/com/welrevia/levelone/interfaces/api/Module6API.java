/*
 * Retrofit service with two POSTs that send MResult bodies with Authorization and Source headers.
 * The calls run only when executed or enqueued.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module6API {

    /**
     * endlinetest/ reuses MBaseLine1Root and endline2/ reuses MBaseLine2, the same models as the
     * module one baseline calls.
     */
    @POST("endlinetest/")
    Call<MBaseLine1Root> endline1(@Header("Authorization") String auth, @Header("Source") String s, @Body MResult mResult);

    // section end line

    @POST("endline2/")
    Call<MBaseLine2> endline2(@Header("Authorization") String auth, @Header("Source") String s, @Body MResult root);
}
