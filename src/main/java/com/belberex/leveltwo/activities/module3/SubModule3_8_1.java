/*
 * Plays one lesson video in a YouTube player and reports its start and end to a server so the next
 * lesson can follow. onCreate runs init(), which finds the views, starts player initialization and
 * builds the playback listener. The player then arrives in onInitializationSuccess, which takes
 * the submodule id from the intent or from the stored NEXTUUID value. An id of "UNLOCK" cues the
 * cached URL; any other id goes to getVideoUrlData as a "start" event, and the reply loads the
 * video. When the video ends, a "finish" event is posted, and its reply stores the next id and
 * source and opens SubModule3_8_2.
 */
package com.belberex.leveltwo.activities.module3;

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
import com.belberex.leveltwo.interfaces.api.Module3;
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
 * Acts as its own YouTube initialization listener, view initializer and connectivity listener.
 * player stays null until onInitializationSuccess, so every button handler checks it before use.
 */
public class SubModule3_8_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow, ivFullScreen, ivReplay, ivPlayPause;
    private TextView tvTitle, tvIndex, tvPlayPause, tvMitraTitle;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * 1 marks a replay of the cached URL for an unlocked submodule; 0 means the end of the video
     * should post a "finish" event.
     */
    private int playFlag = 0;
    private SessionManager session;
    private AlertDialog alert;
    private String src, playVideo;
    /**
     * Static, so the last URL passed to geturl is shared by every instance of this class and
     * outlives a single activity.
     */
    private static String playlist_ID = "";
    /**
     * Set to 1 only by the fullscreen button and cleared by onBackPressed; rotation changes
     * fullscreen without touching this flag.
     */
    private int fullScreenFlag = 0;
    /**
     * Holds the data of the last successful server reply.
     */
    private MImageVideoUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below are attached, because init() is what assigns
        // ivNavArrow, ivFullScreen, ivReplay and ivPlayPause.
        init();
        // mData is restored only when the saved state holds an "MDATA" entry; otherwise it stays
        // null until a reply arrives.
        if (savedInstanceState != null)
            mData = (MImageVideoUrlData) savedInstanceState.getSerializable("MDATA");
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        // Reads an empty string when no source has been stored yet.
        src = preferences.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule3_8_1.this);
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
                // Steps back ten seconds from the current position; for example, at 25,000 ms the
                // player seeks to 15,000 ms.
                int val = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(val);
            }
        });
        // The button starts in its Play state because the player has not been created yet at this
        // point.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // The label and icon follow the action just taken: pausing shows Play again, and
                // playing shows Pause.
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
     * Records the current video URL in the static field.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
        // Kept in the field so the buttons, the network callback and the rotation handler can
        // drive the same player.
        player = youTubePlayer;

        try {
            // If the intent carries no extras at all, this call returns null and the stored UUID
            // below is used.
            String value1 = getIntent().getStringExtra("SubModule");
            if (value1 == null) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                value1 = preferences.getString("UUID", "");
            }
            // An empty stored id is not "UNLOCK", so it takes the server path and is sent as the
            // submodule id.
            if (value1.equals("UNLOCK")) {
                // Already unlocked: replay the cached video without contacting the server
                playFlag = 1;
                SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                // This value is written by the "submodule started" reply in getVideoUrlData; it
                // stays empty until that reply has arrived once.
                String url = preferences.getString("module 3.8.1", "");
                geturl(url);
                youTubePlayer.cueVideo(url);
            } else {
                if (isConnected()) {
                    // The request is asynchronous; its callback runs on the main thread after this
                    // method returns, so playVideo is already set when the reply reads it.
                    getVideoUrlData(value1, "start");
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The flag defaults to true, so the first connected visit sends the Firebase
                    // event; the write below sets it to false, and later visits skip the event.
                    if (preferences.getBoolean("L2TRACK3_8_1", true)) {
                        FireBaseCustomEvents firebaseCustomEvents = new FireBaseCustomEvents();
                        firebaseCustomEvents.generateModuleSourceEvent(SubModule3_8_1.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK3_8_1", false);
                    editor.apply();
                } else {
                    // When offline, only the dialog is shown, and no video is requested or cued.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // A failure in the id lookup or the request setup is only printed; the player style
            // and listeners below are still set.
            e.printStackTrace();
        }
        // PAUSE_PLAY set to "PAUSE" makes the "started" reply cue the video instead of
        // auto-playing it; an absent extra becomes "".
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }
        if (!b && player == null) {
            player = youTubePlayer;
        }

        // The minimal style shows only a time bar and a play/pause control; the layout's own
        // buttons add replay and fullscreen.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // playbackEventListener is created in initOther during onCreate, which must happen before
        // this callback runs.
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
                    // Fullscreen is left first, so the normal layout is back before any next
                    // screen is opened.
                    youTubePlayer.setFullscreen(false);
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                    src = preferences.getString("SOURCE", "");
                    // playFlag is 1 only for an unlocked replay, which does not report "finish"
                    // again; onResume keeps it for that replay.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            // The finish report uses the id stored under NEXTUUID, not the intent
                            // extra, and sends "" if nothing is stored.
                            String val = preferences1.getString("UUID", "");
                            getVideoUrlData(val, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule3_8_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // Only recoverable errors get a dialog; any other failure leaves the player view empty
        // without a message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intnt) {
        // Returning from the recovery dialog starts initialization again, whatever the result
        // code; this ends once more in one of the two initialization callbacks.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView itself implements YouTubePlayer.Provider, so the view is returned as
        // the provider.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the loss of connectivity is reported; getting it back does not resend any request.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts player initialization; the outcome comes back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View child = youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title texts are fixed for this lesson.
        tvIndex.setText(getString(R.string.M3_8));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_8T));

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(SubModule3_8_1.this);
        // Needs ivPlayPause and tvPlayPause, which initViews assigns, so initOther must run after
        // it.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // The order matters: views are looked up before initOther hands two of them to the
        // playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses any dialog held in alert and drops the reference while the screen is paused.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playFlag stays 1 only when the intent itself says "UNLOCK"; a missing extra compares as
        // not equal, so playFlag is reset to 0.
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
     * Posts the submodule id and event ("start" or "finish") with the session token, and acts on
     * the reply's message text. A progress bar stays up until either callback dismisses it.
     */
    private void getVideoUrlData(String val, String event) {
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(val);
            mBodyRequest.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);


            String userToken = session.getUserDetails();
            final LoadingProgressBar progressBar = new LoadingProgressBar(SubModule3_8_1.this);
            progressBar.showProgressBar(getString(R.string.progress_msg));
            // A new service proxy is created for each call, from the level-two Retrofit client and
            // the Module3 interface.
            Call<MImageVideoUrlRoot> responseCall = RetroFitClient.getClientLevel2().create(Module3.class)
                    .moduleThreeSingleMitra(userToken, "APP", mResult);
            responseCall.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> mBodyResponseCall, Response<MImageVideoUrlRoot> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A status of false, or a message that matches no case, does nothing
                            // beyond dismissing the progress bar.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());
                                        // cueVideo prepares the video without playing it, while
                                        // loadVideo starts playback at once; the PAUSE request is
                                        // consumed, so a later reply loads normally.
                                        if (playVideo.equalsIgnoreCase("PAUSE")) {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getUrl());
                                        }
                                        SharedPreferences preferences1 = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences1.edit();
                                        // The URL is cached so a later "UNLOCK" visit can replay
                                        // it without asking the server.
                                        editor.putString("module 3.8.1", mData.getUrl());
                                        editor.apply();
                                        break;

                                    // This case and "submodule finish" below run identical steps:
                                    // store the next id and source, then open the next screen.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        String nextUUIS = response.body().getData().getNextuuid();
                                        SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = preferences2.edit();
                                        editor2.putString("UUID", nextUUIS);
                                        editor2.apply();
                                        SharedPreferences preferences3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = preferences3.edit();
                                        // Stores the source of the next screen, which this class
                                        // reads back into src.
                                        editor3.putString("SOURCE", "module 3.8.2.1");
                                        editor3.apply();
                                        Intent intent = new Intent(SubModule3_8_1.this, SubModule3_8_2.class);
                                        // Passes the same PAUSE_PLAY value that this class reads
                                        // into playVideo, together with the next submodule id.
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent.putExtra("SubModule", nextUUIS);
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack once
                                        // the next one is started.
                                        finish();
                                        break;

                                    case "submodule finish":
                                        mData = response.body().getData();
                                        String nextUUIS1 = response.body().getData().getNextuuid();
                                        SharedPreferences preferences9 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor9 = preferences9.edit();
                                        editor9.putString("UUID", nextUUIS1);
                                        editor9.apply();
                                        SharedPreferences preferences10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor10 = preferences10.edit();
                                        editor10.putString("SOURCE", "module 3.8.2.1");
                                        editor10.apply();
                                        Intent intent1 = new Intent(SubModule3_8_1.this, SubModule3_8_2.class);
                                        intent1.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent1.putExtra("SubModule", nextUUIS1);
                                        startActivity(intent1);
                                        finish();
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            // A null body, data or message throws inside this block and ends here,
                            // showing the retry toast.
                            Log.e("cdbscjhhhd", "11111111111111111111111111111111");
                            e.printStackTrace();
                            Toasty.error(SubModule3_8_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A non-2xx reply body is parsed into the same model, and its message is
                        // handed to ResponseConstants for the shared handling.
                        Converter<ResponseBody, MImageVideoUrlRoot> errorConverter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot response1 = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_8_1.this, response1.getMessage());
                        } catch (IOException e) {
                            Log.e("cdbscjhhhd", "222222222222222222222222222222222");
                            e.printStackTrace();
                            Toasty.error(SubModule3_8_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Network failures and timeouts show the timeout message and dismiss the
                    // progress bar; nothing is retried.
                    AlertDialogManager.messageTimeOut(SubModule3_8_1.this.getApplicationContext());
                    progressBar.dismissProgressBar();

                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before the activity reads any
        // resources, so the getString calls here use the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning the device to landscape enters fullscreen and turning it to portrait leaves it,
        // while fullScreenFlag is left unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back only leaves a fullscreen entered through
        // the button and otherwise does nothing.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
