/*
 * Plays one YouTube lesson video inside an Android activity and reports its start and finish to a
 * server. onCreate runs init(), and initViews() starts the YouTubePlayerView, which calls back
 * onInitializationSuccess. That callback either asks the server for the video URL with a "start"
 * event, or, in "UNLOCK" mode, cues a link saved earlier. When onVideoEnded runs, a "finish" event
 * is sent unless playFlag is 1. The finish response stores progress values in several
 * SharedPreferences files and opens a dialog leading to L3SubModule3_17. The player, playFlag,
 * playVideo and mData fields tie these callbacks together.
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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class L3SubModule3_16_6 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,ActivityInitializer,ConnectivityReceiver.ConnectivityReceiverListener,VideoEndedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so every instance of this activity shares it; geturl overwrites it with the last URL
     * cued or loaded.
     */
    private static String playlist_ID = "";
    private AlertDialog alert;
    private YouTubePlayer player;
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvPlayPause, tvTitle ,tvIndex ;
    /**
     * playVideo holds the "PAUSE_PLAY" intent extra, where "PAUSE" means cue rather than
     * auto-load. src holds the "SOURCE" value from NEXTSOURCE and is read again when the video
     * ends.
     */
    private String playVideo, src;
    /**
     * Set to 1 when an already unlocked submodule is replayed from its saved link; while it is 1,
     * onVideoEnded does not report "finish". onResume sets it back to 0 outside "UNLOCK" mode.
     */
    private int playFlag = 0;
    private MUrlData mData;
    /**
     * Becomes 1 when the full-screen button is used, and onBackPressed reads it to leave full
     * screen.
     */
    private int fullScreenFlag = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because every init step looks up its views by id.
        setContentView(R.layout.player_tv_layout_a);

        init();
        src = L3SubModule3_16_6.this.getApplicationContext().
                getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String subModuleUuid=  SubModuleUUID.getSubModuleUuid(L3SubModule3_16_6.this);
                Log.e("SubModule UUID", " : " +subModuleUuid);
                // A sub-module still in progress goes through the backPressedL3 dialog, while a
                // replay in "UNLOCK" mode just closes the activity.
                if ( ! subModuleUuid.equals("UNLOCK")){

                    AlertDialogManager.backPressedL3(L3SubModule3_16_6.this);
                }
                else {
                    finish();
                }

            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player field stays null until onInitializationSuccess runs, so early taps
                // are ignored here and in the other player buttons.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true) ;
                // Only set after the null check above, so onBackPressed can count on a player
                // whenever this is 1.
                fullScreenFlag = 1 ;
            }
        });


        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jump back 10 seconds
                if (player == null) {
                    return;
                }
                // Goes back 10 seconds from the current position, with no lower bound: at 25,000
                // ms the seek goes to 15,000, and at 4,000 ms it goes to -6,000.
                int backTime = (player.getCurrentTimeMillis() - 10000);
                player.seekToMillis(backTime);
            }
        });

        // The controls start in the "play" state; the same views are also handed to the playback
        // listener in initOther.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The label and icon follow the player's own state at tap time rather than a
                // stored flag, so they swap between play and pause on each tap.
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
        // Records the URL most recently given to the player.
        playlist_ID = url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored first so the buttons and the server callback can use the player from now on.
        this.player = player;
        try {
            final  String subModuleUuid=  SubModuleUUID.getSubModuleUuid(L3SubModule3_16_6.this);
            Log.e("SubModule UUID", " : " +subModuleUuid);
            if ( ! subModuleUuid.equals("UNLOCK")){
                if (isConnected()) {
                    getVideoUrlData(subModuleUuid,"start");
                    // TRACKSOURCE "L3TRACK3_16_6" defaults to true and is set to false right
                    // after, so the source event fires only on the first online start of this
                    // sub-module.
                    if (L3SubModule3_16_6.this.getApplicationContext().
                            getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK3_16_6", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule3_16_6.this);
                    }

                    SharedPreferences.Editor editor1 = L3SubModule3_16_6.this.getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor1.putBoolean("L3TRACK3_16_6", false);
                    editor1.apply();
                }
                else {
                    // When offline, no URL is requested, so nothing plays until the activity is
                    // opened again.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks this as a replay so onVideoEnded does not send a second "finish" event.
                playFlag = 1;
                // unlocked (completed) module: cue the pre-saved video link
                String url = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).getString("module 3.16.6", "");
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // getVideoUrlData has already been called above, and the "started" case of its callback
        // reads playVideo; a missing extra leaves it null, which the "PAUSE".equals check treats
        // as "load".
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        if (!wasRestored&&this.player==null) {
            this.player=player;
        }
        // The playback and state listeners built in initOther are attached here, once a player
        // exists.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Non-recoverable errors show nothing, and the player stays null.
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried after the recovery dialog returns, whatever resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return  (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initializing with this activity as listener is what later triggers
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen =(ImageView) findViewById(R.id.ivFullScreen) ;

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title are fixed strings for this one sub-module.
        tvIndex.setText(getString(R.string.M3_16));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_16_6TL3));

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which is why init() calls initViews before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }



    @Override
    public boolean checkValidation() {
        // Always false, since this screen takes no input to validate.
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
        // Outside "UNLOCK" mode, a resumed activity reports "finish" again when the video ends.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    private void getVideoUrlData(String subModuleId, String event) {
        try {
            HashMap<String, String> mHashMap = new HashMap<>();
            // Request body: the sub-module id, an empty user option and the event, which is
            // "start" or "finish" in this class.
            mHashMap.put("submoduleid", subModuleId);
            mHashMap.put("useroption", "");
            mHashMap.put("event", event); // start finish
            MResult mResult = new MResult();
            mResult.setBody(mHashMap);
            String token = session.getUserDetails();
            APIService mApiService = APIService.getInstance(this);
            // The session token, "APP", the body and a progress message go to onlyVideoM3, and the
            // reply arrives in the callback below.
            mApiService.onlyVideoM3(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {
                        MUrlRoot mRootUrl = (MUrlRoot) convertToClass(jsonObject, MUrlRoot.class);
                        // A false status, or a message matching neither case, leaves the screen
                        // unchanged.
                        if (mRootUrl.isStatus()) {
                            String msg = mRootUrl.getMessage();
                            // A null message makes the switch throw NullPointerException, which
                            // the catch below turns into the "try again" toast.
                            switch (msg) {
                                case "submodule started":

                                    mData = mRootUrl.getData();
                                    geturl(mData.getUrl());

                                    // cue instead of load when the activity was opened paused
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // save the video link so it can be reloaded later
                                    if (!(mData.getUrl().equals("")))
                                     {
                                        SharedPreferences.Editor editor = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).edit();
                                        editor.putString("module 3.16.6", mData.getUrl());
                                        editor.apply();
                                    }
                                    break;
                                case "submodule finish":
                                    mData = mRootUrl.getData();
                                    // The next UUID goes into NEXTUUID "UUID", which is also the
                                    // id onVideoEnded sends with "finish".
                                    String nextUuid = mData.getNextuuid();
                                    SharedPreferences.Editor editor = L3SubModule3_16_6.this.getApplicationContext().
                                            getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", nextUuid);
                                    editor.apply();

                                    //added for tracking the source
                                    SharedPreferences.Editor editor2 = L3SubModule3_16_6.this.getApplicationContext().
                                            getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // NEXTSOURCE now names the next sub-module, and onCreate and
                                    // onVideoEnded read it back into src.
                                    editor2.putString("SOURCE", "module 3.17");
                                    editor2.apply();

                                    // module complete source
                                    SharedPreferences.Editor editor1 = L3SubModule3_16_6.this.getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Stored as the float 16.0 for module 3.
                                    editor1.putFloat("CURRENTMOD3", (float) 16);
                                    editor1.apply();

                                    // sub module complete
                                    String url = mData.getParenturl();
                                    SharedPreferences.Editor editor3 = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).edit();
                                    editor3.putString("module 3.16", url);
                                    editor3.apply();
                                    editor3.commit();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_16_6.this, 16, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_16_6.this,"module 3.16");

                                    // The message wraps the next sub-module's index and title in
                                    // bold tags between two success strings.
                                    String modules = L3SubModule3_16_6.this.getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_17) + " " + getString(R.string.M3_3_17TL3) + " ' </b>" +
                                            L3SubModule3_16_6.this.getString(R.string.msg1TO5_3Success);

                                    // Opens the finish dialog with its colours and icon, and
                                    // passes L3SubModule3_17 as the next screen.
                                    MitraDialogsL3.subModuleFinishDialog(
                                            L3SubModule3_16_6.this, modules, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule3_17.class,false);
                                    break;
                            }
                        }
                    } catch (Exception e) {

                        // Any failure while reading or applying the reply, such as a missing data
                        // object, ends in a "try again" toast.
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_16_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Error messages from the API layer go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule3_16_6.this, msg);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources load in the language chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation switches full screen on or off directly and does not change fullScreenFlag.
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
        // Without a call to super, the system back key never closes this activity; it only leaves
        // full screen entered through the button, and otherwise does nothing.
        if(fullScreenFlag == 1){
            player.setFullscreen(false) ;
            fullScreenFlag = 0 ;
        }

    }


    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so the finish dialog appears over the normal layout.
            player.setFullscreen(false) ;
            src = L3SubModule3_16_6.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
            // A replay (playFlag 1) sends no "finish" event.
            if ( playFlag != 1){
                if (isConnected()) {
                    // Sends "finish" with the UUID stored in NEXTUUID, or "" if none was ever
                    // saved.
                    getVideoUrlData(L3SubModule3_16_6.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", ""),"finish");
                }else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        }catch (Exception e){

        }

    }
}
