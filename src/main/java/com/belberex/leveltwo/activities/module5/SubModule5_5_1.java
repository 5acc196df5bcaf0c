/*
 * Plays one YouTube video for sub-module 5.5.1 and reports its start and finish to the level-two
 * server. initViews starts the player; onInitializationSuccess takes a sub-module id from the
 * "SubModule" extra or the NEXTUUID preferences. A normal id sends a "start" event whose reply
 * gives the URL to play and caches it under "module 5.5.1"; the id "UNLOCK" cues that cached URL
 * directly. When a normal video ends, a "finish" event is sent, and its reply stores the next id
 * and opens SubModule5_5_2.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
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
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module5;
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

/**
 * Receives YouTube player setup callbacks and connectivity changes, and drives playback through
 * its own buttons instead of the player's controls.
 */
public class SubModule5_5_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private AlertDialog alert;
    private ImageView ivNavArrow, ivReplay, ivFullScreen, ivPlayPause;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * The field is static, so it keeps the last URL passed to geturl across instances of this
     * activity.
     */
    private static String playlist_ID = "";
    /**
     * The listener is built in initOther with the play/pause views, so it can update them, and is
     * attached to the player once setup succeeds.
     */
    private MyPlaybackEventListener playbackEventListener;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private SessionManager session;
    private String src, playVideo;
    /**
     * Stays null until onInitializationSuccess runs, which is why every button handler checks it
     * first.
     */
    private YouTubePlayer player;
    /**
     * 1 means the video came from the cached URL ("UNLOCK"), so reaching the end sends no finish
     * event. onResume resets it to 0 outside "UNLOCK".
     */
    private int playFlag = 0;
    /**
     * Only the fullscreen button sets this to 1. Orientation changes switch fullscreen without
     * touching it.
     */
    private int fullScreenFlag = 0;
    /**
     * Holds the data from the latest successful server reply. It can also be restored from the
     * "MDATA" entry of the saved instance state.
     */
    private MImageVideoUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below because it finds the views they attach to. It
        // also starts player setup, which finishes asynchronously, so player is still null at this
        // point.
        init();
        if (savedInstanceState != null) {
            mData = (MImageVideoUrlData) savedInstanceState.getSerializable("MDATA");
        }
        SharedPreferences mSharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = mSharedPreference.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL2(SubModule5_5_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Rewinds by 10 seconds; for example, at 25,000 ms the player seeks to 15,000 ms.
                int currentTime = player.getCurrentTimeMillis();
                currentTime = currentTime - 10000;
                player.seekToMillis(currentTime);
            }
        });

        // The screen starts in the "play" state because nothing is playing until the start reply
        // loads or cues a video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Flips playback and swaps the label and icon so they show the action the next tap
                // will take.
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

    private static void geturl(String url) {
        playlist_ID = url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            // If the intent has no extras, getExtras() returns null and the NullPointerException
            // is caught below, so no video is requested.
            String uuid = getIntent().getExtras().getString("SubModule");
            if (uuid == null) {
                // Falls back to the id stored by the previous sub-module's finish reply.
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                uuid = sharedPreferences1.getString("UUID", "");
            }
            // "UNLOCK" replays the cached URL with no network call and no start or finish event.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    // Sends the "start" event; getVideoUrlData handles the reply later and loads
                    // or cues the returned URL.
                    getVideoUrlData(uuid, "start");
                    SharedPreferences sharedTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // L2TRACK5_5_1 defaults to true and is set to false just below, so the source
                    // event fires only the first time this branch runs with a connection.
                    Boolean aBoolean = sharedTrack.getBoolean("L2TRACK5_5_1", true);
                    if (aBoolean) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor1.putBoolean("L2TRACK5_5_1", false);
                    editor1.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // A value of 1 tells onVideoEnded not to send a finish event for this cached
                // replay.
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String strUrl = sharedPreferences.getString("module 5.5.1", "");
                geturl(strUrl);
                // cueVideo loads the video without starting it, so the user presses play.
                player.cueVideo(strUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A value of "PAUSE" makes the start reply cue the video instead of auto-playing it. If
        // extras exist but have no PAUSE_PLAY key, playVideo is null, and the equalsIgnoreCase
        // call in the start reply throws into that reply's catch, which shows the retry toast.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }


        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // MINIMAL style reduces the player's own controls, so the custom buttons here drive
        // playback.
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
                    // Leaves fullscreen first so the dialog or the next screen is not hidden
                    // behind the player.
                    player.setFullscreen(false);
                    SharedPreferences mSharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    src = mSharedPreference.getString("SOURCE", "");

                    // Only videos that came from the server send a "finish" event.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                            // The finish event uses the id stored in NEXTUUID, not the intent
                            // extra.
                            String mUuid = sharedPreferences1.getString("UUID", "");
                            getVideoUrlData(mUuid, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule5_5_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // Only errors the user can fix get a dialog; any other failure leaves the player
        // uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Runs after the recovery dialog returns and retries setup whatever the result code
            // is.
            getYouTubePlayerProvider().initialize(API_KEY, this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows the dialog; regaining it does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule5_5_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Setup is asynchronous and reports back to this activity through onInitializationSuccess
        // or onInitializationFailure.
        youTubeView.initialize(API_KEY, this);
        youTubeView.getChildAt(0);


        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_5));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5T));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which initViews has already found because init calls
        // initViews before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initViews finds the play/pause views that initOther passes to the
        // playback listener. The listener is ready before the asynchronous setup callback attaches
        // it to the player.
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
        // Clears playFlag unless the intent extra is "UNLOCK". For example, if "UNLOCK" came from
        // NEXTUUID, the extra is null, so a later resume resets playFlag to 0 and the video's end
        // then sends a finish event.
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
     * Wraps the sub-module id and event name in an MBodyRequest inside an MResult and posts it
     * with the session's user details and "APP". A progress bar is shown and then dismissed in
     * both the response and failure callbacks.
     */
    private void getVideoUrlData(String uuid, String val) {
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(uuid);
            mBodyRequest.setEvent(val);
            MResult mRequest = new MResult();
            mRequest.setBody(mBodyRequest);
            String userDetails = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(Module5.class).moduleFiveSingleurl(userDetails, "APP", mRequest).enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // If the status is false, nothing happens apart from dismissing the
                            // progress bar.
                            if (response.body().isStatus()) {
                                String urlUuid = "";
                                // Only these three exact messages are handled; any other message
                                // is ignored. A null message throws into the catch below and shows
                                // the retry toast.
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());

                                        // playVideo is cleared after cueing, so a later start
                                        // reply in this activity auto-plays with loadVideo.
                                        if (playVideo.equalsIgnoreCase("PAUSE")) {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getUrl());
                                        }

                                        // Only a non-empty URL is cached, so an "UNLOCK" replay
                                        // never cues an empty id.
                                        if (!mData.getUrl().equals("")) {
                                            SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("module 5.5.1", mData.getUrl());
                                            editor.apply();

                                        }
                                        break;

                                    // Both finish messages are handled the same way: store the
                                    // next id and the source "module 5.5.2", then open
                                    // SubModule5_5_2 with "PAUSE" so its video is cued, not
                                    // auto-played.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        urlUuid = response.body().getData().getNextuuid();
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", urlUuid);
                                        editor1.apply();

                                        SharedPreferences.Editor prefs3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        prefs3.putString("SOURCE", "module 5.5.2");
                                        prefs3.apply();

                                        Intent intent1 = new Intent(SubModule5_5_1.this, SubModule5_5_2.class);
                                        intent1.putExtra("SubModule", urlUuid);
                                        intent1.putExtra("PAUSE_PLAY", "PAUSE");
                                        startActivity(intent1);
                                        // Finishing this activity removes it from the back stack,
                                        // so back from the next screen does not return here.
                                        finish();
                                        break;

                                    case "submodule finish":
                                        mData = response.body().getData();
                                        urlUuid = response.body().getData().getNextuuid();
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor2.putString("UUID", urlUuid);
                                        editor2.apply();

                                        SharedPreferences.Editor prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        prefs2.putString("SOURCE", "module 5.5.2");
                                        prefs2.apply();

                                        Intent intent = new Intent(SubModule5_5_1.this, SubModule5_5_2.class);
                                        intent.putExtra("SubModule", urlUuid);
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                        startActivity(intent);
                                        finish();
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule5_5_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        // For a non-2xx reply, the error body is parsed with the same model and
                        // its message is passed to ResponseConstants. If parsing fails, the retry
                        // toast is shown.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MImageVideoUrlRoot> converter1 = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            MImageVideoUrlRoot mErrorEntity = null;
                            try {
                                mErrorEntity = converter1.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_5_1.this, mErrorEntity.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(SubModule5_5_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // A network or conversion failure shows the retry toast and dismisses the
                    // progress bar.
                    Toasty.error(SubModule5_5_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (
                Exception e) {

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper, so resources resolve in the language it
        // applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and portrait turns it off; fullScreenFlag stays as it was.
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
        // Back only leaves a fullscreen view that was opened with the button, and super is not
        // called. Outside that case the back key has no effect here, and the nav arrow is the way
        // out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;

        }
    }

}
