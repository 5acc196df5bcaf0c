/*
 * Plays one YouTube lesson video at a time and, after each video ends, shows a four-option CFU
 * question whose answer is posted to the server to unlock the next video. init() builds the views
 * and starts the player. onInitializationSuccess() picks the sub-module id from the intent or the
 * NEXTUUID preferences and sends a "start" event through moduleTwoCfuStartAnswer(). The response
 * fills mData with the question, options, next video URL and next uuid, and loads that video. When
 * the video ends, popupCfu() shows the question, and submitting sends an "answer" event through
 * the same method. The server message then loads the next video, finishes the sub-module and opens
 * BrainThought2_3, or shows a wrong-answer dialog that replays the video. State is shared through
 * mData, playFlag, the static playlist_ID and the preference files NEXTUUID, NEXTSOURCE,
 * INIT_POPUP, TRACKSOURCE and M2COMPSTATUS.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.GlideImageLoad;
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
 * Acts as its own YouTube init listener, its own connectivity listener and its own view
 * initializer, so each of those callbacks lands in this class.
 */
public class BrainPart2_2 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow, ivFullScreen, ivPlayPause, ivReplay;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * Null until onInitializationSuccess runs, which is why every button handler returns early on
     * null.
     */
    private YouTubePlayer player;
    /**
     * Comes from the "PAUSE_PLAY" extra; "PAUSE" makes the first returned video be cued instead of
     * auto-played, and it is then cleared so later videos load and play.
     */
    private String playVideo;
    private SessionManager session;
    /**
     * alertMain is the question dialog and alertWrong the wrong-answer dialog; onPause dismisses
     * and nulls both.
     */
    private AlertDialog alertMain, alertWrong;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * val holds the text of the checked radio button; optionToSubmit holds the matching option key
     * sent with the "answer" event and stays empty until a choice is made.
     */
    private String val, optionToSubmit = "";
    /**
     * Latest server data; popupCfu reads its question and options, and the submit button reads its
     * next uuid.
     */
    private MData mData;
    /**
     * Set to 1 while a question is open or in UNLOCK mode so the end of a video does not open
     * another question; reset to 0 in onResume and after submitting.
     */
    private int playFlag = 0;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * "UNLOCK" means replay-only mode: no start event is sent and no question follows the video.
     */
    private String subMobId = "";
    /**
     * Set to 1 only by the full-screen button; onBackPressed uses it to leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * Static, so it is shared by every instance and outlives activity recreation within the
     * process; holds the URL replayed after a wrong answer.
     */
    private static String playlist_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, which use the views init() looks up.
        init();
        // Restores mData when the saved bundle carries "MDATA"; otherwise it stays null until the
        // first response.
        if (savedInstanceState != null)
            mData = (MData) savedInstanceState.getSerializable("MDATA");

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String val = sharedPreferences.getString("SOURCE", "");
        // The instruction popup appears only when the previous step set the source to "module 2.2"
        // and no successful response here has yet set POPUP_FLAG to 1.
        if (val.equals("module 2.2")) {
            SharedPreferences sp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
            int pFlag = sp.getInt("POPUP_FLAG", 0);
            if (pFlag != 1) {
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }

        Bundle bundle = getIntent().getExtras();
        // With extras present but no "PAUSE_PLAY" key, playVideo becomes null; the later
        // "PAUSE".equals check tolerates that.
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressed(BrainPart2_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Records the manual switch so the next back press leaves full screen.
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
                // Rewinds ten seconds, e.g. at 25000 ms the player seeks to 15000 ms.
                int pos = player.getCurrentTimeMillis() - 10 * 1000;
                player.seekToMillis(pos);
            }
        });

        // Starts in the paused look; each press then flips both label and icon to match the action
        // just taken.
        tvPlayPause.setText(getString(R.string.play));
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
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Starts asynchronous setup; the outcome comes back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Fixed header texts for this sub-module.
        tvIndex.setText(getString(R.string.msgM2_2m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_2BasicFunctioning));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // The listener is handed the play/pause icon and label, so it needs initViews to have run
        // first.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // Order matters: initViews must come before initOther, because initOther passes
        // ivPlayPause and tvPlayPause to the playback listener and would pass nulls otherwise.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean checkValidation() {
        // No form on this screen, so validation always reports false.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets the question appear again when a video ends after the user
        // returns.
        playFlag = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing both dialogs on pause means an open question is gone when the user comes back;
        // nulling them makes the later alertMain checks skip dismissal.
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }

        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection reacts; any exception while showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ex) {
            }
        }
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        final YouTubePlayer player, boolean wasRestored) {
        // Kept so the buttons and the network callback can drive playback.
        this.player = player;

        try {
            // If the intent has no "SubModule" extra, the uuid stored in NEXTUUID by an earlier
            // response is used, with an empty default. An intent with no extras at all takes the
            // same path.
            subMobId = getIntent().getStringExtra("SubModule");

            // Falls back to the uuid saved by the last successful response, or an empty string if
            // none was saved.
            if (subMobId == null) {
                SharedPreferences sharedPreferencesID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sharedPreferencesID.getString("UUID", "");
            }

            // UNLOCK mode cues the URL last stored under "module 2.2" in M2COMPSTATUS and sets
            // playFlag so the video end never opens a question.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // Sends the "start" event; its response supplies the video to play.
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // TRACK2_2 defaults to true, so the analytics event fires on the first
                    // connected start only; the flag is then written false.
                    boolean val = sharedPreferences1.getBoolean("TRACK2_2", true);
                    if (val)
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    sharedPreferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putBoolean("TRACK2_2", false);
                    editor1.apply();
                } else {
                    // Without a connection nothing is requested and the player stays empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                playFlag = 1;
                player.cueVideo(getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).getString("module 2.2", ""));
            }
        } catch (Exception ex) {
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // The minimal style hides the standard controls; playback is driven by the custom buttons
        // above.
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
                // Leaves full screen before the question dialog appears; the question opens only
                // outside UNLOCK mode and when none is already pending.
                try {
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        if (playFlag != 1) {
                            popupCfu();
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0,
                                        YouTubeInitializationResult errorReason) {

        // Only user-recoverable errors show a dialog; any other failure leaves the player
        // uninitialized.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any return from the recovery dialog retries
        // initialization.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself serves as the provider needed for re-initialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    // Sends the start or answer event of the video CFU
    private void moduleTwoCfuStartAnswer(String subModuleId, String event) {
        try {
            MBody mBody = new MBody();
            // A start event sends an empty option; an answer sends the key chosen in the question
            // dialog.
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            // For "start" this is subMobId; for "answer" it is mData's next uuid.
            mBody.setCurrentsubmoduleid(subModuleId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The session token goes in as the first API argument, together with the fixed "APP"
            // value.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);

            // Shown before the request; dismissed in both onResponse and onFailure.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API moduleTwoAPI = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> callStartAnswer = moduleTwoAPI.startModuleTwoVideoCFU(token, "APP", mResult);
            // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so
            // the UI can be touched directly.
            callStartAnswer.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A body whose status is false falls through silently.
                            if (response.body().isStatus()) {
                                // Both a plain start and a correct answer load the next video; a
                                // correct answer also shows a success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct"))
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = response.body().getData();
                                    // Saves the URL into playlist_ID so a later wrong answer
                                    // replays this same video.
                                    geturl(mData.getNexturl());
                                    // A "PAUSE" launch cues the first video without playing it,
                                    // then clears the mode so later videos auto-play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    //Store msg Uuid
                                    SharedPreferences.Editor editor = getApplicationContext()
                                            .getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // Saved so a later launch without a "SubModule" extra resumes
                                    // from this uuid.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    //Make Popup Flag 1
                                    editor = getApplicationContext()
                                            .getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Stops the instruction popup from appearing on later
                                    // launches.
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();

                                    String nextUrl = mData.getNexturl();

                                    // Only a non-empty URL is stored for UNLOCK replays; a null
                                    // URL throws here and lands in the catch below.
                                    if (!nextUrl.equals("")) {
                                        SharedPreferences.Editor preferences = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                        preferences.putString("module 2.2", nextUrl);
                                        preferences.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Closes the question if it is still open before the
                                    // completion dialog appears.
                                    if (alertMain != null)
                                        alertMain.dismiss();

                                    mData = response.body().getData();
                                    //Store msg Uuid
                                    SharedPreferences.Editor editor = getApplicationContext()
                                            .getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor editor1 = getApplicationContext()
                                            .getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // Points the next step's source at "module 2.3", so the next
                                    // screen's instruction check matches.
                                    editor1.putString("SOURCE", "module 2.3");
                                    editor1.apply();

                                    // Records "module 2.2" as completed under "module 2".
                                    SharedPrefSingleton.setCompleteSubModuleList(BrainPart2_2.this, "module 2.2", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(BrainPart2_2.this, "module 2.2");
                                    // Title is the quoted section name followed by the success
                                    // text; the message names the next section, and the dialog
                                    // leads to BrainThought2_3.
                                    String mTitle = "\' " + getString(R.string.msgM2_2BasicFunctioning) + " \' " + getString(R.string.msg1TO5_1Success);
                                    String mMsg = getString(R.string.msg1TO5_2Success) + " \' " + getString(R.string.msgM2_3BrainFunction) + " \' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(BrainPart2_2.this, mTitle, mMsg, BrainThought2_3.class, true);

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Only the next uuid is stored; the current video is left as
                                    // it is.
                                    mData = response.body().getData();
                                    //Store msg Uuid
                                    SharedPreferences.Editor editor = getApplicationContext()
                                            .getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // Closes an open question first so the wrong-answer dialog is
                                    // not stacked on it.
                                    if (alertMain != null) {
                                        Log.e("On Wrong", "In");
                                        alertMain.dismiss();
                                    }
                                    displayWrongAnswerPopup(getString(R.string.msgM2_2BasicFunctioning), getString(R.string.msg1TO5_1WrongAnsVd));

                                }
                            }
                        } catch (Exception ex) {
                            // A null body, data or message in any branch above ends here with a
                            // try-again dialog.
                            AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Parses the error body with the same MCfu converter, so the server
                        // message can be matched below.
                        Converter<ResponseBody, MCfu> converter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        MCfu mResponseError = null;
                        try {
                            mResponseError = converter.convert(response.errorBody());

                            // Matches are exact and case-sensitive: "Token not matches please
                            // re-login" forces re-login, while the lower-case spelling only shows
                            // a dialog; unmatched messages do nothing.
                            if (mResponseError.getMessage().equals("token not found"))
                                AlertDialogManager.sessionExpireRelogin(BrainPart2_2.this, getString(R.string.msgTokenNotFound));
                            else if (mResponseError.getMessage().equals("wrong answer")) {
                                displayWrongAnswerPopup(getString(R.string.msgM2_2BasicFunctioning), getString(R.string.msg1TO5_1WrongAnsVd));
                            } else if (mResponseError.getMessage().equals("Token not matches please re-login"))
                                AlertDialogManager.sessionExpireRelogin(BrainPart2_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            else if (mResponseError.getMessage().equals("required currentsubmoduleid key"))
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            else if (mResponseError.getMessage().equals("required useroption key"))
                                Log.e("NEGATIVE_RESPONSE", "required useroption key");
                            else if (mResponseError.getMessage().equals("required event key"))
                                Log.e("NEGATIVE_RESPONSE", "required event key");
                            else if (mResponseError.getMessage().equals("wrong nextsubmodule id"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                            else if (mResponseError.getMessage().equals("submodule not started"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                            else if (mResponseError.getMessage().equals("event must be finish"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                            else if (mResponseError.getMessage().equals("previous submodule not completed"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                            else if (mResponseError.getMessage().equals("qusetion not found"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                            else if (mResponseError.getMessage().equals("invalid event"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                            else if (mResponseError.getMessage().equals("access denied"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            else if (mResponseError.getMessage().equals("invalid option"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                            else if (mResponseError.getMessage().equals("required currentsubmoduleid key"))
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            else if (mResponseError.getMessage().equals("token not matches please re-login"))
                                AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                        } catch (IOException | RuntimeException e) {
                            // Parse failures or a null message end in a generic try-again dialog.
                            AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failure: the progress bar is closed and nothing else changes, so the
                    // user can retry.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Any exception while building or sending the request only shows an error toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /*VIdeo CFU*/
    private void popupCfu() {
        // Raised first so a video ending while this dialog is open does not open a second one.
        playFlag = 1;
        try {
            View myView = View.inflate(BrainPart2_2.this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(BrainPart2_2.this).create();
            alertMain.setView(myView);
            // Not cancelable: only the submit button, or onPause, closes it.
            alertMain.setCancelable(false);
            TextView tvCfuQuestion;
            RadioGroup rgOption;
            LinearLayout llDetail, llImage;
            CardView cvDetailTwo;
            final List<MOption> mOption;

            tvCfuQuestion = myView.findViewById(R.id.tvCfuQuestion);
            rgOption = myView.findViewById(R.id.rgOption);
            rbtOption1 = myView.findViewById(R.id.rbtOption1);
            rbtOption2 = myView.findViewById(R.id.rbtOption2);
            rbtOption3 = myView.findViewById(R.id.rbtOption3);
            rbtOption4 = myView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = myView.findViewById(R.id.btnSumbitCfu);

            llDetail = myView.findViewById(R.id.llDetail);
            cvDetailTwo = myView.findViewById(R.id.cvDetailTwo);
            llImage = myView.findViewById(R.id.llImage);
            // The image area is hidden; this question uses text options only.
            llImage.setVisibility(View.GONE);

            // Stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            tvCfuQuestion.setText(mData.getQuestion());
            mOption = mData.getOptions();
            // Reorders the options each time the dialog opens; answers are matched by text, not
            // position. Fewer than four options throw below, the exception is swallowed and no
            // dialog appears.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // The warning can only show if a change leaves no button checked.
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

                    // Maps the chosen text back to its option key; e.g. if the second button shows
                    // the text of the list entry at index 3, the loop stops there and submits that
                    // entry's key. With duplicate texts the first match wins.
                    for (int i1 = 0; i1 < mOption.size(); i1++) {
                        if (mOption.get(i1).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i1).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline, the dialog stays open so the user can submit again later.
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer is posted against the uuid from the last response, not the id
                        // this screen started with.
                        String subModuleUuid = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(subModuleUuid, "answer");
                        // Cleared so the next video's end can show its own question.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(BrainPart2_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alertMain.show();
        } catch (Exception ex) {
        }
    }

    /*Wrong Answer Dialog*/
    private void displayWrongAnswerPopup(String msgTitle, String msg) {
        View myView = View.inflate(BrainPart2_2.this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(BrainPart2_2.this).create();
        alertWrong.setView(myView);
        alertWrong.setCancelable(false);

        ImageView ivAnsImageIcon = myView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = myView.findViewById(R.id.tvMsg);
        Button btnContinue = myView.findViewById(R.id.btnContinue);
        // The dialog's only button is relabelled as an OK button.
        btnContinue.setText(getString(R.string.msg_Ok));
        LinearLayout llModulePopupTitle = myView.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = myView.findViewById(R.id.tvPopupTitle);

        // Loads the wrong-answer image into the dialog's icon.
        GlideImageLoad.WithResourceId(this, R.drawable.img_wrong, ivAnsImageIcon, false, DiskCacheStrategy.ALL);
        tvPopupTitle.setText(msgTitle);
        tvMsg.setText(msg);
        // The title bar is coloured for a wrong answer.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Restarts the video from the URL saved by the last successful response; since
                // playFlag was cleared on submit, the question shows again when it ends.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // Uses the shared dialog animation style before the dialog is shown.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    /**
     * Static setter, so the value survives into any later instance through playlist_ID.
     */
    private static void geturl(String urlString) {
        playlist_ID = urlString;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces full screen and portrait leaves it; fullScreenFlag is not updated here.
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
        // Back only leaves a full screen entered through the button; the superclass is not called,
        // so otherwise back does nothing here and the nav arrow is the way out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
