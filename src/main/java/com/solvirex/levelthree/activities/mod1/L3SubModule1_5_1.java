/*
 * Plays one lesson video in a YouTube player and reports its start and finish to a backend so the
 * app can move on to the next submodule. onCreate wires the views and player listeners through
 * init. The player's initialization callback then picks a path. For a normal submodule id it
 * requests the video URL with event "start" and loads or cues it. For the "UNLOCK" id it cues the
 * URL saved earlier and sets playFlag so no finish is reported. When playback ends, onVideoEnded
 * sends a "finish" request; that response stores the next id and source and opens
 * L3SubModule1_5_2, with preference files carrying state between screens.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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

public class L3SubModule1_5_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code for the YouTube recovery dialog; onActivityResult retries player initialization
     * when a result returns with this code.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayer player;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;

    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    private MUrlData mData;
    private String playVideo, src;
    /**
     * Set to 1 by the "UNLOCK" path so onVideoEnded sends no finish request; 0 allows reporting.
     * onResume resets it to 0 only when the id is not "UNLOCK".
     */
    private int playFlag = 0;

    /**
     * Becomes 1 only when the full-screen button is used, and onBackPressed clears it. Rotation in
     * onConfigurationChanged changes full screen without touching this flag.
     */
    private int fullScreenFlag = 0;
    private AlertDialog alert;
    /**
     * Static, so the last value passed to geturl is shared by every instance of this activity and
     * outlives any single one.
     */
    private static String playlist_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below because it assigns ivNavArrow, ivFullScreen,
        // ivReplay and ivPlayPause; registering earlier would dereference null fields.
        init();

        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = pref.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses before handing control to AlertDialogManager.backPressedL3; player may
                // still be null if initialization has not finished.
                if (player != null)
                    player.pause();
                AlertDialogManager.backPressedL3(L3SubModule1_5_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can arrive before onInitializationSuccess assigns player, so each control
                // returns early while it is null.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back 10 seconds from the current position. At 25,000 ms it seeks to 15,000
                // ms; at 4,000 ms the computed target is -6,000, which is passed to seekToMillis
                // unchanged.
                int seekTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(seekTime);
            }
        });

        // Starts in the "play" state; the toggle below keeps label and icon matched to the player.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Chooses by the player's live isPlaying state rather than a stored flag, so the
                // toggle stays right even if playback changed elsewhere.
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

    private static void geturl(String playlist_ID) {
        L3SubModule1_5_1.playlist_ID=playlist_ID;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // Stored first because the response handler in getVideoUrlData calls cueVideo or loadVideo
        // on this field.
        this.player = player;

        try {
            String submoduleId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + submoduleId);

            // Any id other than the exact string "UNLOCK" is treated as a real submodule and sent
            // to the server.
            if (!submoduleId.equals("UNLOCK")) {

                if (isConnected()) {
                    getVideoUrlData(submoduleId, "start");
                    SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the source event fires only on the first
                    // connected run; it is then written false on every connected run.
                    boolean firstTime = sourcePref.getBoolean("L3TRACK1_5_1", true);
                    if (firstTime) {
                        FireBaseCustomEvents fbce = new FireBaseCustomEvents();
                        fbce.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK1_5_1", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            } else {
                Log.e("cdbscjhhhd","**** IN IF 22222");
                // On this path the URL saved under "module 1.5.1" by an earlier "submodule
                // started" response is cued without autoplay; with nothing saved, an empty string
                // is cued.
                playFlag = 1;

                SharedPreferences sharedPreferences = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                String lessonNo = sharedPreferences.getString("module 1.5.1", "");
                geturl(lessonNo);
                player.cueVideo(lessonNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A PAUSE_PLAY extra of "PAUSE" makes the started response cue instead of load. No extras
        // gives "", and extras without the key give null; both lead to loadVideo.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only user-recoverable errors show a dialog; any other failure leaves the screen without
        // a player.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization on the same YouTubePlayerView, which calls back into
            // onInitializationSuccess or onInitializationFailure again.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization completes later through this activity's OnInitializedListener callbacks,
        // so player stays null until then.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_5));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);

        // initOther runs after initViews inside init, so ivPlayPause and tvPlayPause are already
        // found when passed here; reversing that order would pass nulls.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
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
        // Resumes reset playFlag to 0 only outside "UNLOCK" mode, so the 1 that the "UNLOCK" path
        // set keeps finish reporting off.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Builds a body with submoduleid, an empty useroption and the event ("start" or "finish"),
     * wraps it in MResult and posts it with the session token and "APP". The handler acts only
     * when status is true and the message matches one of two exact strings; anything else is
     * ignored.
     */
    private void getVideoUrlData(String submoduleId, String event) {
        try {
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("submoduleid", submoduleId);
            bodyMap.put("useroption", "");
            bodyMap.put("event", event);

            MResult result = new MResult();
            result.setBody(bodyMap);

            final String token = session.getUserDetails();
            APIService mAPIService = APIService.getInstance(this);
            mAPIService.onlyVideo(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        MUrlRoot mUrlRoot = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        if (mUrlRoot.isStatus()) {
                            // Matching is on the exact message text. A null message makes the
                            // switch throw, which the catch below turns into the try-again toast.
                            switch (mUrlRoot.getMessage()) {
                                case "submodule started":
                                    mData = mUrlRoot.getData();
                                    geturl(mData.getUrl());
                                    // playVideo is consumed once: after a cue it is cleared, so a
                                    // later "started" response in this instance loads and
                                    // autoplays.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // Only non-empty URLs are saved, so the "UNLOCK" path replays
                                    // the last real URL rather than a blank one.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences sharedPreferences = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("module 1.5.1", mData.getUrl());
                                        editor.apply();
                                    }
                                    break;
                                case "submodule finish next uuid is":
                                    mData = mUrlRoot.getData();
                                    // The next id is saved under NEXTUUID and the source under
                                    // NEXTSOURCE before L3SubModule1_5_2 starts, with PAUSE_PLAY
                                    // "PAUSE" and the id passed as extras.
                                    String submoduleUUIDstr = mUrlRoot.getData().getNextuuid();

                                    SharedPreferences pref2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor = pref2.edit();
                                    editor.putString("UUID", submoduleUUIDstr); // Storing string
                                    editor.apply();

                                    SharedPreferences pref3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = pref3.edit();
                                    editor3.putString("SOURCE", "module 1.5.2.1");
                                    editor3.apply();

                                    Intent intent = new Intent(L3SubModule1_5_1.this, L3SubModule1_5_2.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", submoduleUUIDstr);
                                    startActivity(intent);

                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule1_5_1.this, L3SubModule1_5_1.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule1_5_1.this, msg);
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation alone drives full screen: landscape enters it and portrait leaves it, each only
        // once player exists.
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
        // Back only leaves full screen entered through the button; otherwise this handler does
        // nothing.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }

    @Override
    public void onVideoEnded() {
        try {
            player.setFullscreen(false);
            SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = pref.getString("SOURCE", "");
            // The finish request sends the id stored under NEXTUUID, not the current submodule id,
            // and sends "" if none was stored. When playFlag is 1 nothing is reported, so the
            // "UNLOCK" path never advances from here.
            if (playFlag != 1) {
                if (isConnected()) {
                    SharedPreferences pref2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                    String nextUuid = pref2.getString("UUID", "");
                    getVideoUrlData(nextUuid, "finish");

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }
    }
}
