/*
 * Shows one level-three video sub-module in a YouTube player and reports its start and finish to
 * the server. onCreate builds the views through init, which also starts player initialization.
 * onInitializationSuccess then either sends a "start" request for a locked sub-module, whose
 * response loads the video and caches its URL, or cues the cached URL when SubModuleUUID returns
 * "UNLOCK". When the video ends, onVideoEnded sends a "finish" request unless playFlag is 1, and
 * the finish response stores the next UUID and source and opens L3SubModule2_15_6. Popup, tracking
 * and progress state are kept in several SharedPreferences files.
 */
package com.solvirex.levelthree.activities.mod2;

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

/**
 * Ties the player callbacks, the ActivityInitializer setup steps and the video-end callback to the
 * shared fields below, so the order of init, player initialization and server replies decides what
 * each field holds.
 */
public class L3SubModule2_15_5 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code passed to the recoverable-error dialog; onActivityResult matches it to retry
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    //youtube player...
    private YouTubePlayer player;
    private TextView tvPlayPause;
    private TextView tvIndex;
    private TextView tvTitle;

    private SessionManager session;
    private ImageView ivFullScreen, ivReplay, ivPlayPause, ivNavArrow;
    /**
     * Holds the "SOURCE" value of the NEXTSOURCE preferences, read again in onCreate and
     * onVideoEnded.
     */
    private String src;
    /**
     * Static, so the last URL passed to geturl is shared by every instance of this screen.
     */
    private static String playlist_ID = "";
    /**
     * Holds the "PAUSE_PLAY" extra; "PAUSE" makes the start response cue the video instead of
     * loading and playing it.
     */
    private String playVideo;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Data of the most recent server response, replaced by both the started and the finish reply.
     */
    private MUrlData mData;
    /**
     * 1 only on the unlocked path, where the video end sends no finish request.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the fullscreen button, so onBackPressed knows to leave fullscreen.
     */
    private int fullScreenFlag = 0;
    private AlertDialog alert;
    /******************************************Life Cycle Methods*************************************/
    /**********************************************************************************************/
    /**
     * Function is called on page creation.
     * @param savedInstanceState Bundle instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because init assigns the views they are attached
        // to.
        init();

        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String status = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_5.this);
                Log.e("SubModule UUID", " : " + String.valueOf(status));
                // Any status other than "UNLOCK" means the sub-module is not finished, so leaving
                // goes through the level-three back-press dialog instead of closing at once.
                if (!status.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule2_15_5.this);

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
                // The flag records that fullscreen came from this button; fullscreen entered by
                // rotation leaves it at 0.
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
                int pos = player.getCurrentTimeMillis();
                // Steps back ten seconds from the current position, e.g. 25000 ms becomes 15000
                // ms.
                pos = pos - 10000;
                player.seekToMillis(pos);
            }
        });

        // Starts in the play state because nothing plays until the video is loaded; the playback
        // listener built in initOther receives these same two views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state rather than on the label, so label and icon
                // follow the player even if they were out of step.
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

    /*---------------------------- set youtube url ----------------------------*/
    private static void geturl(String data) {
        // Stores the URL in the static field shared by all instances.
        playlist_ID = data;
    }

    /*****************************Youtube Video Player Start*******************************************/

    /**
     * Function is called on Initialization success of youtube player.
     * @param provider Youtube Player Provider instance
     * @param youTubePlayer Youtube Player instance
     * @param b boolean instance
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        // Kept first so the later player calls and the server callback have a player to use.
        player = youTubePlayer;

        try {
            // For a locked sub-module the returned value is its UUID, which is sent as the
            // submoduleid of the start request.
            String status = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + String.valueOf(status));


            if (!status.equals("UNLOCK")) {

                if (isConnected()) {

                    //for showing popup............
                    int flags = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG2_15_5", 0);
                    // The popup shows until a started response writes 1 under this key, so it
                    // appears on each visit until the server first confirms the start.
                    if (flags != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforevideo2),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3),
                                R.drawable.instruction);
                    }

                    // The reply arrives through the callback in getVideoUrlData, which reads
                    // playVideo, assigned further down in this method.
                    getVideoUrlData(status, "start");

                    // The key defaults to true and is set to false right after, so the source
                    // event fires once per stored preferences.
                    boolean flag = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK2_15_5", true);
                    if (flag) {
                        //FireBase Analytics
                        FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
                        customEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor sp = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    sp.putBoolean("L3TRACK2_15_5", false);
                    sp.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks this screen as playing an unlocked sub-module so onVideoEnded skips the
                // finish request.
                playFlag = 1;

                // Reads the URL that a started response saved under "module 2.15.5"; with nothing
                // saved it gets the empty default.
                String val = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).getString("module 2.15.5", "");
                geturl(val);
                // Cues rather than loads, so the unlocked video waits for the user to press play.
                player.cueVideo(val);

            }
        }catch (Exception e){e.printStackTrace();}

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            // A "PAUSE" value here makes the start response cue the video instead of autoplaying
            // it.
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!b && player == null) {
            player = youTubePlayer;
        }

        // MINIMAL style hides most player controls; the replay, play/pause and fullscreen views in
        // the layout drive playback.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        // These listeners are built in initOther, which init runs before the player can call back
        // here.
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    /**
     * Function is called on Initialization failed of youtube player.
     * @param provider Youtube Player Provider instance
     * @param youTubeInitializationResult Initialization Result instance
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors get a dialog; other failures leave the screen without a player,
        // and the guards on player in the click listeners then do nothing.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * Function is called on result of onActivities.
     * @param requestCode int instance
     * @param resultCode int instance
     * @param data Intent instance
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the recovery dialog, whatever its result code, retries initialization
        // with this activity as the listener.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Function is used to provide youtube player provider.
     * @return YouTubePlayer.Provider instance
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {

        // The layout's YouTubePlayerView serves as the provider used to re-initialize the player.
        return (com.google.android.youtube.player.YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Function is used to initialized Views declared globally.
     */
    @Override
    public void initViews() {

        com.google.android.youtube.player.YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        // Starts player initialization; the outcome arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_15));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_15_5TL3Title));
    }

    /**
     * Function is used to initialized gloabl objects of classes.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    /**
     * Function is used to initialized toolbar global objects.
     */
    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * Function is called to initialized all objects declared globally.
     */
    @Override
    public void init() {
        // initToolbar runs first so ivNavArrow is assigned before onCreate attaches its click
        // listener.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Function used to validate input data of user.
     * @return bool true and false
     */
    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }
    /**********************************Life Cycle Methods*****************************************/
    /********************************************************************************************/

    /**
     * Function is called on page pause.
     */

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any held dialog and clears the reference so it is not shown again after the
        // pause.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The unlocked marker is kept across resumes for an unlocked sub-module.
        if (!"UNLOCK".equals(SubModuleUUID.getSubModuleUuid(this))) {
            // For a locked sub-module this clears playFlag, so the next video end sends a finish
            // request.
            playFlag = 0;
        }
    }

//---------------------------------- get new url ---------------------------------

    /**
     * Function used to make API Call.
     * @param submoduleId String
     */

    private void getVideoUrlData(String submoduleId, String event) {
        try {
            // The request body carries the sub-module id, an empty user option and the event name,
            // which is "start" or "finish".
            HashMap<String, String> encrdataObj = new HashMap<>();
            encrdataObj.put("submoduleid", submoduleId);
            encrdataObj.put("useroption", "");
            encrdataObj.put("event", event);

            MResult restResponse = new MResult();
            restResponse.setBody(encrdataObj);

            // The user details from the session are sent as the user id with the "APP" source.
            String uid = session.getUserDetails();
            APIService apiservice = APIService.getInstance(L3SubModule2_15_5.this);

            apiservice.onlyVideoM2(uid, "APP", restResponse, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MUrlRoot mr = (MUrlRoot) L3SubModule2_15_5.this.convertToClass(result, MUrlRoot.class);
                        MUrlRoot m = null;

                        // A false status, or a message matching neither case, ends the callback
                        // without changing anything.
                        if (mr.isStatus()) {

                            String msg = mr.getMessage();
                            switch (msg) {
                                // Reply to the "start" event: it carries the URL to play.
                                case "submodule started":

                                    m = mr;
                                    mData = m.getData();
                                    L3SubModule2_15_5.geturl(mData.getUrl());
                                    // Cue-or-load is decided once per screen; playVideo is cleared
                                    // after the first cue, so later start replies load and
                                    // autoplay.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    // Only a non-empty URL is cached, so an empty reply does not
                                    // wipe the value the unlocked path cues later.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editor.putString("module 2.15.5", mData.getUrl());
                                        editor.apply();
                                    }

                                    SharedPreferences.Editor sp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    // Stops the instruction popup from showing on later visits.
                                    sp.putInt("L3POPUP_FLAG2_15_5", 1);
                                    sp.apply();

                                    break;
                                // Reply to the "finish" event: it carries the next sub-module's
                                // UUID.
                                case "submodule finish next uuid is":
                                    m = mr;
                                    mData = m.getData();
                                    String uuid = mr.getData().getNextuuid();

                                    // The next UUID is stored for later use, and onVideoEnded
                                    // reads this key as the id for its finish request.
                                    SharedPreferences.Editor sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    sp1.putString("UUID", uuid);
                                    sp1.apply();

                                    SharedPreferences.Editor sp2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Records the next sub-module so its source reads the same
                                    // NEXTSOURCE key used here.
                                    sp2.putString("SOURCE", "module 2.15.6");
                                    sp2.apply();

                                    Intent intent = new Intent(L3SubModule2_15_5.this, L3SubModule2_15_6.class);
                                    // "PAUSE" makes the next screen cue its video instead of
                                    // autoplaying it.
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", uuid);
                                    startActivity(intent);
                                    break;

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or player error here shows a retry message instead of moving on.
                        Toasty.error(L3SubModule2_15_5.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(String error) {
                    // Server or network errors are passed to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_15_5.this, error);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the chosen locale so every getString in this screen uses that
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

//-------------------------- for full screen ----------------------------


    /**
     * Function is used to convert device orientation change to page orientation.
     * @param newConfig Configuration instance
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces fullscreen and portrait leaves it, without touching fullScreenFlag.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }

        }

        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Only fullscreen entered through the button is undone here.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves fullscreen first so the screen is back in its normal layout before any dialog
            // or the next sub-module opens.
            player.setFullscreen(false);
            src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            // playFlag is 1 only when this screen opened an already unlocked sub-module. In that
            // case the end of the video sends no finish request. onResume keeps it for an
            // unlocked sub-module, so a video ending after a resume sends none either.
            if (playFlag != 1) {

                if (isConnected()) {
                    String submoduleId = "";
                    SharedPreferences prf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The finish request uses the UUID stored under NEXTUUID, not the status read
                    // in onInitializationSuccess; an empty default is sent if none is stored.
                    submoduleId = prf.getString("UUID", "");
                    getVideoUrlData(submoduleId, "finish");
                } else {
                    // Without a connection no finish request is sent, so the sub-module is not
                    // reported finished for this viewing.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }

        } catch (Exception e) {
        }
    }
}
