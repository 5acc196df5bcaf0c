/*
 * An activity that plays one video in a YouTube player with its own play/pause, rewind and
 * full-screen controls, and reports the start and the end of the submodule to a server. onCreate
 * calls init, which finds the views and starts player initialization. When the player is ready,
 * onInitializationSuccess either cues a URL stored earlier (replay, when the submodule id is
 * "UNLOCK") or posts a "start" event through getVideoUrlData; that response loads the video and
 * stores its URL. When the video ends, a "finish" event is posted, and its response stores the
 * next uuid and shows the proceed button, which opens the next activity with that uuid. The steps
 * share state through the SharedPreferences files NEXTUUID, M2COMPSTATUS, NEXTSOURCE, INIT_POPUP
 * and TRACKSOURCE.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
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

public class SubModule2_4_0 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the initialization error dialog and matched in onActivityResult to
     * retry player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so the value set by geturl from a start response is shared by every instance of this
     * activity in the process.
     */
    private static String playlist_ID = "";
    private SessionManager session;
    private String playVideo;
    private AlertDialog alert;
    private Button btnProceed;

    private YouTubePlayer player;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;

    /**
     * 1 marks replay mode, where the stored URL is cued and onVideoEnded posts no finish event;
     * onResume sets it back to 0 unless the intent carries "UNLOCK".
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it and clears it.
     */
    private int fullScreenFlag = 0;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Data from the latest start or finish response: the video URL after a start response, the
     * next uuid after a finish response.
     */
    private MImageVideoUrlData mData;
    /**
     * Id posted with the start event, kept so the finish event reports the same submodule.
     */
    private String subModuleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init assigns every view and the playback listener used below, so it has to run before
        // any of the click listeners are attached.
        init();

        SharedPreferences getpre = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String preSource = getpre.getString("SOURCE", "");

        SharedPreferences popUpflag = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        int popUpflgL2 = popUpflag.getInt("POPUP_FLAGL2_4_0", 0);

        // playVideo holds the PAUSE_PLAY extra; "PAUSE" makes the start response cue the video,
        // which shows it without playing, instead of loading it, which starts playback.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Finishing after starting the navigation screen keeps this activity off the back stack.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubModule2_4_0.this, SubModule2_4Navigation.class);
                startActivity(intent);
                finish();
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess runs, so taps before then do
                // nothing.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        // Rewind the video by ten seconds
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // For example, at 25,000 ms the player seeks to 15,000 ms.
                int i = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(i);
            }
        });

        // The controls start in the "play" state because no video is playing before the start
        // response arrives.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // The toggle follows the player's real state rather than the label, so a label
                // left stale by other playback changes is corrected on the next tap.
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

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEXTUUID is written by the finish response, and the button only becomes visible
                // in that same response, so this passes the next submodule's uuid to
                // SubModule2_4_1 as its SubModule extra.
                SharedPreferences getuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                String uuid = getuuid.getString("UUID", "");
                Intent intent = new Intent(SubModule2_4_0.this, SubModule2_4_1.class);
                intent.putExtra("SubModule", uuid);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Stores the URL from a start response in the static playlist_ID.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Keeping the reference lets the click handlers, the response callback and onBackPressed
        // use the player.
        this.player = player;
        try {
            // The submodule id comes from the SubModule extra and falls back to the uuid stored in
            // NEXTUUID when the extra is absent.
            String res = getIntent().getStringExtra("SubModule");
            if (res == null) {
                SharedPreferences getSubModule = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                res = getSubModule.getString("UUID", "");
            }
            // Replay: cues the URL an earlier start response saved under "module 2.4.0", with no
            // server call and no autoplay.
            if (res.equals("UNLOCK")) {
                Log.e("Ok G", "Okz 2");
                playFlag = 1;
                SharedPreferences status = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String videoUrl = status.getString("module 2.4.0", "");
                player.cueVideo(videoUrl);
            } else {
                // The start event is posted only while connected; otherwise a connection dialog is
                // shown and no video is loaded.
                if (isConnected()) {
                    subModuleId = res;
                    getVideoUrlData(res, "start");

                    // The flag defaults to true, so the Firebase source event is sent on the first
                    // start only; it is then stored as false and later starts skip it.
                    SharedPreferences pre = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    boolean pref = pre.getBoolean("L2TRACK2_4_0", true);
                    if (pref) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule2_4_0.this);
                    }
                    SharedPreferences.Editor modifypre = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    modifypre.putBoolean("L2TRACK2_4_0", false);
                    modifypre.apply();
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_0.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // A failure in the block above is only printed; the style and listeners below are
            // still set on the player.
            e.printStackTrace();
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }

        // The minimal style leaves playback control to the activity's own buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // Built in initOther with the play/pause views, so the player's playback events can reach
        // those controls.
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
                    // Leaves full screen before the finish event so the activity layout, with the
                    // proceed button, is on screen again.
                    player.setFullscreen(false);
                    // In replay mode the finish is not reported again, also after a resume.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences res2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            String uuidValue = subModuleId != null ? subModuleId : res2.getString("UUID", "");
                            // The submodule id posted with start is used for the finish call;
                            // the NEXTUUID value is used when none was posted.
                            getVideoUrlData(uuidValue, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule2_4_0.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // Only user-recoverable errors get a dialog; for any other error player stays null and
        // every guarded control does nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried whenever the recovery dialog returns, whatever resultCode
            // it gives.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView from the layout acts as the player provider.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining the connection does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule2_4_0.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Passing this as the listener makes onInitializationSuccess or onInitializationFailure
        // receive the result.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = youTubePlayerView.getChildAt(0);

        btnProceed = (Button) findViewById(R.id.btnProceed);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_4));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_4T));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(SubModule2_4_0.this);
        // Needs ivPlayPause and tvPlayPause, which initViews assigns, so it only works after
        // initViews has run.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initOther uses views that initViews has already found.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag on every resume, except during a replay ("UNLOCK").
        if (!"UNLOCK".equals(getIntent().getStringExtra("SubModule"))) {
            playFlag = 0;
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

    /**
     * Builds an MBodyRequest with the submodule id and the event ("start" or "finish"), wraps it
     * in an MResult and posts it with the session token and "APP" as arguments. A progress bar is
     * shown until a response or a failure arrives. The response message, not the event, decides
     * which branch runs.
     */
    private void getVideoUrlData(String uuidValue, final String event) {
        try {
            MBodyRequest bodyRequest = new MBodyRequest();
            bodyRequest.setSubmoduleid(uuidValue);
            bodyRequest.setEvent(event);
            MResult result = new MResult();
            result.setBody(bodyRequest);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MImageVideoUrlRoot> call = RetroFitClient.getClientLevel2().create(Module2.class).moduleTwoIingleUrl(token, "APP", result);
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    // An HTTP success still needs a true status in the body; messages other than
                    // the two cases below are only logged.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();
                                switch (msg) {
                                    // The start response stores the URL, then plays or cues it,
                                    // and saves it under "module 2.4.0" so a later replay can cue
                                    // it without the server.
                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());

                                        // "PAUSE" is used once: clearing playVideo makes any later
                                        // start response load and play the video.
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getUrl());
                                        }

                                        if (mData.getUrl() != null) {
                                            SharedPreferences status = getApplicationContext().getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = status.edit();
                                            editor.putString("module 2.4.0", mData.getUrl());
                                            editor.apply();
                                        }
                                        SharedPreferences popUpflag = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                        SharedPreferences.Editor setPopUpflag = popUpflag.edit();
                                        setPopUpflag.putInt("POPUP_FLAGL2_4_0", 1);
                                        setPopUpflag.apply();
                                        break;
                                    // The finish response shows the proceed button, sets
                                    // NEXTSOURCE to "module 2.4.1", writes the next uuid that the
                                    // proceed button reads and records 1 through
                                    // SharedPrefSingleton.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        btnProceed.setVisibility(View.VISIBLE);

                                        SharedPreferences setSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = setSource.edit();
                                        editor2.putString("SOURCE", "module 2.4.1");
                                        editor2.apply();

                                        SharedPreferences getYou = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editoryou = getYou.edit();
                                        editoryou.putString("UUID", mData.getNextuuid());
                                        editoryou.apply();

                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_0.this, 1);
                                        break;
                                    default:
                                        Log.e("EX. TAG", "default");
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // A null body or a null message also lands here, since a switch on a
                            // null String throws NullPointerException; the user then sees a
                            // try-again toast.
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null) {
                        // The error body is converted with the same client's converter into an
                        // MImageVideoUrlRoot so its message can go to ResponseConstants.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            //manually converting the error body
                            Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            MImageVideoUrlRoot errorResponse;

                            try {
                                errorResponse = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_0.this, errorResponse.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // A network failure or timeout shows the timeout message and dismisses the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context that LocaleHelper
        // returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters full screen and rotating to portrait leaves it;
        // fullScreenFlag is not changed by either.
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
        // fullScreenFlag is set only by the full-screen button, so full screen entered by rotation
        // does not take this path.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
