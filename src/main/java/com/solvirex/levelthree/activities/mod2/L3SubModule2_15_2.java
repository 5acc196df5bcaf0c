/*
 * Plays one sub-module's video in a YouTube player and reports its start and finish to a backend.
 * init() binds the views and starts player initialization. When the player is ready,
 * onInitializationSuccess does one of two things: if SubModuleUUID returns "UNLOCK", it cues the
 * URL saved under "module 2.15.2"; otherwise it sends a "start" event, and the response loads the
 * video and saves its URL. When playback ends, onVideoEnded sends a "finish" event unless playFlag
 * is 1. The "finish" response stores the next UUID and source, then opens L3SubModule2_15_3. The
 * callbacks share the player, playFlag, playVideo and mData fields.
 */
package com.solvirex.levelthree.activities.mod2;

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

/**
 * Activity that acts as the player's init listener, the screen initializer and the receiver of the
 * video-ended callback.
 */
public class L3SubModule2_15_2 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener,VideoEndedListener {

    /**
     * Request code passed to the recovery error dialog and matched again in onActivityResult to
     * retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle, tvTwoEightInstr;
    private SessionManager session;
    /**
     * fullScreenFlag becomes 1 from the full-screen button and is reset by a back press. When
     * playFlag is 1, onVideoEnded skips the "finish" report.
     */
    private int fullScreenFlag = 0, playFlag = 0;
    private MUrlData mData;
    /**
     * playVideo holds the "PAUSE_PLAY" intent extra. The value "PAUSE" makes the start response
     * cue the video instead of loading it.
     */
    private String src, playVideo;
    private AlertDialog alert;
    /**
     * Stays null until onInitializationSuccess runs, which is why every click handler returns
     * early on null.
     */
    private com.google.android.youtube.player.YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Static, so the value written by geturl is shared by every instance of this activity.
     */
    private static String playlist_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Must run before the listeners below are attached, because it assigns the view fields
        // they use.
        init();
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_2.this);
                Log.e("SubModule UUID", " : " + subModuleUUID);

                // Any value other than "UNLOCK" shows the level-three back dialog instead of
                // closing; an unlocked module simply finishes.
                if (!subModuleUUID.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule2_15_2.this);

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
                // Records full screen so that onBackPressed knows to leave it.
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
                // Steps back ten seconds: at 25,000 ms this seeks to 15,000. At 4,000 ms the value
                // -6,000 is passed to the player as is.
                int time =player.getCurrentTimeMillis()- 10*1000;
                player.seekToMillis(time);
            }
        });

        // Starts in the "play" state, since nothing plays until a video is loaded;
        // playbackEventListener receives these same views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state rather than a flag: a playing video pauses
                // and the label switches to "play", and the reverse.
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

    private static void geturl(String urllink) {
        playlist_ID = urllink;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        com.google.android.youtube.player.YouTubePlayer player,
                                        boolean wasRestored) {
        // Stored before anything else so the click handlers can work even if the steps below
        // throw.
        this.player = player;

        try {

            String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_2.this);
            Log.e("SubModule UUID", " : " + subModuleUUID);

            // "UNLOCK" replays without reporting, and playFlag = 1 keeps onVideoEnded from sending
            // "finish".
            if (subModuleUUID.equals("UNLOCK")) {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Already unlocked: replay the saved video without reporting progress
                playFlag = 1;
                // This is the URL saved by an earlier "start" response; if none was saved, an
                // empty string is cued.
                SharedPreferences comcompSavedUrl = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                String uuu = comcompSavedUrl.getString("module 2.15.2", "");
                geturl(uuu);
                player.cueVideo(uuu);
            } else {
                if (isConnected()) {
                    // Asks the backend for the video; the video is loaded later, in the response
                    // handler.
                    getVideoUrlData(subModuleUUID, "start");
                    SharedPreferences dataSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the source event fires on the first visit only; the
                    // flag is then written as false.
                    boolean sourceTrack = dataSource.getBoolean("L3TRACK2_15_2", true);
                    if (sourceTrack) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule2_15_2.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK2_15_2", false);
                    editor.apply();
                } else {
                    // When offline, only a dialog is shown and no video is requested.
                    AlertDialogManager.showDialog(L3SubModule2_15_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read here and consulted by the "start" response handler to decide between cue and load.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }
        if (!(wasRestored) && (this.player == null)) {
            this.player = player;
        }

        // The minimal style drops the default controls, leaving this screen's own buttons and the
        // shared listeners to drive playback.
        player.setPlayerStyle(com.google.android.youtube.player.YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog; any other failure leaves the player
        // uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-initializes with this activity as listener, so success again lands in
        // onInitializationSuccess.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private com.google.android.youtube.player.YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization finishes asynchronously through onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_15));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_15_2TL3Title));
        tvTwoEightInstr = (TextView) findViewById(R.id.tvTwoEightInstr);
        tvTwoEightInstr.setVisibility(View.VISIBLE);
        tvTwoEightInstr.setText(getString(R.string.discrip2_15_2));

        tvTwoEightInstr.setGravity(Gravity.CENTER);
    }

    @Override
    public void initOther() {

        // session supplies the user id sent with every getVideoUrlData request.
        session = new SessionManager(this);

        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Toolbar, then views, then the other helpers; the listeners in initOther need ivPlayPause
        // and tvPlayPause already bound by initViews.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed and cleared on pause so that no dialog window outlives the visible activity.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has nothing to validate.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on resume only outside "UNLOCK" mode, so an unlocked replay never reports
        // "finish".
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Posts submoduleid, an empty useroption and the event name ("start" or "finish") for this
     * user as "APP". The handler then acts on the message text the server returns.
     */
    private void getVideoUrlData(String inputSubModuleUUID, String event) {

        try {
            HashMap<String, String> m = new HashMap<>();

            m.put("submoduleid", inputSubModuleUUID);
            m.put("useroption", "");
            m.put("event", event);

            MResult result = new MResult();
            result.setBody(m);

            String userId = session.getUserDetails();


            String message = getString(R.string.progress_msg);
            APIService mAPIService = APIService.getInstance(this);

            mAPIService.onlyVideoM2(userId, "APP", result, message, new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject mJsonObject) {
                    try {
                        // A parse error or a null field throws inside this try and ends in the
                        // error toast below.
                        MUrlRoot mainObject = (MUrlRoot) convertToClass(mJsonObject, MUrlRoot.class);
                        // A false status is ignored with no message.
                        if (mainObject.isStatus()) {

                            String msg = mainObject.getMessage();
                            // A message matching neither case falls to default and does nothing. A
                            // null message makes the switch throw, which also ends in the toast.
                            switch (msg) {
                                case "submodule started":

                                    mData = mainObject.getData();
                                    geturl(mData.getUrl());
                                    // "PAUSE" cues the video so it waits for the play button, and
                                    // is then cleared so later "start" responses autoplay.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // An empty URL is not saved, so the "UNLOCK" path keeps the
                                    // last non-empty one.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences comcompSavedUrl = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor comSavedUrlEdit = comcompSavedUrl.edit();
                                        comSavedUrlEdit.putString("module 2.15.2", mData.getUrl()).apply();
                                    }
                                    break;
                                case "submodule finish next uuid is":

                                    // The "finish" response carries the next sub-module's UUID.
                                    mData = mainObject.getData();

                                    String NextUuid = mData.getNextuuid();

                                    SharedPreferences comSiteUUIDSavePref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor comSUUIDSavePrefEdit = comSiteUUIDSavePref.edit();
                                    // Saved under NEXTUUID; onVideoEnded reads this same key to
                                    // report "finish".
                                    comSUUIDSavePrefEdit.putString("UUID", NextUuid);
                                    comSUUIDSavePrefEdit.apply();

                                    SharedPreferences upSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor comsrc = upSrc.edit();
                                    // Marks module 2.15.3 as the next source for the activities
                                    // that read NEXTSOURCE.
                                    comsrc.putString("SOURCE", "module 2.15.3");
                                    comsrc.apply();

                                    Intent lastSubModule_Tvintent = new Intent(L3SubModule2_15_2.this, L3SubModule2_15_3.class);
                                    // Passes "PAUSE_PLAY" = "PAUSE", the same extra this activity
                                    // reads into playVideo, along with the next UUID.
                                    lastSubModule_Tvintent.putExtra("PAUSE_PLAY", "PAUSE");
                                    lastSubModule_Tvintent.putExtra("SubModule", NextUuid);
                                    startActivity(lastSubModule_Tvintent);

                                    break;
                                default:

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toasty.error(L3SubModule2_15_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {

                    // Error strings from the request go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_15_2.this, error);
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so string resources follow the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives full screen: landscape enters it and portrait leaves it, with null
        // checks for an uninitialized player.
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
        // A back press only leaves button-started full screen; otherwise it does nothing here, and
        // leaving goes through the navigation arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first, so the dialog or the next activity appears over the normal
            // layout.
            player.setFullscreen(false);

            src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

            // Skipped when playFlag is 1, which the "UNLOCK" path sets and onResume leaves
            // unchanged in that mode.
            if(playFlag!= 1) {
                    if (isConnected()) {
                        SharedPreferences comcompSavedUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // The UUID comes from NEXTUUID, defaulting to empty. It is sent as the
                        // submoduleid of the "finish" event.
                        String ussd2_15_2 = comcompSavedUUID.getString("UUID", "");
                        getVideoUrlData(ussd2_15_2, "finish");
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_15_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
            }

        } catch (Exception e) {
        }
    }
}
