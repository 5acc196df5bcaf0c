/*
 * Plays a sequence of course videos in an embedded YouTube player and drives the learner through
 * them with a server that returns the next video, the next submodule id and a multiple-choice
 * question. Setup runs init() and then the asynchronous player callback, which reads the submodule
 * id and the current step and calls either the question endpoint (moduleOneCfuStartAnswer) or the
 * plain video endpoint (onlyVideo). When a video ends, the question dialog (popupCfu) appears, or
 * in the last step a "finish" event is sent. Progress lives in SharedPreferences: NEXTSOURCE holds
 * the step ("module 1.6.1" to "module 1.6.4", then "module 1.7"), NEXTUUID the next submodule id,
 * and M1COMPSTATUS the replay URL. The playFlag field decides whether a video end may trigger
 * anything.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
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
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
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
 * Acts as the player's initialization listener, follows the three-step init contract (toolbar,
 * views, other) and receives connectivity changes so it can warn when the network drops.
 */
public class NeedForChange1_6 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Set only in onInitializationSuccess, so every click handler checks it for null before use.
     */
    private YouTubePlayer player;
    private ImageView ivNavArrow, ivReplay, ivPayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private SessionManager session;
    /**
     * Holds the last data from the question endpoint: question, options, next id and next URL.
     * popupCfu and its submit button read it, so the dialog depends on an earlier successful
     * response.
     */
    private MData mData;
    /**
     * Holds the last data from the video-only endpoint used in step 1.6.4.
     */
    private MExtra mExtra;
    /**
     * Built in initOther with the play/pause views so it can keep their icon and label in step
     * with playback. It is attached to the player in onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Request code passed to the player's error dialog and matched again in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * The option key of the chosen answer, set by the radio listener in popupCfu. It is sent only
     * for "answer" events, and "start" sends an empty option instead.
     */
    private String optionToSubmit = "";
    /**
     * The open question dialog, kept so onPause can dismiss it.
     */
    private AlertDialog alert;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Text of the checked radio button, used to find the matching option key.
     */
    private String val;
    private Button btnSumbitCfu;
    /**
     * When playFlag is 1, a video end does nothing. It becomes 1 for an "UNLOCK" replay and while
     * the question dialog is up, and returns to 0 on resume and after a submit. fullScreenFlag is
     * 1 only after the full-screen button.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    /**
     * The last video URL handed to the player. Because it is static, it is shared by every
     * instance of this activity, and the wrong-answer popup reloads from it.
     */
    private static String playlist_ID = "";
    /**
     * playVideo "PAUSE" means the first video is cued instead of auto-played. src is the current
     * step read from NEXTSOURCE.
     */
    private String playVideo, src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run first because the click listeners below use views that initViews finds,
        // and it also starts player initialization.
        init();
        // Restores question data from the "MDATA" entry if the saved bundle has one.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        // The step read here is what onInitializationSuccess uses to choose an endpoint.
        SharedPreferences shortQuestionDone = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = shortQuestionDone.getString("SOURCE", "");
        // The instruction popup appears only on the first step and only until POPUP_FLAG is 1,
        // which the first successful question response writes.
        if (src.equals("module 1.6.1") && getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("POPUP_FLAG", 0) != 1) {
            AlertDialogManager.displayInstructionPopup(NeedForChange1_6.this, getString(R.string.msgM5_2mInstruction));
        }

        Bundle extras = getIntent().getExtras();

        // With no extras at all, the mode is empty. If extras exist without the key, it is null,
        // and the later "PAUSE".equals check still handles that.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves through the shared back-press dialog, because the system
                // back key is used only to leave full screen.
                AlertDialogManager.backPressed(NeedForChange1_6.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps before the player callback has delivered a player.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Marks that full screen came from this button so onBackPressed can undo it.
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position. For example, at 25000 ms the
                // player seeks to 15000 ms.
                int i = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(i);
            }
        });
        // Starts in the "play" state because nothing plays until a video is loaded or cued.
        tvPlayPause.setText(getString(R.string.play));
        ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's own state rather than a flag, so it stays correct after
                // the playback listener has changed the views.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Records the URL being loaded so the wrong-answer popup can replay the same video.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            // The submodule id comes from the "SubModule" extra, or else from NEXTUUID, defaulting
            // to an empty string.
            String path = getIntent().getStringExtra("SubModule");
            if (path == null) {
                SharedPreferences shortQuestionDone = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                path = shortQuestionDone.getString("UUID", "");
            }
            // "UNLOCK" means replaying a completed submodule: the URL saved under "module 1.6" is
            // only cued, and playFlag 1 keeps the end of the video from starting a question or a
            // finish call.
            if (!path.equals("UNLOCK")) {
                if (isConnected()) {
                    // Every step except 1.6.4 goes through the question endpoint. Step 1.6.4 uses
                    // the video-only endpoint.
                    if (!src.equals("module 1.6.4")) {
                        moduleOneCfuStartAnswer(path, "start");

                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                        // TRACK1_6 defaults to true and is set to false just below, so the source
                        // event is sent only the first time this branch runs.
                        boolean flag = sharedPreferences.getBoolean("TRACK1_6", true);
                        if (flag) {
                            new FireBaseCustomEvents().generateModuleSourceEvent(NeedForChange1_6.this);
                        }
                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                        editor2.putBoolean("TRACK1_6", false);
                        editor2.apply();
                    } else {
                        onlyVideo(path, "start");
                    }

                } else {
                    // Offline, only a warning is shown and no video is requested.
                    AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                playFlag = 1;
                SharedPreferences shortQuestionDone = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                String s = shortQuestionDone.getString("module 1.6", "");
                geturl(s);
                player.cueVideo(s);
            }
        } catch (Exception e) {

        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // The minimal style hides most built-in controls, and the activity's own buttons drive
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

                    // Leaves full screen first so the dialog or completion screen that follows is
                    // visible.
                    player.setFullscreen(false);
                    // Reads the step again because responses may have advanced it since onCreate.
                    SharedPreferences shortQuestionDone = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                    src = shortQuestionDone.getString("SOURCE", "");

                    // With playFlag at 1, which covers a replay or a dialog already showing, the
                    // end of the video is ignored.
                    if (playFlag != 1) {
                        if (!src.equals("module 1.6.4")) {
                            popupCfu();
                        } else {
                            // In the last step, the end of the video reports "finish" for the id
                            // stored in NEXTUUID. The response then marks the submodule complete.
                            if (isConnected()) {
                                SharedPreferences shortQuestionDone1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                String s1 = shortQuestionDone1.getString("UUID", "");
                                onlyVideo(s1, "finish");
                            } else {
                                AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                            }

                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only errors the user can recover from get a dialog. Other failures leave the player view
        // empty.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the recovery dialog, initialization is tried again whatever the result
        // code is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself is the provider that initialization runs on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        // Only the back arrow lives in the toolbar here.
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Reconnecting shows nothing and does not retry any
        // request.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean checkValidation() {
        // Returns a constant false, and nothing in this class calls it.
        return false;
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts asynchronous setup. The result arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM1_6m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_6NeedForChange));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Must run after initViews, because the listener is given the play/pause views that
        // initViews looks up.
        playbackEventListener = new MyPlaybackEventListener(this, ivPayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // Order matters: initOther uses views found by initViews.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the question dialog before the activity goes to the background so its window
        // is not left attached. After that, the question returns only when a video ends again.
        if (null != alert) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears playFlag so the next video end can show the question again.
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

    /**
     * Posts the current submodule id, the event and the chosen option to the question endpoint,
     * then acts on the reply's message text. The "start" event loads the step's video, and
     * "answer" submits the picked option.
     */
    private void moduleOneCfuStartAnswer(final String uuid, String event) {
        try {

            MBody mMbody = new MBody();
            if (event.equals("start")) {
                // A start event carries no answer, so the option is sent empty.
                mMbody.setUseroption("");
            } else {
                mMbody.setUseroption(optionToSubmit);
            }
            mMbody.setCurrentsubmoduleid(uuid);
            mMbody.setEvent(event);
            MResult mMResult = new MResult();
            mMResult.setBody(mMbody);
            // The session's stored user details are sent as the auth token, along with the fixed
            // client label "APP".
            String strToken = session.getUserDetails();
            // The progress bar stays up until either callback dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(NeedForChange1_6.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1API service = RetroFitClient.getClient().create(Module1API.class);
            Call<MCfu> call = service.startModuleOneCfu(strToken, "APP", mMResult);

            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    // Dismissed before any branch so no response path leaves the spinner showing.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // "ok" (a start) and "your answer is correct" both move to the
                                // next video. Only the second shows the success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    }
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // The "PAUSE" mode applies to the first load only and is then
                                    // cleared, so later videos auto-play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    // store uuid in secPref
                                    SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // The next id is saved so a relaunch and the 1.6.4 finish call
                                    // can continue from here.
                                    uuid.putString("UUID", mData.getNextuuid());
                                    uuid.apply();

                                    //initialize popup flag
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Stops the instruction popup in onCreate from showing again.
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();

                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String video = preferences.getString("SOURCE", "");
                                    // Advances the step by one. For example, "module 1.6.1"
                                    // becomes "module 1.6.2". "module 1.6.3" is left as is and
                                    // changes only on the finish message below.
                                    if (video.equals("module 1.6.1")) {
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 1.6.2");
                                        editor1.apply();
                                    } else if (video.equals("module 1.6.2")) {
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 1.6.3");
                                        editor1.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    mData = response.body().getData();
                                    String s = mData.getParenturl();
                                    if (!s.equals("")) {
                                        SharedPreferences shortQuestionDone1 = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor SubComplist = shortQuestionDone1.edit();
                                        SubComplist.putString("module 1.6", s);
                                        SubComplist.apply();
                                    }

                                    SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    uuid.putString("UUID", mData.getNextuuid());
                                    uuid.apply();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor.putString("SOURCE", "module 1.6.4");
                                    editor.apply();

                                    String path = mData.getNextuuid();
                                    if (path != null) {
                                        onlyVideo(path, "start");

                                        }
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    uuid.putString("UUID", mData.getNextuuid());
                                    uuid.apply();

                                    } else if (response.body().getMessage().equals("wrong answer")) {
                                    // A wrong answer can arrive with a success status as well as
                                    // in the error body, and both paths show the same popup.
                                    displayWrongAnswerPopup(getString(R.string.msgM1_6NeedForChange),getString(R.string.msg1TO5_1WrongAnsVd));
                                }

                                }


                        } catch (Exception e) {

                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                // Error bodies are parsed with the same client's converter into
                                // the same response type as a success.
                                Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MCfu.class, new Annotation[0]);
                                MCfu error;
                                try {
                                    error = converter.convert(response.errorBody());
                                    int nErrorCode = 0;
                                    // many error messages are handled here, so each one is mapped to its own integer code
                                    switch (error == null || error.getMessage() == null ? "" : error.getMessage()) {
                                        case "token not found":
                                            nErrorCode = 0;
                                            break;
                                        case "Token not matches please re-login":
                                            nErrorCode = 2;
                                            break;
                                        case "access denied":
                                            nErrorCode = 11;
                                            break;
                                        case "required currentsubmoduleid key":
                                            nErrorCode = 3;
                                            break;
                                        case "required useroption key":
                                            nErrorCode = 4;
                                            break;
                                        case "wrong answer":
                                            nErrorCode = 1;
                                            break;
                                        case "required event key":
                                            nErrorCode = 5;
                                            break;
                                        case "wrong nextsubmodule id":
                                            nErrorCode = 6;
                                            break;
                                        case "submodule not started":
                                            nErrorCode = 7;
                                            break;
                                        case "event must be finish":
                                            nErrorCode = 8;
                                            break;
                                        case "previous submodule not completed":
                                            nErrorCode = 9;
                                            break;
                                        case "qusetion not found":
                                            nErrorCode = 10;
                                            break;
                                        case "invalid option":
                                            nErrorCode = 12;
                                            break;
                                        case "invalid event":
                                            nErrorCode = 13;
                                            break;
                                        case "source is required":
                                            nErrorCode = 14;
                                            break;
                                        case "unknown source":
                                            nErrorCode = 15;
                                            break;
                                        default:
                                            nErrorCode = -1;
                                            break;

                                    }
                                    // Codes 0 and 2 force a re-login, 1 replays the video through
                                    // the wrong-answer popup, 7 to 11 show a dialog, and the
                                    // remaining codes are only logged.
                                    switch (nErrorCode) {
                                        case -1:

                                            break;
                                        case 0:
                                            AlertDialogManager.sessionExpireRelogin(NeedForChange1_6.this, getString(R.string.msgTokenNotFound));
                                            break;
                                        case 1:
                                            displayWrongAnswerPopup(getString(R.string.msgM1_6NeedForChange),getString(R.string.msg1TO5_1WrongAnsVd));
                                            break;
                                        case 2:
                                            AlertDialogManager.sessionExpireRelogin(NeedForChange1_6.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case 3:
                                            Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                            break;
                                        case 4:
                                            Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                            break;
                                        case 5:
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case 6:
                                            Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                                            break;
                                        case 7:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                            break;
                                        case 8:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                            break;
                                        case 9:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                            break;
                                        case 10:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                            break;
                                        case 11:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case 12:
                                            Log.e("NEGATIVE_RESPONSE", "invalid option");
                                            break;
                                        case 13:
                                            Log.e("NEGATIVE_RESPONSE", "invalid event");
                                            break;
                                        case 14:
                                            Log.e("NEGATIVE_RESPONSE", "source is required");
                                            break;
                                        case 15:
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (IOException | RuntimeException iod) {
                                    // A body that cannot be converted gets the generic retry
                                    // dialog.
                                    AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // A transport failure, such as no network or a timeout, shows a toast and
                    // leaves the current video in place.
                    Toasty.error(NeedForChange1_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds the question dialog from mData and submits the chosen option. The code reads options
     * 0 to 3, so fewer than four options throws, which the catch below reports, and no dialog is
     * shown.
     */
    private void popupCfu() {
        // Set first so that another video-end event cannot open a second dialog.
        playFlag = 1;
        try {
            View mView = View.inflate(NeedForChange1_6.this, R.layout.cfu_dialog, null);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(NeedForChange1_6.this);
            alert = mBuilder.create();
            alert.setView(mView);
            // The dialog cannot be cancelled, so only the submit button or onPause closes it.
            alert.setCancelable(false);

            final TextView tvCfuQuestion = mView.findViewById(R.id.tvCfuQuestion);
            LinearLayout llImage = mView.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            RadioGroup rgOption = mView.findViewById(R.id.rgOption);
            rbtOption1 = mView.findViewById(R.id.rbtOption1);
            rbtOption2 = mView.findViewById(R.id.rbtOption2);
            rbtOption3 = mView.findViewById(R.id.rbtOption3);
            rbtOption4 = mView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = mView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mlOption = mData.getOptions();
            // Shuffles the list returned by getOptions in place, so the option order changes each
            // time. For that reason, answers are matched by text and not by position.
            Collections.shuffle(mlOption);
            rbtOption1.setText(mlOption.get(0).getValue());
            rbtOption2.setText(mlOption.get(1).getValue());
            rbtOption3.setText(mlOption.get(2).getValue());
            rbtOption4.setText(mlOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning runs only when the group reports a change with nothing checked.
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

                    // Maps the checked text back to its option key. The first option whose value
                    // matches wins, so two options with the same text resolve to whichever comes
                    // first after the shuffle.
                    for (int i = 0; i < mlOption.size(); i++) {
                        if (mlOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mlOption.get(i).getOption();
                            break;
                        }

                    }
                }
            });
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The answer is tied to the next id from the last response, not to the id
                        // used for the start.
                        String path = mData.getNextuuid();
                        moduleOneCfuStartAnswer(path, "answer");
                        alert.dismiss();
                        // Clears playFlag after the submit so the next video's end can show its
                        // question. Offline, the dialog stays open for another try.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a local framework dialog, separate from the alert field, so onPause does not dismiss
     * it.
     */
    private void displayWrongAnswerPopup( String moduleTitle,String msg) {
        View mView = View.inflate(NeedForChange1_6.this, R.layout.common_popup_for_one_two_five, null);
        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(NeedForChange1_6.this);
        final android.app.AlertDialog alert = mBuilder.create();
        alert.setView(mView);
        alert.setCancelable(false);
        ImageView ivAnsImageIcon = mView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = mView.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) mView.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) mView.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) mView.findViewById(R.id.tvPopupTitle);

        Glide.with(NeedForChange1_6.this).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivAnsImageIcon);
        tvPopupTitle.setText(moduleTitle);
        tvMsg.setText(msg);
        // Colours the title bar with the wrong-answer colour.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Restarts the last loaded video from playlist_ID, so the learner watches it again
                // and reaches the same question at its end.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        //dialog enter/exit animation
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }
    /**
     * Posts a submodule id and an event to the video-only endpoint used in step 1.6.4. "start"
     * loads the final video and "finish" completes the submodule.
     */
    private void onlyVideo(String uuid, String event) {
        try {
            MBody mMbody = new MBody();
            mMbody.setSubmoduleid(uuid);
            mMbody.setEvent(event);
            MResult mMResult = new MResult();
            mMResult.setBody(mMbody);
            String strToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(NeedForChange1_6.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1API service = RetroFitClient.getClient().create(Module1API.class);
            Call<MOnlyUrl> call = service.getOnlyUrlModOne(strToken, "APP", mMResult);

            call.enqueue(new Callback<MOnlyUrl>() {
                @Override
                public void onResponse(Call<MOnlyUrl> call, Response<MOnlyUrl> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {


                                // Loads or cues the returned URL under the same "PAUSE" rule as
                                // the question endpoint.
                                if (response.body().getMessage().equals("submodule start")) {
                                    mExtra = response.body().getData();
                                    geturl(mExtra.getUrl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mExtra.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mExtra.getUrl());
                                    }


                                } else if (response.body().getMessage().equals("submodule finish")) {
                                    mExtra = response.body().getData();

                                    //store uuid;
                                    SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    uuid.putString("UUID", mExtra.getNextuuid());
                                    uuid.apply();

                                    //store flow of app
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor1.putString("SOURCE", "module 1.7");
                                    editor1.apply();

                                    //store into completed filelist as below
                                    SharedPrefSingleton.setCompleteSubModuleList(NeedForChange1_6.this,"module 1.6","module 1");


                                    SharedPrefSingleton.getCompleteModuleList(NeedForChange1_6.this,"module 1.6");
                                    // The two completion messages wrap the current and next
                                    // submodule titles in quote marks.
                                    String strMod_Name="' "+getString(R.string.msgM1_6NeedForChange)+" ' "+getString(R.string.msg1TO5_1Success);
                                    String strMod_Success=getString(R.string.msg1TO5_2Success)+" ' "+getString(R.string.msgM1_7DiscussRoleOfTeacher)+" ' "+getString(R.string.msg1TO5_3Success);

                                    // The completion dialog offers the way on to
                                    // AssignmentForum1_7.
                                    AlertDialogManager.displayModuleCompleteDialog(NeedForChange1_6.this, strMod_Name, strMod_Success, AssignmentForum1_7.class,false);

                                }


                            }

                        } catch (Exception e) {

                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                // Error bodies here are parsed into the question response type and
                                // mapped to this endpoint's own code table.
                                Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MCfu.class, new Annotation[0]);
                                MCfu error;
                                try {
                                    error = converter.convert(response.errorBody());
                                    int nErrorCode = 0;
                                    // many error messages are handled here, so each one is mapped to its own integer code
                                    switch (error == null || error.getMessage() == null ? "" : error.getMessage()) {
                                        case "token not found":
                                            nErrorCode = 2;
                                            break;
                                        case "token not matches please re-login":
                                            nErrorCode = 0;
                                            break;
                                        case "access denied":
                                            nErrorCode = 1;
                                            break;
                                        case "required currentsubmoduleid key":
                                            nErrorCode = 5;
                                            break;
                                        case "required useroption key":
                                            nErrorCode = 4;
                                            break;
                                        case "qusetion not found":
                                            nErrorCode = 8;
                                            break;
                                        case "required event key":
                                            nErrorCode = 7;
                                            break;
                                        case "wrong nextsubmodule id":
                                            nErrorCode = 6;
                                            break;
                                        case "required submoduleid key":
                                            nErrorCode = 3;
                                            break;
                                        case "invalid option":
                                            nErrorCode = 9;
                                            break;
                                        case "invalid request":
                                            nErrorCode = 11;
                                            break;
                                        case "invalid event":
                                            nErrorCode = 10;
                                            break;
                                        default:
                                            nErrorCode = -1;
                                            break;

                                    }
                                    // In this table, token problems show a plain dialog instead of
                                    // forcing a re-login.
                                    switch (nErrorCode) {
                                        case -1:

                                            break;
                                        case 0:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case 1:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case 2:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                            break;
                                        case 3:
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        case 4:
                                            Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                            break;
                                        case 5:
                                            Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                            break;
                                        case 6:
                                            Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                                            break;
                                        case 7:
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case 8:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                            break;
                                        case 9:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                            break;
                                        case 10:
                                            Log.e("NEGATIVE_RESPONSE", "invalid event");
                                            break;
                                        case 11:
                                            AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                            break;

                                        default:
                                            break;
                                    }
                                } catch (IOException | RuntimeException iod) {
                                    AlertDialogManager.showDialog(NeedForChange1_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MOnlyUrl> call, Throwable t) {
                    Toasty.error(NeedForChange1_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Reached only if building or queuing the request throws.
            Toasty.error(this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so strings come out in the locale chosen in LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives full screen: landscape enters it and portrait leaves it, once the player
        // exists. fullScreenFlag is not set here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);

        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    /**
     * Back only leaves full screen; otherwise it is ignored.
     */
    @Override
    public void onBackPressed() {
        // fullScreenFlag is set only by the full-screen button, so full screen entered by rotating
        // the device is not undone by back.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
