/*
 * Plays one lesson video in a YouTube player and, when it ends, asks a multiple-choice check
 * question whose answer goes to the module API. onCreate runs init to bind the views and create
 * the session and playback listener, then wires the custom play/pause, rewind, full-screen and
 * back controls. Once the player is ready, a "start" event goes to the server. Its reply carries
 * the video URL, the question and the next submodule id, which are kept in mData and in shared
 * preferences. When the video ends, popupCfu shows the question and the chosen option is sent as
 * an "answer" event; the reply either completes the submodule, reports a wrong answer and offers a
 * replay, or loads the next video. playFlag keeps the end-of-video quiz from opening while one is
 * pending or when the submodule is replayed in unlocked mode.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
 * The activity is its own player-initialization callback and connectivity listener, and it fulfils
 * ActivityInitializer through init, initViews, initOther and initToolbar.
 */
public class WhatIsStress2_10 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code given to the YouTube recovery dialog and matched in onActivityResult to retry
     * player setup.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Option key, not the displayed text, of the learner's current choice. The radio-group
     * listener sets it and an "answer" event sends it; it stays empty until a choice is made.
     */
    private String optionToSubmit = "";
    /**
     * Static, so every instance of this activity in the process shares it. It holds the last URL
     * passed to geturl, which the wrong-answer popup reloads.
     */
    private static String playlist_ID = "";
    private SessionManager session;
    /**
     * Latest server reply data: question, options, next video URL and next submodule id. Each
     * successful reply replaces it.
     */
    private MData mData;
    private TextView tvPlayPause, tvTitle, tvIndex;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * val holds the text of the checked radio button. playVideo holds the PAUSE_PLAY extra, and
     * "PAUSE" makes the first delivered video cue instead of autoplay.
     */
    private String val, playVideo;
    private ImageView ivNavArrow, ivPlayPause, ivReplay, ivFullScreen;
    /**
     * 0 lets the quiz open when a video ends and 1 suppresses it. It is set while the quiz is open
     * and in unlocked replay mode, and cleared on resume and after each submission.
     */
    private int playFlag = 0;
    private MyPlaybackEventListener playbackEventListener;
    // video player..
    private YouTubePlayer player;
    /**
     * Submodule id sent with the "start" event, or "UNLOCK" when an already completed submodule is
     * being replayed.
     */
    private String subMobId = "";
    /**
     * Only the full-screen button sets this to 1, so the back key leaves full screen only when it
     * was entered that way.
     */
    private int fullScreenFlag = 0;
    /**
     * Held as fields so server replies and onPause can close the quiz and wrong-answer dialogs.
     */
    private AlertDialog alertMain, alertWrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below are attached, because it looks up every view
        // they use; otherwise those views would still be null.
        init();

        // Setting Model Class
        if (savedInstanceState != null) {
            // Question data is restored only when the bundle carries it under "MDATA"; otherwise
            // mData stays null until the start reply arrives.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        // Shared Preference for Popup dialog..
        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
        // POPUP_FLAG becomes 1 after the first successful "ok" reply. The instruction popup
        // therefore shows only while this submodule is the stored source and no such reply has
        // come back yet.
        boolean flag_popup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0) == 1;
        if (source.equals("module 2.10") && !flag_popup) {
            AlertDialogManager.displayInstructionPopup(WhatIsStress2_10.this, getString(R.string.msgM2_2TO2_14mInstruction));
        }

        // Getting agrument for play or pause video
        final Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            playVideo = "";
        } else {
            // Null when the extra is absent; the later "PAUSE".equals(playVideo) check handles
            // that case.
            playVideo = arguments.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen is handed to AlertDialogManager.backPressed, not to finish or
                // the system back handling.
                AlertDialogManager.backPressed(WhatIsStress2_10.this);
            }
        });

        // Full Screen
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null until initialization succeeds, so taps before then do
                // nothing.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Tells onBackPressed that it has a full-screen state to undo.
                fullScreenFlag = 1;
            }
        });

        // Video rewind..
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Steps back ten seconds from the current position; for example, 25,000 ms becomes
                // a seek to 15,000 ms.
                int timeMillis = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(timeMillis);
            }
        });

        // Video pause & play..
        tvPlayPause.setText(getString(R.string.play));
        // The controls start in the "play" state. The button then toggles by asking
        // player.isPlaying rather than by keeping its own flag.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        // Toolbar Initialising.
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        // Player Initialising.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts player setup with this activity as the receiver of onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_10m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_10WhatIsStress));
    }

    @Override
    public void initOther() {
        // keyboard stop..
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();

        session = new SessionManager(this);
        // Receives the same play/pause views as the custom button, so playback events can update
        // them too. onInitializationSuccess attaches it to the player, so it has to exist by then.
        playbackEventListener = new MyPlaybackEventListener(WhatIsStress2_10.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // Player views are bound first, then the session and playback listener are created, then
        // the toolbar arrow is bound; onCreate relies on all three being done.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the quiz guard on every resume, so a video that ends after the screen returns can
        // open the quiz again.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored first so the control buttons and the server callbacks can reach the player.
        this.player = player;

        // Getting subModuleId...
        try {
            /* Initialize Cfu On Video Start */
            subMobId = getIntent().getStringExtra("SubModule");
            // Falls back to the id saved from the last server reply. If neither source has one,
            // the id becomes "" and a start event is still sent with it.
            if (subMobId == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            }
            // "UNLOCK" means replay mode: no server call and no quiz, only the stored video is
            // cued.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The server reply decides which video loads; nothing is loaded in this branch
                    // until it arrives.
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    // track sourse..
                    boolean track = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK2_10", true);
                    // TRACK2_10 defaults to true and is then set to false. The analytics event
                    // therefore fires only on the first connected start, not on later visits.
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_10", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Module Complete.
                playFlag = 1;
                // set M2COMPSTATUS fo subModule module 2.10 to show complete or incomplete submodule...
                String url = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).getString("module 2.10", "");
                // Stores the saved URL, which is "" if none was ever saved, so the wrong-answer
                // replay can reuse it. cueVideo shows the video without starting it.
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // MINIMAL trims the built-in controls; the custom buttons bound in initViews drive
        // playback.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String s) {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoEnded() {
                try {
                    // Full screen is left first so the quiz dialog appears over the normal layout.
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        // The quiz opens only outside replay mode and when none is pending. After
                        // a wrong answer and replay, playFlag is 0 again, so the quiz reappears at
                        // the end.
                        if (playFlag != 1) {
                            popupCfu();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors get the library's dialog; any other failure leaves the player
        // uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whenever the recovery dialog returns, whatever its resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself serves as the provider.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    private static void geturl(String playurl) {
        // Writes the static field, so the URL outlives this instance.
        playlist_ID = playurl;
    }

    /**
     * method to network connectivity status
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Reconnecting shows nothing and resends no request.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /* CFU Answer Request... */
    private void moduleTwoCfuStartAnswer(String subModuleId, String event) {
        try {
            MBody body = new MBody();
            // A start event sends an empty option; any other event sends the stored option key.
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(subModuleId);
            body.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(body);

            // Token Session..
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // Shown before the request is queued and dismissed in both onResponse and onFailure,
            // so each outcome clears it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API module2API = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = module2API.startModuleTwoVideoCFU(token, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false falls through with no visible change.
                            if (response.body().isStatus()) {
                                // Both the start reply and a correct answer deliver the next video
                                // to play; only a correct answer adds the success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    // Replaces the question data, so the next popupCfu uses this
                                    // reply's question and options.
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl()); // Global video url...
                                    // "PAUSE" cues the video once and then clears playVideo, so
                                    // later replies in this activity autoplay through loadVideo.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // Saved so a later visit without a SubModule extra can fall
                                    // back to it. mData.getNextuuid() is also the id the quiz
                                    // submits.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    Editor editorPop = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Marks the instructions as seen, so onCreate does not show
                                    // them again.
                                    editorPop.putInt("POPUP_FLAG", 1);
                                    editorPop.apply();

                                    String url = mData.getNexturl();
                                    // The URL is saved only when non-empty, so an empty reply
                                    // never overwrites the URL that unlocked replay depends on.
                                    if (!url.equals("")) {
                                        Editor editorM2 = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                        editorM2.putString("module 2.10", url);
                                        editorM2.apply();
                                    }
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Submodule finished: the quiz closes, and the next uuid and
                                    // source move on to module 2.11. Module 2.10 is recorded as
                                    // complete under module 2, and a dialog offers the next
                                    // screen, Capasity2_11.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    mData = response.body().getData();
                                    Editor editoruiid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editoruiid.putString("UUID", mData.getNextuuid());
                                    editoruiid.apply();

                                    Editor editorsource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editorsource.putString("SOURCE", "module 2.11");
                                    editorsource.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(WhatIsStress2_10.this, "module 2.10", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(WhatIsStress2_10.this, "module 2.10");
                                    String msg1 = "' " + getString(R.string.msgM2_10WhatIsStress) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String msg2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_11Capabilities) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(WhatIsStress2_10.this, msg1, msg2, Capasity2_11.class, true);

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Only the next uuid is stored; the video and dialogs stay as
                                    // they are.
                                    mData = response.body().getData();
                                    Editor editoruiid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editoruiid.putString("UUID", mData.getNextuuid());
                                    editoruiid.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    // The OK button of this popup rewinds and replays the video
                                    // before the quiz can be tried again.
                                    displayWrongAnswerPopup(getString(R.string.msgM2_10WhatIsStress), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a null body or null
                            // data, ends in a generic try-again dialog.
                            AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // For non-2xx replies, the error body is parsed into the same MCfu type
                        // with the client's converter to read the server message.
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu mCfu = converter.convert(response.errorBody());
                            // Messages are matched exactly and case-sensitively. Token problems
                            // lead to a relogin prompt, missing-key messages are only logged, most
                            // others get a titled dialog, and an unlisted message shows nothing.
                            if (mCfu.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(WhatIsStress2_10.this, getString(R.string.msgTokenNotFound));

                            } else if (mCfu.getMessage().equals("wrong answer")) {
                                displayWrongAnswerPopup(getString(R.string.msgM2_10WhatIsStress), getString(R.string.msg1TO5_1WrongAnsVd));

                            } else if (mCfu.getMessage().equals("Token not matches please re-login")) {
                                AlertDialogManager.sessionExpireRelogin(WhatIsStress2_10.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));

                            } else if (mCfu.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");

                            } else if (mCfu.getMessage().equals("required useroption key")) {
                                Log.e("NEGATIVE_RESPONSE", "required useroption key");

                            } else if (mCfu.getMessage().equals("required event key")) {
                                Log.e("NEGATIVE_RESPONSE", "required event key");

                            } else if (mCfu.getMessage().equals("wrong nextsubmodule id")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));

                            } else if (mCfu.getMessage().equals("submodule not started")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));

                            } else if (mCfu.getMessage().equals("event must be finish")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));

                            } else if (mCfu.getMessage().equals("previous submodule not completed")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));

                            } else if (mCfu.getMessage().equals("qusetion not found")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));

                            } else if (mCfu.getMessage().equals("wrong submodule id")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));

                            } else if (mCfu.getMessage().equals("invalid event")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));

                            } else if (mCfu.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));

                            } else if (mCfu.getMessage().equals("invalid option")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));

                            } else if (mCfu.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");

                            } else if (mCfu.getMessage().equals("token not matches please re-login")) {
                                AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            }
                        } catch (IOException | RuntimeException e) {
                            // Covers an IOException from conversion or a RuntimeException such as
                            // a null message, both ending in the try-again dialog.
                            AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failure shows a toast only. Nothing is retried, and playFlag keeps
                    // whatever value it had.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or queuing the request only produce a toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    // Popup Method...
    private void popupCfu() {
        // Set before the dialog is built, so another onVideoEnded cannot open a second quiz even
        // if building fails.
        playFlag = 1;
        try {
            final View view = View.inflate(this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(this).create();
            alertMain.setView(view);
            // Not cancelable: it closes only through submit, a server reply or onPause.
            alertMain.setCancelable(false);

            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);

            LinearLayout llDetail = (LinearLayout) view.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) view.findViewById(R.id.llImage);
            // The image area is hidden, so this quiz is text only.
            llImage.setVisibility(View.GONE);

            // Stays disabled until a radio button is checked.
            btnSumbitCfu.setEnabled(false);
            // Depends on mData from a start reply. If mData is null, the exception is caught below
            // and no dialog appears.
            tvCfuQuestion.setText(mData.getQuestion());

            final List<MOption> mOption = mData.getOptions();
            // Shuffles mData's own list in place, so the order changes on each popup. Positions 0
            // to 3 are shown, so fewer than four options throws and the catch skips the dialog,
            // while a fifth option or more is never shown.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // In a RadioGroup a change normally leaves one button checked, so the warning
                    // runs only when the selection is cleared.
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

                    // Maps the displayed text back to its option key, and with duplicate texts the
                    // first match wins. For example, if an option has value text V and key K,
                    // checking the button showing V sets optionToSubmit to K.
                    for (int index = 0; index < mOption.size(); index++) {
                        if (mOption.get(index).getValue().equals(val)) {
                            optionToSubmit = mOption.get(index).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The quiz closes before the request, so the reply's dialogs are not
                        // stacked on top of it.
                        alertMain.dismiss();
                        // The answer goes under the next uuid from the start reply, not under
                        // subMobId.
                        String subModuleId = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(subModuleId, "answer");
                        // Clears the guard, so after a wrong answer and replay the quiz can open
                        // again when the video ends.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(WhatIsStress2_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alertMain.show();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both dialogs are dismissed and dropped when the screen leaves the foreground. The quiz
        // does not reopen on resume, only when a video ends again.
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }
        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }

    // Wrong Answer Dialog Popup...
    private void displayWrongAnswerPopup(String moduleTitle, String message) {
        // ctv = Common TextView.
        final View view = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(view);
        // Not cancelable, so only its OK button closes it.
        alertWrong.setCancelable(false);

        ImageView img = (ImageView) view.findViewById(R.id.ivAnsImageIcon);
        TextView ctvMessage = (TextView) view.findViewById(R.id.tvMsg);
        Button ctvTryAgainBtn = (Button) view.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) view.findViewById(R.id.tvPopupTitle);

        ///////Wrong answer image////////////////
        Glide.with(WhatIsStress2_10.this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(img);
        tvPopupTitle.setText(moduleTitle);
        ctvMessage.setText(message);
        // The title bar takes the wrong-answer colour.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        ctvTryAgainBtn.setText(getString(R.string.msg_Ok));
        ctvTryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinds and reloads the last URL stored through geturl, so the same video
                // autoplays before the quiz is asked again.
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation is set on the window attributes before show, so this dialog opens with it.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean checkValidation() {
        // This screen has no form to validate, so the method returns false every time.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Rotation drives full screen: landscape enters it and portrait leaves it, and both are
        // skipped while the player is null.
        if (config.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (config.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Undoes only the full screen entered through the button. The default back handling is not
        // called, so this key does not close the screen; the nav arrow's
        // AlertDialogManager.backPressed handles leaving.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
