/*
 * Video screen for one submodule: once the YouTube player is ready, it either sends a "start"
 * event and plays the URL in the reply, or, for an "UNLOCK" id, cues a cached URL without any
 * request. The cached URL is looked up under "module 4.6.1" in M4COMPSTATUS, falling back to entry
 * "1" of a JSON map stored under "module 4.6". At the end of the video, a "finish" event for the
 * id in NEXTUUID makes the reply store the next id, set the next source and open L3SubModule4_6_2.
 * The player field is null until initialization succeeds, so the full-screen, replay and
 * play/pause handlers check it first.
 */
package com.solvirex.levelthree.activities.mod4;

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

import java.util.HashMap;

/**
 * Player screen for sub-module 4.6.1. It asks the server for the video URL, plays it, reports
 * "finish" when it ends and then opens L3SubModule4_6_2.
 */
public class L3SubModule4_6_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Static, so shared by all instances; geturl overwrites it with each URL handled.
     */
    private static String playlist_ID = "";

    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayer player;

    private TextView tvTitle, tvIndex, tvPlayPause;

    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;

    private ImageView ivNavArrow, ivPlayPause, ivFullScreen, ivReplay;
    /**
     * 1 only after the full-screen button, so onBackPressed knows to leave full screen.
     */
    private int fullScreenFlag = 0;

    private SessionManager session;
    private MUrlData mData;

    /**
     * Parsed map of the sub-module's parts, filled only on the UNLOCK fallback.
     */
    private HashMap<String, String> mapParent;
    /**
     * The PAUSE_PLAY extra; "PAUSE" makes the started reply cue rather than auto-play.
     */
    private String playVideo;

    /**
     * 1 after a cached video is cued, which keeps onVideoEnded from reporting "finish"; onResume
     * resets it to 0.
     */
    private int playFlag = 0;
    private AlertDialog alert;

    private String src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Binds the views the listeners below use, so it must come first.
        init();

        SharedPreferences sharedPreferencesSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferencesSrc.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow always pauses playback and hands leaving to backPressedL3, whatever
                // the submodule id.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule4_6_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Recorded so that a back press can leave this full screen.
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
                int currentTime = player.getCurrentTimeMillis();

                // Replays 10 seconds of the video.
                int replayTime = currentTime - 10000;
                player.seekToMillis(replayTime);
            }
        });

        // The screen opens in the play state; the playback listener updates these same views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state, keeping the label in step with playback.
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

    private static void geturl(String url_id) {
        playlist_ID = url_id;
    }

    /**
     * Runs when the asynchronous initialize from initViews completes; the player is stored first
     * because the reply handler loads into it.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        this.player = youTubePlayer;

        try {
            String tempUID = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + tempUID);

            // When the UUID is "UNLOCK", no request is sent. The URL saved by an earlier
            // "submodule started" response is cued from M4COMPSTATUS instead.
            if (!tempUID.equals("UNLOCK")) {
                if (isConnected()) {
                    // Asynchronous: the video is loaded later, in the reply handler.
                    getVideoUrlData(tempUID, "start");

                    //FireBase
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // Defaults to true, so the source event fires only on the first start; the
                    // flag is then set to false regardless.
                    if (prefs.getBoolean("L3TRACK4_6_1", true)) {
                        FireBaseCustomEvents fireBaseEvent = new FireBaseCustomEvents();
                        fireBaseEvent.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editorFB = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editorFB.putBoolean("L3TRACK4_6_1", false);
                    editorFB.apply();

                } else {
                    // When offline, only a dialog appears: no request and no video.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks a cached replay so its end sends no "finish".
                playFlag = 1;
                SharedPreferences prefs = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                // The URL saved by "submodule started"; once the sub-module is finished, the
                // map of its parts under "module 4.6" holds it as "1".
                String url = prefs.getString("module 4.6.1", "");
                if (url.equals("")) {
                    Gson gson = new Gson();
                    // Gson returns null for an empty string, so if neither key holds a value, the
                    // get below throws and the catch skips the cue; the listeners are still
                    // attached afterwards.
                    mapParent = gson.fromJson(prefs.getString("module 4.6", ""), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    url = mapParent.get("1");
                }
                Log.e("Url:::::", url);
                geturl(url);

                // Cues without starting playback.
                youTubePlayer.cueVideo(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so this runs even if the lookup above throws.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!b && player == null) {
            player = youTubePlayer;
        }

        // MINIMAL leaves control to the layout's buttons; the state-change listener was built with
        // this activity, which implements VideoEndedListener.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only user-recoverable errors get a dialog; others leave the screen without a player.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization whenever the dialog returns, whatever the result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Returns the {@link YouTubePlayer.Provider} used to initialize this
     * YouTube player.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Starts asynchronous initialization; the index and title labels are set here as well.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);

        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_6));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));

    }

    /**
     * Needs the play/pause views from initViews, so it must run after them.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * Toolbar, then views, then listeners: each step uses what the one before assigned.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always false; nothing in this class calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Dismisses and clears any dialog held in alert when the screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }


    /**
     * Clears the replay mark, so from then on the end of a video reports "finish".
     */
    @Override
    protected void onResume() {
        super.onResume();
        playFlag = 0;
    }

    /**
     * Posts submoduleid, an empty useroption and the event name with the session token and "APP";
     * a reply with status false, or with a message matching neither case, changes nothing.
     */
    private void getVideoUrlData(String submoduleUuid, String event) {

        try {

            final HashMap<String, Object> map = new HashMap<>();
            map.put("submoduleid", submoduleUuid);
            map.put("useroption", "");
            map.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(map);

            String sessionToken = session.getUserDetails();
            APIService service = APIService.getInstance(this);

            service.onlyVideoM4(sessionToken, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {

                        MUrlRoot data = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        if (data.isStatus()) {

                            switch (data.getMessage()) {

                                case "submodule started":
                                    mData = data.getData();

                                    geturl(mData.getUrl());

                                    // "PAUSE" applies once and is then cleared, so later starts
                                    // auto-play.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // The URL is cached only when it is non-empty. The next part
                                    // puts it into the map of the sub-module under "module 4.6".
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE).edit();
                                        editor.putString("module 4.6.1", mData.getUrl());
                                        editor.apply();
                                    }

                                    break;

                                // The reply to "finish": records the next id and source, then
                                // moves on.
                                case "submodule finish next uuid is":
                                    mData = data.getData();

                                    String nextUuid = data.getData().getNextuuid();
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor1.putString("UUID", nextUuid);
                                    editor1.apply();

                                    SharedPreferences.Editor editorSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editorSrc.putString("SOURCE", "module 4.6.2.1");
                                    editorSrc.apply();

                                    // The next screen gets "PAUSE" so it cues its video; this
                                    // activity is left on the back stack.
                                    Intent i = new Intent(L3SubModule4_6_1.this, L3SubModule4_6_2.class);
                                    i.putExtra("PAUSE_PLAY", "PAUSE");
                                    i.putExtra("SubModule", mData.getNextuuid());

                                    startActivity(i);

                                    break;

                            }

                        }
                    } catch (Exception e) {
                        // Any parse or handling failure shows a short retry toast.
                        e.printStackTrace();
                        Toasty.error(L3SubModule4_6_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String response) {
                    // Errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule4_6_1.this, response);
                }
            });
        } catch (Exception ignored) {
        }

    }


    /**
     * Applies the app's chosen locale before any resources are read.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Landscape turns full screen on and portrait turns it off; the null checks cover rotation
     * before the player is ready.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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


    /**
     * Only undoes button-entered full screen; otherwise the press does nothing here, and leaving
     * goes through the arrow.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /**
     * At the end of the video: leaves full screen, then reports "finish" unless this was a cached
     * replay.
     */
    @Override
    public void onVideoEnded() {
        try {
            player.setFullscreen(false);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = prefs.getString("SOURCE", "");

            if (playFlag != 1) {
                if (isConnected()) {
                    // The id last stored under NEXTUUID, or "" if none was stored; the "finish"
                    // reply replaces it with the following id.
                    String nextUUid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                    getVideoUrlData(nextUUid, "finish");
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception ignored) {
        }
    }

}
