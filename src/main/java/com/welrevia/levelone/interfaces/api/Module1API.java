/*
 * Retrofit service for module one: baseline question, answer and finish calls; three baseline
 * sections, each with a get and a post path; the stdchr image pair; the jobvsrole forum with
 * paging and comments; and single-call and CFU starts. Each method returns a Call that sends
 * nothing until it is executed or enqueued, with the caller's Authorization and Source headers
 * attached. Every POST takes an MResult body.
 */
package com.welrevia.levelone.interfaces.api;

import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.forum.MForumRoot;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MRootImage;
import com.welrevia.levelone.model.registration.MResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Module1API {

    /**
     * The three baseline test calls all parse into MBaseLine1Root, while the section calls below
     * use MBaseLine2.
     */
    @POST("baselinetestfortrainee/")
    Call<MBaseLine1Root> baseLineGetQuestion(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    @POST("baselinetestresultstore/")
    Call<MBaseLine1Root> baseLineSubMitAnswer(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    @POST("baselinefinish/")
    Call<MBaseLine1Root> baseLineFinishExam(@Header("Authorization") String auth, @Header("Source") String s, @Body MResult mResult);

    // section1
    @POST("baseline/sec1get/")
    Call<MBaseLine2> baseline2(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    /**
     * Each section has a get path and a post path, and replies in both directions parse into
     * MBaseLine2.
     */
    @POST("baseline/sec1post/")
    Call<MBaseLine2> baseline2Post(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    // section2

    @POST("baseline/sec2get/")
    Call<MBaseLine2> baselineSection2(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    @POST("baseline/sec2post/")
    Call<MBaseLine2> baselineSection2Post(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    // section 3
    @POST("baseline/sec3get/")
    Call<MBaseLine2> baselineSection3(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    @POST("baseline/sec3post/")
    Call<MBaseLine2> baselineSection3Post(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    @POST("stdchrget/")
    Call<MRootImage> getImage1_5(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    /**
     * Both stdchrget/ and stdchrpost/ reply with MRootImage.
     */
    @POST("stdchrpost/")
    Call<MRootImage> getImage1_5Post(@Header("Authorization") String authorization, @Header("Source") String source, @Body MResult mMessages);

    /**
     * Posting to jobvsrole/ reads the reply as MBaseLine2, not as the MForumRoot that the forum
     * reads use.
     */
    @POST("jobvsrole/")
    Call<MBaseLine2> forumPost(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult root);

    @GET("displayjobvsrole/")
    Call<MForumRoot> getForumPost(@Header("Authorization") String auth, @Header("Source") String source);

    /**
     * Returns the same MOnlyUrl model as Module5API.getOnlyUrlModFive.
     */
    @POST("moduleonesinglecall/")
    Call<MOnlyUrl> getOnlyUrlModOne(@Header("Authorization") String auth, @Header("source") String source, @Body MResult root);

    /**
     * mspost/ also replies as MBaseLine2, like forumPost.
     */
    @POST("mspost/")
    Call<MBaseLine2> msforumPost(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult root);

    /**
     * Uses the same displayjobvsrole/ path as getForumPost, plus a page query. A null
     * mPreviousNext drops the parameter, which makes the request identical to getForumPost.
     */
    @GET("displayjobvsrole/")
    Call<MForumRoot> getForumPostNext(@Header("Authorization") String authorization, @Header("Source") String source, @Query("page") String mPreviousNext);

    /**
     * Comment listing and comment posting both read MForumRoot, the same model as the post
     * listing.
     */
    @POST("displayjvrcomment/")
    Call<MForumRoot> displayForumComment(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult root);

    @POST("jvrcomment/")
    Call<MForumRoot> postForumComment(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult root);

    /**
     * selfpost/ and the CFU start both parse into MCfu, a model shared with the module two and
     * module five CFU calls.
     */
    @POST("selfpost/")
    Call<MCfu> getPrevComment(@Header("Authorization") String auth, @Header("source") String source, @Body MResult root);

    @POST("moduleonecfustart/")
    Call<MCfu> startModuleOneCfu(@Header("Authorization") String auth, @Header("Source") String source, @Body MResult root);

}
