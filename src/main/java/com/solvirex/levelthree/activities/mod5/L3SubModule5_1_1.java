/*
 * Plays one submodule video in a YouTube player and reports its start and end to a server. Once
 * the player initializes, the id from SubModuleUUID picks the path. A normal id sends a "start"
 * request, and its reply supplies the URL to load or cue. "UNLOCK" instead cues the URL saved
 * earlier under the M5COMPSTATUS preferences. When the video ends, a "finish" request is sent, and
 * its reply stores the next id and source in preferences and opens L3SubModule5_1_2. The player
 * field, playFlag and fullScreenFlag are shared by the click handlers, lifecycle callbacks and
 * these server replies.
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
import java.util.Map;

/**
 * Acts as its own player-initialization callback and video-ended listener; onVideoEnded is what
 * triggers the "finish" request.
 */
public class L3SubModule5_1_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
   , ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {


    /**
     * Request code for the recovery dialog, matched again in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvTitle, tvIndex, tvPlayPause;
    private YouTubePlayer player;
    private SessionManager session;
    private MUrlData mData;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * playFlag at 1 stops onVideoEnded from sending "finish"; fullScreenFlag at 1 means full
     * screen was entered by the button, so back should leave it.
     */
    private int playFlag = 0,fullScreenFlag = 0;
    private AlertDialog alert;
    /**
     * playVideo holds the PAUSE_PLAY extra and is cleared once a cue has used it.
     */
    private String src ,playVideo;
    /**
     * Static, so the last URL set is shared by every instance of this activity.
     */
    private static String playlist_ID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Views must be found before the click listeners below are attached to them.
        init();
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
        src = pref.getString("SOURCE","");


        ivNavArrow.setOnClickListener(view -> {
            if (player != null) {
                player.pause();
            }
            // Pauses first so the video stops while backPressedL3 handles leaving the screen.
            AlertDialogManager.backPressedL3(L3SubModule5_1_1.this);
        });
        ivFullScreen.setOnClickListener(view -> {
            if (player == null) {
                return;
            }
            player.setFullscreen(true);
            fullScreenFlag = 1;
        });

        ivReplay.setOnClickListener(view -> {
            if (player == null) {
                return;
            }
            // Steps back ten seconds, e.g. 25000 ms becomes 15000 ms; under ten seconds the result
            // is negative and is passed to seekToMillis as is.
            int milli = player.getCurrentTimeMillis() - 10 * 1000;
            player.seekToMillis(milli);
        });
        // Starts in the paused look because nothing plays until a URL is loaded or cued.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(view -> {
            if (player == null) {
                return;
            }
            // Label and icon show the action the next tap will take, so pausing shows "play" and
            // playing shows "pause".
            if (player.isPlaying()) {
                player.pause();
                tvPlayPause.setText(getString(R.string.play));
                ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            } else {
                player.play();
                tvPlayPause.setText(getString(R.string.pause));
                ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            }
        });

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored first because the server reply in getVideoUrlData calls cueVideo or loadVideo on
        // this field.
        this.player = player;
        try {

            String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_1_1.this);
            Log.e("SubModule UUID", " : " + subModuleUuid);

            // Any id other than "UNLOCK" is started on the server; with no network only a dialog
            // is shown and nothing is loaded.
            if (!subModuleUuid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(subModuleUuid, "start");
                    // The key defaults to true, so the source event fires on the first start only;
                    // the lines below store false, and later starts skip it.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_1_1",true)) {
                        //FireBase Single Track.
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule5_1_1.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK5_1_1",false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_1_1.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
                }
            }else{
                Log.e("cdbscjhhhd","**** IN IF 22222");
                // With playFlag at 1, onVideoEnded sends no "finish" event. An unlocked replay
                // therefore never advances the server progress. onResume keeps it in "UNLOCK" mode.
                playFlag=1;
                SharedPreferences sharedPreferences = L3SubModule5_1_1.this.getSharedPreferences("M5COMPSTATUS",
                    MODE_PRIVATE);
                // Reads the URL saved by the "submodule started" reply; if none was saved, the
                // empty default is what gets cued.
                String gg=sharedPreferences.getString("module 5.1.1","");
                geturl(gg);
                player.cueVideo(gg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onSuccess compares playVideo with "PAUSE" to choose cueVideo over loadVideo; a missing
        // extra gives null or empty, which selects loadVideo.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo="";
        } else {
            playVideo= extras.getString("PAUSE_PLAY");
        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // Style and listeners are set on every initialization, restored or not; the listeners are
        // the ones built in initOther.
        this.player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors get a dialog; otherwise player stays null and the replay, play
        // and full-screen buttons return early.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization on the same view after the recovery dialog returns, whatever the
        // resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // The outcome arrives through onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_1));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public void initOther() {
        session = new SessionManager(L3SubModule5_1_1.this);
        // Receives the same play/pause icon and label that the click handler in onCreate updates.
        playbackEventListener = new MyPlaybackEventListener(L3SubModule5_1_1.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule5_1_1.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Toolbar and views are looked up before initOther, which passes ivPlayPause and
        // tvPlayPause to the playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and clears the alert if one is set, so no dialog outlives the pause.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a normal id, each resume resets playFlag to 0 so the next end sends "finish"; under
        // "UNLOCK" the 1 set at initialization stays.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Builds a body of submoduleid, an empty useroption and the event ("start" or "finish") and
     * posts it with the session token. The reply's message picks the action: "submodule started"
     * plays the returned URL, "submodule finish next uuid is" moves on to the next submodule, and
     * any other message or a false status does nothing.
     */
    private void getVideoUrlData(String SUBuuid, String event) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("submoduleid", SUBuuid);
            map.put("useroption", "");
            map.put("event", event);
            MResult m = new MResult();
            m.setBody(map);
            String token = session.getUserDetails();
            APIService apiService = APIService.getInstance(L3SubModule5_1_1.this);
            apiService.onlyVideoM5(token, "APP", m, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MUrlRoot murlRoot = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                        if (murlRoot.isStatus()) {
                            switch (murlRoot.getMessage()) {

                                case "submodule started":
                                    mData = murlRoot.getData();
                                    geturl(mData.getUrl());
                                    if("PAUSE".equalsIgnoreCase(playVideo)) {
                                        // Cues without autoplay, then clears playVideo so the flag
                                        // is used once.
                                        player.cueVideo(mData.getUrl());
                                        playVideo="";
                                    }else{
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // Only a non-empty URL is saved, so an empty reply does not
                                    // overwrite the URL the "UNLOCK" path cues.
                                    if(!mData.getUrl().equals("")){
                                        SharedPreferences sharedPreferences = L3SubModule5_1_1.this.getSharedPreferences("M5COMPSTATUS",
                                            MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("module 5.1.1",mData.getUrl());
                                        editor.apply();
                                    }
                                    break;

                                case "submodule finish next uuid is":
                                    mData = murlRoot.getData();
                                    murlRoot.getData().getNextuuid();

                                    //SharedPref for NEXT UUID
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor = pref.edit();
                                    // This UUID is what onVideoEnded reads for its "finish"
                                    // request.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    // Pref for source
                                    SharedPreferences pre = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor edtr = pre.edit();
                                    edtr.putString("SOURCE", "module 5.1.2");
                                    edtr.apply();

                                    Intent intent = new Intent(L3SubModule5_1_1.this, L3SubModule5_1_2.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(intent);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any parse error, including a null message reaching the switch, ends here
                        // with a retry toast.
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_1_1.this, errorMessage);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources are resolved in the locale that LocaleHelper
        // applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation drives full screen: landscape enters it, portrait leaves it, and other
        // orientations change nothing.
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
        // Back only leaves full screen entered through the button and does not close the screen.
        // Full screen reached by rotating leaves the flag at 0, so back does nothing then.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            player.setFullscreen(false);
            SharedPreferences pref = this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
            src = pref.getString("SOURCE", "");
            if (playFlag != 1) {
                if (isConnected()) {
                    // Sends the id stored under NEXTUUID by an earlier "finish" reply, not the id
                    // this screen started with; if nothing is stored, an empty id is sent.
                    pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                    String uuid = pref.getString("UUID", "");
                    getVideoUrlData(uuid, "finish");

                } else {
                    AlertDialogManager.showDialog(L3SubModule5_1_1.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes to the static playlist_ID, so the value is shared by every instance of this class.
     */
    private static void geturl(String url) {
        playlist_ID=url;
    }
}
