/*
 * Plays one YouTube video for a course submodule, then asks a four-option question about it and
 * reports each step to a backend through Retrofit. When the player is ready, the submodule id
 * comes from the intent or the "NEXTUUID" preferences. Any id other than "UNLOCK" triggers a
 * "start" call that returns the video URL and question data; "UNLOCK" instead cues the URL saved
 * in "M2COMPSTATUS" with no quiz. When a video ends, popupCfu shows the question, and submitting
 * sends an "answer" call whose reply either loads the next URL, shows a wrong-answer dialog that
 * replays the video, or marks the submodule complete and offers the next screen. Progress is
 * shared with other screens through several SharedPreferences files, and playFlag decides whether
 * a video end opens the quiz.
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
 * Screen for submodule 2.12. ActivityInitializer supplies the init steps, the YouTube listener
 * receives the player, and the connectivity listener reports network loss.
 */
public class ResponseToStress2_12 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener,
        ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Stays null until onInitializationSuccess runs, which is why each control's click handler
     * returns early when it is null.
     */
    private YouTubePlayer player;
    /**
     * Built in initOther with the play/pause icon and label so it can update them, and attached to
     * the player in onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Passed to the recovery error dialog and matched in onActivityResult to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    //-----------------------------------------Variable For CFU---------------------------------------------------//
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Recreated on each popupCfu call and kept disabled until a radio option is checked.
     */
    private Button btnSumbitCfu;
    /**
     * alertMain holds the question dialog and alertWrong holds the wrong-answer dialog; onPause
     * dismisses both and sets them to null.
     */
    private AlertDialog alertMain, alertWrong;
    /**
     * Source of the token sent with every start and answer call.
     */
    private SessionManager session;
    /**
     * Latest reply data from the server: next video URL, next uuid, question and options. popupCfu
     * and the submit button read it, so it must be set by a successful reply before a video ends.
     */
    private MData mData;
    /**
     * val is the text of the checked radio button; optionToSubmit is the option key matched to
     * that text and sent with "answer". It stays empty until an option is checked.
     */
    private String val, optionToSubmit = "";
    /**
     * When it is 1, a video end does not open the quiz. It is set in UNLOCK mode and when popupCfu
     * opens, and reset to 0 in onResume and after an answer is submitted.
     */
    private int playFlag = 0;
    /**
     * Current submodule id, or "UNLOCK" when the video is only replayed without a quiz.
     */
    private String subMobId = "";
    /**
     * Last video URL passed to geturl; the wrong-answer dialog reloads it. Because it is static,
     * every instance of this class shares the same value.
     */
    private static String playlist_ID = "";
    //----------------------------------------------------------------------------------------------------------//
    //----------------------------------------Other variable/ Button--------------------------------------------//
    private ImageView ivFullScreen, ivReplay, ivPlayPause, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;
    //----------------------------------------------------------------------------------------------------------//
    private String playVideo;
    /**
     * Set to 1 by the fullscreen button; onBackPressed checks it to leave fullscreen.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init so that findViewById calls inside it find the views.
        setContentView(R.layout.player_tv_layout_a);
        init();
        if (savedInstanceState != null) {
            // Restores question data stored under "MDATA"; getSerializable gives null if the key
            // is absent.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        //---------------------------Show instruction popup when come from module 2-----------------------------------//
        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        // Instructions apply only when the previous screen recorded "module 2.12" as the next
        // source.
        if (source.equals("module 2.12")) {

            //------Check instruction popup flag which show only in first time----//
            int popup_flag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0);

            // The flag becomes 1 after the first successful start or answer reply, so the
            // instructions show on each visit until then.
            if (popup_flag != 1) {
                AlertDialogManager.displayInstructionPopup(ResponseToStress2_12.this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }
        //-----------------------------------end show popup------------------------------------------//
        Bundle bundle = getIntent().getExtras();
        // Without extras the value is empty, so the first returned URL is loaded and plays instead
        // of only being cued.
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen is handled by AlertDialogManager.
                AlertDialogManager.backPressed(ResponseToStress2_12.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Fullscreen is requested only through this button or a landscape change; the flag
                // lets back press undo it.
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
                // Jumps back 10 seconds from the current spot: at 25000 ms the player seeks to
                // 15000 ms.
                int position = player.getCurrentTimeMillis();
                position = position - 10000;
                player.seekToMillis(position);
            }
        });
        // The controls start in the "play" state, since no video is playing yet.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles playback and keeps the label and icon showing the action the next tap
                // will perform.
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
        // initialize works asynchronously and reports back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Fixed index and title for this submodule; the title string is reused in the completion
        // and wrong-answer dialogs.
        tvIndex.setText(getString(R.string.msgM2_12m));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_12FlightFright));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initViews must run before this.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // The order matters: initViews creates the views that initOther hands to the playback
        // listener, and initToolbar must set ivNavArrow before onCreate attaches its click
        // handler.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    public boolean checkValidation() {
        // Returns false; this screen has no input that needs validation.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows the next video end to open the quiz again. In UNLOCK mode the subMobId check in
        // onVideoEnded still blocks the quiz.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
        // Stored before the try block so the state listener and the control handlers can use it
        // even if the block below fails.
        player = youTubePlayer;
        try {
            Bundle bundle = getIntent().getExtras();
            // Prefers the "SubModule" extra and falls back to the saved "UUID", which defaults to
            // an empty string.
            subMobId = bundle != null ? bundle.getString("SubModule") : null;
            if (subMobId == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");

            }
            // "UNLOCK" selects replay mode: no start call and no quiz.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The reply to this call supplies the URL to play and the question shown when
                    // the video ends.
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    //-------------------------------------generate module source event (first time only)--------------------------------------//
                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the source event fires only on the first
                    // connected start.
                    if (sharedPreferences2.getBoolean("TRACK2_12", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(ResponseToStress2_12.this);
                    }

                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                    // Cleared after every connected start, so later visits skip the event.
                    editor.putBoolean("TRACK2_12", false);
                    editor.apply();
                    //--------------------------------------------------------------------------------------------------------//
                } else {
                    // Without a connection, no start call is made and nothing is loaded into the
                    // player.
                    AlertDialogManager.showDialog(ResponseToStress2_12.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Blocks the quiz for this replay.
                playFlag = 1;
                String playlistUrl = "";
                SharedPreferences sharedPreferences = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // URL saved from an earlier successful reply; empty if none was stored.
                playlistUrl = sharedPreferences.getString("module 2.12", "");
                geturl(playlistUrl);
                // Cueing shows the video without starting it; geturl keeps the URL for the
                // wrong-answer replay.
                player.cueVideo(playlistUrl);
            }

        } catch (Exception e) {

        }

        // When the player was not restored, it is kept only if none is stored yet.
        if (!restored) {
            if (this.player == null) {
                this.player = youTubePlayer;
            }
        }
        // The minimal style leaves control to this screen's own replay, play/pause and fullscreen
        // views.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        youTubePlayer.setPlaybackEventListener(playbackEventListener);

        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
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
                    // Leaves fullscreen first so the question dialog is visible.
                    player.setFullscreen(false);
                    // The quiz opens only in normal mode and only while playFlag is 0, which stops
                    // it from reopening while a quiz is already up.
                    if (!subMobId.equals("UNLOCK")) {
                        if (playFlag != 1) {
                            ResponseToStress2_12.this.popupCfu();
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only errors the user can fix get a dialog; other failures leave the player
        // uninitialized.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization on the same view whatever resultCode was returned.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The view itself is the player provider, so initialization can be retried on it.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    private static void geturl(String playlist) {
        // Writes the shared static field that the wrong-answer dialog later reloads.
        playlist_ID = playlist;

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            // Only a lost connection is reported; reconnecting triggers nothing.
            if (!isConnected) {
                AlertDialogManager.showDialog(ResponseToStress2_12.this,
                        getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {

        }
    }

    /*
     * Module 2 CFU API
     * Starts the submodule ("start") or submits the selected CFU option ("answer")
     * */
    //---------------------------------------------Method of CFU---------------------------------------------------------//

    private void moduleTwoCfuStartAnswer(String submoduleID, String event) {
        try {
            // Builds the request body: "start" sends an empty option, while "answer" sends the
            // option key chosen in the quiz.
            MBody body = new MBody();
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(submoduleID);
            body.setEvent(event);
            MResult result = new MResult();
            result.setBody(body);
            // The session token is passed with the request along with the fixed "APP" value.
            String token = session.getUserDetails();
            // The progress bar is shown before the call and dismissed in both onResponse and
            // onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ResponseToStress2_12.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API api = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = api.startModuleTwoVideoCFU(token, "APP", result);
            // Runs asynchronously; Retrofit on Android delivers the callbacks on the main thread,
            // so the UI can be updated directly.
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {

                    loadingProgressBar.dismissProgressBar();
                    // Replies in the 2xx range carry an MCfu body; other replies are decoded from
                    // the error body below.
                    if (response.isSuccessful()) {
                        try {
                            // If the status is false, nothing happens beyond hiding the progress
                            // bar.
                            if (response.body().isStatus()) {
                                // "ok" answers a start and "your answer is correct" answers a
                                // correct submission; both store new data and load the next URL.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();


                                    geturl(mData.getNexturl());
                                    // "PAUSE" cues only the first returned URL; clearing it makes
                                    // later URLs load and autoplay.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Saves the next uuid so a later visit without the extra
                                    // resumes from it.
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    //----------------Set Popup flag for which show popup when come from module 2.12 ------------------------------------//
                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();
                                    //---------------------------------------------------------------------------------------------------------------//
                                    String key1 = mData.getNexturl();

                                    // Only a non-empty URL is saved, so UNLOCK mode never replaces
                                    // a stored URL with an empty one.
                                    if (!key1.equals("")) {
                                        SharedPreferences sharedPreferences2 = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                                        editor2.putString("module 2.12", key1);
                                        editor2.apply();
                                    }


                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Closes the quiz before showing the completion dialog.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }

                                    mData = response.body().getData();
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    // Records "module 2.13" as the next source, so the "module
                                    // 2.12" check in onCreate no longer matches.
                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                    editor1.putString("SOURCE", "module 2.13");
                                    editor1.apply();

                                    // Passes this submodule and its module to the
                                    // SharedPrefSingleton helpers.
                                    SharedPrefSingleton.getCompleteModuleList(ResponseToStress2_12.this, "module 2.12");
                                    SharedPrefSingleton.setCompleteSubModuleList(ResponseToStress2_12.this, "module 2.12", "module 2");
                                    // Completion text names this submodule, and the next-step text
                                    // names the one opened by the dialog, TeenageStress2_13.
                                    String msg = "' " + getString(R.string.msgM2_12FlightFright) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String nextMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_13RelateToAdolecence) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(ResponseToStress2_12.this, msg, nextMsg, TeenageStress2_13.class, true);
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Stores the next uuid but loads no video and shows no dialog.
                                    mData = response.body().getData();
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // Closes the quiz and shows the wrong-answer dialog, whose
                                    // button replays the video.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    displayWrongAnswerPopup(getString(R.string.msgM2_12FlightFright), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while handling the body, such as a null body or null
                            // data, shows a generic retry dialog.
                            AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                // Decodes the error body with the same converter as success
                                // replies so that its message text can be matched.
                                Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                                try {
                                    MCfu error = converter.convert(response.errorBody());
                                    // Messages are compared exactly; a message that matches no
                                    // branch produces no feedback.
                                    if (error.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(ResponseToStress2_12.this, getString(R.string.msgTokenNotFound));
                                    } else if (error.getMessage().equals("wrong answer")) {

                                        displayWrongAnswerPopup(getString(R.string.msgM2_12FlightFright), getString(R.string.msg1TO5_1WrongAnsVd));
                                    } else if (error.getMessage().equals("Token not matches please re-login")) {
                                        AlertDialogManager.sessionExpireRelogin(ResponseToStress2_12.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                        // Missing-key errors are only logged and shown to nobody.
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    } else if (error.getMessage().equals("required useroption key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    } else if (error.getMessage().equals("required event key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                    } else if (error.getMessage().equals("wrong nextsubmodule id")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    } else if (error.getMessage().equals("submodule not started")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    } else if (error.getMessage().equals("event must be finish")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    } else if (error.getMessage().equals("previous submodule not completed")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    } else if (error.getMessage().equals("qusetion not found")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    } else if (error.getMessage().equals("wrong submodule id")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    } else if (error.getMessage().equals("invalid event")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    } else if (error.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (error.getMessage().equals("invalid option")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    } else if (error.getMessage().equals("token not matches please re-login")) {
                                        AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    }
                                } catch (IOException | RuntimeException e) {
                                    // Shown when the error body cannot be read or decoded.
                                    AlertDialogManager.showDialog(ResponseToStress2_12.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Transport failures, such as no network or a timeout, show a toast and hide
                    // the progress bar.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request are reported with the same
            // toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    //----------------------------------------CFU Pop Up--------------------------------------------------------//
    private void popupCfu() {
        // Set before the dialog is built so that another video end cannot open a second quiz.
        playFlag = 1;
        try {
            View convertView = View.inflate(ResponseToStress2_12.this, R.layout.cfu_dialog, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ResponseToStress2_12.this);
            alertMain = alertDialog.create();
            alertMain.setView(convertView);
            // Not cancelable: only the submit button or onPause closes it.
            alertMain.setCancelable(false);

            TextView mQuestionTextView = (TextView) convertView.findViewById(R.id.tvCfuQuestion);
            RadioGroup radioGroup = (RadioGroup) convertView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) convertView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) convertView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) convertView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) convertView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) convertView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) convertView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) convertView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) convertView.findViewById(R.id.llImage);

            //------------------------hide image section---------------//
            llImage.setVisibility(View.GONE);
            //----------------------------------------------------------//
            btnSumbitCfu.setEnabled(false);
            // Relies on mData from an earlier reply; if it is null, the exception is caught below
            // and no dialog appears.
            mQuestionTextView.setText(mData.getQuestion());

            List<MOption> options = mData.getOptions();
            // Shuffles the returned list in place to vary the button order. At least four options
            // are needed; with fewer, get throws and the dialog is not shown.
            Collections.shuffle(options);
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // The warning branch runs only if the group's check was cleared, since any
                    // user tap leaves one button checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    // Reads the text of whichever button is checked; the texts come from the
                    // shuffled option list.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();

                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();

                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }

                    // Maps the displayed text back to its option key. For example, if an option
                    // has key "b" and value "Fight", checking the button that shows "Fight" sets
                    // optionToSubmit to "b". With duplicate values, the first match wins.
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue().equals(val)) {
                            optionToSubmit = options.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, the dialog stays open so the user can retry.
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer goes to the next uuid from the last reply, not to subMobId.
                        String subMobId = mData.getNextuuid();
                        ResponseToStress2_12.this.moduleTwoCfuStartAnswer(subMobId, "answer");
                        // Lets the next video end open the quiz again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(ResponseToStress2_12.this,
                                getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            alertMain.show();
        } catch (Exception e) {

        }
    }
    //------------------------------------Cfu pop up end--------------------------------------//

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dropped on pause. onResume then resets playFlag, so the quiz returns only at
        // the next video end.
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }
        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }


    }

    private void displayWrongAnswerPopup(String title, String msg) {
        // Builds a non-cancelable dialog with a wrong-answer image, title and message; its button
        // replays the video.
        View convertView = View.inflate(ResponseToStress2_12.this, R.layout.common_popup_for_one_two_five, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ResponseToStress2_12.this);
        alertWrong = alertDialog.create();
        alertWrong.setView(convertView);
        alertWrong.setCancelable(false);
        LinearLayout llModulePopupTitle = (LinearLayout) convertView.findViewById(R.id.llModulePopupTitle);
        ImageView ivAnsImageIcon = (ImageView) convertView.findViewById(R.id.ivAnsImageIcon);
        TextView tvPopupTitle = (TextView) convertView.findViewById(R.id.tvPopupTitle);
        TextView tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) convertView.findViewById(R.id.btnContinue);
        // Loads the wrong-answer image into the dialog's icon.
        Glide.with(ResponseToStress2_12.this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);
        tvPopupTitle.setText(title);
        tvMsg.setText(msg);
        // The title bar uses the wrong-answer color.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the last URL from the start. Because playFlag was reset to 0 on submit,
                // the quiz opens again when this replay ends.
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation style must be set before show for it to apply.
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
        // Fullscreen follows the device orientation: landscape enters it and portrait leaves it,
        // whenever a player exists.
        if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            if (player!=null)
            {
                player.setFullscreen(true);
            }
        }
        if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
        {
            if (player!=null)
            {
                player.setFullscreen(false);
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Back only leaves fullscreen entered through the button. Any other back press does
        // nothing here; leaving the screen goes through the nav arrow.
        if (fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }

}
