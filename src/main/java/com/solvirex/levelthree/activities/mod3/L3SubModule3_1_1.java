/*
 * Plays one lesson video in a YouTube player and reports its start and finish to a backend so the
 * course can move to the next screen. Once the player is ready, a fresh sub-module id triggers a
 * "start" request whose reply gives the video URL. The special id "UNLOCK" instead replays a URL
 * cached in shared preferences. When the video ends, a "finish" request is sent, and its reply
 * stores the next id and source in preferences and opens L3SubModule3_1_2. The playFlag field, set
 * by the cached path, decides whether the end of the video is reported.
 */
package com.solvirex.levelthree.activities.mod3;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for one video step, acting as the YouTube init callback, view initializer, connectivity
 * listener and video-ended listener.
 */
public class L3SubModule3_1_1 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code shared by the recovery dialog in onInitializationFailure and the retry check in
     * onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    //FROM VIEWS
    private ImageView ivNavArrow;
    /**
     * tvPlayPause and ivPlayPause show the same play or pause state; they change together in the
     * click handler and are also handed to the playback listener.
     */
    private TextView tvIndex, tvTitle, tvPlayPause;

    //CUSTOM
    private static String playlist_ID = "";
    /**
     * playlist_ID is static, so the last URL set by geturl is kept across every instance of this
     * screen.
     */
    private MyPlaybackEventListener playbackEventListener;
    private AlertDialog alert;
    /**
     * Supplies the user id sent with each backend request.
     */
    private SessionManager session;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Holds the "PAUSE_PLAY" extra from the launching intent; "PAUSE" makes the first started
     * video be cued instead of loaded.
     */
    private String playVideo;
    private YouTubePlayer player;
    /**
     * Map parsed from the cached JSON, keyed by step number such as "3.1.1".
     */
    private HashMap<String, String> mapParent;
    /**
     * Last data object from the backend; holds the video URL or the next id.
     */
    private MUrlData mData;
    private String src;
    private ImageView ivFullScreen, ivPlayPause, ivReplay;
    /**
     * Set to 1 when the video comes from the cached URL, which stops onVideoEnded from sending a
     * finish request; onResume sets it back to 0.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, so onBackPressed knows there is a full-screen state
     * to leave.
     */
    private int fullScreenFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Views must be bound here, before the click listeners below are attached to them.
        init();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                "NEXTSOURCE", Context.MODE_PRIVATE
        );
        // Remembers the source label the previous screen saved under NEXTSOURCE.
        src = preferences.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null until the YouTube view finishes initializing, so each handler
                // checks it first.
                if (player != null) {
                    player.pause();
                }
                // Back arrow pauses the video before the shared back-navigation dialog opens.
                AlertDialogManager.backPressedL3(L3SubModule3_1_1.this);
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
                int currentTime = player.getCurrentTimeMillis();
                // Rewinds by ten seconds, for example from 25000 ms to 15000 ms.
                int newTime = currentTime - 10000;
                player.seekToMillis(newTime);
            }
        });

        // Starts in the Play state because nothing plays until the player is ready.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The label and icon follow the player's real state at the moment of the click,
                // not a stored flag.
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
     * Only records the URL in the static field; it does not touch the player.
     */
    private static void geturl(String videoLInk) {
        playlist_ID = videoLInk;
    }

    //METHOD FOR DOING PLAYER WORK
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // Keeps the ready player so the button handlers and network callbacks can use it.
        this.player = player;

        try {
            String SubId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + SubId);
            // A normal id asks the backend for the video; "UNLOCK" skips the network and replays
            // the cached URL.
            if (!SubId.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(SubId, "start");

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                            "TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event is sent once per install: the key defaults to true, then is
                    // stored as false right after.
                    if (preferences.getBoolean("L3TRACK3_1_1", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                            "TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK3_1_1", false);
                    editor.apply();

                } else {
                    // With no connection, no request is made and the player stays empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag = 1;
                // Reads the JSON that the "submodule started" reply wrote, for example
                // {"3.1.1":"<url>"}.
                String getStringUrl = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE).getString("module 3.1", "");

                Log.e("strUrl=====>  ", getStringUrl);

                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                // If nothing was cached, the empty string parses to null and the next line throws;
                // the catch below logs it and the cached path plays nothing.
                mapParent = gson.fromJson(getStringUrl, type);
                Log.e("Map", "Map" + mapParent.toString());

                String url = mapParent.get("3.1.1");
                Log.e("Url:::::", url);

                geturl(url);
                // Cues rather than loads, so the cached video waits for the user to press play.
                player.cueVideo(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra is read after the start request was sent, but the reply comes back later
        // through the callback, where playVideo is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // Minimal style leaves most control to the custom play/pause, replay and full-screen
        // buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);//MINIMAL VIDEO CONTROLS
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure
            (YouTubePlayer.Provider provider,YouTubeInitializationResult errorReason)
    {
        // Only errors the user can fix get a dialog; any other failure leaves the player
        // uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the recovery dialog with this code starts initialization again, which
        // leads back to one of the two callbacks above.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    //METHOD FOR INITIALIZING UI ELEMENTS
    @Override
    public void initViews() {

        // Initialization runs asynchronously and ends in onInitializationSuccess or
        // onInitializationFailure.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_1));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    //METHOD FOR INITIALIZING OTHER REQUIREMENTS/OBJECTS
    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initViews must run before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    //METHOD FOR INITIALIZING TOOLBAR
    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: initOther uses views bound in initViews.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any dialog held in alert so it does not stay attached to a paused window.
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
     * Sends one progress event (sub_module_id plus event "start" or "finish") and handles the
     * reply by its message text. A "start" reply gives the URL to play and cache; a "finish" reply
     * gives the next id and opens the next screen. Errors inside the reply handler show a retry
     * toast, and network failures go to ResponseConstants.
     */
    private void getVideoUrlData(String sub_module_id, String event) {
        try {
            HashMap<String, Object> mapParent = new HashMap<>();
            mapParent.put("submoduleid", sub_module_id);
            // The body always carries an empty useroption, since this screen has no answer
            // choices.
            mapParent.put("useroption", "");
            mapParent.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(mapParent);

            String userId = session.getUserDetails();

            APIService
                    .getInstance(this)
                    .onlyVideoM3(userId, "APP", mResult, getString(R.string.progress_msg),
                            new ApiCallback<JsonObject>() {
                                @Override
                                public void onSuccess(JsonObject result) {
                                    try {
                                        MUrlRoot root = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                                        if (root.isStatus()) {
                                            // A null message makes the String switch throw; the
                                            // catch turns that into the retry toast.
                                            switch (root.getMessage()) {

                                                case "submodule started":
                                                    mData = root.getData();
                                                    geturl(mData.getUrl());

                                                    // Coming from the previous screen with "PAUSE" only
                                                    // cues the video; any other value loads and plays it
                                                    // at once.
                                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                                        player.cueVideo(mData.getUrl());
                                                        playVideo = "";   // reset so the video is only cued once
                                                    } else {
                                                        player.loadVideo(mData.getUrl());
                                                    }

                                                    //SAVE URL AS COMPLETION STATUS
                                                    String vurl1 = mData.getUrl();

                                                    Map<String, String> saveUrl = new HashMap<>();//saving completion status
                                                    saveUrl.put("3.1.1", vurl1);

                                                    Gson gson = new Gson();
                                                    String strUrl = gson.toJson(saveUrl);
                                                    // An empty URL is not cached, so the "UNLOCK" path
                                                    // never reads back an empty entry written here.
                                                    if (!mData.getUrl().equals("")) {
                                                        SharedPreferences.Editor editor = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE).edit();
                                                        editor.putString("module 3.1", strUrl);
                                                        editor.apply();
                                                    }

                                                    break;
                                                case "submodule finish next uuid is":
                                                    mData = root.getData();
                                                    String nuuid = root.getData().getNextuuid();


                                                    SharedPreferences preferences5 = getApplicationContext().getSharedPreferences(
                                                            "NEXTUUID", Context.MODE_PRIVATE
                                                    );

                                                    SharedPreferences.Editor editor5 = preferences5.edit();
                                                    // Stores the next id where onVideoEnded and the next
                                                    // screen can read it.
                                                    editor5.putString("UUID", nuuid);
                                                    editor5.apply();

                                                    SharedPreferences preferences1 = getApplicationContext().getSharedPreferences(
                                                            "NEXTSOURCE", Context.MODE_PRIVATE
                                                    );

                                                    SharedPreferences.Editor editor1 = preferences1.edit();
                                                    // Marks the next source so the next screen knows
                                                    // where it was reached from.
                                                    editor1.putString("SOURCE", "module 3.1.2.1");
                                                    editor1.apply();

                                                    Intent intent = new Intent(L3SubModule3_1_1.this, L3SubModule3_1_2.class);
                                                    // "PAUSE" makes the next screen cue its video
                                                    // instead of starting it.
                                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                                    intent.putExtra("SubModule", mData.getNextuuid());
                                                    startActivity(intent);

                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toasty.error(L3SubModule3_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    // Error text is left to the shared response handler for
                                    // messages and any navigation.
                                    ResponseConstants.handleCommonResponces(L3SubModule3_1_1.this, errorMessage);
                                }
                            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so strings load from whatever context it
        // returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters full screen and portrait leaves it; fullScreenFlag is not
        // updated here.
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
        // Back only leaves full screen that was entered through the button; in any other state the
        // press does nothing here, because super is not called.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so the next dialog or screen is shown normally.
            player.setFullscreen(false);
            SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                    "NEXTSOURCE", Context.MODE_PRIVATE
            );
            src = preferences.getString("SOURCE", "");
            // The cached-URL path sets playFlag to 1, so replaying an unlocked video never reports
            // a finish.
            if (playFlag != 1) {
                if (isConnected()) {
                    SharedPreferences preferences1 = getApplicationContext().getSharedPreferences(
                            "NEXTUUID", Context.MODE_PRIVATE
                    );
                    // Sends the id stored under NEXTUUID "UUID", or "" if none is stored, not the
                    // id used for the start request.
                    String uuid = preferences1.getString("UUID", "");
                    getVideoUrlData(uuid, "finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ex) {

        }
    }
}
