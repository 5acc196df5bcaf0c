/*
 * Plays one sub-module video in a YouTube player and reports its start and finish to a server.
 * onCreate calls init(), which finds the views and starts player initialization, then wires the
 * custom control buttons. When the player is ready, onInitializationSuccess either sends a "start"
 * request through getVideoUrlData or, when the sub-module UUID reads "UNLOCK", cues the URL saved
 * in M5COMPSTATUS without contacting the server. The server reply either loads the video or stores
 * the next UUID and opens L3SubModule5_6_2. onVideoEnded sends the "finish" request unless
 * playFlag is 1. The field player is shared by the buttons, the callbacks and the lifecycle
 * methods.
 */
package com.solvirex.levelthree.activities.mod5;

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

public class L3SubModule5_6_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener,
        VideoEndedListener {

    /**
     * Request code given to the recovery dialog; onActivityResult compares against it to decide
     * whether to start player initialization again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Stays null until onInitializationSuccess runs, which is why every button handler checks it
     * before use.
     */
    private YouTubePlayer player;
    /**
     * Static, so it is shared by every instance of this class and outlives the activity; geturl
     * writes the latest video URL here.
     */
    private static String playlist_ID = "";
    private ImageView ivNavArrow, ivFullScreen, ivReplay, ivPlayPause;
    private TextView tvTitle, tvIndex, tvPlayPause;
    private String src;
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Holds the PAUSE_PLAY intent extra; "PAUSE" makes the next "submodule started" reply cue the
     * video instead of autoplaying it.
     */
    private String playVideo;
    /**
     * 1 means the video was cued from storage in "UNLOCK" mode, and onVideoEnded then skips the
     * "finish" request.
     */
    private int playFlag = 0;
    private MUrlData mData;
    private AlertDialog alert;
    /**
     * Set to 1 only by the full-screen button, which returns early when player is null;
     * onBackPressed relies on this and resets it to 0.
     */
    private int fullScreenFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() must run before the listeners below are attached, because it is what assigns the
        // ImageView and TextView fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                // The video is paused first so it does not keep playing behind the back-navigation
                // dialog.
                AlertDialogManager.backPressedL3(L3SubModule5_6_1.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump back ten seconds
                if (player == null) {
                    return;
                }
                // For example, at 25,000 ms the seek target becomes 15,000 ms.
                int newTargetFrame = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(newTargetFrame);
            }
        });

        // The initial label and icon show Play because no video is playing yet.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's live state rather than on a stored flag, so the label
                // and icon follow whatever the player reports.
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
     * Copies the given video URL into the static playlist_ID.
     */
    private static void geturl(String id){
        L3SubModule5_6_1.playlist_ID=id;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
       // Stored first so the button handlers and the server callback can reach the player as soon
       // as initialization completes.
       this.player = player;
        try {
            String currnt_uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + currnt_uuid);
            if (!currnt_uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(currnt_uuid, "start");
                    // TRACKSOURCE defaults to true, so the Firebase source event fires only on the
                    // first start; the flag is then written as false for later starts.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE)
                            .getBoolean("L3TRACK5_6_1", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor spEditor = getApplicationContext()
                            .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    spEditor.putBoolean("L3TRACK5_6_1", false);
                    spEditor.apply();
                }else {
                    // Offline: only a dialog is shown and no video is loaded.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            } else {
                // Already unlocked: cue the stored video without reporting progress
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // When playFlag is 1, onVideoEnded sends no "finish" request. onResume keeps it in
                // "UNLOCK" mode.
                playFlag = 1;
                // Reads the URL that the "submodule started" branch of getVideoUrlData saved under
                // this key.
                String STR_VALUE_URL = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.6.1", "");
                geturl(STR_VALUE_URL);
                player.cueVideo(STR_VALUE_URL);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request above is asynchronous; playVideo is set here and read by the callback when
        // the reply arrives.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // The minimal style leaves control to the custom replay, play/pause and full-screen
        // buttons; the playback listener receives ivPlayPause and tvPlayPause so it can update
        // them.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog; any other failure leaves the player
        // uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whenever the recovery dialog returns, whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", L3SubModule5_6_1.this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_6));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Depends on ivPlayPause and tvPlayPause, so initOther must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);

    }

    @Override
    public void init() {

        // Order matters: initViews assigns the views that initOther passes to the playback
        // listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog does not outlive the visible activity.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Outside "UNLOCK" mode the flag is reset so the next video end reports "finish"; in
        // "UNLOCK" mode the value set during initialization stays in place.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }

    }


    /**
     * Builds a body with submoduleid, an empty useroption and the event ("start" or "finish"),
     * then sends it with the session token; any exception while building or sending is swallowed.
     */
    private void getVideoUrlData(String uuidSubmodule, String event_start_finsh) {
        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", uuidSubmodule);
            body.put("useroption", "");
            body.put("event", event_start_finsh);

            MResult request = new MResult();
            request.setBody(body);

            String token = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.onlyVideoM5(token, "APP", request, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MUrlRoot urlResponse = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                        if (urlResponse.isStatus()) {
                            // Replies with status false, or with any other message, are ignored
                            // without feedback.
                            switch (urlResponse.getMessage()) {
                                case "submodule started":
                                    mData = urlResponse.getData();
                                    geturl(mData.getUrl());
                                    // A "PAUSE" request cues the video only once; clearing
                                    // playVideo makes later loads autoplay.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // An empty URL is never stored, so the "UNLOCK" path only
                                    // finds a URL that the server actually returned.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences registeredMobile = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = registeredMobile.edit();
                                        editor.putString("module 5.6.1", mData.getUrl());
                                        editor.apply();
                                    }
                                    break;

                                // On finish, the next UUID goes to NEXTUUID, "module 5.6.2" goes
                                // to NEXTSOURCE, and the next screen opens with PAUSE_PLAY set to
                                // "PAUSE" so its video is cued rather than autoplayed; this
                                // activity is not finished.
                                case "submodule finish next uuid is":
                                    mData = urlResponse.getData();
                                    urlResponse.getData().getNextuuid();
                                    SharedPreferences saveuuidsf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor1 = saveuuidsf.edit();
                                    mEditor1.putString("UUID", mData.getNextuuid());
                                    mEditor1.apply();

                                    SharedPreferences nexsrcf = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor = nexsrcf.edit();
                                    mEditor.putString("SOURCE", "module 5.6.2");
                                    mEditor.apply();
                                    Intent intent_landing = new Intent(L3SubModule5_6_1.this, L3SubModule5_6_2.class);
                                    intent_landing.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent_landing.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(intent_landing);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while parsing or handling the reply, including a failed
                        // cast or a null field, ends here with a try-again toast.
                        Toasty.error(L3SubModule5_6_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String result) {
                    // Transport and server failures are passed to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_6_1.this, result);
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate.
        return false;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the activity's resources use the locale chosen through
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives full screen: landscape turns it on and portrait turns it off.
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
        // super.onBackPressed is never called, so the back key only leaves full screen; leaving
        // the screen goes through ivNavArrow instead.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Full screen is left first so the dialog or the next screen is not hidden behind the
            // player.
            player.setFullscreen(false);
            src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            // In "UNLOCK" mode playFlag is 1 and no progress is reported.
            if (playFlag != 1) {
                if (isConnected()) {
                    // The "finish" request sends the UUID stored under NEXTUUID, not the value
                    // from SubModuleUUID.
                    String nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    getVideoUrlData(nextuuid, "finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
    }
}
