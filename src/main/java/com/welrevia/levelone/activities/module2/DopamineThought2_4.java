/*
 * Plays the module 2.4 lesson videos in an embedded YouTube player and, after each video ends,
 * asks a four-option question whose answer is reported to the server. onCreate builds the views
 * and playback controls. When the player is ready, onInitializationSuccess either sends a "start"
 * event through moduleTwoCfuStartAnswer or, for the UNLOCK id, cues the stored URL with no quiz.
 * Server replies fill mData with the next URL, next uuid, question and options, and the reply
 * handler stores progress in shared preferences. popupCfu shows the question when a video ends,
 * and submitting it sends an "answer" event; the reply loads the next video, offers a replay after
 * a wrong answer, or finishes the submodule and offers the next activity.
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
 * Acts as its own player initialization listener and connectivity listener. The player callbacks,
 * the network reply handler and the dialog button handlers share player, mData, subMobId, playFlag
 * and the two dialogs.
 */
public class DopamineThought2_4 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the YouTube recovery dialog. onActivityResult retries player initialization
     * when a result with this code comes back.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private YouTubePlayer player;
    /**
     * optionToSubmit holds the option key, not the display text, of the last checked radio button.
     * val holds that button's text and is used only to look the key up.
     */
    private String optionToSubmit = "", val;
    /**
     * When this is 1, the question dialog is not opened at video end. It is set when the dialog is
     * shown and for UNLOCK playback, and cleared on submit and in onResume.
     */
    private int playFlag = 0;
    private AlertDialog alertMain, alertWrong;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * subMobId is the submodule id taken from the intent or from NEXTUUID, or the literal UNLOCK.
     * playVideo is the PAUSE_PLAY extra; "PAUSE" makes the next video in a reply cued rather than
     * started.
     */
    private String subMobId = "", playVideo;
    private SessionManager session;
    /**
     * Holds the latest server data. popupCfu and the submit button read its question, options and
     * next uuid, so a reply must have set it before a video ends.
     */
    private MData mData;
    /**
     * Only the fullscreen button sets this to 1, so onBackPressed undoes only fullscreen that was
     * entered that way, not fullscreen caused by rotation.
     */
    private int fullScreenFlag = 0;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Static, so every instance of this activity shares it. It holds the URL of the video last set
     * through geturl, and the wrong-answer popup reloads that URL.
     */
    private static String playlist_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run after setContentView, because init looks up views in that layout. It also
        // creates the playback listener that the player callback later attaches.
        init();

        if (savedInstanceState != null) {
            // On re-creation, mData is read back from the MDATA entry of the saved state.
            // getSerializable yields null when that entry is absent.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        String xyz = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        // The instruction popup appears only when the stored source is "module 2.4" and POPUP_FLAG
        // is not yet 1. The reply handler sets the flag after the first successful "ok" reply, so
        // later visits skip the popup.
        if (xyz.equals("module 2.4")) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int popupflag = pref.getInt("POPUP_FLAG", 0);
            if (popupflag != 1) {
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }
        //Extract Intent Extras
        Bundle bundle = getIntent().getExtras();

        // With no extras, playVideo becomes empty, so replies start their videos at once instead
        // of cueing them.
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling for the toolbar arrow is left to AlertDialogManager.backPressed.
                AlertDialogManager.backPressed(DopamineThought2_4.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every control handler returns early until onInitializationSuccess has stored the
                // player.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Setting the flag lets onBackPressed leave fullscreen.
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int rewindMillisecond = player.getCurrentTimeMillis();
                // Steps back 10 seconds from the current position; for example, 25000 ms seeks to
                // 15000 ms.
                rewindMillisecond = rewindMillisecond - 10000;
                player.seekToMillis(rewindMillisecond);
            }
        });
        // The controls start in the "play" state because nothing plays yet. playbackEventListener
        // receives the same two views for later updates.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles by asking the player whether it is playing, then shows the opposite
                // action: after pausing the control offers Play, after playing it offers Pause.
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
        // ivNavArrow is found here, and init calls this before onCreate attaches the arrow's click
        // listener.
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization completes later through onInitializationSuccess or
        // onInitializationFailure on this activity. Until then, player stays null.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", DopamineThought2_4.this);
        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        // Index and title texts are fixed string resources for this lesson.
        tvIndex.setText(getString(R.string.msgM2_4m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_4Dopamine));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(this);
        // The listener gets the play/pause icon and label, so playback events can update the same
        // controls that the click handler changes.
        playbackEventListener = new MyPlaybackEventListener(DopamineThought2_4.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // Views come first, then other setup, then the toolbar. The onCreate listeners need every
        // view that these three calls find.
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
        // Clearing the flag on every resume lets a video end open the question dialog again, even
        // though onPause dismissed the last one.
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
     * Runs once the player is ready. The submodule id comes from the "SubModule" extra, or from
     * the stored NEXTUUID if that extra is missing, as it is when the intent has no extras.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Stored first, so the control handlers and the reply handler can use the player from here
        // on.
        this.player = player;
        try {
            // A missing extras bundle is replaced with an empty one, so getString returns null and
            // the NEXTUUID fallback applies.
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            if (extras != null) {
                subMobId = extras.getString("SubModule");
                if (subMobId == null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                // Any id other than UNLOCK starts a graded run: the server is told of the "start"
                // event and the reply supplies the first video.
                if (!subMobId.equals("UNLOCK")) {
                    if (isConnected()) {
                        moduleTwoCfuStartAnswer(subMobId, "start");
                        //Firebase Track Download Source Event
                        if (getApplicationContext().
                                getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK2_4", true)) {
                            FireBaseCustomEvents fireBase = new FireBaseCustomEvents();
                            fireBase.generateModuleSourceEvent(DopamineThought2_4.this);
                        }
                        SharedPreferences.Editor editor = getApplicationContext().
                                getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                        editor.putBoolean("TRACK2_4", false);
                        editor.apply();
                    } else {
                        // Offline, no start request is sent, so no video loads and mData stays as
                        // restored.
                        AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                } else {
                    // UNLOCK replays the URL saved under "module 2.4" in M2COMPSTATUS without a
                    // quiz. playFlag 1 stops onVideoEnded from opening one, and geturl records the
                    // URL for later reloads.
                    playFlag = 1;
                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                    String url = pref.getString("module 2.4", "");
                    geturl(url);
                    player.cueVideo(url);
                }
            }
        } catch (Exception e) {
        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // The minimal style hides the player's own controls, leaving the layout's replay,
        // play/pause and fullscreen controls.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onError(YouTubePlayer.ErrorReason arg0) {
            }

            @Override
            public void onLoaded(String arg0) {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoEnded() {
                try {
                    // Fullscreen is left first, so the question dialog appears over the normal
                    // layout.
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        // The quiz opens only for graded runs, and only while playFlag is not 1.
                        if (playFlag != 1)
                            popupCfu();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoStarted() {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only recoverable errors show the service's recovery dialog; any other failure leaves the
        // player uninitialized, with no message.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Any result carrying the recovery request code triggers a new initialization,
            // whatever the result code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView is itself a player provider, so the view found in the layout can be
        // used directly.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    private static void geturl(String playlist_ID1) {
        // Writes the static field that displayWrongAnswerPopup reloads from.
        playlist_ID = playlist_ID1;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only lost connections are reported; a dialog failure here is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean checkValidation() {
        // No form input is checked here, so this always reports false.
        return false;
    }

//===========================================================WEB_SERVICE========================================================================

    private void moduleTwoCfuStartAnswer(String uuid, String evnt) {
        // Sends one progress event for a submodule, "start" or "answer", and handles the reply on
        // the callback thread. The reply updates mData, preferences and the player, or shows a
        // dialog for a server error message.
        try {
            MBody body = new MBody();
            // A "start" event carries an empty option; any other event sends the key chosen in the
            // question dialog.
            if (evnt.equals("start"))
                body.setUseroption("");
            else
                body.setUseroption(optionToSubmit);
            // uuid is the current submodule id for "start"; for "answer" it is the next uuid from
            // the last reply.
            body.setCurrentsubmoduleid(uuid);
            body.setEvent(evnt);

            MResult result = new MResult();
            result.setBody(body);

            // The session token is sent with each call, alongside the client type "APP".
            String token = session.getUserDetails();
            // The progress bar stays up until either onResponse or onFailure dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(DopamineThought2_4.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API apiInterface = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> loginCall = apiInterface.startModuleTwoVideoCFU(token, "APP", result);
            loginCall.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    // Non-success replies carry an error body in the same MCfu shape. Its message
                    // chooses the action: re-login for token errors, the replay popup for "wrong
                    // answer", a dialog for most others, and only a log for missing-key errors.
                    // Messages not listed are ignored.
                    if (response == null || !response.isSuccessful()) {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            MCfu responseBodymodel;
                            try {
                                responseBodymodel = converter.convert(response.errorBody());
                                if (responseBodymodel.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(DopamineThought2_4.this, getString(R.string.msgTokenNotFound));
                                } else if (responseBodymodel.getMessage().equals("wrong answer")) {
                                    displayWrongAnswerPopup(getString(R.string.msgM2_4Dopamine), getString(R.string.msg1TO5_1WrongAnsVd));
                                } else if (responseBodymodel.getMessage().equals("Token not matches please re-login")) {
                                    AlertDialogManager.sessionExpireRelogin(DopamineThought2_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                } else if (responseBodymodel.getMessage().equals("required currentsubmoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                } else if (responseBodymodel.getMessage().equals("required useroption key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                } else if (responseBodymodel.getMessage().equals("required event key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                } else if (responseBodymodel.getMessage().equals("wrong nextsubmodule id")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                } else if (responseBodymodel.getMessage().equals("submodule not started")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                } else if (responseBodymodel.getMessage().equals("event must be finish")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                } else if (responseBodymodel.getMessage().equals("previous submodule not completed")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                } else if (responseBodymodel.getMessage().equals("qusetion not found")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                } else if (responseBodymodel.getMessage().equals("wrong submodule id")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                } else if (responseBodymodel.getMessage().equals("invalid event")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                } else if (responseBodymodel.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (responseBodymodel.getMessage().equals("invalid option")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                } else if (responseBodymodel.getMessage().equals("required currentsubmoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                } else if (responseBodymodel.getMessage().equals("token not matches please re-login")) {
                                    AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                }
                            } catch (IOException | RuntimeException e) {
                                // A body that cannot be read or has no message ends up in the
                                // generic try-again dialog.
                                AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                        // Nothing below runs for a failed reply.
                        return;
                    }
                    try {
                        // A successful reply whose status is false changes nothing.
                        if (response.body().isStatus()) {
                            // "ok" follows a start and "your answer is correct" follows a right
                            // answer; both continue with the next video in the reply.
                            if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                //next video
                                if (response.body().getMessage().equals("your answer is correct"))
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                // mData is replaced before the player is touched, so the next quiz
                                // and the next submit use this reply.
                                mData = response.body().getData();
                                String newUrl = mData.getNexturl();
                                geturl(newUrl);
                                // "PAUSE" cues the video without starting it, and only once:
                                // playVideo is cleared, so later replies start their videos at
                                // once.
                                if ("PAUSE".equals(playVideo)) {
                                    // cueVideo pause video. pre-load video
                                    player.cueVideo(mData.getNexturl());
                                    playVideo = "";
                                } else
                                    // loadVideo - play video
                                    player.loadVideo(mData.getNexturl());
                                // The next uuid is stored, so a later launch without a SubModule
                                // extra resumes from here.
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();

                                //Popup flag for instructions
                                SharedPreferences.Editor editorpopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                // Setting the flag stops onCreate from showing the instruction
                                // popup again.
                                editorpopup.putInt("POPUP_FLAG", 1);
                                editorpopup.apply();


                                String url = mData.getNexturl();
                                // An empty URL is not stored, so the UNLOCK path keeps the last
                                // real video.
                                if (!url.equals("")) {
                                    SharedPreferences.Editor editorUrl = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
                                    editorUrl.putString("module 2.4", url);
                                    editorUrl.apply();
                                }
                            } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                // Completion of the submodule closes any open question dialog
                                // before the completion dialog appears.
                                if (alertMain != null)
                                    alertMain.dismiss();
                                //Next activity i.e. DhokaAndHappy2_5
                                mData = response.body().getData();

                                SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor2.putString("UUID", mData.getNextuuid());
                                editor2.apply();

                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // The next source becomes "module 2.5", so module 2.5 can decide
                                // on its own instruction popup.
                                editor.putString("SOURCE", "module 2.5");
                                editor.apply();

                                // Records module 2.4 as complete within module 2; the completion
                                // dialog then leads to DhokaAndHappy2_5.
                                SharedPrefSingleton.setCompleteSubModuleList(DopamineThought2_4.this, "module 2.4", "module 2");
                                SharedPrefSingleton.getCompleteModuleList(DopamineThought2_4.this, "module 2.4");
                                String comMsg = "' " + getString(R.string.msgM2_4Dopamine) + " ' " + getString(R.string.msg1TO5_1Success);
                                String nexModule = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_5RiskToReward) + " ' " + getString(R.string.msg1TO5_3Success);
                                AlertDialogManager.displayModuleCompleteDialog(DopamineThought2_4.this, comMsg, nexModule, DhokaAndHappy2_5.class, true);

                            } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                // Only data and the next uuid are updated here; no video is loaded
                                // and no dialog is shown.
                                mData = response.body().getData();


                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();


                            } else if (response.body().getMessage().equals("wrong answer")) {
                                if (alertMain != null)
                                    alertMain.dismiss();

                                // Uses the same popup as a wrong answer reported in the error
                                // body.
                                displayWrongAnswerPopup(getString(R.string.msgM2_4Dopamine), getString(R.string.msg1TO5_1WrongAnsVd));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in this handler, such as a reply with no body, is shown as
                        // the generic try-again dialog.
                        AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }

                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failures show a short error toast, with no retry.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }

    private void popupCfu() {
        // Set before building the dialog, so another video end cannot open a second one.
        playFlag = 1;
        try {
            final View view = View.inflate(DopamineThought2_4.this, R.layout.cfu_dialog, null);
            final AlertDialog.Builder mAlert = new AlertDialog.Builder(DopamineThought2_4.this);
            alertMain = mAlert.create();
            alertMain.setView(view);
            alertMain.setCancelable(false);


            TextView tvQuestion = view.findViewById(R.id.tvCfuQuestion);

            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);

            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = view.findViewById(R.id.llDetail);
            CardView cvDetailTwo = view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = view.findViewById(R.id.llImage);

            llImage.setVisibility(View.GONE);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);


            //Set CFU Question
            tvQuestion.setText(mData.getQuestion());

            // Set Cfu Options
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the option list in place, which also reorders mData's list. The four
            // lookups below need at least four options; with fewer, the exception is swallowed and
            // no dialog appears.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // After the first check, at least one button is checked, so this path enables
                    // Submit.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() &&
                            !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else
                        btnSumbitCfu.setEnabled(true);
                    //Fetch checked radio button text
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }
                    // Maps the shown text back to its key, and the first match wins. For example,
                    // if the options are (a, "Yes") and (b, "No") and "No" is checked, then
                    // optionToSubmit becomes "b".
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the dialog stays open so the answer can be sent later.
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer is sent against the next uuid from the last reply, not
                        // against subMobId.
                        String nexturl = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(nexturl, "answer");
                        // Cleared so the next video end can open a new question dialog.
                        playFlag = 0;
                    } else
                        AlertDialogManager.showDialog(DopamineThought2_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            });
            alertMain.show();
        } catch (Exception e) {
        }
    }

    private void displayWrongAnswerPopup(String modulename, String msg) {
        // Shows the module name and a message with a wrong-answer image. Its only button closes
        // the popup and replays the lesson.
        View view = View.inflate(DopamineThought2_4.this, R.layout.common_popup_for_one_two_five, null);
        AlertDialog.Builder mAlert = new AlertDialog.Builder(DopamineThought2_4.this);
        alertWrong = mAlert.create();
        alertWrong.setView(view);
        alertWrong.setCancelable(false);

        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnOk = view.findViewById(R.id.btnContinue);

        LinearLayout llModulePopupTitle = view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = view.findViewById(R.id.tvPopupTitle);

        GlideImageLoad.WithResourceId(DopamineThought2_4.this, R.drawable.img_wrong, ivAnsImageIcon, false, DiskCacheStrategy.ALL);
        tvPopupTitle.setText(modulename);
        tvMsg.setText(msg);

        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnOk.setText(getString(R.string.msg_Ok));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Rewinds and reloads playlist_ID, the URL last recorded through geturl, so the
                // same video plays again and leads to a fresh question.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The dialog animation style must be set on the window before show.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Open dialogs are closed and released on pause, so the null checks elsewhere skip them
        // afterwards.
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation decides fullscreen: landscape enters it and portrait leaves it. fullScreenFlag
        // is not changed here.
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
        // Back only leaves fullscreen when the button set the flag; otherwise the press does
        // nothing, because super is not called.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
