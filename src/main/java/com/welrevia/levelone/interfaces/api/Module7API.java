/*
 * Declares Retrofit calls that post MResult bodies or multipart uploads to the module7/ and
 * fileupload/ paths and fetch a preview from getfile/. Every method sends the Authorization token
 * and a Source header. Each returns an unexecuted Call that the caller must enqueue or execute.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.moduleseven.FilePrevData;
import com.welrevia.levelone.model.moduleseven.MFileUpload;
import com.welrevia.levelone.model.registration.MResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Module7API {

    @POST("module7/")
    Call<MBaseLine1Root> prakalp1submit(@Header("Authorization") String auth_token, @Header("Source") String source, @Body MResult request);

    /**
     * Sends three parts. The file part carries its own name and content headers, while the file
     * name and the submodule id go as separately named text parts.
     */
    @Multipart
    @POST("module7/")
    Call<MFileUpload> uploadAssign(@Header("Authorization") String auth_token,
                                   @Header("Source") String source,
                                   @Part MultipartBody.Part file,
                                   @Part("file") RequestBody fileName,
                                   @Part("submoduleid") RequestBody submodid);

    /**
     * Takes the same parts as uploadAssign but posts them to fileupload/ instead of module7/.
     */
    @Multipart
    @POST("fileupload/")
    Call<MFileUpload> uploadAssignNew(@Header("Authorization") String auth_token,
                                   @Header("Source") String source,
                                   @Part MultipartBody.Part file,
                                   @Part("file") RequestBody fileName,
                                   @Part("submoduleid") RequestBody submodid);

    @GET("getfile/")
    Call<FilePrevData> getPreviewFile(@Header("Authorization") String auth_token, @Header("Source") String source);


    /**
     * Declared the same as prakalp1submit apart from its name, so both build the same request for
     * the same MResult.
     */
    @POST("module7/")
    Call<MBaseLine1Root> submitFeedback(@Header("Authorization") String auth_token, @Header("Source") String source, @Body MResult request);
}
