/*
 * Retrofit service for module three: a start-finish call, a statement get and post, and a test1
 * get and post. Each POSTs an MResult with the caller's auth and source headers.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.modulethree.MStatements;
import com.welrevia.levelone.model.modulethree.MThreeStartFinish;
import com.welrevia.levelone.model.modulethree.Test6.MStatementsWithDesc;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Module3API {

    /**
     * Its reply model, MThreeStartFinish, is used by no other call here.
     */
    @POST("modthreestartfinish/")
    Call<MThreeStartFinish> modThreeSrtFns(@Header("Authorization") String auth, @Header("source") String source, @Body MResult root);


    /**
     * Only the statement read parses into MStatementsWithDesc; the statement post and both test
     * calls share MStatements.
     */
    @POST("statementget/")
    Call<MStatementsWithDesc> getStatementWithDisc(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("statementpost/")
    Call<MStatements> getAnsStatement(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("test1/")
    Call<MStatements> getTestQuestions(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);

    @POST("test1post/")
    Call<MStatements> submitTestAnswer(@Header("Authorization") String auth, @Header("source") String source, @Body MResult mResult);
}
