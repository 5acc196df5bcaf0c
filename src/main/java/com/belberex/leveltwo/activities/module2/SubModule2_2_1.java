/*
 * Plays one YouTube video for a learning sub-module and reports its start and finish to a backend.
 * Once the player initializes, the sub-module id comes from the "SubModule" extra or else the
 * NEXTUUID preference. Any id but "UNLOCK" sends a "start" event, and the reply supplies the video
 * id, which is cued or loaded and saved under M2COMPSTATUS; "UNLOCK" cues that saved id directly.
 * When the video ends a "finish" event is sent unless playFlag marks a replay, and a finish reply
 * stores the next id and moves on to SubModule2_2_2. The custom buttons act on the shared player
 * field, which is null until initialization succeeds.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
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

/**
 * Acts as its own player initialization listener, view setup hook and connectivity listener, so
 * every callback works on the fields below.
 */
public class SubModule2_2_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Passed to the recovery dialog and matched in onActivityResult, which then retries
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    // Binding Views
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;

    private AlertDialog alert;

    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it to leave full screen and
     * resets it to 0.
     */
    private int fullScreenFlag = 0;

    /**
     * Static, so the last video id given to geturl is shared by every instance of this activity.
     */
    private static String playlist_ID = "";

    private MyPlaybackEventListener playbackEventListener;

    private ImageView ivNavArrow;
    private SessionManager session;
    private YouTubePlayer player;
    private MImageVideoUrlData mData;
    private TextView tvMitraTitle;
    /**
     * 1 marks an "UNLOCK" replay, which makes onVideoEnded skip the finish event; onResume puts it
     * back to 0 for other launches.
     */
    private int playFlag = 0;
    /**
     * src mirrors the NEXTSOURCE "SOURCE" preference; playVideo holds the "PAUSE_PLAY" extra that
     * picks cue over load.
     */
    private String src, playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);


        // Must come before the listeners below, because it binds the views they use and starts
        // player initialization, which reports back later.
        init();

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL2(SubModule2_2_1.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is only known after onInitializationSuccess, so taps before then are
                // ignored.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Rewinds ten seconds from the current position: at 25,000 ms it seeks to 15,000;
                // at 4,000 ms the value -6,000 is passed on without clamping.
                int cp = player.getCurrentTimeMillis();
                cp = cp - 10000;
                player.seekToMillis(cp);
            }
        });


        // The label starts as Play; the playback listener built in initOther holds the same two
        // views and can change them as the player's state changes.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // The toggle asks the player for its real state rather than keeping its own flag,
                // so it stays right after playback changes made elsewhere.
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


    private static void geturl(String playlist) {

        playlist_ID = playlist;
    }


    /**
     * Runs once the player view is ready; player is stored first because the network reply and the
     * button listeners use the field, not this parameter.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider arg0, YouTubePlayer player,
                                        boolean restored) {

        this.player = player;
        try {
            Intent intent = getIntent();
            String SubModule = intent.getStringExtra("SubModule");
            // Without the extra, the id saved by an earlier finish reply is used; if none was
            // saved it becomes the empty string and still goes down the network path.
            if (SubModule == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                SubModule = sharedPreferences.getString("UUID", "");
                Log.e("cdbscjhhhd", "**** IN ABOVE IF SUBMODULE ID" + SubModule);
            }


            // "UNLOCK" means replay a finished video from the stored id without telling the
            // backend.
            if (!(SubModule.equals("UNLOCK"))) {
                if (isConnected()) {
                    // The reply arrives later on the main thread, after playVideo below has been
                    // set, so the "submodule started" case sees it.
                    getVideoUrlData(SubModule, "start");

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true and is set to false right after, so the analytics event
                    // fires only on the first connected start.
                    boolean track = sharedPreferences.getBoolean("L2TRACK2_2_1", true);
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule2_2_1.this);


                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_2_1", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {


                // Set before cueing so the end of this replay does not send a finish event.
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                // Written in the "submodule started" case; empty if that case never ran.
                String status = sharedPreferences.getString("module 2.2", "");
                geturl(status);
                player.cueVideo(status);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // "PAUSE" here makes the started video be cued instead of played at once; no extras means
        // it plays at once.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY", "");
        }

        if (!restored && this.player == null) {
            this.player = player;
        }

        // The custom replay, play/pause and full-screen buttons work alongside this style's own
        // controls.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);

        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(final String s) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            // Leaves full screen first so the next screen or dialog is not covered.
            @Override
            public void onVideoEnded() {

                try {
                    player.setFullscreen(false);
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    src = sharedPreferences.getString("SOURCE", "");

                    // Finish uses the id in NEXTUUID, not the intent extra, so it relies on that
                    // preference holding the current sub-module.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String uuid = sharedPreferences1.getString("UUID", "");
                            getVideoUrlData(uuid, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule2_2_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason youTubeInitializationResult) {

            }
        });


    }

    /**
     * Only a recoverable error shows the library's dialog; any other failure leaves the screen
     * without a player.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Any result of the recovery dialog retries initialization, with the same key as
            // initViews.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The view from the layout is itself the provider used for the retry.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Only a lost connection reacts; regaining it shows nothing and resends nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * initialize starts the asynchronous setup whose result comes to onInitializationSuccess or
     * onInitializationFailure on this activity.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_2));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_2T));
    }

    /**
     * Must follow initViews, because the playback listener is given ivPlayPause and tvPlayPause
     * and they must already be bound.
     */
    @Override
    public void initOther() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * Order matters: the toolbar arrow, then the views and player setup, then the objects that
     * depend on those views.
     */
    @Override
    public void init() {

        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Dismisses any stored dialog so it does not outlive the paused window.
     */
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
        // Every resume clears the marker, except during an UNLOCK replay.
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
     * Builds the request body from the sub-module id and event name ("start" or "finish"), wraps
     * it in MResult, adds the session token and shows a progress bar that each callback dismisses.
     */
    private void getVideoUrlData(final String SubModule, String eventName) {
        try {
            MBodyRequest bodyRequest = new MBodyRequest();
            bodyRequest.setSubmoduleid(SubModule);
            bodyRequest.setEvent(eventName);

            MResult result = new MResult();
            result.setBody(bodyRequest);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(Module2.class).moduleTwoIingleUrl(token, "APP", result).enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            // A false status only removes the progress bar; nothing else changes.
                            if (response.body().isStatus()) {

                                // Messages other than the three cases are ignored; a null message
                                // throws in the string switch and ends in the try-again toast
                                // below.
                                switch (response.body().getMessage()) {
                                    // Both finish cases do the same work: save the next id in
                                    // NEXTUUID, set SOURCE to "module 2.2.2", open SubModule2_2_2
                                    // with "PAUSE" so it cues instead of playing, and close this
                                    // screen.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();
                                        String url1 = response.body().getData().getNextuuid();
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("UUID", url1);
                                        editor.apply();
                                        SharedPreferences sharedPreferencesa = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editora = sharedPreferencesa.edit();
                                        editora.putString("SOURCE", "module 2.2.2");
                                        editora.apply();
                                        Intent intent = new Intent(SubModule2_2_1.this, SubModule2_2_2.class);
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent.putExtra("SubModule", url1);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        String url11 = response.body().getData().getNextuuid();
                                        SharedPreferences sharedPreferencesa1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editora1 = sharedPreferencesa1.edit();
                                        editora1.putString("UUID", url11);
                                        editora1.apply();
                                        SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreference.edit();
                                        editor1.putString("SOURCE", "module 2.2.2");
                                        editor1.apply();

                                        Intent intent1 = new Intent(SubModule2_2_1.this, SubModule2_2_2.class);
                                        intent1.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent1.putExtra("SubModule", url11);
                                        startActivity(intent1);
                                        finish();
                                        break;
                                    // The start reply carries the video id; playVideo is cleared
                                    // after a cue so a later start reply in this screen plays at
                                    // once.
                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());
                                        if (playVideo.equalsIgnoreCase("PAUSE")) {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getUrl());
                                        }


                                        if (mData.getUrl() != null) {
                                            // remember the video id so an unlocked revisit can cue it directly
                                            SharedPreferences statusPreferences = getApplicationContext().getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor statusEditor = statusPreferences.edit();
                                            statusEditor.putString("module 2.2", mData.getUrl());
                                            statusEditor.apply();
                                        }
                                        break;
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            Toasty.error(SubModule2_2_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);

                        MImageVideoUrlRoot error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule2_2_1.this, error.getMessage());
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_2_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                // Network failure or timeout shows the timeout message; no retry is made.
                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources use the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Rotating to landscape enters full screen and portrait leaves it; fullScreenFlag is not
     * changed here, so back only exits the mode entered by the button.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
        // Back only leaves full screen entered by the button; this method does no other back
        // handling, and the toolbar arrow goes through AlertDialogManager instead.
        if(fullScreenFlag==1) {
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }
}
