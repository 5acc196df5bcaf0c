/*
 * Plays the videos of one submodule in a YouTube player and moves the learner through them with a
 * server check-for-understanding API. Once the player is ready it either sends a "start" event or,
 * in "UNLOCK" mode, cues the stored video without calling the server. Each successful response
 * supplies the next video URL, the question and options, and the next submodule id. When a video
 * ends, a question dialog appears, and the chosen option is sent as an "answer" event. The
 * server's reply message picks what happens next: load the next video, show a completion dialog
 * that moves on to Habbit2_6, or show a wrong-answer popup that replays the last video. Progress
 * is shared with other screens through the SharedPreferences files NEXTUUID, NEXTSOURCE,
 * INIT_POPUP, M2COMPSTATUS and TRACKSOURCE.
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
 * Activity hosting the player. It receives the player's initialization callbacks and connectivity
 * changes, and it sets up its views through the ActivityInitializer steps.
 */
public class DhokaAndHappy2_5 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code given to the recoverable-error dialog; onActivityResult matches it to retry
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so it outlives any one instance of the activity; geturl writes it and the
     * wrong-answer Continue button reads it. It stays empty until the first URL is stored.
     */
    private static String playlist_ID = "";// MOST RECENT VIDEO ID, REPLAYED AFTER A WRONG ANSWER

    private ImageView ivReplay, ivPlayPause, ivNavArrow, ivFullScreen;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private YouTubePlayer player;
    /**
     * Reassigned every time popupCfu inflates the question dialog; the dialog's check listener
     * reads them.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Option key, not display text, of the selected answer. Only "answer" events send it; "start"
     * events send an empty string.
     */
    private String optionToSubmit = "";
    /**
     * Display text of the checked radio button, used to look up the matching option key.
     */
    private String val;

    /**
     * alertMain is the question dialog and alertWrong the wrong-answer popup; onPause dismisses
     * both and sets them to null.
     */
    private AlertDialog alertMain, alertWrong;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;

    /**
     * 1 means the question was already shown or the screen is in unlock mode, and it stops
     * onVideoEnded from opening the question. onResume and a submitted answer reset it to 0.
     */
    private int playFlag = 0;
    /**
     * Payload of the last successful server response: question, options, next URL and next id.
     * popupCfu and the submit button dereference it, so a response must have arrived first.
     */
    private MData mData;
    /**
     * Id of the current submodule; the value "UNLOCK" switches to replay-only mode with no server
     * calls.
     */
    private String subMobId = "";

    /**
     * Holds the PAUSE_PLAY extra. "PAUSE" makes the first server-supplied video be cued instead of
     * loaded, and the value is then cleared so later videos load normally.
     */
    private String playVideo;// TO CHECK WEATHER THE VIDEO HAS TO PLAY OR PAUSE STATE
    /**
     * Set to 1 only by the full-screen button; onBackPressed uses it to leave full screen.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        // Restores the last server payload if the bundle carries it under "MDATA".
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        //SHOW THE INSTRUCTION POPUP UNTIL IT HAS BEEN MARKED AS SEEN
        SharedPreferences sharedPreferencesPopUpFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferencesNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The instruction popup appears only while NEXTSOURCE points at "module 2.5" and
        // POPUP_FLAG is not yet 1. The first successful start or answer response sets that flag,
        // and finishing the module moves NEXTSOURCE to "module 2.6".
        if (sharedPreferencesNextSource.getString("SOURCE", "").equals("module 2.5")) {
            if (sharedPreferencesPopUpFlag.getInt("POPUP_FLAG", 0) != 1) {
                AlertDialogManager.displayInstructionPopup(DhokaAndHappy2_5.this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }

        // A missing PAUSE_PLAY key leaves playVideo null, which the later "PAUSE".equals check
        // handles.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(DhokaAndHappy2_5.this);
            }
        });


        // The player is assigned asynchronously in onInitializationSuccess, so clicks before that
        // are ignored.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        //rewind the video
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int currentTime = player.getCurrentTimeMillis();
                int updateTime = currentTime - 1000 * 10; //dicreased by 10 second

                //setting update time at the time of replay
                player.seekToMillis(updateTime);

            }
        });


        // The controls start in the Play state; the click handler below flips them according to
        // player.isPlaying().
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
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        // initialize works asynchronously and reports to this activity's onInitializationSuccess
        // or onInitializationFailure.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_5m));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_5RiskToReward));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(DhokaAndHappy2_5.this);
        // The listener receives the play/pause icon and label; onInitializationSuccess later
        // attaches it to the player.
        playbackEventListener = new MyPlaybackEventListener(DhokaAndHappy2_5.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    @Override
    protected void onResume() {
        super.onResume();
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        this.player = youTubePlayer;

        try {
            // The SubModule extra takes precedence; without it, the NEXTUUID value saved by an
            // earlier response is used. If neither exists, the id is an empty string.
            Bundle extras = getIntent().getExtras();
            // If the intent has no extras, getExtras() returns null and the stored id below is
            // used instead.
            subMobId = extras != null ? extras.getString("SubModule") : null;
            if (subMobId == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            }

            // Every id except "UNLOCK" goes through the server "start" event, which needs a
            // connection; otherwise a connection dialog is shown.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");

                    // TRACK2_5 defaults to true and is set to false after the first online start,
                    // so the analytics event fires only once per install data.
                    SharedPreferences sPEvent = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    if (sPEvent.getBoolean("TRACK2_5", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(DhokaAndHappy2_5.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_5", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Unlock mode cues the URL saved under "module 2.5" in M2COMPSTATUS, so the
                // learner can rewatch without autoplay. playFlag 1 keeps the question from
                // appearing.
                playFlag = 1;
                SharedPreferences sharedPreferencesM2Complete = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                String url = sharedPreferencesM2Complete.getString("module 2.5", "");//While unlocking if player viewed the video then their recent video URL will be treated
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {

        }

        if (!b && player == null) {
            player = youTubePlayer;
        }
        // Minimal style hides the player's own controls; this screen's buttons take their place.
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
                    youTubePlayer.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {//if unlock dont populate the Dialog
                        if (playFlag != 1) {//If the CFU was already shown, no need to popup CFU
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * YouTubePlayerView implements the Provider interface, so the view itself is returned.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    //Store the most recent video id
    private static void geturl(String url) {
        playlist_ID = url;
    }


    //IF INTERNET CONNECTION IS NOT THERE SHOW ERROR
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }


    //CALL CFU API, events = [ "start", "answer" ]
    private void moduleTwoCfuStartAnswer(String subModuleUUIDorNextUUID, final String events) {
        try {
            MBody requestParameter = new MBody();
            if (events.equals("start")) {
                requestParameter.setUseroption("");
            } else {
                requestParameter.setUseroption(optionToSubmit);
            }
            requestParameter.setCurrentsubmoduleid(subModuleUUIDorNextUUID);
            requestParameter.setEvent(events);

            // The request body is wrapped in an MResult and posted with the session token and the
            // "APP" source string.
            MResult result = new MResult();
            result.setBody(requestParameter);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module2API apiService = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = apiService.startModuleTwoVideoCFU(token, "APP", result);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    // The progress bar is dismissed first, so every branch below leaves the screen
                    // usable.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A successful HTTP reply whose status is false is ignored, apart from
                            // dismissing the progress bar.
                            if (response.body().isStatus()) {
                                // "ok" follows a start, and "your answer is correct" follows an
                                // answer; both advance to the next video, and only the second
                                // shows the success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // With PAUSE_PLAY set to "PAUSE", the first video is cued and
                                    // waits for Play; later videos autoplay through loadVideo.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    //MARK THE INSTRUCTION POPUP AS SEEN
                                    SharedPreferences sharedPreferencesPopUpFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferencesPopUpFlag.edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();


                                    // Saving the next id lets a later launch without a SubModule
                                    // extra resume from here.
                                    SharedPreferences sharedPreferencesNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUUID = sharedPreferencesNextUUID.edit();
                                    editorUUID.putString("UUID", mData.getNextuuid());
                                    editorUUID.apply();


                                    //REMEMBER THE VIDEO URL FOR UNLOCKED REPLAY
                                    String url = mData.getNexturl();
                                    // Only non-empty URLs are saved, so unlock replay keeps the
                                    // last real video.
                                    if (!url.equals("")) {
                                        SharedPreferences sharedPreferencesM2Complete = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorMv2 = sharedPreferencesM2Complete.edit();
                                        editorMv2.putString("module 2.5", url);
                                        editorMv2.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Completion reply: the question dialog closes if it is still
                                    // open, the next id is stored, and NEXTSOURCE moves to "module
                                    // 2.6" so this screen's instruction popup is no longer
                                    // offered.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }

                                    mData = response.body().getData();

                                    SharedPreferences sPNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorNU = sPNextUUID.edit();
                                    editorNU.putString("UUID", mData.getNextuuid());
                                    editorNU.apply();


                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor soureEditor = sharedPreferences.edit();
                                    soureEditor.putString("SOURCE", "module 2.6");
                                    soureEditor.apply();

                                    //Once the module is compelted successfully save module id in persistent storage
                                    SharedPrefSingleton.setCompleteSubModuleList(DhokaAndHappy2_5.this, "module 2.5", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(DhokaAndHappy2_5.this, "module 2.5");

                                    // The title quotes this submodule's name and the message names
                                    // the next one. The dialog is handed Habbit2_6.class as its
                                    // target.
                                    String title = "' " + getString(R.string.msgM2_5RiskToReward) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String message = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_6Addiction) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(DhokaAndHappy2_5.this, title, message, Habbit2_6.class, true);
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Here the server reports that the question was already
                                    // answered; only the next id is stored, and no video or dialog
                                    // follows.
                                    mData = response.body().getData();
                                    SharedPreferences sPNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sPNextUUID.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // Wrong answer: the question closes and the popup offers a
                                    // replay of the last video.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    String title = getString(R.string.msgM2_5RiskToReward);
                                    String message = getString(R.string.msg1TO5_1WrongAnsVd);
                                    displayWrongAnswerPopup(title, message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Non-2xx replies are parsed with the same converter into MCfu and
                        // dispatched by their message text; messages that match no branch produce
                        // no feedback.
                        Converter<ResponseBody, MCfu> conveter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu error = conveter.convert(response.errorBody());
                            // Token problems send the user to log in again; missing-key replies
                            // are only logged.
                            if (error.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(DhokaAndHappy2_5.this, getString(R.string.msgTokenNotFound));

                            } else if (error.getMessage().equals("wrong answer")) {
                                String title = getString(R.string.msgM2_5RiskToReward);
                                String message = getString(R.string.msg1TO5_1WrongAnsVd);
                                displayWrongAnswerPopup(title, message);

                            } else if (error.getMessage().equals("Token not matches please re-login")) {
                                AlertDialogManager.sessionExpireRelogin(DhokaAndHappy2_5.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));

                            } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            } else if (error.getMessage().equals("required useroption key")) {
                                Log.e("NEGATIVE_RESPONSE", "required useroption key");
                            } else if (error.getMessage().equals("required event key")) {
                                Log.e("NEGATIVE_RESPONSE", "required event key");
                            } else if (error.getMessage().equals("wrong nextsubmodule id")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                            } else if (error.getMessage().equals("submodule not started")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                            } else if (error.getMessage().equals("event must be finish")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                            } else if (error.getMessage().equals("previous submodule not completed")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                            } else if (error.getMessage().equals("qusetion not found")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                            } else if (error.getMessage().equals("wrong submodule id")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                            } else if (error.getMessage().equals("invalid event")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                            } else if (error.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            } else if (error.getMessage().equals("invalid option")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                            } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            } else if (error.getMessage().equals("token not matches please re-login")) {
                                AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            }
                        } catch (IOException | RuntimeException e) {
                            // If the error body cannot be parsed, the generic try-again dialog is
                            // shown.
                            AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    Toasty.error(DhokaAndHappy2_5.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Builds and shows the non-cancelable question dialog from mData. playFlag is set first, so a
     * repeated video-end event cannot open a second copy.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            View views = View.inflate(DhokaAndHappy2_5.this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(DhokaAndHappy2_5.this).create();
            alertMain.setView(views);
            alertMain.setCancelable(false);



            TextView tvCfuQuestion = (TextView) views.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) views.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) views.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) views.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) views.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) views.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) views.findViewById(R.id.btnSumbitCfu);

            LinearLayout llDetailOne = (LinearLayout) views.findViewById(R.id.llDetail);
            CardView cvOne = (CardView) views.findViewById(R.id.cvDetailTwo);


            LinearLayout llImageCfu = (LinearLayout) views.findViewById(R.id.llImage);
            // This question dialog has no image, so the image area is removed.
            llImageCfu.setVisibility(View.GONE);

            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);// Submit Button

            tvCfuQuestion.setText(mData.getQuestion());

            // The list is shuffled in place, so option order changes every time the dialog is
            // built. At least four options are needed; with fewer, get(3) throws, the catch below
            // swallows it, and no dialog appears.
            final List<MOption> mOption = mData.getOptions();

            //Suffle the option values of CFU each time
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());


            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Once any of the four buttons is checked, submit is enabled.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(DhokaAndHappy2_5.this.getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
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

                    // The displayed text is mapped back to the option key by comparing values; if
                    // two options share a value, the first in shuffled order wins.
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
                public void onClick(View v) {
                    // The answer is sent for mData's next id, not subMobId. playFlag goes back to
                    // 0 so the replayed or next video can show the question again.
                    if (isConnected()) {
                        alertMain.dismiss();
                        String moduleUUID = mData.getNextuuid();

                        moduleTwoCfuStartAnswer(moduleUUID, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(DhokaAndHappy2_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }

        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }

    /**
     * Shows the red wrong-answer popup. Continue rewinds and reloads playlist_ID, the last URL
     * recorded by geturl, so the learner rewatches and meets the question again at the end.
     */
    private void displayWrongAnswerPopup(String titleMsg, String contentMsg) {
        View view = View.inflate(DhokaAndHappy2_5.this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(DhokaAndHappy2_5.this).create();
        alertWrong.setView(view);
        alertWrong.setCancelable(false);


        ImageView ivAnsImageIcon = (ImageView) view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) view.findViewById(R.id.tvPopupTitle);


        // Loads the wrong-answer image from a drawable, with a half-size thumbnail shown first.
        Glide.with(DhokaAndHappy2_5.this).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivAnsImageIcon);

        tvPopupTitle.setText(titleMsg);
        tvMsg.setText(contentMsg);

        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();

                player.seekToMillis(0); // move player to initial

                player.loadVideo(playlist_ID);

            }
        });

        // The animation style is set on the window before show() so it applies when the popup
        // opens.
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
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
