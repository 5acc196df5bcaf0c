/*
 * Plays one submodule video in a YouTube player driven by the activity's own play/pause, replay,
 * fullscreen and back controls. onCreate runs init, which binds views, starts player
 * initialization and builds the playback listeners. When the player is ready,
 * onInitializationSuccess either requests the video URL from the server with a "start" event or,
 * when the submodule UUID is "UNLOCK", cues the URL cached in preferences. The server reply loads
 * or cues the video and caches its URL. When playback ends, onVideoEnded sends a "finish" event,
 * and that reply records progress in several preference files and opens the completion dialog.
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

public class L3Baseline0_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code passed to the YouTube error dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private SessionManager session;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Static, so the last URL stored by geturl outlives this activity instance and is shared by
     * every instance of the class.
     */
    private static String playlist_ID = "";
    private AlertDialog alert;
    private MUrlData mData;
    private ImageView ivPlayPause, ivReplay, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvTitle, tvIndex;
    private String src, playVideo;
    /**
     * playFlag becomes 1 only on the UNLOCK replay path; fullScreenFlag becomes 1 only through the
     * fullscreen button and is read by onBackPressed.
     */
    private int playFlag = 0, fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below are attached, because it assigns the image and
        // text views they use.
        init();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");

        // player stays null until onInitializationSuccess, so each control checks it before use.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3Baseline0_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Rotating to landscape also enters fullscreen but leaves this flag at 0, so
                // onBackPressed only undoes fullscreen entered through this button.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back ten seconds; at 25,000 ms it seeks to 15,000, and at 4,000 ms the
                // target is -6,000, passed on unchanged.
                int currentDuration = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(currentDuration);
            }
        });

        // Starts with the Play label because nothing plays until the video is loaded;
        // MyPlaybackEventListener receives the same two views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Chooses the action from the player's live state rather than from a stored flag,
                // so it stays correct after the player's own listener changes state.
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
        // Stored first so the server callback and the controls can reach the player.
        player = youTubePlayer;

        try {

            String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3Baseline0_2.this);
            Log.e("SubModule UUID", " : " + subModuleUUID);

            // "UNLOCK" takes the replay path, which uses the cached URL and sends no request; any
            // other UUID starts the submodule on the server.
            if (!subModuleUUID.equals("UNLOCK")) {
                if (isConnected()) {
                    //call api
                    getVideoUrlData(subModuleUUID, "start");

                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the analytics event fires only the first time this
                    // branch runs; the flag is then set to false for good.
                    boolean isSubDone = prefs1.getBoolean("L3TRACK0_2", true);
                    if (isSubDone) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences prefsa = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefsa.edit();
                    editor.putBoolean("L3TRACK0_2", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {

                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks this run as a replay so onVideoEnded skips the "finish" request.
                playFlag = 1;
                SharedPreferences prefsb = getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the URL that an earlier "submodule started" reply cached under this key;
                // the default is empty if it was never written.
                String strUrl = prefsb.getString("module 0.2", "");
                geturl(strUrl);
                player.cueVideo(strUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // playVideo is assigned after the request above is sent; the start callback reads it when
        // the reply arrives.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // With no extras the value is empty, so the start callback loads and plays the video
            // instead of only cueing it.
            playVideo = "";
        } else {
            // Bundle.getString returns null when the key is absent. The start callback's
            // "PAUSE".equalsIgnoreCase check is then false, and the video is loaded.
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }
        // The minimal style leaves playback to the activity's own buttons; the listeners keep the
        // play/pause views in step and report the video's end.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors show a dialog; otherwise player stays null and every control
        // returns early.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the recovery dialog retries initialization, which leads again to one of
        // the two initialization callbacks.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(
                    "YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself acts as the provider that initialize is called on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = findViewById(R.id.youTubePlayerView);
        // Initialization is started here, and its result arrives later through this activity's
        // OnInitializedListener callbacks.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // The index label is hidden and the title is fixed for this submodule.
        tvIndex.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M0_2_1L3));
    }

    @Override
    public boolean checkValidation() {
        // The screen has no input to check, so this always reports false.
        return false;
    }

    @Override
    public void initOther() {
        session = new SessionManager(L3Baseline0_2.this);
        // Needs ivPlayPause and tvPlayPause already bound, which is why init calls initViews
        // before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar arrow and views must exist before initOther passes them to
        // the listeners.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any dialog held in alert and clears the reference before the activity leaves
        // the foreground.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a body of submodule id, an empty user option and the event name ("start" or
     * "finish"), wraps it in MResult and posts it with the session token.
     */
    private void getVideoUrlData(final String subMoudleId, String eventValue) {
        try {
            HashMap map = new HashMap<>();
            map.put("submoduleid", subMoudleId);
            map.put("useroption", "");
            map.put("event", eventValue);

            MResult mResult = new MResult();
            mResult.setBody(map);

            String token = session.getUserDetails();

            APIService apiServiceStartModule = APIService.getInstance(this);
            // The reply arrives as a JsonObject; errors reported by the service go to onFailure.
            apiServiceStartModule.onlyVideoB1(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(final JsonObject modelResponse) {

                    try {
                        MUrlRoot mUrlRoot = (MUrlRoot) convertToClass(modelResponse, MUrlRoot.class);

                        // Only a true status is handled, and a message other than the two cases
                        // below falls through the switch with no effect.
                        if (mUrlRoot.isStatus()) {

                            switch (mUrlRoot.getMessage()) {
                                case "submodule started":
                                    mData = mUrlRoot.getData();
                                    geturl(mData.getUrl());
                                    // A "PAUSE" extra only cues the video so it waits for the play
                                    // button; clearing playVideo makes any later start reply load
                                    // normally.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // Caches a non-empty URL for the UNLOCK replay path; a null
                                    // URL reaches the catch below, which shows the retry toast.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences prefsOne = getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor prefsEditor = prefsOne.edit();
                                        prefsEditor.putString("module 0.2", mData.getUrl());
                                        prefsEditor.apply();
                                    }
                                    break;

                                case "submodule finish":
                                    mData = mUrlRoot.getData();
                                    mUrlRoot.getData().getNextuuid();


                                    // A finished submodule makes "module 0.3" the next source for
                                    // later screens.
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("SOURCE", "module 0.3");
                                    editor.apply();

                                    SharedPreferences prefsC = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorC = prefsC.edit();
                                    // onVideoEnded reads this key for its "finish" request, so the
                                    // UUID written here is the one a later finish event will send.
                                    editorC.putString("UUID", mData.getNextuuid());
                                    editorC.apply();


                                    SharedPreferences prefsB = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorB = prefsB.edit();
                                    // Records progress within module 0 as 2.0 under CURRENTMOD0.
                                    editorB.putFloat("CURRENTMOD0", 2.0f);
                                    editorB.apply();

                                    // Marks submodule 2 of "module 0" complete in the shared list
                                    // before the dialog opens.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3Baseline0_2.this, 2, "module 0");
                                    SharedPrefSingleton.getCompleteModuleList(L3Baseline0_2.this, "module 0.2");

                                    String msg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.msgM1_3BaseLineTestOne) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    // The dialog links to L3Baseline0_3 as the next activity.
                                    MitraDialogsL3.subModuleFinishDialog(L3Baseline0_2.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3Baseline0_3.class, false);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3Baseline0_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String error) {
                    // Turns the service's error string into the common user-facing response.
                    ResponseConstants.handleCommonResponces(L3Baseline0_2.this, error);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored locale before attaching it, so every string
        // resource loads in the selected language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation alone switches fullscreen on and off without touching fullScreenFlag.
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
        // The back key only leaves fullscreen entered by the button; otherwise the press does
        // nothing, and the nav arrow is the way out of the screen.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {

        try {
            // Leaves fullscreen first so the completion dialog from the finish reply is visible.
            player.setFullscreen(false);
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = prefs.getString("SOURCE", "");
            // playFlag is 1 only after the UNLOCK branch cued the cached video, so replaying a
            // finished submodule sends no "finish" event. It keeps that value across pauses and
            // resumes.
            if (playFlag != 1) {
                if (isConnected()) {
                    SharedPreferences prefsC = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The default is empty if no finish reply has stored a next UUID yet.
                    String nexuuid = prefsC.getString("UUID", "");
                    getVideoUrlData(nexuuid, "finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
    }
}
