/*
 * Plays one YouTube sub-module video and reports its start and finish to the server. onCreate runs
 * init to bind views, create the player listeners and start player setup. onInitializationSuccess
 * then either asks the server for the video URL with a "start" event or, in "UNLOCK" mode, cues
 * the URL saved locally. When the video ends, onVideoEnded sends a "finish" event unless playFlag
 * is 1. A "submodule finish" reply stores the next sub-module's UUID and source, records
 * completion and opens a dialog that leads to L3SubModule5_18_1.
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
import com.welrevia.common.utilities.SharedPrefSingleton;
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
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class L3SubModule5_17_2 extends AppYouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;
    private ImageView ivFullScreen, ivReplay, ivNavArrow, ivPlayPause;
    private TextView tvIndex, tvTitle, tvPlayPause;

    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    private MUrlData mData;
    private String playVideo;
    private AlertDialog alert;
    /**
     * Static, so the last URL passed to geturl is shared by every instance of this activity.
     */
    private static String playlist_ID = "";
    /**
     * When 1, onVideoEnded sends no "finish" event; it is set in "UNLOCK" mode and cleared by
     * onResume otherwise.
     */
    private int playFlag = 0;
    /**
     * Becomes 1 only through the full-screen button, so onBackPressed leaves full screen only for
     * that case and not after a rotation.
     */
    private int fullScreenFlag = 0;
    /**
     * Read again from the "NEXTSOURCE" preferences in onCreate and in onVideoEnded.
     */
    private String src;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Must run before the click listeners below, because it assigns ivNavArrow, ivFullScreen,
        // ivReplay, ivPlayPause and tvPlayPause.
        init();
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess runs, so every button checks it
                // first.
                if (player != null) {
                    player.pause();
                }
                // The dialog logic is handed to AlertDialogManager after playback is paused.
                AlertDialogManager.backPressedL3(L3SubModule5_17_2.this);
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

        // rewind the player by 10 seconds on click
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The target is not clamped at zero: at 25,000 ms it seeks to 15,000, but at 4,000
                // ms it passes -6,000.
                int timeInMillis = player.getCurrentTimeMillis();
                int deduct = timeInMillis - 10000;
                player.seekToMillis(deduct);
            }
        });


        // Starts in the "play" state, because nothing plays until the server reply or the user
        // starts it.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's real state rather than a stored flag, so it stays
                // in step when MyPlaybackEventListener changes these views.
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

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.player = youTubePlayer;

        try {
            // The UUID picks the path: "UNLOCK" means a local replay, and any other value is sent
            // to the server as the sub-module id.
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            // "UNLOCK" means the video is replayed from the URL saved locally under "module
            // 5.17.2", with no server call. playFlag = 1 then stops onVideoEnded from sending
            // "finish", also after a resume.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(uuid, "start");
                    // The flag defaults to true and is set to false right after, so the source
                    // event fires only on the first online start of this sub-module.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_17_2", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor sefile = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    sefile.putBoolean("L3TRACK5_17_2", false);
                    sefile.apply();
                } else {
                    // Offline, nothing is loaded, so the player stays empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag = 1;
                // This key is written by the "submodule started" branch of getVideoUrlData; if it
                // was never written, an empty id is cued.
                String vid = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).getString("module 5.17.2", "");
                geturl(vid);
                // cueVideo loads the video without starting playback.
                youTubePlayer.cueVideo(vid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "PAUSE_PLAY" extra decides, in the "submodule started" branch, whether the video is
        // only cued or loaded and played.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = youTubePlayer;
            }
        }

        // Minimal style keeps the player's own controls small, so the layout's replay, play/pause
        // and full-screen buttons drive playback.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // Both listeners are created in initOther; the playback listener receives the play/pause
        // views so it can update them.
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Errors the user cannot fix are ignored, which leaves the player empty.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so initialization is retried whenever the recovery dialog
        // returns.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The layout's YouTubePlayerView serves as the provider for the retry in onActivityResult.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is reported back through onInitializationSuccess or
        // onInitializationFailure of this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title texts are fixed for this sub-module.
        tvIndex.setText(getString(R.string.M5_17));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so it must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }


    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // The order matters: initOther hands view references made in initViews to the playback
        // listener.
        initToolbar();
        initViews();
        initOther();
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
        // Clears the flag outside replay mode; an "UNLOCK" replay still sends no "finish".
        super.onResume();
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Sends {submoduleid, useroption "", event}, where event is "start" or "finish". The reply's
     * message, not the event sent, chooses the branch taken.
     */
    private void getVideoUrlData(String submodule, String event) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", submodule);
            map.put("useroption", "");
            map.put("event", event);
            MResult result = new MResult();
            result.setBody(map);


            // The session's user details travel as the request header value.
            String headValue = session.getUserDetails();

            APIService.getInstance(L3SubModule5_17_2.this).onlyVideoM5(headValue, "APP", result, getString
                    (R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    try {
                        MUrlRoot mData = (MUrlRoot) convertToClass(model, MUrlRoot.class);

                        // A reply with status false is dropped with no message to the user.
                        if (mData.isStatus() == true) {
                            switch (mData.getMessage()) {
                                case "submodule started":
                                    L3SubModule5_17_2.this.mData = mData.getData();
                                    geturl(L3SubModule5_17_2.this.mData.getUrl());

                                    // A "PAUSE" extra, in any letter case, only cues the video;
                                    // playVideo is then cleared, so a later start loads and plays.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(L3SubModule5_17_2.this.mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(L3SubModule5_17_2.this.mData.getUrl());
                                    }

                                    // Only a non-empty URL is saved, so an "UNLOCK" replay keeps
                                    // the last good one.
                                    if (!L3SubModule5_17_2.this.mData.getUrl().equals("")) {
                                        SharedPreferences.Editor sefile = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                        sefile.putString("module 5.17.2", L3SubModule5_17_2.this.mData.getUrl());
                                        sefile.apply();
                                    }

                                    // Combines this URL with the one stored for 5.17.1 into one
                                    // JSON map under "module 5.17". If 5.17.1 gave "a1" and the
                                    // server gave "b2", the map holds "5.17.1":"a1" and
                                    // "5.17.2":"b2". HashMap does not fix the key order. A missing
                                    // 5.17.1 URL is stored as "".
                                    String url1 = L3SubModule5_17_2.this.mData.getUrl();
                                    String url2 = getApplicationContext().getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.17.1", "");
                                    HashMap<String, String> urlMap = new HashMap<>();
                                    urlMap.put("5.17.1", url2);
                                    urlMap.put("5.17.2", url1);

                                    String jsonURL = new Gson().toJson(urlMap);
                                    Log.e("URL", "URL" + jsonURL);

                                    // The combined map is written only when this sub-module's URL
                                    // is non-empty.
                                    if (!url1.equals("")) {
                                        SharedPreferences.Editor sefile = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                        sefile.putString("module 5.17", jsonURL);
                                        sefile.apply();
                                    }
                                    break;

                                // Completion branch: the next UUID goes to "NEXTUUID", where
                                // onVideoEnded reads it, and the next source goes to "NEXTSOURCE",
                                // which onCreate and onVideoEnded read.
                                case "submodule finish":
                                    L3SubModule5_17_2.this.mData = mData.getData();
                                    mData.getData().getNextuuid();

                                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    edit.putString("UUID", L3SubModule5_17_2.this.mData.getNextuuid());
                                    edit.apply();
                                    SharedPreferences.Editor edit1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    edit1.putString("SOURCE", "module 5.18.1");
                                    edit1.apply();

                                    SharedPreferences.Editor editsource = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Stores 17.0 as the current completed position in module 5.
                                    editsource.putFloat("CURRENTMOD5", (float) 17.0);
                                    editsource.apply();

                                    // Marks sub-module 17 of "module 5" in the shared completion
                                    // lists kept by SharedPrefSingleton.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_17_2.this, 17, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_17_2.this, "module 5.17");

                                    // The HTML text puts the next sub-module's index and title in
                                    // bold between the two success strings.
                                    String error2 = getString(R.string.msg1TO5_2Success) + "<b> ' "
                                            + getString(R.string.M5_18) + " " + getString(R.string.M5_5_18TL3) + " ' </b>" + getString
                                            (R.string.msg1TO5_3Success);
                                    // Uses the finish colors and image and points the dialog to
                                    // L3SubModule5_18_1 as the next screen.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_17_2.this, error2, getResources().getDrawable(R.color
                                            .btnbckgrdsubfinish), getResources().getDrawable(R.color
                                            .btnsubfinish), getResources().getDrawable(R.color
                                            .subfinishhesdnew), R.drawable.submodulefinish, com.solvirex
                                            .levelthree.activities.mod5.L3SubModule5_18_1.class, false);
                                    break;
                                // Any other server message is ignored.
                                default:
                                    break;

                            }

                        }
                    } catch (Exception e) {
                        // Any error while parsing or handling the reply, such as missing data,
                        // ends here and shows the try-again toast.
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_17_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Request failures go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_17_2.this, error);
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper, so strings load in the locale that
        // LocaleHelper supplies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Rotation drives full screen: landscape enters it and portrait leaves it, and
        // fullScreenFlag is left unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (this.player != null) {
                this.player.setFullscreen(true);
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
        // super is not called, so the back key never closes this screen; it only leaves full
        // screen opened by the button. Leaving the screen goes through ivNavArrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }

    @Override
    public void onVideoEnded() {
        try {

            // Leaves full screen first, so the finish dialog is shown over the normal layout.
            player.setFullscreen(false);
            src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            // With playFlag at 1 (an "UNLOCK" replay), the end of the video is not reported.
            if (playFlag != 1) {
                if (isConnected()) {
                    // The "finish" event uses the UUID stored under "NEXTUUID" rather than the one
                    // from SubModuleUUID, and falls back to "" when none is stored.
                    getVideoUrlData(getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", ""), "finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }
    }
}
