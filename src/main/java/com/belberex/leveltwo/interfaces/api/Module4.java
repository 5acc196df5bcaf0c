/*
 * Retrofit service for module four. It covers content and MCQ fetches, user posts and comments
 * sent as MResult bodies, and a forum post listing fetched by GET with headers only. Every method
 * carries Authorization and Source headers and returns a Call that has not yet run.
 */
package com.belberex.leveltwo.interfaces.api;

import com.belberex.leveltwo.model.modulefour.forum.MForumRoot;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Module4
{
    //4_1_1 and 4_1_3a and 4_1_3b
    @POST("modulefoursingleurl/")
    Call<MImageVideoUrlRoot> moduleFourSingleurl(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_1_2
    @POST("m4mcq/")
    Call<MMcqTest> moduleFourRegMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_1_4
    @POST("yesnomcq/")
    Call<MMcqTest> moduleFourMcq(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_2_1
    @POST("modulefourmcq/")
    Call<MCfuRoot> moduleFourPPTCFU(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_2_A 4_2_B 4_2_A
    @POST("modulefourcfustart/")
    Call<MVideoCfu> startModuleFourCfu(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_2_2 (posting)
    @POST("modulefourpost/")
    Call<MMcqTest> sendUserPost(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_2_3 (get posts)
    @GET("modulefourpostdisplay/")
    Call<MForumRoot> getPosts(@Header("Authorization") String token, @Header("Source") String source);


    //4_2_3 (get posts) for a given page
    @GET("modulefourpostdisplay/")
    Call<MForumRoot> getPostsNextPage(@Header("Authorization") String token, @Header("Source") String source, @Query("page") String pageUrl);


    //4_2_4 (get posts comment)
    @POST("modulefourgetcomments/")
    Call<MForumRoot> getForumComment(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);


    //4_2_4 (posting comment)
    @POST("modulefourcomment/")
    Call<MForumRoot> sendForumComment(@Header("Authorization") String token, @Header("Source") String source, @Body MResult mResult);
}
