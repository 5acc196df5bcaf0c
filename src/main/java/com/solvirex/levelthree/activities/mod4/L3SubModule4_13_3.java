/*
 * Plays one video lesson in an embedded YouTube player and reports its start and finish to a
 * server. init wires the views and listeners, and the player view's initialization then calls back
 * into onInitializationSuccess. Unless the sub-module UUID is "UNLOCK", that callback asks the
 * server for the video URL with event "start"; on the "UNLOCK" path it cues the URL saved earlier
 * in shared preferences and sets playFlag to 1. getVideoUrlData's reply handler saves the URL,
 * marks the instruction popup as shown, and on the finish reply stores the next UUID and source
 * and opens L3SubModule4_13_4. onVideoEnded sends the "finish" event only while playFlag is not 1.
 */
package com.solvirex.levelthree.activities.mod4;

import android.widget.Toast;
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
 * The activity is its own player initialization listener, its ActivityInitializer for the view
 * setup sequence, and its VideoEndedListener through onVideoEnded.
 */
public class L3SubModule4_13_3 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    /**
     * Both listeners are built in initOther and attached to the player in onInitializationSuccess;
     * the playback listener gets the play/pause icon and label so it can update them itself.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    /**
     * Stays null until onInitializationSuccess runs, which is why each control's click handler
     * returns early while it is null.
     */
    private YouTubePlayer player;
    private AlertDialog alert;
    private ImageView ivNavArrow,ivReplay,ivPlayPause,ivFullScreen;
    private TextView tvPlayPause,tvTitle,tvIndex;

    /**
     * Passed to the error dialog in onInitializationFailure and matched again in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private SessionManager session;
    private MUrlData mData;
    /**
     * Holds the "PAUSE_PLAY" extra; when it equals "PAUSE" the start reply cues the video instead
     * of loading it.
     */
    private String playVideo;

    /**
     * Static, so the last URL passed to geturl is shared by every instance of this activity.
     */
    private static String playlist_ID="";
    private String src;
    /**
     * playFlag 1 suppresses the finish report in onVideoEnded; fullScreenFlag 1 means the
     * full-screen button was used, and onBackPressed clears it.
     */
    private int playFlag =0,fullScreenFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Must run before the click listeners below, because init assigns every view field they
        // dereference.
        init();

        src = getApplicationContext().getSharedPreferences("NEXTSOURCE",MODE_PRIVATE).getString("SOURCE","");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String UUID = SubModuleUUID.getSubModuleUuid(L3SubModule4_13_3.this);
                Log.e("SubModule UUID"," : "+UUID);
                // Outside the "UNLOCK" path the arrow shows the level's back-pressed dialog
                // instead of closing the screen directly.
                if(!UUID.equals("UNLOCK"))
                    AlertDialogManager.backPressedL3(L3SubModule4_13_3.this);
                else
                    finish();
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so that the next back press leaves full screen rather than doing
                // nothing.
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                int time = player.getCurrentTimeMillis();
                // Steps back ten seconds, e.g. at 25000 ms the player seeks to 15000 ms.
                time =time-10000;
                player.seekToMillis(time);
            }
        });
        // Starts as "play" because nothing is playing before the video loads.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player == null) {
                    return;
                }
                // The toggle follows the player's real state, so the icon and label stay right
                // even if playback was changed elsewhere.
                if(player.isPlaying()){
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }
                else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    private static void geturl(String url){
        // Only records the URL in the static playlist_ID; it does not touch the player.
        playlist_ID=url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // Assigned first so that the asynchronous start reply can call cueVideo or loadVideo on
        // it.
        player = youTubePlayer;

        try {
            String UUID = SubModuleUUID.getSubModuleUuid(L3SubModule4_13_3.this);
            Log.e("SubModule UUID"," : "+UUID);
            if(!UUID.equals("UNLOCK")) {
                if(isConnected()) {
                    // The instruction popup keeps appearing until a successful start reply writes
                    // 1 under this key.
                    int popupflag = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L3POPUP_FLAG4_13_3", 0);
                    if (popupflag != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforevideo2_15_3), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }

                    // Sends the current UUID with event "start"; the video itself is loaded later
                    // in the reply handler.
                    getVideoUrlData(UUID,"start");

                    // Defaults to true, and false is written right after, so the source event
                    // fires only on the first connected, non-"UNLOCK" initialization.
                    boolean b1=getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE).getBoolean("L3TRACK4_13_3",true);

                    if(b1) {


                        FireBaseCustomEvents firebase = new FireBaseCustomEvents();
                        firebase.generateModuleSourceEvent(this);

                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK4_13_3", false);
                    editor.apply();
                }
                else {
                    AlertDialogManager.showDialog(this,getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }

            } else {
                Log.e("cdbscjhhhd","**** IN IF 22222");
                // Marks this as a replay so that reaching the end of the video does not send a
                // finish event.
                playFlag =1;
                SharedPreferences progressPrefs = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);

                // Reads the URL that an earlier start reply saved; it is an empty string if none
                // was ever stored.
                String url = progressPrefs.getString("module 4.13.3", "");
                geturl(url);
                player.cueVideo(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // playVideo is read by the start reply in getVideoUrlData to choose between cueing and
        // loading.
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY", "");
        }

        // When the player was not restored it has already been assigned above, so this keeps the
        // same instance.
        if (!b) { // Check if player wasn't restored
            if (player == null)
                player = youTubePlayer;
        }

        // MINIMAL hides most built-in controls; the layout's own replay, play/pause and
        // full-screen views drive the player.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);


    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors get a dialog; other failures leave the player
        // uninitialized.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the recovery dialog returns, the view is initialized again with this activity as
        // listener, so onInitializationSuccess can run a second time.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Re-initialize the player after the user's recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", L3SubModule4_13_3.this);

        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        // Initializing video player with developer key
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        // The play/pause icon and label must be found here, before initOther hands them to the
        // playback listener.
        ivReplay = (ImageView)findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView)findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView)findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView)findViewById(R.id.ivFullScreen);

        tvIndex = (TextView)findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_13));
        tvTitle =(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_13_3TL3));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        // The navigation arrow is the only toolbar view used; its click handler is set in
        // onCreate.
        ivNavArrow = (ImageView)findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initOther builds listeners from views that initViews finds, so
        // reversing them would pass null views.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();                // dismissing the dialog
            alert = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the replay mark on resume outside the UNLOCK path. On the UNLOCK path it keeps the
        // 1 that onInitializationSuccess set.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag =0;
        }
    }

    @Override
    public boolean checkValidation() {
        // Always reports invalid; nothing on this screen validates input.
        return false;
    }

    private void getVideoUrlData(String submoduleid, String event){
        try {

            // The request body carries the sub-module id, an empty user option and the event name
            // ("start" or "finish").
            HashMap<String, String> parms = new HashMap<>();

            parms.put("submoduleid", submoduleid);
            parms.put("useroption", "");
            parms.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(parms);

            // The session's stored user details are sent as the token with the "APP" source.
            String token = session.getUserDetails();


            APIService service = APIService.getInstance(this);
            service.onlyVideoM4(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {
                        MUrlRoot urlRoot = (MUrlRoot) convertToClass(result, MUrlRoot.class);

                        // Only replies with status true are handled, and the message text picks
                        // the branch; any other message is ignored.
                        if (urlRoot.isStatus()) {
                            switch (urlRoot.getMessage()) {
                                case "submodule started"://for start the submodule
                                    mData = urlRoot.getData();
                                    geturl(mData.getUrl());
                                    // A "PAUSE" request cues the video without playing it, then
                                    // playVideo is cleared so later start replies load and play.
                                    if(playVideo.equalsIgnoreCase("PAUSE")){
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    }
                                    else
                                        player.loadVideo(mData.getUrl());
                                    // An empty URL is not stored, so a replay keeps the last
                                    // non-empty URL under this key.
                                    if(!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE).edit();
                                        editor.putString("module 4.13.3", mData.getUrl());
                                        editor.apply();
                                    }

                                    // Written whatever the URL, so the instruction popup is not
                                    // shown again after any successful start.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP",MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG4_13_3", 1);
                                    editor.apply();
                                    break;
                                case "submodule finish next uuid is"://for finish the submodule
                                    mData = urlRoot.getData();

                                    // Saved under NEXTUUID, where onVideoEnded reads it as the id
                                    // for its finish request.
                                    String UUID = mData.getNextuuid();
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE).edit();
                                    editor2.putString("UUID", UUID);
                                    editor2.apply();

                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE",MODE_PRIVATE).edit();
                                    // Tells the next screen which source it was reached from;
                                    // onCreate and onVideoEnded read this same key.
                                    editor1.putString("SOURCE", "module 4.13.4.1");
                                    editor1.apply();

                                    // The next UUID also goes to L3SubModule4_13_4 as the
                                    // "SubModule" extra.
                                    Intent intent = new Intent(L3SubModule4_13_3.this,L3SubModule4_13_4.class);
                                    intent.putExtra("SubModule",UUID);
                                    startActivity(intent);

                                    break;
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                        // Any exception while parsing or handling the reply, such as missing data,
                        // ends in a retry toast instead of a crash.
                        Toasty.error(L3SubModule4_13_3.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
                    }
                }

                @Override
                public void onFailure(String errorBody) {

                    // Error bodies are handed to the shared response handler, which decides what
                    // the user sees.
                    ResponseConstants.handleCommonResponces(L3SubModule4_13_3.this,errorBody);
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets every getString call on this screen use the locale chosen
        // through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters full screen and portrait leaves it; the null checks cover
        // rotation before the player exists.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(player!=null)
                player.setFullscreen(true);
        }

        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

            if(player!=null)
                player.setFullscreen(false);
        }


    }

    @Override
    public void onBackPressed() {
        // Back only leaves full screen entered through the button; with fullScreenFlag 0 the press
        // is consumed without leaving the screen.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so that the next screen or a connection dialog is shown in
            // normal layout.
            player.setFullscreen(false);
            src = getApplicationContext().getSharedPreferences("NEXTSOURCE",MODE_PRIVATE).getString("SOURCE","");
            // On the "UNLOCK" path playFlag stays 1, so nothing is reported; otherwise the finish
            // request uses the UUID stored in NEXTUUID, or an empty string if none was saved.
            if (playFlag != 1) {
                if(isConnected())
                    getVideoUrlData(getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE).getString("UUID",""),"finish");
                else
                    AlertDialogManager.showDialog(this,getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
            }
        }catch (Exception e){

        }
    }
}
