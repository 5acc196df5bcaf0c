/*
 * Plays a series of lesson videos in an embedded YouTube player and, after each video, asks a
 * four-option check question whose answer is posted to a backend that picks the next video.
 * onCreate builds the views through init(), reads the current stage from the "NEXTSOURCE"
 * preferences and wires the custom play/pause, replay and fullscreen buttons; once the player is
 * ready, onInitializationSuccess starts the question flow through moduleThreeCfuStartAnswer,
 * starts the video-only stage through onlyVideo, or cues a stored parent video when the id is
 * "UNLOCK". When a video ends, popupCfu shows the question and submits the chosen option, and the
 * reply advances the stored stage from "module 3.3.1" to "3.3.2", "3.3.3", then "3.3.4" and
 * finally "module 3.4". Shared preferences carry the next submodule id, the stage and one-time
 * flags between calls and across launches, and playFlag stops the end-of-video handling while a
 * question or an unlocked replay is showing.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Acts as its own YouTube initialization listener, its own view initializer through init(), and a
 * connectivity listener that warns when the network drops.
 */
public class SubModule3_3 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the recovery error dialog and matched in onActivityResult, which then
     * retries player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so it is shared by every instance of this screen in the process; holds the video
     * last handed to geturl, which the wrong-answer dialog reloads.
     */
    private static  String playlist_ID = "";
    private ImageView ivNavArrow,ivReplay,ivPlayPause,ivFullScreen;
    private TextView tvTitle,tvIndex,tvPlayPause;
    private SessionManager session;
    private AlertDialog alert;
    private MCfuData mData;
    /**
     * val is the text of the checked radio button, src the stage read from "NEXTSOURCE",
     * optionToSubmit the option key sent with an "answer" event (empty until a choice is made),
     * and playVideo is "PAUSE" when the next video should be cued instead of started.
     */
    private String val,src,optionToSubmit ="",playVideo;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1,rbtOption2,rbtOption3,rbtOption4;
    private YouTubePlayer player;
    /**
     * playFlag set to 1 makes onVideoEnded do nothing; fullScreenFlag is set to 1 only by the
     * fullscreen button and is read by onBackPressed.
     */
    private int playFlag=0,fullScreenFlag=0;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Reply data from the video-only endpoint; its url and next id drive the last stage.
     */
    private MImageVideoUrlData mExtra;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init(), because init() looks up every view and starts
        // player initialization on the player view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        init();

        // Restores the question data under "MDATA" when the bundle carries it.
        if(savedInstanceState!=null){
            mData=(MCfuData)savedInstanceState.getSerializable("MDATA");
        }

        // The stage string decides which flow runs; it is read again in onVideoEnded because
        // replies can advance it while this screen is open.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");

        // The instruction popup appears only on the first stage, and only until "L2POPUP_FLAG3_3"
        // becomes 1, which the reply handler writes after a successful "start" or correct answer.
        if(src.equals("module 3.3.1")){
            SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int mMessege = mPrefs.getInt("L2POPUP_FLAG3_3", 0);

            if(mMessege!=1) {
                MitraDialogs.instructionPopup(this,getString(R.string.msgSuchana),getString(R.string.beforeVideoI));


            }

        }


        // An absent bundle or absent "PAUSE_PLAY" key both leave playVideo as "", so the next
        // video autoplays.
        Bundle mBundle = getIntent().getExtras();

        if (mBundle == null) {
            playVideo = "";
        } else {
            playVideo = mBundle.getString("PAUSE_PLAY", "");

        }



        // The toolbar arrow is how the user leaves this screen, since onBackPressed never calls
        // super.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL2(SubModule3_3.this);
            }
        });

        // Entering fullscreen here sets the flag that lets the back key exit fullscreen again.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);

                fullScreenFlag =1;

            }
        });

        // Jumps back ten seconds; at 25 000 ms it seeks to 15 000 ms, and at 4 000 ms the value -6
        // 000 is passed to seekToMillis unchanged.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                int time = player.getCurrentTimeMillis();
                time = time - 10000;
                player.seekToMillis(time);
            }
        });

        // Starts in the play state because nothing is playing yet; MyPlaybackEventListener later
        // updates these same two views as playback changes.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));


        // Chooses pause or play from the player's current state, then flips the label and icon to
        // offer the opposite action.
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                if(player.isPlaying()){
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

    }

    /**
     * Records the video id or URL in the shared static field so the wrong-answer dialog can reload
     * it.
     */
    private static void geturl(String url){

        playlist_ID =url;


    }

    /**
     * Runs after the player view finishes initializing, so the player field is null until this
     * point and every button handler returns early before it.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        this.player=player;
        try {

            Bundle mBundle = getIntent().getExtras();



            // Prefers the "SubModule" extra; when the bundle or key is missing it falls back to
            // the stored "UUID" from "NEXTUUID", which defaults to "".
            String subModuleId = mBundle != null ? mBundle.getString("SubModule") : null;
            if (subModuleId == null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subModuleId = prefs.getString("UUID", "");

            }
            // "UNLOCK" replays the stored parent video without contacting the server; any other id
            // goes to the backend.
            if (!subModuleId.equals("UNLOCK")) {

                if (isConnected()) {
                     // Stages before "module 3.3.4" begin the question flow with a "start" event;
                     // the last stage uses the video-only endpoint instead.
                     if(!src.equals("module 3.3.4")) {

                         moduleThreeCfuStartAnswer(subModuleId, "start");


                         // "L2TRACK3_3" defaults to true and is written false right after, so the
                         // analytics event is sent only on the first initialization ever.
                         SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);

                         boolean mStartFlag = prefs2.getBoolean("L2TRACK3_3", true);


                         if (mStartFlag) {

                             FireBaseCustomEvents mEvents = new FireBaseCustomEvents();
                             mEvents.generateModuleSourceEvent(this);

                         }
                         SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                         SharedPreferences.Editor edit1 = prefs1.edit();

                         edit1.putBoolean("L2TRACK3_3", false);

                         edit1.apply();
                     }else{
                         onlyVideo(subModuleId, "start");


                     }

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                // Blocks onVideoEnded so the replayed parent video never opens a question or
                // reports a finish.
                playFlag=1;

                SharedPreferences mSharedPreferences = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);

                // This value is written by the reply handler when a submodule finishes and carries
                // a non-empty parent URL; cueVideo loads it without starting playback.
                String parenturl =mSharedPreferences.getString("module 3.3", "");

                geturl(parenturl);

                player.cueVideo(parenturl);
            }

        }catch (Exception e){

        }


        if (!wasRestored) {
            if(this.player==null){
                this.player = player;
            }
        }

        // Hiding player controls


        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);



        player.setPlayerStateChangeListener((new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String videoId) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {
            }


            // Leaves fullscreen first so the question or finish dialog that follows is shown in
            // the normal layout.
            @Override
            public void onVideoEnded() {

                try {
                    player.setFullscreen(false);


                    // Re-reads the stage, because a reply received while the video played may have
                    // moved it on.
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    src = prefs.getString("SOURCE", "");
                    if(playFlag !=1) {
                        // Before the last stage a finished video opens the question; on the last
                        // stage it reports "finish" for the stored next id, or warns when offline.
                        if(!src.equals("module 3.3.4")) {


                            popupCfu();
                        }else{
                            if(isConnected()) {
                                SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);

                                String subModId = prefs2.getString("UUID", "");


                                onlyVideo(subModId, "finish");
                            }else{
                                AlertDialogManager.showDialog(SubModule3_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                            }
                        }
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        }));
    }

    /**
     * Only errors the user can resolve show a dialog; others leave the player uninitialized with
     * no message.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * Any return from the recovery dialog, whatever its result code, triggers a new initialization
     * attempt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the provider used to reinitialize.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }catch(Exception e){

            }
        }
    }

    /**
     * initialize completes asynchronously and answers through onInitializationSuccess or
     * onInitializationFailure on this activity.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubeView.getChildAt(0);



        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);

        tvPlayPause = findViewById(R.id.tvPlayPause);

        ivFullScreen = findViewById(R.id.ivFullScreen);


        tvIndex = findViewById(R.id.tvIndex);
        // The index and title labels are fixed strings for this submodule.
        tvIndex.setText(getString(R.string.M3_3));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3T));

    }

    /**
     * The playback listener is built here, after initViews, because it needs the play/pause icon
     * and label; init() keeps that order.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // session must be set before any server call, since both request methods read the token
        // from it.
        new AlertDialogManager();
        session = new SessionManager(this);

        playbackEventListener=new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always reports invalid; this screen has no form to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Dismissing the question dialog here means it is gone on return; onResume then clears
     * playFlag so the next video end can open a fresh question.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    /**
     * Clears any suppression left by an open question or unlocked replay, so a video ending after
     * resume is handled again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        playFlag=0;


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the request for the question endpoint: a "start" event sends an empty option, any
     * other event sends optionToSubmit, together with the given submodule id and the session
     * token.
     */
    private void moduleThreeCfuStartAnswer(String currentuuid, String event) {
        try {

            MBody mBody = new MBody();

            if (event.equals("start")) // For Start
                mBody.setUseroption("");
            else    //For Answer
                mBody.setUseroption(optionToSubmit);


            mBody.setCurrentsubmoduleid(currentuuid);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();

            // The progress bar is shown before the call and dismissed in both onResponse and
            // onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module3 retroFitApis = RetroFitClient.getClientLevel2().create(Module3.class);

            Call<MVideoCfu> mCall = retroFitApis.startModuleThreeCfu(token, "APP", mResult);

            mCall.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(Call<MVideoCfu> call, Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            if (response.body().isStatus()) {

                                String message = response.body().getMessage();
                                // Messages not listed below keep flag at -1, which matches no
                                // case, so an unknown reply changes nothing.
                                int flag = -1;

                                switch (message) {
                                    case "ok":
                                        flag = 0;
                                        break;

                                    case "your answer is correct":
                                        flag = 1;
                                        break;

                                    case "submodule finish next uuid is":
                                        flag = 2;
                                        break;

                                    case "video is not complete cfu already given":
                                        flag = 3;
                                        break;

                                    case "wrong answer":
                                        flag = 4;
                                        break;
                                }

                                // Cases 0 and 1 share handling; only a correct answer shows the
                                // success toast, then the next question data and video are loaded.
                                switch (flag) {
                                    case 0:
                                    case 1:
                                        if (response.body().getMessage().equals("your answer is correct")) {

                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                        }
                                        mData = response.body().getData();

                                        // Stores the new video for replay after a wrong answer,
                                        // before it is started.
                                        geturl(mData.getNexturl());


                                        // A "PAUSE" request is honoured once: the video is cued
                                        // and playVideo cleared, so later videos start playing
                                        // immediately.
                                        if(playVideo.equals("PAUSE")){
                                            player.cueVideo(mData.getNexturl());
                                            playVideo="";

                                        }else {
                                            player.loadVideo(mData.getNexturl());

                                        }




                                        // Saves the next id so onVideoEnded on the last stage and
                                        // later launches continue from here.
                                        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit1 = prefs1.edit();
                                        edit1.putString("UUID", mData.getNextuuid());
                                        edit1.apply();

                                        // Marks the instruction popup as seen so onCreate skips it
                                        // from now on.
                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = prefs.edit();
                                        edit.putInt("L2POPUP_FLAG3_3", 1);
                                        edit.apply();
                                        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                                        String source = prefs2.getString("SOURCE", "");
                                        // Advances the stage one step; for example "module 3.3.1"
                                        // becomes "module 3.3.2", and "module 3.3.2" becomes
                                        // "module 3.3.3". Other stages are left as they are.
                                        if (source.equals("module 3.3.1")) {
                                            SharedPreferences prefs3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit3 = prefs3.edit();
                                            edit3.putString("SOURCE", "module 3.3.2");
                                            edit3.apply();


                                        } else if (source.equals("module 3.3.2")) {
                                            SharedPreferences prefs3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit3 = prefs3.edit();
                                            edit3.putString("SOURCE", "module 3.3.3");
                                            edit3.apply();


                                        }


                                        break;

                                    // All questions of the submodule are done: the next id is
                                    // stored, a non-empty parent URL is kept for "UNLOCK" replays,
                                    // the stage jumps to "module 3.3.4", and the video-only stage
                                    // starts with the new id.
                                    case 2:
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();

                                        SharedPreferences prefs4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit4 = prefs4.edit();
                                        edit4.putString("UUID", mData.getNextuuid());
                                        edit4.apply();

                                        String parenturl = mData.getParenturl();

                                        if (!parenturl.equals("")) {
                                            SharedPreferences mPrefs1 = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edits = mPrefs1.edit();

                                            edits.putString("module 3.3", parenturl);


                                            edits.apply();

                                        }
                                        SharedPreferences prefs5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit5 = prefs5.edit();
                                        edit5.putString("SOURCE", "module 3.3.4");
                                        edit5.apply();

                                        String nextuuid = mData.getNextuuid();

                                        // A null next id skips starting the video-only stage,
                                        // though the stage has already been set to "module 3.3.4".
                                        if(nextuuid!=null){

                                            onlyVideo(nextuuid, "start");

                                        }


                                        break;

                                    // Stores only the next id; the current video and question stay
                                    // as they are.
                                    case 3:
                                        mData = response.body().getData();

                                        SharedPreferences prefs6 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit6 = prefs6.edit();
                                        edit6.putString("UUID", mData.getNextuuid());
                                        edit6.apply();

                                        break;

                                    // A wrong answer shows the dialog whose button restarts the
                                    // last stored video, so the question comes up again when it
                                    // ends.
                                    case 4:

                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));

                                        break;
                                }
                            }

                        } catch (Exception e) {
                            Log.e("cdbscjhhhd","11111111111111111111111111111111");
                            e.printStackTrace();
                            Toasty.error(SubModule3_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);

                        try {
                            MCfu mError = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_3.this, mError.getMessage());
                        } catch (IOException e) {
                            Log.e("cdbscjhhhd","222222222222222222222222222222222");
                            e.printStackTrace();
                            Toasty.error(SubModule3_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }


                }

                // Network failure or timeout shows the timeout message and removes the progress
                // bar.
                @Override
                public void onFailure(@NonNull Call<MVideoCfu> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Sets playFlag first so nothing else reacts to video ends while the question is open; the
     * dialog cannot be cancelled and submit stays disabled until an option is checked.
     */
    private void popupCfu() {
        playFlag=1;
        try {


            View customView = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(customView);
            alert.setCancelable(false);

            TextView tvQues = customView.findViewById(R.id.tvCfuQuestion);

            RadioGroup rgOption = customView.findViewById(R.id.rgOption);
            rbtOption1 = customView.findViewById(R.id.rbtOption1);
            rbtOption2 = customView.findViewById(R.id.rbtOption2);
            rbtOption3 = customView.findViewById(R.id.rbtOption3);
            rbtOption4 = customView.findViewById(R.id.rbtOption4);


            btnSumbitCfu = customView.findViewById(R.id.btnSumbitCfu);

            btnSumbitCfu.setEnabled(false);

            // The flag-taking Html.fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQues.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQues.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

            }

            // The options list must hold at least four entries; fewer makes get() throw, the
            // exception is printed and no dialog appears.
            final List<MOption> mOption = mData.getOptions();

            // Shuffled so the four buttons show the options in a random order each time the
            // question is shown.
            Collections.shuffle(mOption);


            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());


            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int idRes) {

                    // Any checked button enables submit; the warning toast is for a change that
                    // leaves none checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();

                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();

                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();

                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();

                    }

                    // Maps the displayed text back to its option key; the first option whose value
                    // matches wins, so two options with equal text both submit the first one's
                    // key.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });


            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    // Submits with the stored next id as the current submodule; offline the dialog
                    // stays open and only the warning is shown.
                    if (isConnected()) {
                        String  nextuuid=mData.getNextuuid();

                        moduleThreeCfuStartAnswer(nextuuid, "answer");

                        // The dialog closes right after the request is queued, and playFlag is
                        // cleared so the next video end is handled.
                        alert.dismiss();

                        playFlag=0;
                    }else{
                        AlertDialogManager.showDialog(SubModule3_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }


                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses a separate platform AlertDialog held only locally, so onPause does not dismiss it the
     * way it dismisses the question dialog.
     */
    public void wrongAnswerDialog(String message) {

        View customView = View.inflate(SubModule3_3.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule3_3.this).create();
        alert.setView(customView);
        alert.setCancelable(false);


        TextView tvlblMessage = customView.findViewById(R.id.tvlblMessage);



        TextView tvHead = customView.findViewById(R.id.tvHead);

        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = customView.findViewById(R.id.btnOk);


        tvlblMessage.setText(message);



        // Closing the dialog reloads the video last passed to geturl from its start, which replays
        // the lesson before the question returns.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert.dismiss();

                player.seekToMillis(0);

                player.loadVideo(playlist_ID);

            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    /**
     * Calls the video-only endpoint with the submodule id and event: "submodule started" plays the
     * returned video, "submodule finish" closes out this submodule; other messages are ignored.
     */
    private void onlyVideo(String submoduleid, String event) {

        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(submoduleid);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module3 retroFitApis = RetroFitClient.getClientLevel2().create(Module3.class);

            Call<MImageVideoUrlRoot> mCall = retroFitApis.moduleThreeSingleMitra(token, "APP", mResult);

            mCall.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {


                        try {
                            if (response.body().isStatus()) {


                                if (response.body().getMessage().equals("submodule started")) {
                                    mExtra= response.body().getData();

                                    geturl(mExtra.getUrl());

                                    // Same one-time "PAUSE" handling as the question flow: cue
                                    // once, then clear so later videos autoplay.
                                    if(playVideo.equals("PAUSE")){

                                        player.cueVideo(mExtra.getUrl());

                                        playVideo="";

                                    }else{


                                        player.loadVideo(mExtra.getUrl());


                                    }

                                } else if (response.body().getMessage().equals("submodule finish")) {


                                    mExtra= response.body().getData();


                                    // Stores the next id and moves the stage to "module 3.4" so
                                    // the following screen picks up from there.
                                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = prefs1.edit();
                                    edit1.putString("UUID", mExtra.getNextuuid());
                                    edit1.apply();

                                    SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit2 = prefs2.edit();
                                    edit2.putString("SOURCE", "module 3.4");
                                    edit2.apply();

                                    // Records the completion of this submodule through
                                    // SharedPrefSingleton before the finish dialog opens.
                                    SharedPrefSingleton.setCompleteSubModuleList(SubModule3_3.this,3,"module 3");

                                    SharedPrefSingleton.getCompleteModuleList(SubModule3_3.this,"module 3.3");

                                    String upperLbl ="' " +getString(R.string.M3_3T)+ " ' "+getString(R.string.msg1TO5_1Success);
                                    String lowerLbl =getString(R.string.msg1TO5_2Success)+" ' " +getString(R.string.M3_4T)+ " ' "+getString(R.string.msg1TO5_3Success);

                                    // The finish dialog shows the lower label and leads on to
                                    // SubModule3_4.
                                    MitraDialogs.subModuleFinishDialog(SubModule3_3.this,lowerLbl,SubModule3_4.class,true);

                                }





                            }

                        } catch (Exception e) {

                            AlertDialogManager.showDialog(SubModule3_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);

                        try {
                            MCfu error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_3.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule3_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }


                }

                // Failure shows the timeout message and removes the progress bar, leaving the
                // player as it was.
                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {


                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();


                }
            });
        } catch (Exception ex) {
            Toasty.error(SubModule3_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

    /**
     * The base context is passed through LocaleHelper.onAttach before attaching, so resources are
     * resolved with the context it returns.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Landscape puts the player in fullscreen and portrait takes it out; with no player yet,
     * rotation changes nothing here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    /**
     * Back never calls super: it only leaves fullscreen entered through the button and otherwise
     * does nothing, so leaving the screen goes through the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
