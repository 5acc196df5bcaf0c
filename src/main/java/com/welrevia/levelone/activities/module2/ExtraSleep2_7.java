/*
 * Plays one module video in a YouTube player driven by custom replay, play/pause and full-screen
 * controls, then asks a one-question CFU quiz when the video ends. onCreate calls init, which
 * starts the player; onInitializationSuccess then picks a submodule id and either posts a "start"
 * event or, for "UNLOCK", only cues the stored video. moduleTwoCfuStartAnswer handles every server
 * reply: it fills mData with the next video id, question, options and next uuid, and it writes
 * progress to several SharedPreferences files. onVideoEnded opens popupCfu, whose submit button
 * calls moduleTwoCfuStartAnswer again with "answer". playFlag decides whether a video ending
 * should open the quiz.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module2API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.cfu.MData;
import com.welrevia.levelone.model.modulefive.cfu.MOption;
import com.welrevia.levelone.model.registration.MResult;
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
 * Activity for one submodule screen; its player and dialogs live in fields so the asynchronous
 * player and network callbacks can reach them later.
 */
public class ExtraSleep2_7 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Holds the video id last passed to geturl; the wrong-answer popup reloads this id so the
     * video replays before the quiz.
     */
    private static String playlist_ID = "";
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    /**
     * Value of the "PAUSE_PLAY" extra; "PAUSE" makes the first video from the server be cued
     * without autoplay.
     */
    private String playVideo;
    private AlertDialog alertMain, alertWrong;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private YouTubePlayer player;
    private SessionManager session;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private MyPlaybackEventListener playbackEventListener;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Option key (not the displayed text) of the chosen answer; stays empty until a radio button
     * is checked, and "start" events never send it.
     */
    private String optionToSubmit = "";
    /**
     * Last data returned by the server: next video id, next uuid, quiz question and options;
     * popupCfu reads it, so it must be set before a video ends.
     */
    private MData mData;
    private String selectedValue;
    /**
     * 1 blocks the quiz on video end (quiz already open, or replay mode); 0 lets onVideoEnded open
     * it.
     */
    private int playFlag = 0;
    /**
     * Submodule id sent with the "start" event; "UNLOCK" switches the screen to replay-only mode.
     */
    private String subMobId = "";
    /**
     * Set to 1 only by the full-screen button, so onBackPressed knows there is a full-screen state
     * to leave.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init runs first because the listeners below are attached to views that init looks up.
        init();
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        SharedPreferences sharedPref2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String source = sharedPref2.getString("SOURCE", "");
        // The instruction popup shows only when the stored source is "module 2.7" and POPUP_FLAG
        // is not 1; a successful "start" or correct-answer reply later sets the flag to 1, so the
        // popup appears at most until the first such reply.
        if (source.equals("module 2.7")) {
            SharedPreferences sp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
            int int_flag = sp.getInt("POPUP_FLAG", 0);
            if (!(int_flag == 1)) {
                String title = getString(R.string.msgM2_2TO2_14mInstruction);
                AlertDialogManager.displayInstructionPopup(ExtraSleep2_7.this, title);
            }
        }

        Bundle bundle = getIntent().getExtras();
        // With no extras playVideo is "", so server-provided videos autoplay.
        if (bundle == null) {
            playVideo = "";
        }
        else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through AlertDialogManager.backPressed, because
                // onBackPressed below only leaves full screen.
                AlertDialogManager.backPressed(ExtraSleep2_7.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null until onInitializationSuccess, so taps made before then do
                // nothing.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so the back key can undo this full screen.
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Jumps back ten seconds from the current position; at 25,000 ms the seek target
                // is 15,000 ms, and at 4,000 ms the value -6,000 is passed straight to the player.
                int seekTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(seekTime);
            }
        });
        // The label starts as Play because nothing is playing until a video is loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Each tap flips the player's state and keeps the icon and label in step with it;
                // MyPlaybackEventListener updates them too when playback changes on its own.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }
                else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization runs asynchronously and reports back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_7m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_7MelatoninAndSleep));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(ExtraSleep2_7.this);
        playbackEventListener = new MyPlaybackEventListener(ExtraSleep2_7.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // initViews must come before initOther, which hands ivPlayPause and tvPlayPause to
        // MyPlaybackEventListener; in the other order it would receive null views. initToolbar
        // runs last but still before onCreate sets the arrow's listener.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen resets the flag so the next video end can open the quiz again,
        // including after onPause closed an open quiz.
        playFlag = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Kept in a field because the control buttons, the network callback and the popups all
        // drive this same player.
        this.player = player;

        try {
            Bundle bundle = getIntent().getExtras();
            // The "SubModule" extra takes priority; if it is missing or null, the uuid saved by
            // the last successful reply is used, and "" if none was saved.
            subMobId = bundle != null ? bundle.getString("SubModule") : null;

            if (subMobId == null) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sp.getString("UUID", "");
            }

            // In "UNLOCK" mode the server is not contacted: the video id saved under "module 2.7"
            // is cued without autoplay, and playFlag 1 keeps the quiz from opening when it ends.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    String event = "start";
                    // The "start" reply provides the first video and the quiz data in mData, which
                    // popupCfu needs.
                    moduleTwoCfuStartAnswer(subMobId, event);

                    SharedPreferences trkSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // TRACK2_7 defaults to true, so the source event fires on the first online
                    // start; it is then stored as false, so later starts skip it.
                    boolean trk = trkSource.getBoolean("TRACK2_7", true);
                    if (trk) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(ExtraSleep2_7.this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_7", false);
                    editor.apply();
                }
                else {
                    AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else {
                playFlag = 1;
                SharedPreferences sp = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String playlist_ID = sp.getString("module 2.7", "");
                geturl(playlist_ID);
                player.cueVideo(playlist_ID);
            }
        }
        catch (Exception e){

        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // MINIMAL style keeps the player's own controls small, since playback is driven by the
        // custom buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoaded(String videoId) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

                try {
                    // Full screen is left first so the quiz dialog shows over the activity rather
                    // than behind the player.
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        // The quiz opens only in normal mode and only when no quiz is already
                        // pending; popupCfu sets playFlag to 1 at once.
                        if (playFlag != 1) {
                            popupCfu();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(YouTubePlayer.ErrorReason reason) {

            }


        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Only recoverable errors get the library's dialog; its result comes back through
        // onActivityResult with RECOVERY_DIALOG_REQUEST, and other errors leave the player
        // uninitialized.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the recovery dialog, the same player view is initialized again, whatever the
        // result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            YouTubePlayer.Provider provider = getYouTubePlayerProvider();
            provider.initialize("YOUR_YOUTUBE_API_KEY", ExtraSleep2_7.this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Static setter for playlist_ID, used from the network callback and the UNLOCK path.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Sends the start or answer event of the module two CFU.
     *
     * @param CurrentSubmoduleId  String
     * @param Event     String
     */
    private void moduleTwoCfuStartAnswer(String CurrentSubmoduleId, String Event) {

        try {
            MBody mBody = new MBody();
            // A "start" event sends an empty user option; any other event sends the option key
            // chosen in the quiz.
            if (Event.equals("start")) {
                mBody.setUseroption("");
            }
            else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setEvent(Event);
            mBody.setCurrentsubmoduleid(CurrentSubmoduleId);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The session token and the "APP" value go with the request body wrapped in MResult.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar;
            // The progress bar is dismissed in both onResponse and onFailure, so it closes however
            // the call ends.
            loadingProgressBar = new LoadingProgressBar(ExtraSleep2_7.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API apiService = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = apiService.startModuleTwoVideoCFU(token, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only replies with status true are acted on; a successful HTTP reply
                            // with status false changes nothing.
                            if (response.body().isStatus()) {
                                // "ok" (after start) and "your answer is correct" share one path:
                                // take the new data and load the next video, with a toast only for
                                // the correct answer.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());

                                    // "PAUSE" cues the first video without playing it and is then
                                    // cleared, so every later video autoplays through loadVideo.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    }
                                    else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // Saving the next uuid lets a later launch without the
                                    // "SubModule" extra resume from here.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor editorPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Stops the instruction popup in onCreate from showing again.
                                    editorPopup.putInt("POPUP_FLAG", 1);
                                    editorPopup.apply();

                                    String nextSubModuleName = mData.getNexturl();

                                    // A non-empty video id is stored under "module 2.7" in
                                    // M2COMPSTATUS; UNLOCK mode cues this id on a later visit.
                                    if (!nextSubModuleName.equals("")) {
                                        SharedPreferences.Editor mEditor = ExtraSleep2_7.this.getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                        mEditor.putString("module 2.7", nextSubModuleName);
                                        mEditor.apply();
                                    }
                                }
                                else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = ExtraSleep2_7.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor editorSP = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editorSP.putString("SOURCE", "module 2.8");
                                    editorSP.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(ExtraSleep2_7.this, "module 2.7", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(ExtraSleep2_7.this, "module 2.7");

                                    String presentModule = "' " + getString(R.string.msgM2_7MelatoninAndSleep) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String nextModule = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_8SelfRegulation) + " ' " + getString(R.string.msg1TO5_3Success);

                                    AlertDialogManager.displayModuleCompleteDialog(ExtraSleep2_7.this, presentModule, nextModule, OwnFocus2_8.class, true);
                                }
                                else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = ExtraSleep2_7.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                }
                                else if (response.body().getMessage().equals("wrong answer")) {
                                    // The quiz is closed before the wrong-answer popup so only one
                                    // dialog is on screen.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    displayWrongAnswerPopup(getString(R.string.msgM2_7MelatoninAndSleep), getString(R.string.msg1TO5_1WrongAnsVd));

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                    else {
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                // Error bodies are converted with the same Retrofit client into
                                // MCfu so their message can be compared with the known server
                                // texts below.
                                Converter<ResponseBody, MCfu> error = RetroFitClient.getClient()
                                        .responseBodyConverter(MCfu.class, new Annotation[0]);
                                try {
                                    MCfu object = error.convert(response.errorBody());
                                    // Token messages send the user to log in again; missing-key
                                    // messages are only logged; the rest show a matching dialog,
                                    // and unknown messages show nothing.
                                    if (object.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(ExtraSleep2_7.this, getString(R.string.msgTokenNotFound));
                                    }
                                    else if (object.getMessage().equals("wrong answer")) {
                                        displayWrongAnswerPopup(getString(R.string.msgM2_7MelatoninAndSleep), getString(R.string.msg1TO5_1WrongAnsVd));
                                    }
                                    else if (object.getMessage().equals("Token not matches please re-login")) {
                                        AlertDialogManager.sessionExpireRelogin(ExtraSleep2_7.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    }
                                    else if (object.getMessage().equals("required currentsubmoduleid key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    }
                                    else if (object.getMessage().equals("required useroption key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    }
                                    else if (object.getMessage().equals("required event key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                    }
                                    else if (object.getMessage().equals("wrong nextsubmodule id")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    }
                                    else if (object.getMessage().equals("submodule not started")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    }
                                    else if (object.getMessage().equals("event must be finish")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    }
                                    else if (object.getMessage().equals("previous submodule not completed")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    }
                                    else if (object.getMessage().equals("qusetion not found")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    }
                                    else if (object.getMessage().equals("wrong submodule id")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    }
                                    else if (object.getMessage().equals("invalid event")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    }
                                    else if (object.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    }
                                    else if (object.getMessage().equals("invalid option")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    }
                                    else if (object.getMessage().equals("required currentsubmoduleid key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    }
                                    else if (object.getMessage().equals("token not matches please re-login")) {
                                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    }
                                } catch (IOException | RuntimeException ex) {
                                    AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfu> call, @NonNull Throwable t) {
                    (Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true)).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        }
        catch (Exception e){

        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a regained connection does nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
            catch (Exception e){

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dismissed and cleared on pause so none stays attached to a paused activity;
        // later null checks then skip them.
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }
        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }


    private void popupCfu() {
        // Set before building the dialog so another video-end event cannot open a second quiz.
        playFlag = 1;

        try {
            View mCFUView = View.inflate(ExtraSleep2_7.this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(ExtraSleep2_7.this).create();
            alertMain.setView(mCFUView);
            alertMain.setCancelable(false);
            TextView mCfuQuestion = mCFUView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = mCFUView.findViewById(R.id.rgOption);
            rbtOption1 = mCFUView.findViewById(R.id.rbtOption1);
            rbtOption2 = mCFUView.findViewById(R.id.rbtOption2);
            rbtOption3 = mCFUView.findViewById(R.id.rbtOption3);
            rbtOption4 = mCFUView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = mCFUView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetailOne = mCFUView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = mCFUView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = mCFUView.findViewById(R.id.llImage);

            // The image area is hidden, and submit stays disabled until an option is checked.
            llImage.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);

            mCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOptions = mData.getOptions();
            // The options are shuffled in place inside mData, so each opening shows a new order;
            // at least four options are needed, and with fewer the get(3) call throws and the
            // outer catch leaves no quiz on screen.
            Collections.shuffle(mOptions);

            rbtOption1.setText(mOptions.get(0).getValue());
            rbtOption2.setText(mOptions.get(1).getValue());
            rbtOption3.setText(mOptions.get(2).getValue());
            rbtOption4.setText(mOptions.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // The warning shows only if the check change leaves no button selected; any
                    // selection enables submit.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        (Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true)).show();
                    }
                    else {
                        btnSumbitCfu.setEnabled(true);
                    }
                    // selectedValue takes the text of the checked button, which matches the
                    // shuffled option shown on it.
                    if (rbtOption1.isChecked()) {
                        selectedValue = rbtOption1.getText().toString();
                    }
                    else if (rbtOption2.isChecked()) {
                        selectedValue = rbtOption2.getText().toString();
                    }
                    else if (rbtOption3.isChecked()) {
                        selectedValue = rbtOption3.getText().toString();
                    }
                    else if (rbtOption4.isChecked()) {
                        selectedValue = rbtOption4.getText().toString();
                    }

                    // The displayed text is mapped back to its option key by the first equal
                    // value; for example, if the list is [B:"x", A:"y", …] and "y" is checked,
                    // optionToSubmit becomes "A". With duplicate texts the first match wins.
                    for (int i=0; i < mOptions.size(); i++) {
                        if (mOptions.get(i).getValue().equals(selectedValue)) {
                            optionToSubmit = mOptions.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the quiz stays open and only a connection dialog is shown.
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer is sent under mData's next uuid rather than the submodule id
                        // used for "start".
                        String nextuuid = mData.getNextuuid();
                        String event = "answer";
                        moduleTwoCfuStartAnswer(nextuuid, event);
                        // Reset as soon as the request is queued, before the reply arrives, so the
                        // next video's end can open a quiz.
                        playFlag = 0;
                    }
                    else {
                        AlertDialogManager.showDialog(ExtraSleep2_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // Not cancelable, so the quiz closes only through submit or onPause.
            alertMain.show();
        }
        catch (Exception e){

        }
    }
    private void displayWrongAnswerPopup(String title, String message) {

        // Builds a non-cancelable popup showing the wrong-answer icon, title and message; its only
        // way out is the OK button.
        View view = View.inflate(ExtraSleep2_7.this, R.layout.common_popup_for_one_two_five, null);

        alertWrong = new AlertDialog.Builder(ExtraSleep2_7.this).create();
        alertWrong.setView(view);
        alertWrong.setCancelable(false);

        ImageView imgPopupIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView msg = view.findViewById(R.id.tvMsg);
        Button ok = view.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = view.findViewById(R.id.llModulePopupTitle);
        TextView tvTitle = view.findViewById(R.id.tvPopupTitle);

        // The wrong-answer icon is loaded from a drawable resource by Glide into the popup's image
        // view.
        Glide.with(ExtraSleep2_7.this).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(imgPopupIcon);
        tvTitle.setText(title);
        msg.setText(message);
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        ok.setText(getString(R.string.msg_Ok));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // OK replays the video from the last id given to geturl, so the quiz comes back
                // when that video ends again.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation style is set on the window before show so the opening animation uses it.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Turning to landscape enters full screen and portrait leaves it; fullScreenFlag is not
        // changed here, so the back key only undoes full screen set by the button.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves button-set full screen and clears the flag; super is not called, so the back
        // key never closes this screen by itself.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
