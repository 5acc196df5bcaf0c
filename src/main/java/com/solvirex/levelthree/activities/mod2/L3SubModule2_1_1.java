/*
 * Plays one lesson video in an embedded YouTube player and reports its start and finish to a
 * backend. onCreate runs init, which binds the views, starts player initialization and builds the
 * listeners. When initialization succeeds, onInitializationSuccess either sends a "start" request
 * whose reply loads the video URL and stores it, or, for an "UNLOCK" submodule, cues the URL saved
 * from an earlier start. When the video ends, onVideoEnded sends a "finish" request unless
 * playFlag marks a replay, and that reply saves the next submodule's UUID and opens
 * L3SubModule2_1_2. The player, playFlag and playVideo are shared between these callbacks.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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

public class L3SubModule2_1_1 extends  AppYouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener,VideoEndedListener {

    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayer player;
    private SessionManager session;
    /**
     * fullScreenFlag is 1 only after the full-screen button is pressed; turning to landscape goes
     * full screen without setting it.
     */
    private int playFlag = 0, fullScreenFlag=0;
    private String src;

    private ImageView ivFullScreen, ivReplay, ivPlayPause, ivNavArrow;
    private TextView tvIndex, tvTitle;
    private TextView tvPlayPause;
    private AlertDialog alert;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private HashMap<String, String> mapParent;
    private MUrlData mData;
    /**
     * Holds the "PAUSE_PLAY" extra; "PAUSE" makes the start reply cue the video instead of playing
     * it, and it is cleared after that one use.
     */
    private String playVideo;
    /**
     * Static, so the URL last passed to geturl is shared by every instance of this activity.
     */
    private static String playlist_ID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);

        init();
        // Reads the source name last stored by the finish handling, with an empty string if none.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(view -> {
            if (player != null) {
                player.pause();
            }
            // The player is paused first so the video does not keep playing behind the back-press
            // dialog.
            AlertDialogManager.backPressedL3(L3SubModule2_1_1.this);
        });

        ivFullScreen.setOnClickListener(view -> {
            if (player == null) {
                return;
            }
            player.setFullscreen(true);
            // Lets onBackPressed know it should leave full screen.
            fullScreenFlag = 1;
        });

        ivReplay.setOnClickListener(view -> {
            if (player == null) {
                return;
            }
            // Steps back ten seconds, e.g. from 25,000 ms to 15,000 ms; within the first ten
            // seconds the negative result is passed on as it is.
            int seekTime = player.getCurrentTimeMillis() - 10000;
            player.seekToMillis(seekTime);
        });

        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        // The toggle asks the player whether it is playing rather than keeping its own state, so
        // the label and icon follow the real playback state.
        ivPlayPause.setOnClickListener(view -> {
            if (player == null) {
                return;
            }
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

    private static void geturl(String ID){
        playlist_ID=ID;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {

        this.player = youTubePlayer;

        try {

            // Check On Submodule : "UNLOCK" or not
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);

            Log.e("SubModule UUID"," : "+subModuleUuid);

            // "UNLOCK" means this video is a replay, so no request is sent and the URL comes from
            // local storage instead.
            if (!subModuleUuid.equals("UNLOCK")) {

                if (isConnected()) {
                    getVideoUrlData(subModuleUuid, "start");
                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the custom event fires on the first start; writing
                    // false below makes later starts skip it.
                    boolean track = sp1.getBoolean("L3TRACK2_1_1", true);
                    if (track == true) {
                        FireBaseCustomEvents tE = new FireBaseCustomEvents();
                        tE.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor ed = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    ed.putBoolean("L3TRACK2_1_1", false);
                    ed.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }else{
                Log.e("cdbscjhhhd","**** IN IF 22222");
                // A playFlag of 1 stops onVideoEnded from sending a "finish" request for a replay.
                // It stays set while the player exists.
                playFlag = 1;
                SharedPreferences pre = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // Reads the JSON map {"2.1.1": url} written by the start reply. If nothing was
                // stored, Gson yields no map, mapParent.get throws, and the catch below skips
                // cueing.
                String retEndedVideo= pre.getString("module 2.1.1", ""); // getting stored JSON map from SharedPref
                Log.e("cdbscjhhhd","**** IN IF 33333= "+retEndedVideo);
                mapParent = new Gson().fromJson(retEndedVideo, new TypeToken<HashMap<String, String>>() {}.getType());
                String valid_url = mapParent.get("2.1.1");// getting URL from map

                Log.e("Url:::::",valid_url);
                geturl(valid_url);
                // Cues rather than loads, so the replay waits for the user to press play.
                youTubePlayer.cueVideo(valid_url);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The start reply reads playVideo, which is assigned here after the request has been sent.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }

        // The minimal style hides the player's own controls, leaving the custom buttons to drive
        // playback.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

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
            // Retries initialization whenever the recovery dialog returns, whatever its
            // resultCode.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself serves as the provider used for reinitialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Starts asynchronous initialization; the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_1));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Takes the play/pause views bound in initViews, so initOther must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then listeners; the listeners depend on views bound in the
        // earlier steps.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and drops any dialog held in alert when the activity leaves the foreground.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the replay guard only while the player is not yet initialized.
        if (player == null) {
            playFlag = 0;
        }
    }

    /**
     * Posts a body of submodule id, an empty user option and the event name, together with the
     * session token and the "APP" source. Only two reply messages are handled; a false status or
     * any other message leaves the screen unchanged. Exceptions thrown while building the request
     * are swallowed.
     */
    private void getVideoUrlData(String submoduleUuid, String event) {
        try {
            HashMap<String, String> map = new HashMap<>();

            map.put("submoduleid", submoduleUuid);
            map.put("useroption", "");
            map.put("event", event);

            MResult result = new MResult();
            result.setBody(map);

            String token = session.getUserDetails();

            APIService service = APIService.getInstance(this);
            service.onlyVideoM2(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject responce) {

                    try {
                        MUrlRoot mRoot = (MUrlRoot) convertToClass(responce, MUrlRoot.class);

                        if (mRoot.isStatus()) {

                            // A null message would make this switch throw, which the catch below
                            // turns into a retry toast.
                            switch (mRoot.getMessage()) {
                                case "submodule started":
                                    mData = mRoot.getData();
                                    geturl(mData.getUrl());

                                    // Cue shows the video without starting it; load starts
                                    // playback at once.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("2.1.1", mData.getUrl());
                                    String array = new Gson().toJson(map);

                                    // Only a non-empty URL is saved, so an empty reply cannot
                                    // overwrite the URL a later replay depends on.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences preferences = L3SubModule2_1_1.this.getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("module 2.1.1", array);
                                        editor.apply();

                                    }
                                    break;
                                // Saves the next UUID for the next finish request and marks module
                                // 2.1.2 as the source, then opens the next screen with "PAUSE" so
                                // its video waits for the user. This activity stays on the back
                                // stack.
                                case "submodule finish next uuid is":
                                    mData = mRoot.getData();

                                    String nextUuid = mRoot.getData().getNextuuid();

                                    SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    uuid.putString("UUID", nextUuid);
                                    uuid.apply();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor.putString("SOURCE", "module 2.1.2");
                                    editor.apply();

                                    Intent mIntent = new Intent(L3SubModule2_1_1.this, L3SubModule2_1_2.class);
                                    mIntent.putExtra("PAUSE_PLAY", "PAUSE");
                                    mIntent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(mIntent);

                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule2_1_1.this,
                                getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorcode) {
                    // Every failure code is handed to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_1_1.this, errorcode);
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the stored app language applies to resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters full screen and portrait leaves it; any other orientation value changes
        // nothing, and fullScreenFlag is not updated here.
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
        // Back only leaves full screen entered through the button; because super is not called, it
        // never closes the activity.
        if(fullScreenFlag==1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so the finish dialog or the next screen is not hidden
            // behind the player.
            player.setFullscreen(false);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = prefs.getString("SOURCE", "");
            if (playFlag != 1) {
                if (isConnected()) {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    // The finish request uses the UUID stored in preferences rather than the one
                    // used at start, and an empty string if none was stored.
                    String uuid = sp.getString("UUID", "");

                    getVideoUrlData(uuid, "finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
