/*
 * Plays one video lesson in an embedded YouTube player with its own replay, play/pause and
 * fullscreen controls, and moves the learner on to the next submodule when the video ends.
 * onCreate calls init, which finds the views and starts player initialization. On success, a
 * submodule UUID other than "UNLOCK" leads to a server request with event "start"; "UNLOCK"
 * instead cues the URL saved under "module 3.16.2". The server callback in getVideoUrlData either
 * loads the returned video or, on the finish reply, stores the next UUID and source and opens
 * L3SubModule3_16_3. onVideoEnded sends the "finish" event unless playFlag marks a replay of the
 * saved URL.
 */
package com.solvirex.levelthree.activities.mod3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.MyPlayerStateChangeListener;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.utilities.listener.VideoEndedListener;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MResult;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own YouTube initialization listener, connectivity listener and video-ended listener,
 * so every player callback lands on this instance.
 */
public class L3SubModule3_16_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Stays null until onInitializationSuccess runs, which is why each control's click handler
     * returns early while it is null.
     */
    private YouTubePlayer player;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private SessionManager session;
    /**
     * Written only by geturl; being static, it is shared by every instance of this activity.
     */
    private static String playlist_ID = "";
    private MUrlData mData;
    private AlertDialog alert;
    /**
     * Copied from the PAUSE_PLAY extra; the value "PAUSE" makes the first server-supplied video
     * cue instead of auto-playing, after which it is cleared.
     */
    private String playVideo;
    private TextView tvTwoEightInstr;
    /**
     * Read from NEXTSOURCE here and read again in onVideoEnded.
     */
    private String src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run after setContentView, because it resolves views by id, and before the listeners
        // below, which use the fields it assigns.
        init();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule3_16_2.this);
                Log.e("SubModule UUID", " : " + uuid);
                // A locked submodule routes the back arrow through
                // AlertDialogManager.backPressedL3 rather than closing the screen directly.
                if (!uuid.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule3_16_2.this);
                } else {
                    finish();
                }
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Records that fullscreen came from this button, so onBackPressed knows to leave
                // it.
                fullScreenFlag = 1;

            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int i = player.getCurrentTimeMillis();
                // Steps back ten seconds: at 25000 ms this seeks to 15000; at 4000 ms the value
                // -6000 is passed on unchanged.
                int seek = i - 10000;
                player.seekToMillis(seek);
            }
        });
        // The controls start in the "play" state, matching a player that has not started yet.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The label and icon always show the action opposite to what was just done, so
                // after pausing they offer Play.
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

    /**
     * Set to 1 when a saved URL is cued on the "UNLOCK" path, so that onVideoEnded skips the
     * finish request; onResume resets it to 0.
     */
    private int playFlag = 0;

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // Stored first so the server callback and the click handlers can reach the player.
        this.player = player;
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule3_16_2.this);
            Log.e("SubModule UUID", " : " + uuid);
            // Only the locked path needs the network, because it fetches the URL from the server.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(uuid, "start");
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written false right after, so the source
                    // event fires only on the first connected start.
                    if (prefs.getBoolean("L3TRACK3_16_2", true)) {
                        FireBaseCustomEvents firebaseEvent = new FireBaseCustomEvents();
                        firebaseEvent.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK3_16_2", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_16_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                String url = sharedPreferences.getString("module 3.16.2", "");
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle extras1 = getIntent().getExtras();
        // Missing extras give an empty string; a missing key gives null, which the later
        // "PAUSE".equalsIgnoreCase check treats as not equal.
        if (extras1 == null) {
            playVideo = "";
        } else {
            playVideo = extras1.getString("PAUSE_PLAY");
        }
        if (!b && this.player == null) {
            this.player = player;
        }
        // The shared listeners created in initOther are attached here, so playback changes update
        // the play/pause controls and the end of a video reaches onVideoEnded.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only user-recoverable errors show a dialog; any other failure leaves the player
        // uninitialized without a message.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts initialization again through the same view, so success or failure reaches this
        // activity's callbacks once more.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Returns the layout's YouTubePlayerView typed as a Provider, for the retry in
     * onActivityResult.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization reports back through onInitializationSuccess or onInitializationFailure
        // on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_16));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_16_2TL3));
        tvTwoEightInstr = (TextView) findViewById(R.id.tvTwoEightInstr);
        // The instruction text is forced visible and centered for this lesson.
        tvTwoEightInstr.setVisibility(android.view.View.VISIBLE);
        tvTwoEightInstr.setText(getString(R.string.discrip2_15_2));
        tvTwoEightInstr.setGravity(Gravity.CENTER); //setting center gravity
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so it has to run after initViews.
        playbackEventListener = new MyPlaybackEventListener(L3SubModule3_16_2.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule3_16_2.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar and views must exist before initOther builds the listeners
        // that hold them.
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    public boolean checkValidation() {
        // Always false, since this screen has no input to validate.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and releases any held dialog when the screen leaves the foreground.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playFlag = 0;
    }

    /**
     * Builds the request body from the submodule id, an empty user option and the event ("start"
     * or "finish"), then sends it with the session's authorization and the platform tag "APP".
     */
    private void getVideoUrlData(String key, String event) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("submoduleid", key);
            map.put("useroption", "");
            map.put("event", event);
            MResult result = new MResult();
            result.setBody(map);
            String authorization = session.getUserDetails();
            APIService apiService = APIService.getInstance(this);
            String progress = getString(R.string.progress_msg);
            apiService.onlyVideoM3(authorization, "APP", result, progress, new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(final JsonObject resp) {
                    try {
                        MUrlRoot root = (MUrlRoot) convertToClass(resp, MUrlRoot.class);
                        // A false status does nothing; otherwise the message text selects the
                        // branch, and unknown messages fall to the default and are ignored.
                        if (root.isStatus()) {
                            String message = root.getMessage();
                            switch (message) {
                                // On the finish reply, the next UUID and the source "module
                                // 3.16.3" are persisted before L3SubModule3_16_3 opens, cued
                                // rather than auto-played.
                                case "submodule finish next uuid is":
                                    mData = root.getData();
                                    String nextuuid = mData.getNextuuid();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", nextuuid);
                                    editor.apply();
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor3.putString("SOURCE", "module 3.16.3");
                                    editor3.apply();
                                    Intent intent = new Intent(L3SubModule3_16_2.this, L3SubModule3_16_3.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", nextuuid);
                                    startActivity(intent);
                                    break;
                                // On the start reply, the URL is loaded, or only cued when the
                                // caller asked for a paused start.
                                case "submodule started":
                                    mData = root.getData();
                                    geturl(mData.getUrl());
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // Only a non-empty URL is saved, so the "UNLOCK" path later
                                    // cues a real video id.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor2 = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).edit();
                                        editor2.putString("module 3.16.2", mData.getUrl());
                                        editor2.apply();
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parsing or branch error shows a retry toast instead of crashing.
                        Toasty.error(L3SubModule3_16_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(final String resp) {
                    // Server failures go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule3_16_2.this, resp);
                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the activity uses the locale chosen in LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces fullscreen and portrait leaves it; other orientations change nothing.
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

    private int fullScreenFlag = 0;

    @Override
    public void onBackPressed() {
        // Back only leaves fullscreen entered through the button; super is not called, so back
        // never closes the activity here.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            player.setFullscreen(false);
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");
            // A replayed saved video (playFlag 1) ends without asking the server for the next
            // step.
            if (playFlag != 1) {
                if (isConnected()) {
                    // Uses the UUID stored in NEXTUUID, with an empty string if none was ever
                    // saved.
                    String nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    getVideoUrlData(nextUUID, "finish");
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_16_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
    }
}
