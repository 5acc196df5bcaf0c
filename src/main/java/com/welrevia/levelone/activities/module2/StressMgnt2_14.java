/*
 * Plays a video lesson in an embedded YouTube player with custom replay, play/pause and
 * full-screen controls, and runs a server-side start/answer exchange for the submodule. onCreate
 * calls init to bind the views and start player initialization. When the player is ready,
 * onInitializationSuccess either cues a locally saved video (submodule id "UNLOCK") or posts a
 * "start" event through moduleTwoCfuStartAnswer, whose response fills mData with the video url,
 * next id, question and options. When the video ends, popupCfu shows a four-option question, and
 * submitting posts an "answer" event whose reply message chooses between the next video, a
 * completion dialog, a wrong-answer popup that replays the video, or an error dialog. The
 * SharedPreferences files NEXTUUID, NEXTSOURCE, INIT_POPUP, TRACKSOURCE and M2COMPSTATUS carry
 * progress and one-time flags between launches.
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
 * Implements the player initialization callbacks and the connectivity listener itself, so the
 * player view, the recovery retry and network changes all report back to this activity.
 */
public class StressMgnt2_14 extends AppYouTubeBaseActivity implements ActivityInitializer,
        YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the recoverable-error dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Null until onInitializationSuccess runs, which is why every control click handler returns
     * early while it is null.
     */
    private YouTubePlayer player;
    private AlertDialog alertMain, alertWrong;
    private SessionManager session;
    /**
     * Latest data returned by the server. popupCfu reads the question and options from it, and the
     * submit button reads the next id. It is read back from the saved state under "MDATA" when the
     * activity is recreated.
     */
    private MData mData;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * optionToSubmit holds the option key of the chosen answer, not its displayed text, and stays
     * empty for the "start" event. val holds the text of the checked radio button. playVideo holds
     * the PAUSE_PLAY extra, where "PAUSE" means the first video is cued instead of auto-played.
     */
    private String optionToSubmit = "", val,playVideo;
    private Button btnSumbitCfu;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * When 1, the end of a video does not open the question popup. popupCfu and the UNLOCK path
     * set it to 1; onResume and a submitted answer set it back to 0.
     */
    private int playFlag = 0;
    /**
     * Submodule id taken from the intent or from NEXTUUID; the value "UNLOCK" switches the screen
     * into plain replay mode with no server calls.
     */
    private String subMobId = "";
    /**
     * Static holder for the current video url, written by geturl and reloaded by the wrong-answer
     * popup's Continue button.
     */
    private static String playlist_ID = "";
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Set to 1 only by the full-screen button; onBackPressed uses it to decide whether back leaves
     * full screen.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because init looks up views with findViewById.
        setContentView(R.layout.player_tv_layout_a);
        //set designChanges Toolbar and Statusbar for lollipop
        init();

        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");

        }

        //get local data start
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The instruction popup appears only when the saved source is "module 2.14" and
        // INIT_POPUP's flag is not 1. A successful start response writes 1, so the popup keeps
        // appearing until the first start succeeds.
        String source = sharedPreferences.getString("SOURCE", "");
        if (source.equals("module 2.14")) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int popuValue = preferences.getInt("POPUP_FLAG", 0);
            if (popuValue != 1) {
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }

        // A missing extras bundle leaves playVideo empty, so the first video is loaded and plays
        // at once.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            playVideo = extras.getString("PAUSE_PLAY");
        } else {
            playVideo = "";
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation from the toolbar arrow is handed to AlertDialogManager, since
                // onBackPressed itself only leaves full screen.
                AlertDialogManager.backPressed(StressMgnt2_14.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The flag is recorded so that the next back press returns from full screen
                // instead of doing nothing.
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
                // Jumps back ten seconds from the current position. For example, at 25000 ms it
                // seeks to 15000 ms; at 4000 ms the target is -6000 and is passed to seekToMillis
                // unchanged.
                int curPosition = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(curPosition);
            }
        });
        // Starts in the "play" state because nothing is playing until the user or a load call
        // starts the video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state rather than on the label, and switches the
                // text and icon to match the action now available.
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
        // initialize is asynchronous; the result arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Fixed header and title strings for this submodule; the server response does not change
        // them.
        tvIndex.setText(getString(R.string.msgM2_14m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_14DealingWithStress));

    }


    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // session manager
        session = new SessionManager(this);
        // The playback listener is built with the play/pause icon and label, so initViews must
        // have bound them before this line runs.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);

    }

    /**
     * Order matters: initViews binds the views that initOther's playback listener needs, and
     * initToolbar binds the arrow that onCreate attaches a click handler to.
     */
    @Override
    public void init() {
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
        // Clearing the flag on every resume lets the next video end open the question again,
        // unless the screen is in UNLOCK mode.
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
        player = youTubePlayer;
        // unlocked submodule: cue the stored video; otherwise start the submodule on the server
        try {
            // The intent's "SubModule" extra takes priority. Without it, the id comes from
            // NEXTUUID, whose default is an empty string.
            subMobId = getIntent().getStringExtra("SubModule");
            if (subMobId == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            }
            // Any id other than "UNLOCK" needs a connection, because the video url and question
            // come only from the "start" response.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK2_14 defaults to true, so the analytics event fires on the first
                    // connected start and the flag is then written false.
                    boolean videoTrack = sharedPreferences1.getBoolean("TRACK2_14", true);
                    if (videoTrack) {
                        FireBaseCustomEvents events = new FireBaseCustomEvents();
                        events.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor1.putBoolean("TRACK2_14", false);
                    editor1.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Replay mode: playFlag 1 blocks the question popup. The url saved earlier under
                // "module 2.14" is stored for replay and cued without autoplay.
                playFlag = 1;
                SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                String existingUrl = pref.getString("module 2.14", "");
                geturl(existingUrl);
                player.cueVideo(existingUrl);
            }
        } catch (Exception e) {
        }


        if (!b && player == null) {
            player = youTubePlayer;
        }
        // MINIMAL style hides most of the built-in controls so the custom replay, play/pause and
        // full-screen buttons drive playback.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Keeps the custom play/pause icon and label in step with playback started or paused from
        // inside the player.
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
                    // Leaves full screen first so the question dialog shows over the normal
                    // layout.
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        // Opens the question only outside UNLOCK mode and only while playFlag is
                        // not 1, so one viewing produces at most one popup.
                        if (playFlag != 1) {
                            popupCfu();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });


    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable failures show the library's error dialog; its result comes back
        // through onActivityResult with RECOVERY_DIALOG_REQUEST.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after the recovery dialog
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);

        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself serves as the Provider, so initialization is retried on the view
        // in the layout.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Writes the static field that the wrong-answer popup uses to reload the lesson video.
     */
    private static void geturl(String videoUrl) {
        playlist_ID = videoUrl;
    }

    @Override
    public boolean checkValidation() {
        // Returns false with no checks.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; reconnecting shows nothing and does not retry any
        // call.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }

        }
    }


    /**
     * Sends one start or answer request and reacts to the reply. A body holding the option,
     * submodule id and event is wrapped in MResult and posted with the session token and "APP". A
     * progress bar stays up until onResponse or onFailure dismisses it.
     */
    private void moduleTwoCfuStartAnswer(final String currentMobId, final String event) {
        try {

            MBody mBody = new MBody();
            // The "start" event always sends an empty option; any other event sends the key that
            // the radio listener selected.
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }

            mBody.setCurrentsubmoduleid(currentMobId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String accessToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // enqueue runs the call off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so the handlers can touch views and the player
            // directly.
            RetroFitClient.getClient().create(Module2API.class).startModuleTwoVideoCFU(accessToken, "APP", mResult).enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A 2xx reply is handled by its body's status flag and message string. Other
                    // replies fall through to parsing the error body below.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // "ok" answers a start and "your answer is correct" answers a
                                // right choice. Both give new data whose next url is stored for
                                // replay and loaded into the player.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    //set url local variable
                                    geturl(mData.getNexturl());
                                    // The PAUSE request is honoured once; clearing playVideo makes
                                    // later loads in this screen start playing at once.
                                    if("PAUSE".equals(playVideo)){
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    }else{
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // The next id is saved so that a later launch without the
                                    // SubModule extra continues from here.
                                    SharedPreferences.Editor uuidPreSharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    uuidPreSharedPreferences.putString("UUID", mData.getNextuuid());
                                    uuidPreSharedPreferences.apply();

                                    // Writing 1 here stops the instruction popup in onCreate from
                                    // appearing again.
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();
                                    // remember the video url for replay once unlocked
                                    String moduleVal = mData.getNexturl();
                                    // Only a non-empty url is saved, so an empty next url does not
                                    // overwrite the video that the UNLOCK path replays.
                                    if (!moduleVal.equals("")) {
                                        SharedPreferences mPrefs = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        editor.putString("module 2.14", moduleVal);
                                        editor.apply();

                                    }
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    if (alertMain != null)
                                        alertMain.dismiss();

                                    mData = response.body().getData();
                                    SharedPreferences.Editor uuidPreference = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    uuidPreference.putString("UUID", mData.getNextuuid());
                                    uuidPreference.apply();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor.putString("SOURCE", "module 2.15");
                                    editor.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(StressMgnt2_14.this, "module 2.14", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(StressMgnt2_14.this, "module 2.14");
                                    // complete module
                                    String part1 = "'" + " " + getString(R.string.msgM2_14DealingWithStress) + " " + "'" + " " + getString(R.string.msg1TO5_1Success);
                                    String part2 = getString(R.string.msg1TO5_2Success) + " " + "'" + " " + getString(R.string.msgM2_15BlankOnlineMindmap) + " " + "'" + " " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(StressMgnt2_14.this, part1, part2, BlankOnlineMindmap2_15.class, false);


                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    // set next uuid to shared prefrence
                                    SharedPreferences.Editor uuidPreference = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    uuidPreference.putString("UUID", mData.getNextuuid());
                                    uuidPreference.apply();

                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    displayWrongAnswerPopup(getString(R.string.msgM2_14DealingWithStress), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same Retrofit converter as a normal
                        // reply, so the server's message can be matched like a success message.
                        Converter<ResponseBody, MCfu> loginConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu mCfu = loginConverter.convert(response.errorBody());

                            // Token problems lead to the re-login flow, messages about missing
                            // request keys are only logged, and other known messages get their own
                            // dialog. A message that matches no branch does nothing.
                            if (mCfu.getMessage().equals("token not found")) {
                                String msgSessionExpireRelogin = getString(R.string.msgTokenNotFound);
                                AlertDialogManager.sessionExpireRelogin(StressMgnt2_14.this, msgSessionExpireRelogin);
                            } else if (mCfu.getMessage().equals("wrong answer")) {
                                displayWrongAnswerPopup(getString(R.string.msgM2_14DealingWithStress), getString(R.string.msg1TO5_1WrongAnsVd));
                            } else if (mCfu.getMessage().equals("Token not matches please re-login")) {
                                String msgSessionExpireRelogin = getString(R.string.msgTokenNotMatechesPleaseRelogin);
                                AlertDialogManager.sessionExpireRelogin(StressMgnt2_14.this, msgSessionExpireRelogin);

                            } else if (mCfu.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            } else if (mCfu.getMessage().equals("required useroption key")) {
                                Log.e("NEGATIVE_RESPONSE", "required useroption key");
                            } else if (mCfu.getMessage().equals("required event key")) {
                                Log.e("NEGATIVE_RESPONSE", "required event key");
                            } else if (mCfu.getMessage().equals("wrong nextsubmodule id")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                            } else if (mCfu.getMessage().equals("submodule not started")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                            } else if (mCfu.getMessage().equals("event must be finish")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                            } else if (mCfu.getMessage().equals("previous submodule not completed")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                            } else if (mCfu.getMessage().equals("qusetion not found")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                            } else if (mCfu.getMessage().equals("wrong submodule id")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                            } else if (mCfu.getMessage().equals("invalid event")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                            } else if (mCfu.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            } else if (mCfu.getMessage().equals("invalid option")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                            } else if (mCfu.getMessage().equals("required currentsubmoduleid key")) {
                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                            } else if (mCfu.getMessage().equals("token not matches please re-login")) {
                                AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            }


                        } catch (IOException | RuntimeException e) {
                            AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfu> call, @NonNull Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {

        }
    }

    private void popupCfu() {
        // Set before the dialog is built so that a second video end cannot open another question
        // while this one is pending.
        playFlag = 1;
        try {
            View cfuPopupView = View.inflate(this, R.layout.cfu_dialog, null);
            alertMain = new android.support.v7.app.AlertDialog.Builder(this).create();//Creating an alert dialog
            alertMain.setView(cfuPopupView);
            // Not cancelable, so the dialog closes only through submit or onPause.
            alertMain.setCancelable(false);
            TextView tvQuestion = (TextView) cfuPopupView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) cfuPopupView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) cfuPopupView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) cfuPopupView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) cfuPopupView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) cfuPopupView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) cfuPopupView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) cfuPopupView.findViewById(R.id.llDetail);
            CardView cvSecond = (CardView) cfuPopupView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) cfuPopupView.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            // Submit stays disabled until a radio button is checked.
            btnSumbitCfu.setEnabled(false);
            tvQuestion.setText(mData.getQuestion());
            final List<MOption> listOption = mData.getOptions();
            // Shuffles the list held in mData in place, so each popup shows the options in a new
            // order. Exactly the first four entries are shown; with fewer, get throws, the empty
            // catch ends the method, and the dialog is not shown.
            Collections.shuffle(listOption);
            rbtOption1.setText(listOption.get(0).getValue());
            rbtOption2.setText(listOption.get(1).getValue());
            rbtOption3.setText(listOption.get(2).getValue());
            rbtOption4.setText(listOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Inside a RadioGroup any change leaves one button checked, so this normally
                    // enables submit.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    // The checked button's text is mapped back to its option key by matching it
                    // against the shuffled list. For example, if rbtOption2 is checked, val is
                    // listOption.get(1)'s value and optionToSubmit becomes that entry's option.
                    // With duplicate texts the first match wins.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }
                    for (int i = 0; i < listOption.size(); i++) {
                        if (listOption.get(i).getValue().equals(val)) {
                            optionToSubmit = listOption.get(i).getOption();
                            break;
                        }
                    }

                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting needs a connection; offline, the dialog stays open and shows a
                    // connection message.
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer is sent with the next id from the start response as the
                        // current submodule id. playFlag returns to 0 so that a replay after a
                        // wrong answer can ask again.
                        String nextsubmoduleid = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(nextsubmoduleid, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(StressMgnt2_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });
            // show dialog
            alertMain.show();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing and clearing both dialogs on pause means no dialog window outlives the paused
        // screen. playFlag stays 1 until onResume clears it.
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
     * Display Wrong Answer Popup
     */
    private void displayWrongAnswerPopup(String title, String message) {
        // Builds a non-cancelable popup with the wrong-answer image, the title, the message and
        // the wrong-answer colour.
        View commonPopupView = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new android.support.v7.app.AlertDialog.Builder(this).create();//Creating an alert dialog
        alertWrong.setView(commonPopupView);
        alertWrong.setCancelable(false);
        ImageView ivAnswerIcon = (ImageView) commonPopupView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMessage = (TextView) commonPopupView.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) commonPopupView.findViewById(R.id.btnContinue);
        LinearLayout llPopupTitle = (LinearLayout) commonPopupView.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) commonPopupView.findViewById(R.id.tvPopupTitle);
        // Loads the wrong-answer icon through Glide with disk caching for every source.
        GlideImageLoad.WithResourceId(this, R.drawable.img_wrong, ivAnswerIcon, false, DiskCacheStrategy.ALL);
        tvPopupTitle.setText(title);
        tvMessage.setText(message);
        llPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Continue restarts the lesson from zero using the stored url. With playFlag reset
                // on submit, the question appears again when this replay ends.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation style must be set on the window attributes before show for it to apply to
        // the opening.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // show dialog
        alertWrong.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters full screen and rotating to portrait leaves it. Only the
        // player is changed; fullScreenFlag is not updated here.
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
        // Back only leaves full screen entered through the button; otherwise it does nothing,
        // because super is not called. Leaving the screen goes through the toolbar arrow.
        if(fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }




}
