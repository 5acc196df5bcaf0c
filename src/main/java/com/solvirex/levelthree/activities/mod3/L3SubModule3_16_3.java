/*
 * Plays one lesson video in a YouTube player with custom controls and reports its start and finish
 * to a backend. init() wires the views and listeners and begins asynchronous player setup. When
 * the player is ready, a locked sub-module sends a "start" request whose reply loads the video; an
 * unlocked one cues the URL saved in preferences and sets playFlag to 1. When the video ends, a
 * "finish" request is sent unless playFlag is 1, and its reply can store the next UUID and source
 * and open the next screen. Several SharedPreferences files carry state between launches and
 * screens: saved URL, one-time popup and tracking flags, next UUID and next source.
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
import com.google.gson.JsonObject;

import java.util.HashMap;

public class L3SubModule3_16_3 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Assigned only in onInitializationSuccess, so it is null until the player is ready; every
     * click handler returns early while it is null.
     */
    private YouTubePlayer player;
    private TextView tvPlayPause, tvTitle, tvIndex;
    private ImageView ivFullScreen, ivReplay, ivPlayPause, ivNavArrow;
    private SessionManager session;
    private AlertDialog alert;
    private String src;
    private MUrlData mData;
    /**
     * Holds the "PAUSE_PLAY" extra; "PAUSE" makes the fetched URL be cued instead of loaded, and
     * it is cleared after that first use.
     */
    private String playVideo;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Static, so the value written by geturl is shared by every instance of this screen.
     */
    private static String playlist_ID = "";

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * fullScreenFlag is 1 only after the full-screen button is tapped and back resets it to 0;
     * playFlag 1 stops onVideoEnded from sending the "finish" request.
     */
    private int fullScreenFlag = 0, playFlag = 0; // once complete flag 1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        //get the source
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "UNLOCK" sends back navigation through the level-three back
                // dialog; "UNLOCK" closes the screen directly.
                String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule3_16_3.this);
                Log.e("SubModule UUID", " : " + subModuleUUID);
                if (!subModuleUUID.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule3_16_3.this);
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
                // Steps back ten seconds from the current position, e.g. 25000 ms seeks to 15000
                // ms; the result is not clamped, so within the first ten seconds a negative value
                // is passed on.
                int currentTime = (player.getCurrentTimeMillis() - 10000);
                player.seekToMillis(currentTime);
            }
        });


        // Sets the initial state to "play" because nothing is playing before the player is ready
        // and a video is loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Decides from the player's own isPlaying() rather than a stored flag, then sets
                // the label and icon to the action the next tap will perform.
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
     * Called with either the saved URL (unlocked path) or the URL from the "start" response, and
     * stores it in the static field.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // Stored first because the click handlers and the response handler in getVideoUrlData act
        // on this field.
        this.player = youTubePlayer;

        try {
            String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule3_16_3.this);
            Log.e("SubModule UUID", " : " + subModuleUUID);
            // A locked sub-module needs the server: it fetches the URL and records the start. An
            // "UNLOCK" sub-module skips the network and replays locally.
            if (!subModuleUUID.equals("UNLOCK")) {
                if (isConnected()) {
                    /**** SHOW INSTRUCTION POPUP ONLY ONCE *******/
                    int popupFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG3_16_3", 0);
                    // The popup repeats on every launch until the flag becomes 1, and that only
                    // happens in the "submodule started" branch of the response handler. So a
                    // failed start request means the popup shows again next time.
                    if (popupFlag != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule3_16_3.this, getString(R.string.msgSuchana), getString(R.string.beforevideo2_15_3), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }
                    // The "start" event makes the server return the video URL, which the response
                    // handler loads into the player.
                    getVideoUrlData(subModuleUUID, "start");
                    //* track module source only once *//
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK3_16_3", true)) {
                        // The flag defaults to true and is set to false right after, so this event
                        // fires only on the first connected launch, whether or not the URL request
                        // succeeds.
                        FireBaseCustomEvents m = new FireBaseCustomEvents();
                        m.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK3_16_3", false);
                    editor.apply();
                } else {
                    String msg = (getString(R.string.intr_connection));
                    String msg1 = (getString(R.string.intr_dissconnect));
                    AlertDialogManager.showDialog(L3SubModule3_16_3.this, msg, msg1);
                }
            } else {
                // The unlocked branch cues the URL saved by an earlier "start" response without
                // contacting the server; if none was saved, the empty default is passed to
                // cueVideo.
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks this as a replay so that onVideoEnded sends no "finish" request.
                playFlag = 1;
                SharedPreferences settings = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String url = settings.getString("module 3.16.3", "");
                this.geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response handler compares playVideo with "PAUSE". A missing bundle or key gives an
        // empty string, which leads to loadVideo and immediate playback.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            playVideo = "";
        } else {
            playVideo = b.getString("PAUSE_PLAY", "");
        }

        if (!wasRestored) {
            if (player == null) {
                this.player = youTubePlayer;
            }
        }
        // MINIMAL style hides most of the player's built-in controls, leaving playback to the
        // custom replay, play/pause and full-screen views.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        //Set the player control action listener
        player.setPlaybackEventListener(playbackEventListener);

        // Set the video state listener
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only errors the user can resolve get the error dialog; other failures leave the screen
        // without a player.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the recovery dialog closes; initialization is retried whatever the
        // resultCode, and the outcome arrives again in one of the two initialization callbacks.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
        }
    }

    /**
     * YouTubePlayerView itself implements YouTubePlayer.Provider, so the view is returned
     * directly.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        return youTubeView;
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives later through onInitializationSuccess
        // or onInitializationFailure on this activity.
        youTubePlayerView.initialize(DEVELOPER_KEY, this);

        View childView = youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_16));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_16_3TL3));

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Receives the same play/pause image and label that the click handler updates; they are
        // already found because initViews runs before this method.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initToolbar must find ivNavArrow before onCreate attaches its
        // listener, and initViews must set the play/pause views before initOther passes them to
        // the playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false, as this screen has no input to validate.
        return false;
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
        super.onResume();
        // Runs on every resume, so after returning from another screen an unlocked replay will
        // again send "finish" when it ends.
        playFlag = 0;
    }

    /**
     * Get youtube url details
     *
     * @param subModuleUUID
     */
    private void getVideoUrlData(String subModuleUUID, String event) {
        try {
            // Request body: the sub-module UUID, an empty user option, and the event, which is
            // "start" from initialization or "finish" from onVideoEnded.
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", subModuleUUID);
            map.put("useroption", "");
            map.put("event", event);
            MResult mResultArray = new MResult();
            mResultArray.setBody(map);
            final String user_details = session.getUserDetails();
            // The progress message passed here is the text shown while the request runs; the
            // callback below receives the raw JSON.
            APIService.getInstance(this).onlyVideoM3(user_details, "APP", mResultArray, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        MUrlRoot mRoot = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        // If the status is false or the message matches neither case, the response
                        // is ignored without feedback.
                        if (mRoot.isStatus()) {
                            switch (mRoot.getMessage()) {
                                case "submodule started":
                                    // video url case
                                    mData = mRoot.getData();
                                    L3SubModule3_16_3.this.geturl(mData.getUrl());
                                    // A "PAUSE" launch only cues the video and waits for the user;
                                    // otherwise loadVideo starts playback. Clearing playVideo
                                    // makes any later "start" response autoplay.
                                    if (playVideo.equalsIgnoreCase("PAUSE")) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // An empty URL is not saved, so an earlier URL stored under
                                    // "module 3.16.3" stays available for the unlocked replay.
                                    if (!mData.getUrl().equals("")) {
                                        //storing the current url
                                        SharedPreferences settings = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString("module 3.16.3", mData.getUrl());
                                        editor.apply();
                                    }
                                    /***storing popup flag**/
                                    SharedPreferences.Editor editorPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    // Set only after a successful "start" reply, which is what
                                    // stops the instruction popup from showing on later launches.
                                    editorPopup.putInt("L3POPUP_FLAG3_16_3", 1);
                                    editorPopup.apply();
                                    break;
                                case "submodule finish next uuid is":
                                    // submodule finished, move on to the next one
                                    mData = mRoot.getData();
                                    // The next UUID from the "finish" reply is saved under
                                    // NEXTUUID, and that is where onVideoEnded reads the UUID it
                                    // sends with "finish".
                                    String nextUUID = mData.getNextuuid();
                                    /** save uuid and source of next module */
                                    SharedPreferences.Editor editorPlaylist = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorPlaylist.putString("UUID", nextUUID);
                                    editorPlaylist.apply();
                                    SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // The next screen's source is a fixed value, not taken from
                                    // the response.
                                    editorSource.putString("SOURCE", "module 3.16.4.1");
                                    editorSource.apply();
                                    // This screen is not finished here, so it stays on the back
                                    // stack beneath the next one.
                                    L3SubModule3_16_3.this.startActivity(new Intent(L3SubModule3_16_3.this, L3SubModule3_16_4.class).putExtra("SubModule", nextUUID));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A JSON conversion failure or any error in handling the reply ends in
                        // this retry toast.
                        Toasty.error(L3SubModule3_16_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String response) {

                    // Failure messages go to the shared response handler rather than being
                    // interpreted here.
                    ResponseConstants.handleCommonResponces(L3SubModule3_16_3.this, response);

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper before the activity uses it, so resources are
        // resolved through that locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation alone drives full screen here: landscape enters it and portrait leaves it,
        // independent of fullScreenFlag.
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
        // Back only leaves full screen that was entered with the button; otherwise the press does
        // nothing here, and the navigation arrow is the way out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so the user is back on the normal layout when the next
            // screen or a dialog appears.
            player.setFullscreen(false);
            src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            if (playFlag != 1) {
                if (isConnected()) {
                    // Uses the UUID last saved under NEXTUUID rather than the one from
                    // SubModuleUUID; an empty default is sent if none was stored.
                    String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    getVideoUrlData(uuid, "finish");
                } else {
                    String msg = (getString(R.string.intr_connection));
                    String msg1 = (getString(R.string.intr_dissconnect));
                    AlertDialogManager.showDialog(L3SubModule3_16_3.this, msg, msg1);
                }
            }
        } catch (Exception e) {
        }
    }
}
