/*
 * Plays one lesson video in a YouTube player and, when it ends, asks a four-choice
 * check-for-understanding question that is answered through a Retrofit call. Once the player
 * initializes, the sub-module id (from the intent or the NEXTUUID preference) is sent with a
 * "start" event. The server reply supplies the video URL, the next uuid and the question, which
 * are kept in mData and in SharedPreferences. The video's end opens the quiz dialog, and Submit
 * posts the chosen option with an "answer" event to the same endpoint. The reply's message decides
 * between playing the next video, showing a wrong-answer replay popup, or finishing and pointing
 * the NEXTSOURCE preference to module 2.4. The id "UNLOCK" instead replays the saved URL with no
 * server call and no quiz, and playFlag is the shared switch that keeps the quiz from reopening.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
 * Combines the ActivityInitializer setup hooks, the YouTube initialization callbacks and the
 * connectivity listener. The player field is only set in onInitializationSuccess, so the three
 * on-screen player buttons check it for null before use.
 */
public class BrainThought2_3  extends AppYouTubeBaseActivity implements ActivityInitializer,
        YouTubePlayer.OnInitializedListener,ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the recovery dialog in onInitializationFailure and checked again in
     * onActivityResult; both places must use this same value for the retry to happen.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    // YouTube player view
    private YouTubePlayer player;
    /**
     * Value of the PAUSE_PLAY extra; "PAUSE" makes the first server-supplied video cued rather
     * than auto-played, after which it is reset to empty. It is null when extras exist without
     * that key, and the later comparison "PAUSE".equals(playVideo) simply yields false then.
     */
    private String playVideo;

    //Declare All View Id Here
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvTitle, tvPlayPause, tvIndex;
    private MyPlaybackEventListener playbackEventListener;

    //Variable Declarations
    private String optionToSubmit = "";
    /**
     * playFlag 1 blocks the quiz on video end (set when the quiz opens, or in UNLOCK mode) and 0
     * allows it again (after Submit and on every resume); fullScreenFlag records use of the
     * full-screen button so back can leave full screen.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private SessionManager session;
    /**
     * Latest data block from the server: video URL, next uuid, question and options. popupCfu and
     * the Submit handler read it, so the quiz only works after a start reply has arrived.
     */
    private MData mData;
    /**
     * Static, so the URL stored through geturl is shared by every instance of this activity and
     * outlives its recreation within the same process; the wrong-answer Continue button reloads
     * it.
     */
    private static String playlist_ID = "";
    //CFU Variable
    private String val, subMobId = "";
    /**
     * Both dialogs are held in fields so server callbacks and onPause can dismiss them.
     */
    private AlertDialog alertMain,alertWrong;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // init must run before the click listeners below, since it looks up the views they are
        // attached to.
        init();
        // Restores mData only if the saved state carried it under MDATA; otherwise mData stays
        // null until the start reply arrives.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        // The instruction popup appears only when the saved next source is exactly "module 2.3"
        // and POPUP_FLAG is not yet 1, which the first successful start or answer reply sets.
        if (getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "").equals("module 2.3")) {
            if (getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("POPUP_FLAG", 0) != 1) {
                AlertDialogManager.displayInstructionPopup(BrainThought2_3.this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }
        Bundle TEXT_PLAY = getIntent().getExtras();
        if (TEXT_PLAY == null) {
            playVideo = "";
        } else {
            playVideo = TEXT_PLAY.getString("PAUSE_PLAY");
        }


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AlertDialogManager.backPressed(BrainThought2_3.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the player finishes initializing are ignored.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds; near the start the value goes negative, e.g. 4000 ms
                // becomes -6000, and is passed to seekToMillis as is.
                int time = player.getCurrentTimeMillis();
                time = time - 10000;
                player.seekToMillis(time);

            }
        });

        // The controls start out showing play, matching a player that has not started yet.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's own isPlaying state, then sets label and icon to the
                // opposite action.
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
//All Initialization Metthods
    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        // Starts asynchronous player setup; the result arrives later in onInitializationSuccess or
        // onInitializationFailure of this activity.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View youTubePlayerInstance = youTubeView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_3m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_3BrainFunction));

    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(BrainThought2_3.this);
        // Built here, after initViews, because it receives ivPlayPause and tvPlayPause, which
        // would still be null otherwise; onInitializationSuccess attaches it to the player.
        playbackEventListener = new MyPlaybackEventListener(BrainThought2_3.this, ivPlayPause, tvPlayPause); // extended listner object for player
    }

    @Override
    public void init() {
        // Order matters: initViews must come before initOther, which needs its views; initToolbar
        // only looks up the back arrow.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no form to validate.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection produces a dialog; regaining it does nothing, and any exception
        // from showing the dialog is dropped.
        try {
            if (!isConnected) {
                AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume allows the quiz again; because onPause closes an open quiz, a quiz closed
        // by pausing reappears only on the next video end.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // Stored first, since the controls, the state callbacks and the network reply all use this
        // field.
        this.player = youTubePlayer;
        try {
            // The intent extra wins; without it the id saved as NEXTUUID by an earlier reply is
            // used, defaulting to empty.
            subMobId = getIntent().getStringExtra("SubModule");
            if (subMobId == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            }

                // "UNLOCK" replays an already finished video: no server call, and the quiz is held
                // off through playFlag.
                if (!subMobId.equals("UNLOCK")) {
                    if (isConnected()) {
                        moduleTwoCfuStartAnswer(subMobId, "start");
                        // The source analytics event fires only on the first visit; the flag is
                        // then stored as false, so later visits skip it.
                        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK2_3", true)) {
                            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                            fireBaseCustomEvents.generateModuleSourceEvent(BrainThought2_3.this);
                        }
                        SharedPreferences.Editor sharedPrefEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                        sharedPrefEditor.putBoolean("TRACK2_3", false);
                        sharedPrefEditor.apply();

                    } else {
                        AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                } else {
                    playFlag = 1;
                    // Replays the URL an earlier successful reply saved under "module 2.3" in
                    // M2COMPSTATUS and records it for the wrong-answer replay; cueVideo prepares
                    // it without starting playback.
                    SharedPreferences compStatus = BrainThought2_3.this.getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                    String url = compStatus.getString("module 2.3", "");
                    geturl(url);
                    player.cueVideo(url);
                }

        } catch (Exception e) {
            // Errors here are only logged, and the player setup below still runs.
            e.printStackTrace();
        }
        if (!wasRestored && player == null) {
            this.player = player;
        }

        // Uses the minimal player style and hands playback events to the listener built in
        // initOther.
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
                    // On end the player first leaves full screen; the quiz then opens only outside
                    // UNLOCK mode and while playFlag is not 1, which stops it opening twice.
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        if (playFlag != 1) {
                            popupCfu();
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Only user-recoverable failures show a dialog; otherwise player stays null and the three
        // buttons do nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reinitializes on any outcome of the recovery dialog, whatever resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The YouTubePlayerView from the layout acts as the provider for the retry.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {

        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Static setter for playlist_ID, called with each URL the server or the completion store
     * supplies.
     */
    private static void geturl(String url) {

        playlist_ID = url;
    }


    /**
     * Sends one event to the module-two CFU endpoint: "start" with an empty option, or any other
     * event (here "answer") with optionToSubmit. The reply is handled later on the callback; this
     * method returns before it arrives, and exceptions while building the request are dropped
     * without feedback.
     */
    private void moduleTwoCfuStartAnswer(String subModuleId, String event) {
        try {
            MBody modBody = new MBody();
            if (event.equals("start")) {
                modBody.setUseroption("");
            } else {
                modBody.setUseroption(optionToSubmit);
            }

            modBody.setCurrentsubmoduleid(subModuleId);
            modBody.setEvent(event);
            MResult result = new MResult();
            result.setBody(modBody);

            // The stored session token goes into the request together with the literal "APP".
            String token = session.getUserDetails();
            // The progress bar is dismissed on both the response and the failure path.
            final LoadingProgressBar progressBar = new LoadingProgressBar(BrainThought2_3.this);
            progressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API api = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = api.startModuleTwoVideoCFU(token,"APP", result);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {

                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A status of false, or a message none of the branches below match,
                            // leaves the screen unchanged apart from the closed progress bar.
                            if (response.body().isStatus()) {
                                // Messages are compared as exact strings, so any change in server
                                // wording falls through to no action.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    // "ok" answers a start and a correct answer moves on; both
                                    // supply the next URL, which is cued if PAUSE was requested on
                                    // this first call and otherwise loaded and played.
                                    mData = response.body().getData();
                                    //save video ID to replay it after a wrong answer
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // The next uuid is saved so that opening the screen without
                                    // the extra resumes from it.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor prefEditor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    prefEditor.putInt("POPUP_FLAG", 1);
                                    prefEditor.apply();

                                    //Setup the completed positions
                                    String completedUrl = mData.getNexturl();
                                    // An empty URL is not stored, so UNLOCK mode keeps replaying
                                    // the last non-empty one.
                                    if (!completedUrl.equals("")) {
                                        SharedPreferences.Editor compPrefEditor = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                        compPrefEditor.putString("module 2.3", completedUrl);
                                        compPrefEditor.apply();
                                    }

                                }else if (response.body().getMessage().equals("submodule finish next uuid is")) {

                                    // Finishing closes any quiz still open, moves NEXTSOURCE on to
                                    // module 2.4 and shows the completion dialog leading to
                                    // DopamineThought2_4.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor sharedPrefEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    sharedPrefEditor.putString("SOURCE", "module 2.4");
                                    sharedPrefEditor.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(BrainThought2_3.this, "module 2.3", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(BrainThought2_3.this, "module 2.3");
                                    // Heading and message are assembled from string resources,
                                    // e.g. ' title ' followed by the success text.
                                    String heading = "' " + getString(R.string.msgM2_3BrainFunction) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String message = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_4Dopamine) + " ' " + getString(R.string.msg1TO5_3Success);

                                    AlertDialogManager.displayModuleCompleteDialog(BrainThought2_3.this, heading, message, DopamineThought2_4.class, true);
                                }  else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Only the next uuid is refreshed; video and dialogs stay as
                                    // they are.
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    // A wrong answer closes the quiz and offers a replay of the
                                    // video.
                                    displayWrongAnswerPopup(getString(R.string.msgM2_3BrainFunction), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the body, such as a null body or null
                            // message, ends in the generic try-again dialog.
                            AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            // Parse the error response as MCfu
                            Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            try {
                                // error holds the error message
                                MCfu error = errorConverter.convert(response.errorBody());
                                // Token failures send the user to re-login, missing-key and
                                // invalid-event messages are only logged, and the rest show a
                                // titled dialog; messages not listed are ignored.
                                if (error.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(BrainThought2_3.this, getString(R.string.msgTokenNotFound));
                                } else if (error.getMessage().equals("wrong answer")) {

                                    displayWrongAnswerPopup(getString(R.string.msgM2_3BrainFunction), getString(R.string.msg1TO5_1WrongAnsVd));
                                } else if (error.getMessage().equals("token not matches please re-login")) {
                                    AlertDialogManager.sessionExpireRelogin(BrainThought2_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                } else if (error.getMessage().equals("required useroption key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                } else if (error.getMessage().equals("required event key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                } else if (error.getMessage().equals("wrong nextsubmodule id")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                } else if (error.getMessage().equals("submodule not started")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                } else if (error.getMessage().equals("event must be finish")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                } else if (error.getMessage().equals("previous submodule not completed")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                } else if (error.getMessage().equals("qusetion not found")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                } else if (error.getMessage().equals("wrong submodule id")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                } else if (error.getMessage().equals("invalid event")) {
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                } else if (error.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (error.getMessage().equals("invalid option")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                } else if (error.getMessage().equals("token not matches please re-login")) {
                                    AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                }
                            } catch (IOException | RuntimeException e) {
                                // A body that cannot be converted, or a null message, gives the
                                // try-again dialog.
                                AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Reached when no reply arrives at all: an error toast, and the progress bar
                    // closes.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Builds and shows the non-cancelable quiz dialog from mData. playFlag is set before anything
     * else, so the quiz cannot open again until Submit or onResume clears it. It needs mData with
     * at least four options; with fewer, or with mData null, the exception is swallowed and no
     * dialog appears.
     */
    private void popupCfu() {
        playFlag = 1;

        try {
            View mView = View.inflate(BrainThought2_3.this, R.layout.cfu_dialog, null);
            alertMain = new android.support.v7.app.AlertDialog.Builder(BrainThought2_3.this).create();
            alertMain.setView(mView);
            alertMain.setCancelable(false);

            TextView tvCfuQuestion = (TextView) mView.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = (RadioGroup) mView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) mView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) mView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) mView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) mView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) mView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) mView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) mView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) mView.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());

            // Shuffles mData's own option list in place, so the order differs each time the quiz
            // opens; option i goes to radio button i+1.
            final List<MOption> options = mData.getOptions();
            Collections.shuffle(options);
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // The warning only shows when the group reports a change with nothing checked.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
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

                    // Maps the shown text back to its option key through the first option whose
                    // value matches; two options with identical text would both map to the first.
                    for (int j = 0; j < options.size(); j++) {
                        if (options.get(j).getValue().equals(val)) {
                            optionToSubmit = options.get(j).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The answer is posted against mData's next uuid, not subMobId, and playFlag
                    // returns to 0 so the next video's end can open a quiz; without a connection
                    // the quiz stays open.
                    if (isConnected()) {
                        alertMain.dismiss();
                        String subModuleBackId = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(subModuleBackId, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(BrainThought2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alertMain.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a non-cancelable dialog with the wrong-answer image, the given heading and message,
     * and an OK button that restarts the saved video.
     */
    private void displayWrongAnswerPopup(final String heading, final String msg) {
        View mView = View.inflate(BrainThought2_3.this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new android.support.v7.app.AlertDialog.Builder(BrainThought2_3.this).create();
        alertWrong.setView(mView);
        alertWrong.setCancelable(false);
        ImageView ivAnsImageIcon = (ImageView) mView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) mView.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) mView.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) mView.findViewById(R.id.llModulePopupTitle);
        final TextView tvPopupTitle = (TextView) mView.findViewById(R.id.tvPopupTitle);

        Glide.with(BrainThought2_3.this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);

        tvPopupTitle.setText(heading);
        tvMsg.setText(msg);
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinds and reloads the URL last stored through geturl, so the same video plays
                // again; its end reopens the quiz because Submit already reset playFlag.
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // Set before show so the animation applies when the dialog opens.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);


        // Landscape forces full screen and portrait leaves it, whenever the player exists.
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
    @Override
    public void onBackPressed() {

        // Back only leaves full screen when the button set fullScreenFlag; the default back
        // handling is not called here.
        if (fullScreenFlag==1){
        player.setFullscreen(false);
        fullScreenFlag=0;
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Open dialogs are dismissed and released when the screen pauses; the server callbacks
        // check alertMain for null before dismissing it.
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }
        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }


}
