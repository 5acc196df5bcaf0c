/*
 * Plays a sub-module's welcome video in a YouTube player and reports its start and end to a
 * backend. onCreate takes the sub-module id from the intent or from stored preferences, and init
 * wires the views. Once the player is ready, onInitializationSuccess calls moduleOneStart with
 * "start", and the response's URL is cued. When the video ends, onVideoEnded sends "finish", and
 * that response stores the next id and completion state, then opens the completion dialog. The id
 * "UNLOCK" skips the server and replays the URL cached by an earlier start. The player field,
 * subMobId and the static playlist_ID are shared across these callbacks.
 */
package com.welrevia.levelone.activities.module1;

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
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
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

public class ManyavarMsg1_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to getErrorDialog and matched in onActivityResult, so returning from the
     * recovery dialog retries player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private YouTubePlayer player;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen, ic_play;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    /**
     * subMobId chooses between the server path and the "UNLOCK" replay path. urlVideo holds the
     * URL from the last start response, and strUrl holds the cached URL used on the UNLOCK path.
     */
    private String subMobId = "", urlVideo = "", strUrl = "";
    /**
     * Set to 1 only by the full-screen button, and onBackPressed acts only when it is 1. Entering
     * full screen by rotating to landscape leaves it at 0.
     */
    private int fullScreenFlag = 0;
    /**
     * Static, so its value outlives this activity instance. geturl writes it, and
     * onInitializationSuccess cues it when the player was not restored.
     */
    private static String playlist_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because they dereference the views that init looks
        // up.
        init();

        String uuidIntent = "";
        try {
            Bundle extras = getIntent().getExtras();
            // Id resolution order: the "SubModule" extra, then "UUID" in NEXTUUID, then "". For
            // example, with no extras after an earlier finish stored id X, subMobId becomes X.
            if (extras == null) {
                SharedPreferences sh = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sh.getString("UUID", "");
            } else {
                uuidIntent = extras.getString("SubModule");
                subMobId = uuidIntent;
                // getString returns null when the extra is absent. Falling back to the stored id
                // keeps subMobId non-null for the equals calls made later.
                if (subMobId == null) {
                    SharedPreferences sh = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sh.getString("UUID", "");
                }
            }

            if (subMobId.equals("UNLOCK")) {
            }
        } catch (Exception e) {
            // Failures are only printed, and subMobId keeps whatever value it had reached.
            e.printStackTrace();
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception from the back dialog is swallowed, so a tap never crashes the
                    // screen.
                    AlertDialogManager.backPressed(ManyavarMsg1_1.this);
                } catch (Exception e) {

                }
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player stays null until initialization succeeds, so early taps are ignored.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Remembered so that a back press can leave full screen.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Jumps back ten seconds from the current position: at 25000 ms it seeks to 15000
                // ms. The computed value is passed to seekToMillis as it is.
                int replayTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(replayTime);
            }
        });

        // Starts as "Play" because the video is only cued, not yet playing.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(
                R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's actual state rather than the label, so a label
                // that is out of step is corrected on the next tap.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_pause));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Called first in init, so ivNavArrow is set before onCreate attaches its listener.
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous. The player field stays null until
        // onInitializationSuccess, so the click handlers ignore taps until that callback has run.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // The index and title texts are fixed resources; nothing here changes them later.
        tvIndex.setText(getString(R.string.msgM1_1m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_1WelcomeVideo));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The instance is discarded; the rest of the class calls AlertDialogManager only through
        // static methods.
        new AlertDialogManager();
        session = new SessionManager(this);
        // Receives the same play/pause views as the button handler and is attached to the player
        // in onInitializationSuccess.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // The order matters: initOther builds the playback listener from ivPlayPause and
        // tvPlayPause, which initViews must have set first.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Only stores its argument into the static field, which is read when the player is initialized
     * again.
     */
    private static void geturl(String playlist_ID1) {

        playlist_ID = playlist_ID1;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {

        // Once stored, the replay, play/pause and full-screen handlers start acting on taps.
        this.player = player;
        // For any id other than "UNLOCK", the server is asked for the URL with event "start". For
        // "UNLOCK", no request is made and the URL cached under "module 1.1" is cued instead.
        if (!subMobId.equals("UNLOCK")) {
            if (isConnected()) {
                moduleOneStart(subMobId, "start");
            } else {
                // Without a connection no URL is requested; only the disconnection dialog appears.
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } else {

            SharedPreferences sh = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
            strUrl = sh.getString("module 1.1", "");
            geturl(strUrl);
            // Cues "" if no successful start response has ever cached a URL.
            player.cueVideo(strUrl);
        }
        // Runs after either branch. On the network path the request is still pending, so this cues
        // whatever playlist_ID holds from an earlier geturl in the process, or "". The response
        // cues its own URL later.
        if (!wasRestored) {
            player.cueVideo(playlist_ID);
        }
        // The minimal style hides most built-in controls, so the custom replay, play/pause and
        // full-screen buttons drive playback.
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
                    // Leaves full screen before the completion dialog appears. fullScreenFlag is
                    // not reset here.
                    player.setFullscreen(false);
                    String uuidIntent = "";
                    // Repeats onCreate's id resolution, so "finish" is reported for the id that
                    // the intent or NEXTUUID names at this moment.
                    Bundle extras = getIntent().getExtras();
                    if (extras == null) {
                        SharedPreferences sh = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        subMobId = sh.getString("UUID", "");
                    } else {
                        uuidIntent = extras.getString("SubModule");
                        subMobId = uuidIntent;
                        if (subMobId == null) {
                            SharedPreferences sh = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            subMobId = sh.getString("UUID", "");
                        }
                    }

                    // UNLOCK playback reports nothing when the video ends.
                    if (!subMobId.equals("UNLOCK")) {
                        if (isConnected()) {
                            // The "finish" response stores the next id and shows the completion
                            // dialog; see moduleOneStart.
                            moduleOneStart(subMobId, "finish");
                        } else {
                            AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // Only recoverable errors show a dialog. Otherwise player stays null and every button
        // handler returns early.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries whenever this request code returns, whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The view itself serves as the Provider used for re-initialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        // Always reports that validation fails.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows the disconnection dialog on every change, including when the connection comes
        // back.
        AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

    }

    /**
     * Wraps an MOnlyUrl carrying the sub-module id and event inside an MResult, then posts it with
     * the session token and "APP". A progress bar shows until the response or failure arrives.
     * Called only after player is set, so the response handler can cue safely.
     */
    private void moduleOneStart(final String submoduleId, final String event) {
        try {
            MOnlyUrl onlyUrl = new MOnlyUrl();
            onlyUrl.setSubmoduleid(submoduleId);
            onlyUrl.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(onlyUrl);


            String token = session.getUserDetails();
            // A new bar is created for each call, and both callbacks dismiss it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ManyavarMsg1_1.this);


            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1API module1API = RetroFitClient.getClient().create(Module1API.class);
            Call<MOnlyUrl> call = module1API.getOnlyUrlModOne(token, "APP", mResult);

            call.enqueue(new Callback<MOnlyUrl>() {
                @Override
                public void onResponse(Call<MOnlyUrl> call, Response<MOnlyUrl> response) {

                    // Dismissed first so that any dialog shown below is not covered by it.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A body whose status is false produces no action and no message.
                            if (response.body().isStatus()) {
                                // The message text chooses the action; any other message with
                                // status true does nothing.
                                if (response.body().getMessage().equals("submodule start")) {
                                    MExtra getData = response.body().getData();
                                    urlVideo = getData.getUrl();
                                    geturl(urlVideo);
                                    // The returned URL replaces whatever was cued at
                                    // initialization.
                                    player.cueVideo(urlVideo);
                                    new FireBaseCustomEvents().generateModuleSourceEvent(ManyavarMsg1_1.this);

                                    // Only a non-empty URL is cached, so the UNLOCK path replays
                                    // the last real URL.
                                    if (!urlVideo.equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                        editor.putString("module 1.1", urlVideo);
                                        editor.apply();
                                    }
                                } else if (response.body().getMessage().equals("submodule finish")) {
                                    // Sets SKIPFLAG to true in VIDEOSKIPFLAG; nothing in this
                                    // class reads it.
                                    SharedPreferences.Editor editor = getSharedPreferences("VIDEOSKIPFLAG", MODE_PRIVATE).edit();
                                    editor.putBoolean("SKIPFLAG", true);
                                    editor.apply();

                                    // The next sub-module id goes into NEXTUUID/UUID, which is
                                    // where onCreate looks when a screen opens without the
                                    // SubModule extra.
                                    String nextUUId = response.body().getData().getNextuuid();
                                    SharedPreferences.Editor editorNextUUId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editorNextUUId.putString("UUID", nextUUId);
                                    editorNextUUId.apply();

                                    SharedPreferences.Editor editorNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editorNextSource.putString("SOURCE", "module 1.2");
                                    editorNextSource.apply();

                                    // Marks "module 1.1" as complete within "module 1" before the
                                    // dialog announces it.
                                    SharedPrefSingleton.setCompleteSubModuleList(ManyavarMsg1_1.this, "module 1.1", "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(ManyavarMsg1_1.this, "module 1.1");

                                    // Builds the two dialog lines, each naming a sub-module title
                                    // in quotes: this video's title and the next portal title.
                                    String module1 = "' " + getString(R.string.msgM1_1WelcomeVideo) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String module2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM1_2HowToUsePortal) + " ' " + getString(R.string.msg1TO5_3Success);
                                    // Passes GuidelineInstruction1_2 as the class the completion
                                    // dialog moves on to.
                                    AlertDialogManager.displayModuleCompleteDialog(ManyavarMsg1_1.this, module1, module2, GuidelineInstruction1_2.class, true);

                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, such as a null body or data,
                            // ends in a try-again dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }


                    } else {
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {

                                    // The error body is parsed with the client's converter into
                                    // MOnlyUrl so that its message can be read.
                                    Converter<ResponseBody, MOnlyUrl> userConverter =
                                            RetroFitClient.getClient().responseBodyConverter(MOnlyUrl.class, new Annotation[0]);

                                    try {
                                        MOnlyUrl errorResponse = userConverter.convert(response.errorBody());
                                        String negativeMsg = errorResponse.getMessage();
                                        int idx = 0;
                                        // A two-step mapping: first the message text to an index,
                                        // then the index to an action. A null message becomes ""
                                        // and falls to -1, which no case below handles, so nothing
                                        // appears. For example, "access denied" maps to 1, which
                                        // shows msgAccessDenied.
                                        switch (negativeMsg == null ? "" : negativeMsg) {
                                            case "token not matches please re-login":
                                                idx = 0;
                                                break;

                                            case "access denied":
                                                idx = 1;

                                                break;
                                            case "token not found":
                                                idx = 2;
                                                break;
                                            case "required submoduleid key":
                                                idx = 3;
                                                break;
                                            case "required useroption key":
                                                idx = 4;
                                                break;
                                            case "required currentsubmoduleid key":
                                                idx = 5;
                                                break;
                                            case "wrong nextsubmodule id":
                                                idx = 6;
                                                break;
                                            case "required event key":
                                                idx = 7;
                                                break;

                                            case "qusetion not found":
                                                idx = 8;
                                                break;
                                            case "invalid option":
                                                idx = 9;
                                                break;

                                            case "invalid event":
                                                idx = 10;
                                                break;

                                            case "invalid request":
                                                idx = 11;
                                                break;

                                            default:
                                                idx = -1;
                                                break;
                                        }

                                        // Indexes 3 to 7 and 10 are only logged. The token,
                                        // access, question, option and invalid-request cases show
                                        // a dialog.
                                        switch (idx) {
                                            case 0:
                                                AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case 1:
                                                AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;
                                            case 2:
                                                AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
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
                                                AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                                break;
                                            case 9:
                                                AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                                break;

                                            case 10:
                                                Log.e("NEGATIVE_RESPONSE", "invalid event");
                                                break;

                                            case 11:
                                                AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                                break;
                                        }

                                    } catch (IOException e) {
                                        // Raised when the error body cannot be converted, so the
                                        // user still sees a try-again dialog.
                                        AlertDialogManager.showDialog(ManyavarMsg1_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MOnlyUrl> call, Throwable t) {
                    // Covers transport failures such as no network; a toast replaces the dialog
                    // here.
                    Toasty.error(ManyavarMsg1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches failures while building or sending the request, for example while reading
            // the session token.
            Toasty.error(ManyavarMsg1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so that every getString in this screen uses
        // the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives full screen directly: landscape enters it and portrait leaves it.
        // fullScreenFlag is not touched.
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
        // Back only leaves a full screen opened by the button; in any other state this override
        // does nothing further.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
