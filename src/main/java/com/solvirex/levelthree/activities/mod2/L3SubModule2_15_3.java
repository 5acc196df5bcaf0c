/*
 * Plays one lesson video in an embedded YouTube player and reports its start and finish to a
 * backend. Setup runs through init(), which binds the views and begins player initialization. Once
 * the player is ready, onInitializationSuccess does one of two things: when the sub-module UUID is
 * "UNLOCK" it cues a URL saved on an earlier run, and otherwise it sends a "start" request whose
 * reply loads the video. When the video ends, a "finish" request is sent unless the screen is in
 * that replay mode. The reply stores the next UUID and source and opens L3SubModule2_15_4.
 * Progress and one-time flags live in SharedPreferences files that other screens also read.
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
 * The YouTube player calls back into this activity once initialization succeeds or fails, and the
 * video-ended callback drives the "finish" step.
 */
public class L3SubModule2_15_3 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer,ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Request code passed to the YouTube error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private TextView tvIndex,tvTitle,tvPlayPause;
    private ImageView ivPlayPause,ivFullScreen,ivReplay,ivNavArrow;
    private YouTubePlayer player;
    private SessionManager session;
    private MUrlData mData;
    private AlertDialog alert;
    /**
     * playFlag becomes 1 only in "UNLOCK" replay mode, and onVideoEnded reads it. fullScreenFlag
     * becomes 1 only through the full-screen button, and onBackPressed reads it.
     */
    private int playFlag=0,fullScreenFlag=0;

    private String src;

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before any listener below is attached, because it assigns every view these
        // listeners use and starts player initialization.
        init();

        // Takes the source label stored under NEXTSOURCE by the previous step, defaulting to an
        // empty string.
        src=getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_3.this);
                Log.e("SubModule UUID", " : " + subModuleUuid);
                // In "UNLOCK" replay mode the screen just closes. Otherwise the level-three
                // back-press handler decides what happens.
                if (subModuleUuid.equals("UNLOCK")) {
                    finish();
                }else
                {
                    AlertDialogManager.backPressedL3(L3SubModule2_15_3.this);
                }

            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each player control returns early until onInitializationSuccess has stored the
                // player.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so that onBackPressed knows it can leave full screen.
                fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position, for example from 25000 ms to
                // 15000 ms.
                int rewindPos=player.getCurrentTimeMillis()-10000;
                player.seekToMillis(rewindPos);
            }
        });

        // Starts in the "play" state, since nothing plays until the backend reply or the cue
        // arrives.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The label and icon always show the action the next tap will perform, not the
                // current state.
                if(player.isPlaying()){
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }else{
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

    }

    /**
     * Static, so the last URL passed to geturl is shared by every instance of this class.
     */
    private static  String playlist_ID="";
    private static void geturl(String url)
    {
        playlist_ID=url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // Stored first so that the click handlers and the backend callback can reach the player.
        this.player = player;

        try {

            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subModuleUuid);

            if (subModuleUuid.equals("UNLOCK")) {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks replay mode so that the end of the video sends no "finish" event.
                playFlag = 1;

                SharedPreferences sp1 = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                String url = sp1.getString("module 2.15.3", "");
                geturl(url);
                // cueVideo loads the saved URL without starting playback; the URL is empty if no
                // "start" reply was ever saved.
                player.cueVideo(url);
            } else {

                if (isConnected()) {

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    int popupFlag = sharedPreferences.getInt("L3POPUP_FLAG2_15_3", 0);
                    // The instruction popup shows until a successful "start" reply sets this flag
                    // to 1 in getVideoUrlData.
                    if(popupFlag != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule2_15_3.this, getString(R.string.msgSuchana),
                                getString(R.string.beforevideo2_15_3), getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }
                        // Asks the backend to start this sub-module; the reply handler loads the
                        // returned URL.
                        getVideoUrlData(subModuleUuid,"start");

                    // The analytics event fires only on the first visit, because the flag defaults
                    // to true and is then written as false.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK2_15_3", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }

                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    editor1.putBoolean("L3TRACK2_15_3",false);
                    editor1.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }


        } catch (Exception e) {
            // Any error above is only logged, and setup continues so that the player style and
            // listeners are still applied.
            e.printStackTrace();
        }

        // A "PAUSE" extra makes the later "start" reply cue the video instead of autoplaying it;
        // with no extras this falls back to an empty string. It is assigned after the "start"
        // request has already been sent.
        Bundle bd = getIntent().getExtras();
        if (bd == null)
            playVideo = "";
        else
            playVideo = bd.getString("PAUSE_PLAY", "");

        if (!wasRestored && this.player == null){
            this.player = player;
        }

        // MINIMAL style leaves playback control to the custom play, replay and full-screen buttons
        // in the layout.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Errors the user cannot recover from show nothing and leave the player uninitialized.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view acts as the provider, so initialization can be retried on the same view.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }



    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts asynchronous initialization; the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);


        ivReplay=(ImageView)findViewById(R.id.ivReplay);
        ivPlayPause=(ImageView)findViewById(R.id.ivPayPause);
        tvPlayPause=(TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen=(ImageView)findViewById(R.id.ivFullScreen);

        tvIndex=(TextView)findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_15));
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_15_3TL3Title));



    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // These listeners receive ivPlayPause and tvPlayPause, so initViews must have run first,
        // which the order in init() ensures.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause,tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {

        ivNavArrow=(ImageView)findViewById(R.id.ivNavArrow);
    }


    @Override
    public void init() {
        // Toolbar, then views, then other: the listeners built in initOther depend on the views
        // bound in initViews.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses any dialog still held in alert and clears the field, so no dialog outlives the
        // paused screen.
        if(alert!=null)
        {
            alert.dismiss();
            alert=null;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Outside "UNLOCK" mode, playFlag is cleared on every resume so that finishing the video
        // reports to the backend.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag=0;
        }
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so the check always reports false.
        return false;
    }
    /**
     * Holds the PAUSE_PLAY extra read in onInitializationSuccess; the "start" reply reads it and
     * clears it after one use.
     */
    private String playVideo;


    /**
     * Sends the sub-module UUID and an event name ("start" or "finish") to the backend, and acts
     * on the reply message.
     */
    private void getVideoUrlData(String uuid, String event){
        try {


            HashMap<String, String> params = new HashMap<>();
            params.put("submoduleid", uuid);
            // No user choice applies to a video-only sub-module, so this is sent empty.
            params.put("useroption", "");
            params.put("event",event);

            MResult result = new MResult();
            result.setBody(params);
            String userName = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            // The request goes out with the session's user details and the "APP" tag, and shows
            // the progress message while waiting.
            service.onlyVideoM2(userName,"APP",result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject subModuleObj) {
                    try {
                        MUrlRoot objRoot=(MUrlRoot) convertToClass(subModuleObj,MUrlRoot.class);
                        // A false status is ignored without a message. Only the two known message
                        // strings below trigger any action.
                        if (objRoot.isStatus())
                        {
                            switch (objRoot.getMessage()) {

                                case "submodule started":
                                    mData = objRoot.getData();
                                    geturl(mData.getUrl());


                                    // With a "PAUSE" extra the video is cued without playing, and
                                    // the extra is cleared so later loads autoplay. Any other
                                    // value loads and plays the video.
                                    if(playVideo.equalsIgnoreCase("PAUSE"))
                                    {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    }
                                    else
                                        player.loadVideo(mData.getUrl());

                                    // Saves a non-empty URL under "module 2.15.3", where
                                    // onInitializationSuccess reads it back for "UNLOCK" replays.
                                    if(!mData.getUrl().equals("")) {
                                        SharedPreferences sp = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("module 2.15.3", mData.getUrl());
                                        editor.apply();
                                    }

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Suppresses the instruction popup for later visits, now that
                                    // the sub-module has started.
                                    editor.putInt("L3POPUP_FLAG2_15_3", 1);
                                    editor.apply();

                                    break;
                                case "submodule finish next uuid is":
                                    mData = objRoot.getData();
                                    // Saves the next UUID and the next source label so that
                                    // L3SubModule2_15_4 and later screens can read them from
                                    // preferences.
                                    String nextUuid = mData.getNextuuid();
                                    SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = preferences1.edit();
                                    editor1.putString("UUID", nextUuid);
                                    editor1.apply();

                                    SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = preferences2.edit();
                                    editor2.putString("SOURCE", "module 2.15.4.1");
                                    editor2.apply();

                                    Intent mIntent = new Intent(L3SubModule2_15_3.this, L3SubModule2_15_4.class);
                                    mIntent.putExtra("SubModule", nextUuid);
                                    // The next screen opens on top of this one, because this
                                    // activity is not finished here.
                                    startActivity(mIntent);

                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed or handled shows a retry toast instead of
                        // crashing.
                        Toasty.error(L3SubModule2_15_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String error) {
                    // Network and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_15_3.this,error);
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped through LocaleHelper before it is attached, so resources
        // load in the locale it selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always switches to full screen and portrait always leaves it, but neither
        // updates fullScreenFlag.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (this.player != null) {
                player.setFullscreen(true);
            }
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if (this.player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen. It only leaves full screen when the button set the flag,
        // and the player is non-null then because the button returns early without one.
        if (fullScreenFlag==1)
        {
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }

    /**
     * Called through VideoEndedListener when playback reaches the end.
     */
    @Override
    public void onVideoEnded() {

        try {

            // Leaves full screen first so that the next screen or dialog is not hidden behind the
            // player.
            player.setFullscreen(false);

            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src=preferences1.getString("SOURCE","");

            // playFlag is 1 only when initialization took the "UNLOCK" branch, so a replay sends
            // no "finish" event. onResume sets it back to 0 on resume outside "UNLOCK" mode.
            if (playFlag != 1) {
                if (isConnected()) {

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // Reports the end of the video with the UUID stored under NEXTUUID, defaulting
                    // to empty; a successful reply overwrites that key with the next UUID.
                    String nextuuid = preferences.getString("UUID", "");
                    getVideoUrlData(nextuuid,"finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {

        }

    }
}
