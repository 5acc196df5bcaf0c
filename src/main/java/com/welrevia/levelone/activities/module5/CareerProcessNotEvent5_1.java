/*
 * Plays one video submodule in a YouTube player and reports its start and finish to a server.
 * onCreate builds the views and wires custom controls (back, fullscreen, 10-second rewind,
 * play/pause) around a player that exists only after onInitializationSuccess stores it, so each
 * control returns early while player is null. Once the player is ready, the submodule id from the
 * launching intent or the saved "NEXTUUID" preference is sent with event "start" through
 * moduleFiveStart, and the server reply supplies the video URL, which is cued and cached in
 * "M5COMPSTATUS". When the video ends, "finish" is sent, and a "submodule finish" reply stores the
 * next id, marks completion and opens a completion dialog that is given CareerMagicFramework5_2.
 * An id of "UNLOCK" skips the server and cues the cached URL.
 */
package com.welrevia.levelone.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.assignment.MData;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class CareerProcessNotEvent5_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization after the dialog closes.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Last video URL passed to geturl; being static, it outlives this instance and is cued in
     * onInitializationSuccess whenever the player was not restored.
     */
    private static String playlist_ID = "";
    /**
     * Null until onInitializationSuccess runs, which is why every control handler checks it first.
     */
    private YouTubePlayer player;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    /**
     * Submodule id sent with each server event; it is set in onInitializationSuccess and read
     * again in onVideoEnded, where "UNLOCK" suppresses the finish call.
     */
    private String subMobId = "";
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * Set to 1 only by the fullscreen button and reset to 0 by onBackPressed; rotating into
     * landscape goes fullscreen without touching it.
     */
    private int fullScreenFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialogManager.backPressed(CareerProcessNotEvent5_1.this);
            }
        });

        // POPUP_FLAG becomes 1 only when moduleFiveStart gets a "submodule finish" reply, so the
        // instruction popup appears on every launch until this submodule has been finished once.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        int popupFlag = preferences.getInt("POPUP_FLAG", 0);
        if (popupFlag != 1) {
            AlertDialogManager.displayInstructionPopup(CareerProcessNotEvent5_1.this, getString(R.string.msgM5_1mInstruction));
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Recording the flag lets onBackPressed leave fullscreen instead of doing nothing.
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
                // Rewinds by subtracting 10000 ms from the current position, e.g. a position of
                // 25000 ms seeks to 15000 ms.
                int seconds = player.getCurrentTimeMillis();
                int addTenSec = seconds - 10000;
                player.seekToMillis(addTenSec);

            }
        });

        // Starts in the "play" state because the video is only cued, not played, so nothing runs
        // until the user presses play.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // The label and icon follow the player's actual playing state at the moment of the
                // click, not a stored toggle.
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

    /**
     * Order matters: initOther hands ivPlayPause and tvPlayPause to MyPlaybackEventListener, so
     * initViews must have looked them up first.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the outcome arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM5_1m));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_1CareerProcessNotEvent));

    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(CareerProcessNotEvent5_1.this);

        // Built here but attached to the player only in onInitializationSuccess, once a player
        // exists.
        playbackEventListener = new MyPlaybackEventListener(CareerProcessNotEvent5_1.this, ivPlayPause, tvPlayPause);


    }

    /**
     * Stores the URL in the static field so a later initialization can cue it again.
     */
    private static void geturl(String url) {

        playlist_ID = url;
    }

    /**
     * Resolves the submodule id, then either asks the server for the video (start event) or cues
     * the cached URL, and finally installs the style and listeners. The server path is
     * asynchronous, so the URL from its reply is cued after the playlist_ID cue below, which may
     * still hold an earlier value or be empty.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {

            Bundle bundle = getIntent().getExtras();
            // If there are no extras, bundle is null and subMobId is treated as a missing extra.
            subMobId = bundle != null ? bundle.getString("SubModule") : null;

            if (subMobId == null) {
                // Falls back to the id saved by a previous "submodule finish" reply; the empty
                // default keeps subMobId non-null for the equals checks that follow.
                String uuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                subMobId = uuuid;
            }


            if (!subMobId.equals("UNLOCK")) {

                if (isConnected()) {

                    // The reply to this start event carries the video URL; without it the player
                    // only has playlist_ID to cue.
                    moduleFiveStart(subMobId, "start");

                    SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // TRACK5_1 defaults to true and is cleared right after, so the source event is
                    // generated only on the first connected start while this preference survives.
                    boolean trackSource = preferences2.getBoolean("TRACK5_1", true);
                    if (trackSource) {

                        FireBaseCustomEvents events = new FireBaseCustomEvents();
                        events.generateModuleSourceEvent(CareerProcessNotEvent5_1.this);
                    }

                    SharedPreferences.Editor e2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    e2.putBoolean("TRACK5_1", false);
                    e2.apply();


                } else {

                    // Offline, no start event is sent and no URL is fetched for this launch.
                    AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {

                // Uses the URL cached by an earlier "module five started" reply, or an empty
                // string if none was saved.
                String url = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).getString("module 5.1", "");
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
        }

        // A restored player keeps its own video and position, so it is cued only on a fresh
        // initialization.
        if (!wasRestored) {
            player.cueVideo(playlist_ID);

        }

        // MINIMAL style leaves playback control mostly to the custom buttons wired in onCreate.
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

                // Fullscreen is dropped before the finish call, whose reply may open a dialog.
                player.setFullscreen(false);
                if (!subMobId.equals("UNLOCK")) {

                    if (isConnected()) {


                        // A "submodule finish" reply to this event is what records completion and
                        // advances to the next submodule in moduleFiveStart.
                        moduleFiveStart(subMobId, "finish");


                    } else {

                        AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });

    }


    /**
     * Wraps the id and event in MData inside an MResult body and sends them with the session token
     * and the source "APP". A progress bar is shown and is dismissed in both callbacks. The reply
     * is routed by its exact message text: the start reply supplies a URL, the finish reply
     * advances progress, and error bodies map to dialogs, relogin or logs.
     */
    private void moduleFiveStart(String submoduleId, String event) {

        try {

            MData data = new MData();
            data.setSubmoduleid(submoduleId);
            data.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(data);

            // Token taken from SessionManager.getUserDetails and sent as the call's first
            // argument.
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(CareerProcessNotEvent5_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module5API module5API = RetroFitClient.getClient().create(Module5API.class);
            Call<MUserStutus> call = module5API.startModuleFive(token, "APP", mResult);

            call.enqueue(new Callback<MUserStutus>() {
                @Override
                public void onResponse(Call<MUserStutus> call, Response<MUserStutus> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {

                            String msg = response.body().getMessage();

                            // Only these two exact messages trigger any action; any other
                            // successful message is ignored.
                            if (msg.equals("module five started")) {

                                String url = response.body().getData().getUrl();

                                // A null URL leaves the player and the cache unchanged.
                                if (url != null) {

                                    geturl(url);
                                    player.cueVideo(url);

                                    // Cached so that a later "UNLOCK" launch can cue the same
                                    // video without contacting the server.
                                    SharedPreferences.Editor e = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                    e.putString("module 5.1", url);
                                    e.apply();

                                }

                            } else if (msg.equals("submodule finish")) {

                                // Saved under the same key that onInitializationSuccess falls back
                                // to when launched without a SubModule extra.
                                String nextuuid = response.body().getData().getNextuuid();

                                SharedPreferences.Editor e_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                e_uuid.putString("UUID", nextuuid);
                                e_uuid.apply();

                                SharedPreferences.Editor e_source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                e_source.putString("SOURCE", "module 5.2.1");
                                e_source.apply();

                                // Records "module 5.1" as complete under "module 5" before the
                                // completion dialog is shown.
                                SharedPrefSingleton.setCompleteSubModuleList(CareerProcessNotEvent5_1.this, "module 5.1", "module 5");
                                SharedPrefSingleton.getCompleteModuleList(CareerProcessNotEvent5_1.this, "module 5.1");

                                // Suppresses the instruction popup on later launches of this
                                // screen.
                                SharedPreferences.Editor e_flag = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                e_flag.putInt("POPUP_FLAG", 1);
                                e_flag.apply();


                                // Both texts wrap the submodule titles in spaced single quotes
                                // around the localized success phrases.
                                String titleMsg = "' " + getString(R.string.msgM5_1CareerProcessNotEvent) + " ' " + getString(R.string.msg1TO5_1Success);
                                String messageMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM5_2CareerMagicFramework) + " ' " + getString(R.string.msg1TO5_3Success);
                                AlertDialogManager.displayModuleCompleteDialog(CareerProcessNotEvent5_1.this, titleMsg, messageMsg, CareerMagicFramework5_2.class, true);

                            }

                        } catch (Exception e) {
                            // Covers a missing body, missing data or missing message on a success
                            // response by showing the generic retry dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // The error body is decoded with the same converter type as a normal
                        // reply, so its message field can be read.
                        Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(MUserStutus.class, new Annotation[0]);
                        MUserStutus error;

                        try {
                            error = converter.convert(response.errorBody());
                            String msg = error.getMessage();

                            // An unlisted message does nothing; a null message makes the String
                            // switch throw a NullPointerException, which the RuntimeException
                            // catch turns into the retry dialog.
                            switch (msg) {

                                // Both token errors route to relogin, each with its own localized
                                // text.
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(CareerProcessNotEvent5_1.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(CareerProcessNotEvent5_1.this, getString(R.string.msgTokenNotMatch));
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "required submoduleid key":
                                    // Some server errors are only logged under NEGATIVE_RESPONSE
                                    // and show the user nothing.
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "wrong submodule id":
                                    AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;

                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;

                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;

                                case "not null event field":
                                    AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.dialog_title), getString(R.string.msgnotnulleventfield));
                                    break;
                            }


                        } catch (IOException | RuntimeException e1) {
                            e1.printStackTrace();
                            AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }


                }

                @Override
                public void onFailure(Call<MUserStutus> call, Throwable t) {
                    // A transport failure shows a toast only; the event is not resent.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
        }


    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Non-recoverable initialization errors show nothing and leave player null, so all
        // controls stay inert.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the Provider used to re-initialize after recovery.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection reacts; regaining it does not resend a pending start or finish
        // event.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(CareerProcessNotEvent5_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity resolves any resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation drives fullscreen: landscape enters it and portrait leaves it, both skipped
        // while player is null, and neither changes fullScreenFlag.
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

    /**
     * super.onBackPressed is not called, so the back key only leaves fullscreen entered through
     * the button; the nav arrow's AlertDialogManager.backPressed is the other exit path.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }
}
