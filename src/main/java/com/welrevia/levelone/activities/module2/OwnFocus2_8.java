/*
 * Plays one video lesson in a YouTube player and, when it ends, asks a four-choice check question
 * whose answer is posted to a server. Once the player is ready, the submodule id comes from the
 * "SubModule" extra or the saved "NEXTUUID" value. Any id but "UNLOCK" sends a "start" event whose
 * reply supplies the video url and question data in mData; "UNLOCK" cues the url saved under
 * "module 2.8" and never asks a question. On video end popupCfu shows the question, and submit
 * sends an "answer" event. The reply then loads the next video, shows a wrong-answer popup that
 * replays playlist_ID, or opens the completion dialog. Progress between launches lives in the
 * NEXTUUID, NEXTSOURCE, INIT_POPUP, M2COMPSTATUS and TRACKSOURCE preferences, and playFlag keeps
 * the question from being shown twice.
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
 * Hosts the player and its custom controls, takes player init callbacks through
 * OnInitializedListener, and warns on lost connectivity through the receiver listener; setup is
 * split into the ActivityInitializer steps run by init().
 */
public class OwnFocus2_8 extends AppYouTubeBaseActivity implements ActivityInitializer,
        YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to retry
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Built in initOther with the play/pause icon and label so playback events can keep them in
     * step with the player.
     */
    private MyPlaybackEventListener playbackEventListener;
    private ImageView ivPlayPause, ivReplay, ivFullScreen, ivNavArrow;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * Latest data from the server: question, options, next submodule uuid and next video url;
     * popupCfu and the submit button both read it, so it must be set by a start reply before the
     * first video ends.
     */
    private MData mData;
    /**
     * alertMain is the question dialog and alertWrong the wrong-answer dialog; onPause dismisses
     * and nulls both.
     */
    private AlertDialog alertMain, alertWrong;
    private SessionManager session;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * val holds the text of the checked radio button; playVideo holds the "PAUSE_PLAY" extra,
     * where "PAUSE" makes the first video be cued instead of auto-played.
     */
    private String val, playVideo;
    /**
     * Option code of the chosen answer; it is sent only with the "answer" event, while "start"
     * always sends an empty option.
     */
    private String optionToSubmit = "";
    private YouTubePlayer player;
    private Button btnSumbitCfu;
    /**
     * 1 means the question is already showing or the video is an UNLOCK replay; onVideoEnded opens
     * the question only when this is not 1, and it returns to 0 in onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Submodule id resolved once the player is ready; the value "UNLOCK" switches to replay-only
     * mode with no server call and no question.
     */
    private String subMobId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Views and listeners must exist before the click handlers below are attached to them.
        init();
        // Restores mData only when the saved state carries it under the "MDATA" key.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        SharedPreferences mSharedPreferencesNEXTSOURCE = getApplicationContext().getSharedPreferences
                ("NEXTSOURCE", Context.MODE_PRIVATE);
        String sourceContinue = mSharedPreferencesNEXTSOURCE.getString("SOURCE", "");
        // The instruction popup appears only when the user arrives with source "module 2.8" and
        // POPUP_FLAG is not yet 1; a successful start or correct-answer reply sets that flag, so
        // the popup stops after the first success.
        if (sourceContinue.equals("module 2.8")) {

            SharedPreferences mSharedPreferencesINIT_POPUP = getApplicationContext().getSharedPreferences
                    ("INIT_POPUP", Context.MODE_PRIVATE);
            int popUpStatus = mSharedPreferencesINIT_POPUP.getInt("POPUP_FLAG", 0);
            if (popUpStatus != 1) {
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }

        Bundle extras = getIntent().getExtras();
        // Without extras playVideo is empty, so the first video from the server auto-plays.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system back key is ignored (onBackPressed is empty), so leaving goes through
                // AlertDialogManager.backPressed from this arrow.
                AlertDialogManager.backPressed(OwnFocus2_8.this);
            }
        });


        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess runs, so taps before then do
                // nothing.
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
                // Rewinds ten seconds from the current position, e.g. at 25000 ms it seeks to
                // 15000 ms.
                int intTime = player.getCurrentTimeMillis();
                intTime = intTime - 10000;
                player.seekToMillis(intTime);
            }
        });
        // Starts in the "Play" state; later changes come from the toggle below and from
        // playbackEventListener.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's real state rather than a stored flag, so it stays
                // correct even when playback was started or stopped elsewhere.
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
        YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_8m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_8SelfRegulation));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager manager = new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which initViews assigns, so initOther must run after
        // it.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has no input form to check.
        return false;
    }

    @Override
    public void init() {
        // initViews runs first because initOther hands its views to the playback listener.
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
        // Clearing the flag lets the question open again on the next video end after returning,
        // since onPause dismissed any open question; UNLOCK mode still gets none because
        // onVideoEnded also checks subMobId.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {
        // Kept for the control buttons, the server reply handler and the wrong-answer replay.
        this.player = youTubePlayer;

        try {

            // The intent extra wins; otherwise the last saved next-uuid is used, or "" if none was
            // ever stored.
            subMobId = getIntent().getStringExtra("SubModule");

            if (subMobId == null) {
                SharedPreferences mSharedIntentNextSubModule = getApplicationContext().getSharedPreferences
                        ("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = mSharedIntentNextSubModule.getString("UUID", "");
            }

            // Every id except "UNLOCK", including "", goes to the server as a "start" event.
            if (!subMobId.equals("UNLOCK")) {

                boolean isConnected = isConnected();
                if (isConnected) {
                    // The start reply fills mData and loads the video; nothing plays until it
                    // arrives.
                    moduleTwoCfuStartAnswer(subMobId, "start");

                    SharedPreferences mSourceTrackSharedPreferences = getApplicationContext().getSharedPreferences
                            ("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the Firebase source event fires on the first
                    // connected start only; it is cleared right after.
                    boolean trackFlag = mSourceTrackSharedPreferences.getBoolean("TRACK2_8", true);
                    if (trackFlag) {
                        FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
                        customEvents.generateModuleSourceEvent(OwnFocus2_8.this);
                    }
                    SharedPreferences.Editor editor = mSourceTrackSharedPreferences.edit();
                    editor.putBoolean("TRACK2_8", false);
                    editor.apply();

                } else {
                    // Offline, no start request is sent and the player stays empty until the
                    // screen is opened again.
                    AlertDialogManager.showDialog(OwnFocus2_8.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect)
                            );

                }
            } else {
                // Replay mode: playFlag set to 1 here and the UNLOCK check in onVideoEnded both
                // keep the question away.
                playFlag = 1;
                SharedPreferences mSharedPreferencesCompStatus = getSharedPreferences("M2COMPSTATUS",
                        Context.MODE_PRIVATE);
                // The url a successful start or correct-answer reply stored for this submodule; ""
                // when none was saved.
                String url = mSharedPreferencesCompStatus.getString("module 2.8", "");

                // Stored so the wrong-answer popup can reload the same video.
                geturl(url);
                // Cued, not loaded, so replay waits for the user to press play.
                youTubePlayer.cueVideo(url);
            }
        } catch (Exception ex) {
        }


        if (!wasRestored && this.player == null) {
            this.player = youTubePlayer;
        }

        // The minimal style leaves seeking, play/pause and fullscreen to this screen's own
        // buttons.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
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
                    // Leaves fullscreen first so the question dialog opens over the normal
                    // activity window.
                    youTubePlayer.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {

                        // popupCfu sets playFlag to 1, so a repeated end event while the question
                        // is up shows no second dialog.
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
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors get a dialog; for other errors the player just stays
        // uninitialized.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the recovery dialog retries initialization on the same player view.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Static, so one value is shared by every instance of this class; it holds the url of the
     * current video for replay after a wrong answer.
     */
    private static String playlist_ID = "";

    /**
     * Plain setter for playlist_ID, called with each url that gets cued or loaded.
     */
    private static void geturl(String ulr) {
        playlist_ID = ulr;
    }

    private int fullScreenFlag = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape switches the player to fullscreen and portrait switches it back; nothing
        // happens before the player exists.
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining it does nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sends one event for a submodule: "start" with an empty option, or "answer" with
     * optionToSubmit. The body goes inside an MResult with the session's auth value and the "APP"
     * source tag. The message string in the reply picks what happens next: load a video, finish
     * the submodule, update the uuid or show the wrong-answer popup.
     */
    private void moduleTwoCfuStartAnswer(final String submoduleId, final String event) {
        try {
            MBody body = new MBody();
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }

            body.setCurrentsubmoduleid(submoduleId);
            body.setEvent(event);

            MResult result = new MResult();
            result.setBody(body);

            String auth = session.getUserDetails();

            // One progress bar per request; it is dismissed both when a response arrives and on
            // failure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API service = RetroFitClient.getClient().create(Module2API.class);
            service.startModuleTwoVideoCFU(auth, "APP", result).enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status or an unknown message falls through with nothing done
                            // beyond closing the progress bar.
                            if (response.body().isStatus()) {

                                // "ok" answers a start and "your answer is correct" answers a
                                // correct submit; both load the next video, and only the correct
                                // answer shows a success toast first.
                                if (response.body().getMessage().equals("ok") || response
                                        .body().getMessage().equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string
                                                .msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    // Replacing mData means the next question, options and uuid
                                    // all come from this reply.
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // The "PAUSE" request applies once: the first video is cued,
                                    // then playVideo is cleared so later videos auto-play.
                                    if ("PAUSE".equals(playVideo) ) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }


                                    SharedPreferences mSharedIntentNextSubModule = getApplicationContext()
                                            .getSharedPreferences
                                                    ("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedIntentNextSubModule.edit();
                                    // Saving the next uuid lets a later launch without the
                                    // "SubModule" extra pick up from here.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences mSharedPreferencesINIT_POPUP = getApplicationContext().getSharedPreferences
                                            ("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorNext = mSharedPreferencesINIT_POPUP.edit();
                                    // Marks the instruction popup as seen so onCreate skips it on
                                    // later visits.
                                    editorNext.putInt("POPUP_FLAG", 1);
                                    editorNext.apply();
                                    String videoUrl = mData.getNexturl();

                                    // Only non-empty urls are stored, so a reply without a url
                                    // keeps the last stored UNLOCK replay url.
                                    if (!videoUrl.equals("")) {
                                        SharedPreferences mSharedPreferencesCompStatus =
                                                getSharedPreferences("M2COMPSTATUS",
                                                        Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editerStatus = mSharedPreferencesCompStatus.edit();
                                        editerStatus.putString("module 2.8", videoUrl);
                                        editerStatus.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {

                                    // The submodule is done: the question dialog closes, the next
                                    // uuid and source are saved, and the completion dialog
                                    // appears.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }

                                    mData = response.body().getData();

                                    SharedPreferences mSharedIntentNextSubModule = getApplicationContext()
                                            .getSharedPreferences
                                                    ("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedIntentNextSubModule.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences mSharedIntentNextSource = getApplicationContext()
                                            .getSharedPreferences
                                                    ("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSource = mSharedIntentNextSource.edit();
                                    // Later visits to this screen compare NEXTSOURCE against
                                    // "module 2.8", so after this write its instruction popup is
                                    // skipped.
                                    editorSource.putString("SOURCE", "module 2.9");
                                    editorSource.apply();

                                    // Records "module 2.8" as complete within "module 2" in the
                                    // shared completion list.
                                    SharedPrefSingleton.setCompleteSubModuleList(OwnFocus2_8.this, "module 2.8",
                                            "module 2");

                                    SharedPrefSingleton.getCompleteModuleList(OwnFocus2_8.this,
                                            "module 2.8");

                                    // Built as quote, lesson title, quote and success text, e.g.
                                    // "' <title> ' <success>"; the message names the next lesson
                                    // in the same way.
                                    String title = "' " + getString(R.string.msgM2_8SelfRegulation)
                                            + " ' "+ getString(R.string
                                            .msg1TO5_1Success);
                                    String msg = getString(R.string.msg1TO5_2Success) + " ' " + getString
                                            (R.string.msgM2_9RethinkOfTheAnswers) +
                                            " ' " + getString
                                            (R.string.msg1TO5_3Success);

                                    // The completion dialog is given ConfirmReview2_9 as the next
                                    // screen.
                                    AlertDialogManager.displayModuleCompleteDialog(OwnFocus2_8.this, title, msg, ConfirmReview2_9.class,
                                            false);

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // The question was already answered but the video is
                                    // unfinished, so only the next uuid is updated and the video
                                    // keeps going.
                                    mData = response.body().getData();
                                    SharedPreferences mSharedIntentNextSubModule = getApplicationContext()
                                            .getSharedPreferences
                                                    ("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mSharedIntentNextSubModule.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {

                                    // Closes any open question, then shows the wrong-answer popup,
                                    // whose button replays the video from the start.
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }

                                    displayWrongAnswerPopup(getString(R.string.msgM2_8SelfRegulation),
                                            getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            {
                                // Any exception while reading the body, such as a null body or
                                // message, ends in the generic try-again dialog.
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Non-2xx replies carry the same MCfu shape, so the client's own converter
                        // turns the error body into a message to match.
                        Converter<ResponseBody, MCfu> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu error = errorConverter.convert(response.errorBody());
                            // Each known error message maps to a relogin prompt, a dialog, the
                            // wrong-answer popup or a log line; unmatched messages are ignored.
                            // The capitalised "Token not matches..." message asks for relogin,
                            // while the lowercase form only shows a dialog.
                            if (error.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(OwnFocus2_8.this, getString(R.string.msgTokenNotFound));
                            } else if (error.getMessage().equals("wrong answer")) {
                                displayWrongAnswerPopup(getString(R.string.msgM2_8SelfRegulation),
                                        getString(R.string.msg1TO5_1WrongAnsVd));
                            } else if (error.getMessage().equals("Token not matches please re-login")) {
                                AlertDialogManager.sessionExpireRelogin(OwnFocus2_8.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            } else if (error.getMessage().equals("required useroption key")) {
                                Log.e("NEGATIVE_RESPONSE", "required useroption key");
                            } else if (error.getMessage().equals("required event key")) {
                                Log.e("NEGATIVE_RESPONSE", "required event key");
                            } else if (error.getMessage().equals("wrong nextsubmodule id")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgWrongNextsubmoduleId));
                            } else if (error.getMessage().equals("submodule not started")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgSubmoduleNotStarted));
                            } else if (error.getMessage().equals("event must be finish")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgEventMustBeFinish));
                            } else if (error.getMessage().equals("previous submodule not completed")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgPreviousSubmoduleNotCompleted));
                            } else if (error.getMessage().equals("qusetion not found")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgQuestionNotFound));
                            } else if (error.getMessage().equals("wrong submodule id")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgWrongSubmoduleId));
                            } else if (error.getMessage().equals("invalid event")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgInvalidEvent));
                            } else if (error.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgAccessDenied));
                            } else if (error.getMessage().equals("invalid option")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgInvalidOption));
                            } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            } else if (error.getMessage().equals("token not matches please re-login")) {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            }
                        } catch (IOException | RuntimeException e) {
                            {
                                AlertDialogManager.showDialog(OwnFocus2_8.this, getString
                                                (R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Transport failures only show a toast; the video, question and saved progress
                    // stay as they were.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Builds and shows the non-cancelable question dialog from mData. The options are shuffled
     * into four radio buttons, and submit stays disabled until one is checked. Fewer than four
     * options make get() throw, and the catch below then shows no dialog.
     */
    private void popupCfu() {
        // Set before the dialog is built so a second end event cannot open another one.
        playFlag = 1;
        try {
            View alertLayout = View.inflate(OwnFocus2_8.this, R.layout.cfu_dialog, null);

            alertMain = new AlertDialog.Builder(this).create();
            alertMain.setView(alertLayout);
            alertMain.setCancelable(false);

            TextView tvCfuQuestion = (TextView) alertLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) alertLayout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) alertLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) alertLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) alertLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) alertLayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) alertLayout.findViewById(R.id.btnSumbitCfu);
            LinearLayout llCombinations = (LinearLayout) alertLayout.findViewById(R.id.llDetail);
            CardView cvLLCard = (CardView) alertLayout.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) alertLayout.findViewById(R.id.llImage);
            // Hides the image area; only the question text and the four options are filled in.
            llImage.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);

            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            // Shuffling changes the order of the answers each time the question is shown.
            Collections.shuffle(mOption);

            rbtOption1.setText((mOption.get(0).getValue()));
            rbtOption2.setText((mOption.get(1).getValue()));
            rbtOption3.setText((mOption.get(2).getValue()));
            rbtOption4.setText((mOption.get(3).getValue()));

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Any checked button enables submit; otherwise a warning toast asks for a
                    // choice.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked()
                            || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(),
                                getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    // Reads the shown text of the checked button so it can be mapped back to its
                    // option code.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }

                    // Finds the option whose value matches the checked text and takes its code,
                    // e.g. a button reading "<value X>" whose option is "<code B>" gives
                    // optionToSubmit "<code B>"; with duplicate values the first match wins.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            final String datatype = mOption.get(i).getOption();
                            optionToSubmit = datatype;
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer goes out under the next uuid from the start reply, not under
                    // subMobId.
                    if (isConnected()) {
                        alertMain.dismiss();
                        String nextuuid = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(nextuuid, "answer");
                        // Reset so the end of the next video, or of a replay after a wrong answer,
                        // can show the question again.
                        playFlag = 0;
                    } else {
                        {
                            AlertDialogManager.showDialog(OwnFocus2_8.this,
                                    getString(R.string.intr_connection),
                                    getString(R.string.intr_dissconnect)
                                    );

                        }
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
        // Dialogs are closed and dropped when the screen pauses; the question returns only on the
        // next video end.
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
     * Shows a non-cancelable wrong-answer dialog with the given title and message; its button
     * restarts playlist_ID from the beginning so the user must watch again before retrying.
     */
    private void displayWrongAnswerPopup(String title, String msg) {
        View alertLayout = View.inflate(OwnFocus2_8.this, R.layout
                .common_popup_for_one_two_five, null);

        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(alertLayout);
        alertWrong.setCancelable(false);

        ImageView ivAnsImageIcon = (ImageView) alertLayout.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) alertLayout.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) alertLayout.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) alertLayout.findViewById(R.id
                .llModulePopupTitle);
        TextView tvPopupTitle = (TextView) alertLayout.findViewById(R.id
                .tvPopupTitle);

        // Loads the wrong-answer image through Glide with a half-size thumbnail first and full
        // disk caching.
        Glide.with(OwnFocus2_8.this).load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);

        tvPopupTitle.setText(title);
        tvMsg.setText(msg);
        llModulePopupTitle
                .setBackgroundColor(getResources()
                        .getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Seeks to 0 and reloads the stored url, so playback restarts from the beginning
                // and auto-plays.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        // Gives the popup the DialogAnimation window style before it is shown.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the default state is saved.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
    }
}
