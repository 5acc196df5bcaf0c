/*
 * Plays one lesson video in an embedded YouTube player and reports its start and finish to a
 * server through APIService. When the player is ready, a normal submodule id leads to a "start"
 * request whose reply supplies the URL to cue or load. When the stored id is "UNLOCK", the URL
 * saved by an earlier start reply is cued and playFlag suppresses reporting. At video end a
 * "finish" request goes out for the UUID stored under NEXTUUID, and its reply records progress in
 * several SharedPreferences files and opens a finish dialog leading to L3SubModule4_14. The player
 * field, playFlag, playVideo and those preference files are the state shared between the
 * callbacks.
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

public class L3SubModule4_13_6 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    private ImageView ivNavArrow, ivFullScreen, ivPlayPause, ivReplay;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private SessionManager session;
    /**
     * Set to 1 only in "UNLOCK" mode, where it makes onVideoEnded skip the finish request;
     * onResume puts it back to 0 for other ids.
     */
    private int playFlag = 0;
    /**
     * Becomes 1 only through the full-screen button, so only that path lets the back key leave
     * full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * Request code for the player's recovery dialog, matched again in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;
    /**
     * Copy of the "PAUSE_PLAY" extra; the start reply checks it to choose between cueing and
     * loading the video.
     */
    private String playVideo;
    private String src;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private AlertDialog alert;
    /**
     * Static, so the last value given to geturl is shared by every instance of this activity and
     * outlives it.
     */
    private static String playlist_ID = "";
    /**
     * Data from the last successful start or finish reply.
     */
    private MUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below, because it binds every view they are attached
        // to.
        init();
        SharedPreferences spf_source = getApplicationContext().getSharedPreferences("NEXTSOURCE",
                Context.MODE_PRIVATE);
        // Only read here; onVideoEnded reads the same key again before deciding on a finish
        // request.
        src = spf_source.getString("SOURCE", "");
        //Method To handle Toolbar Actions
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule4_13_6.this);
                Log.e("SubModule UUID", " : " + subModuleUuid);
                // A normal submodule id asks for confirmation through backPressedL3; an unlocked
                // one closes straight away.
                if (!subModuleUuid.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule4_13_6.this);
                } else {
                    finish();
                }
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Only this button sets fullScreenFlag, so full screen entered by rotating the
                // device leaves it at 0.
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        //Method to handle replay functionality of youtube video
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back 10 seconds, for example 25,000 ms becomes 15,000 ms; within the first
                // 10 seconds the value is negative and is passed on unchanged.
                int i = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(i);
            }
        });

        // Starts in the "play" state because nothing plays until the server supplies a URL.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's real state, so the label stays right even after
                // the playback listener has changed it.
                if (player.isPlaying()) {//verify the status of youtube video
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
     * Only stores the value in the static playlist_ID.
     */
    private static void geturl(String uuid) {
        playlist_ID = uuid;
    }

    // Called once the youtube player has been initialized
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subModuleUuid);
            if (!subModuleUuid.equals("UNLOCK")) {
                // Offline, only a dialog is shown; no URL is requested, so the player stays empty.
                if (isConnected()) {
                    getVideoUrlData(subModuleUuid, "start");
                    SharedPreferences spf = getApplicationContext().getSharedPreferences("TRACKSOURCE",
                            Context.MODE_PRIVATE);
                    // Defaults to true, so the tracking event fires only on the first connected
                    // start for this submodule; the key is set to false below whether or not it
                    // fired.
                    boolean flag = spf.getBoolean("L3TRACK4_13_6", true);
                    if (flag) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule4_13_6.this);
                    }
                    SharedPreferences.Editor spf_editor = getApplicationContext().getSharedPreferences("TRACKSOURCE",
                            Context.MODE_PRIVATE).edit();
                    spf_editor.putBoolean("L3TRACK4_13_6", false);
                    spf_editor.apply();
                } else {
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks a replay of an unlocked submodule, so reaching the end sends no finish
                // request.
                playFlag = 1;
                SharedPreferences spf_competed = this.getSharedPreferences(
                        "M4COMPSTATUS",
                        Context.MODE_PRIVATE);
                // This URL is written by the start reply in getVideoUrlData; if none was ever
                // stored the default empty string is cued.
                String url = spf_competed.getString("module 4.13.6", "");
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
            // The error is only printed; the code below still runs, so the listeners are attached
            // even when the request setup fails.
            e.printStackTrace();
        }
        // With no extras playVideo becomes ""; with extras but no "PAUSE_PLAY" key it is null,
        // which the start reply handles through "PAUSE".equals.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // MINIMAL style drops most of the player's own controls, leaving playback to the custom
        // buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Built in initOther with ivPlayPause and tvPlayPause, so it can keep the button in step
        // with playback.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can fix get a dialog; any other failure leaves the player blank
        // without notice.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization on any result code from the recovery dialog.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView itself implements Provider, so the view is returned as is.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization finishes later through onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_13));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which is why init calls initViews before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /*override initialiser to initialise some values*/
    @Override
    public void init() {
        // Order matters: the toolbar arrow and views must be bound before initOther hands them to
        // the listeners.
        initToolbar();
        initViews();
        initOther();
    }

    /*boolean method for validate some fields*/
    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }

    /**
     * It will call when activity is going to background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open dialog and drops the reference so it does not remain showing while the
        // activity is in the background.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume outside "UNLOCK" mode sets playFlag back to 0, so a finish event is sent at video
        // end. For an unlocked submodule it keeps the 1 that onInitializationSuccess set.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Posts the submodule id, an empty useroption and the event name ("start" or "finish"); the
     * reply's message picks the branch taken.
     */
    private void getVideoUrlData(String submoduleUUID, String videoEvent) {
        try {
            /* Send data in post web service */
            HashMap<String, String> params = new HashMap<>();
            params.put("submoduleid", submoduleUUID);
            params.put("useroption", "");
            params.put("event", videoEvent);
            MResult result = new MResult();
            result.setBody(params);
            // The session's user details are passed as the request headers.
            String headers = session.getUserDetails();
            APIService api = APIService.getInstance(L3SubModule4_13_6.this);
            api.onlyVideoM4(headers, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject o) {
                    try {
                        MUrlRoot mRoot;
                        // A reply whose status is false is ignored; a message other than the two
                        // cases below is ignored too, while a null message throws and lands in the
                        // catch, which shows the retry toast.
                        mRoot = (MUrlRoot) convertToClass(o, MUrlRoot.class);
                        if (mRoot.isStatus()) {
                            switch (mRoot.getMessage()) {
                                case "submodule started":
                                    mData = mRoot.getData();
                                    geturl(mData.getUrl());
                                    // "PAUSE" cues the video without playing it and is cleared, so
                                    // a later start reply would play straight away.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // Only a non-empty URL is saved, which is what "UNLOCK" mode
                                    // later cues from "module 4.13.6".
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences spf_competed = getSharedPreferences("M4COMPSTATUS",
                                                Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = spf_competed.edit();
                                        editor.putString("module 4.13.6", mData.getUrl());
                                        editor.apply();
                                    }
                                    break;
                                case "submodule finish":
                                    //SUB MODULE FINISH LOGIC HERE
                                    mData = mRoot.getData();
                                    // onVideoEnded reads this same NEXTUUID key as the id for its
                                    // finish request.
                                    String nextuuid = mData.getNextuuid();
                                    SharedPreferences spf_nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor spf_nextuuid_editor = spf_nextuuid.edit();
                                    spf_nextuuid_editor.putString("UUID", nextuuid);
                                    spf_nextuuid_editor.apply();

                                    SharedPreferences spf_source = getApplicationContext().getSharedPreferences("NEXTSOURCE",
                                            Context.MODE_PRIVATE);
                                    SharedPreferences.Editor spf_nextsource_editor = spf_source.edit();
                                    // NEXTSOURCE is the key onCreate and onVideoEnded read into
                                    // src.
                                    spf_nextsource_editor.putString("SOURCE", "module 4.14");
                                    spf_nextsource_editor.apply();

                                    SharedPreferences spf_completed = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE",
                                            Context.MODE_PRIVATE);
                                    SharedPreferences.Editor spf_completed_editor = spf_completed.edit();
                                    // Stores 13 as the current module-4 progress marker.
                                    spf_completed_editor.putFloat("CURRENTMOD4", 13f);
                                    spf_completed_editor.apply();

                                    String finURL = mData.getParenturl();
                                    SharedPreferences spf_competed = getSharedPreferences("M4COMPSTATUS",
                                            Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = spf_competed.edit();
                                    // The parent URL is filed under "module 4.13", one level above
                                    // this submodule's own "module 4.13.6" key.
                                    editor.putString("module 4.13", finURL);
                                    editor.apply();
                                    editor.commit();

                                    // Records submodule 13 as complete within "module 4".
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_13_6.this, 13,
                                            "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_13_6.this,
                                            "module 4.13");

                                    // Builds HTML: the success text, then the next module's name
                                    // and title in bold between single quotes, then the closing
                                    // text.
                                    String msg1Hint = getString(R.string.msg1TO5_2Success)
                                            + "<b> ' " + getString(R.string.M4_14) + " " +
                                            getString(R.string.M4_4_14TL3) + " ' </b>"
                                            + getString(R.string.msg1TO5_3Success);

                                    // The dialog gets the message, three colours, an icon and
                                    // L3SubModule4_14 as the next screen to open.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_13_6.this,
                                            msg1Hint,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule4_14.class, false);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any error while handling a reply, including a null field, ends in a
                        // generic try-again toast.
                        Toasty.error(L3SubModule4_13_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String aMessage) {
                    // Transport and server failures are handled by the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule4_13_6.this, aMessage);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * On attach base context.
     *
     * @param newBase the new base
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so this screen's strings resolve in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces full screen and portrait leaves it; other orientations change nothing,
        // and fullScreenFlag is not touched here.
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
        // Back never finishes the activity here; it only leaves full screen when the button set
        // the flag, and leaving the screen goes through ivNavArrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so the finish dialog appears over the normal layout.
            player.setFullscreen(false);
            //Get User Tracking Source
            SharedPreferences spf_source = getApplicationContext().getSharedPreferences("NEXTSOURCE",
                    Context.MODE_PRIVATE);
            src = spf_source.getString("SOURCE", "");
            // Unlocked replays (playFlag 1) report nothing; otherwise a connected device sends the
            // finish request.
            if (playFlag != 1) {
                if (isConnected()) {
                    SharedPreferences spf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // Empty when no UUID has been stored yet; the request is still sent with that
                    // value.
                    String nextUuid = spf.getString("UUID", "");
                    getVideoUrlData(nextUuid, "finish");
                } else {
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }
    }

}
