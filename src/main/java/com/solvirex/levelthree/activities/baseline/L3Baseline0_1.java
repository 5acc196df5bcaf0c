/*
 * Plays the first level-three baseline submodule video in a YouTube player and reports its start
 * and finish to a backend. init wires the views and listeners, and the player's initialization
 * callback then picks a path. If SubModuleUUID reports "UNLOCK", it cues the URL saved in
 * preferences and sets playFlag; otherwise it requests the video from the server with event
 * "start". When the video ends, a "finish" request goes out with the UUID stored under NEXTUUID,
 * unless playFlag is 1, and the finish response records progress in several SharedPreferences
 * files before opening a dialog that leads to L3Baseline0_2. Custom buttons drive play/pause, a
 * ten-second rewind and full screen, and orientation changes switch full screen on or off.
 */
package com.solvirex.levelthree.activities.baseline;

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
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MResult;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class L3Baseline0_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {
    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to re-initialize
     * the player after the user returns.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow, ivReplay, ivPayPause, ivFullScreen;
    /**
     * Set in onInitializationSuccess; stays null until then, which is why every button handler
     * checks it first.
     */
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private TextView tvIndex, tvPlayPause, tvTitle;
    private MUrlData mData;
    private SessionManager session;
    private String playVideo, src;
    private AlertDialog alert;
    private static String playlist_ID = "";
    /**
     * 1 only when the unlocked path cued the stored URL; onVideoEnded skips the finish request
     * while it is 1, and onResume resets it to 0 when the submodule is not unlocked.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, so onBackPressed knows the user entered full screen
     * that way.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the click listeners below are attached, because it looks up every view
        // they use.
        init();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first so playback does not continue behind the back-pressed dialog.
                if (player != null) player.pause();
                AlertDialogManager.backPressedL3(L3Baseline0_1.this);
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
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position, e.g. at 25000 ms it seeks to
                // 15000 ms.
                int position = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(position);
            }
        });

        // The UI starts in the "play" state because nothing plays until the player is initialized
        // and a video is cued or loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's actual state rather than a stored flag, then swaps both
                // the label and the icon to offer the opposite action.
                if (player.isPlaying()) {

                    player.pause();

                    tvPlayPause.setText(getString(R.string.play));
                    ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }

        });
    }


    /**
     * Records the current video id in the static playlist_ID; called from both the unlocked path
     * and the "submodule started" response.
     */
    private static void geturl(String url_id) {
        playlist_ID = url_id;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored before anything else so the buttons and the response callback can drive the
        // player.
        this.player = player;
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            // A UUID other than "UNLOCK" means the submodule still has to be started on the
            // server; "UNLOCK" means it was done before and the stored URL is replayed locally.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(uuid, "start");
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The L3TRACK0_1 flag defaults to true and is cleared right after, so the
                    // module-source event fires only on the first connected start.
                    if (preferences.getBoolean("L3TRACK0_1", true)) {
                        FireBaseCustomEvents events = new FireBaseCustomEvents();
                        events.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK0_1", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));

                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag = 1;
                // Submodule already unlocked: cue the last stored video
                SharedPreferences prefs
                        = getSharedPreferences("M0COMPSTATUS", MODE_PRIVATE);
                // Reads the URL saved by the "submodule started" response; an empty string is what
                // comes back if nothing was saved.
                String url = prefs.getString("module 0.1", "");

                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The PAUSE_PLAY extra decides in the response callback whether the video is only cued
        // ("PAUSE") or loaded and played.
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
        // The minimal style goes with the layout's own play, rewind and full-screen controls.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);


    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors show the dialog; its result comes back through onActivityResult
        // with RECOVERY_DIALOG_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Re-runs initialization on the same view, so onInitializationSuccess or
            // onInitializationFailure is called again.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        // Starting initialization here makes the player callbacks arrive on this activity, which
        // implements OnInitializedListener.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index label is hidden on this screen; only the title is shown.
        tvIndex.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M0_1_1L3));

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPayPause and tvPlayPause, so initViews must have run first; init keeps that
        // order.
        playbackEventListener = new MyPlaybackEventListener(this, ivPayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Toolbar, then views, then helper objects; the last step depends on views found in the
        // second.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; no input on this screen needs validating.
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and clears any dialog held in alert so it is not left attached when the
        // activity pauses.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets playFlag whenever the submodule is still locked, so a video end after resuming
        // sends the finish request.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Sends the submodule id, an empty useroption and the event ("start" or "finish") to the
     * backend; the callback's handling depends on the message returned.
     */
    private void getVideoUrlData(String mySubModuleId, final String event) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("submoduleid", mySubModuleId);
            params.put("useroption", "");
            params.put("event", event);
            MResult result = new MResult();
            result.setBody(params);
            // The user details from the session go with the request alongside the "APP" value.
            String user = session.getUserDetails();
            APIService service = APIService.getInstance(L3Baseline0_1.this);
            service.onlyVideoB1(user,"APP",result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {
                        MUrlRoot root = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                        // Nothing happens when status is false, and likewise for any message other
                        // than the two handled below.
                        if (root.isStatus()) {
                            switch (root.getMessage()) {
                                case "submodule started":
                                    mData = root.getData();
                                    geturl(mData.getUrl());
                                    // A "PAUSE" request cues the video without playing and is
                                    // cleared, so a later start response loads and plays instead.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {

                                        player.loadVideo(mData.getUrl());
                                    }
                                    // Saves a non-empty URL only, so the unlocked path in
                                    // onInitializationSuccess can cue it later.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M0COMPSTATUS", MODE_PRIVATE).edit();
                                        editor.putString("module 0.1", mData.getUrl());
                                        editor.apply();
                                    }
                                    break;
                                case "submodule finish":
                                    mData = root.getData();
                                    mData.getNextuuid();
                                    // Points the next source at module 0.2 and saves the next
                                    // submodule UUID the server returned, which onVideoEnded reads
                                    // on the following finish.
                                    SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    mEditor.putString("SOURCE", "module 0.2");
                                    mEditor.apply();
                                    SharedPreferences.Editor uuidEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    uuidEditor.putString("UUID", mData.getNextuuid());
                                    uuidEditor.apply();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Marks module 0 progress as complete (1.0) in
                                    // MODCOMPLETESOURCE.
                                    editor.putFloat("CURRENTMOD0", 1.0f);
                                    editor.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3Baseline0_1.this, 1, "module 0");
                                    SharedPrefSingleton.getCompleteModuleList(L3Baseline0_1.this, "module 0.1");
                                    // The message wraps the next submodule's title in bold quotes
                                    // between two fixed strings.
                                    String msg =
                                            getString(R.string.msg1TO5_2Success)
                                                    + "<b>" + " ' " + getString(R.string.M0_2_1L3) + " ' " + "</b>"
                                                    + getString(R.string.msg1TO5_3Success);

                                    // Shows the completion dialog with its colours and image and
                                    // passes L3Baseline0_2 as the next activity.
                                    MitraDialogsL3.subModuleFinishDialog(L3Baseline0_1.this, msg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3Baseline0_2.class, false);
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        // Any parse or cast failure of the response ends here and shows a "try
                        // again" toast.
                        e.printStackTrace();
                        Toasty.error(L3Baseline0_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Failure text goes to the shared response handler rather than being shown
                    // directly.
                    ResponseConstants.handleCommonResponces(L3Baseline0_1.this, errorMessage);
                }
            });

        } catch (Exception ex) {

        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // getString here resolves against that wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off; the null checks cover rotation
        // before the player is ready.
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

        // Back only leaves full screen entered through the full-screen button and clears the flag;
        // otherwise the press does nothing here.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so the finish dialog or the connection dialog appears over
            // the normal layout.
            player.setFullscreen(false);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = prefs.getString("SOURCE", "");

            // playFlag is 1 only after the unlocked path cued the stored URL, and onResume keeps it
            // then. While it is 1, the end of the video sends no finish request.
            if (playFlag != 1) {
                if (isConnected()) {

                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    // Sends finish with the UUID stored under NEXTUUID, not the one used for
                    // "start"; if none is stored, an empty string is sent.
                    String uuidK = pref.getString("UUID", "");

                    getVideoUrlData(uuidK, "finish");


                } else {
                    // Offline, the finish request is not retried; only the connection dialog is
                    // shown.
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));

                }
            }
        } catch (Exception e) {
        }
    }

}
