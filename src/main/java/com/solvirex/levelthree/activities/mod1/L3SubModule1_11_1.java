/*
 * Plays one lesson video in an embedded YouTube player and reports its start and finish to a
 * backend. Once the player initializes, the screen either asks the server for the video URL with a
 * "start" event, or, when the stored submodule id is "UNLOCK", cues the URL saved earlier in
 * SharedPreferences. When the video ends, a "finish" event is sent with the UUID stored under
 * NEXTUUID. The server's reply then saves the next UUID and source and opens L3SubModule1_11_2.
 * Server replies use the player field, which onInitializationSuccess assigns before the first
 * request goes out.
 */
package com.solvirex.levelthree.activities.mod1;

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

public class L3SubModule1_11_1 extends AppYouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {
    private YouTubePlayer player;
    private ImageView ivNavArrow;
    private ImageView ivFullScreen;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvIndex;
    private TextView tvTitle;
    private TextView tvPlayPause;
    private SessionManager session;
    private MUrlData mData;
    private AlertDialog alert;
    /**
     * Becomes 1 only when the full-screen button is tapped, and onBackPressed resets it to 0;
     * orientation changes switch full screen without touching it.
     */
    private int fullScreenFlag = 0;
    /**
     * Set to 1 on the unlocked path so that onVideoEnded skips the "finish" request; onResume puts
     * it back to 0.
     */
    private int playFlag = 0;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Holds the PAUSE_PLAY extra; the value "PAUSE" makes the "submodule started" reply cue the
     * video instead of starting it.
     */
    private String playVideo;
    private String src;
    /**
     * Decoded from the JSON saved under "module 1.11", mapping the key "1.11.1" to the video URL.
     */
    private HashMap<String,String> mapParent;
    /**
     * Static, so it outlives this activity instance; it holds the last value passed to geturl.
     */
    private static String playlist_ID="";

    /**
     * Request code for the recovery dialog, matched in onActivityResult to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below are attached, because it assigns the view fields
        // they dereference; otherwise setOnClickListener would throw NullPointerException.
        init();

        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = preferences1.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                // The player is paused first so the video does not keep playing behind the
                // back-press dialog.
                AlertDialogManager.backPressedL3(L3SubModule1_11_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag=1;
            }
        });

        // Skip back 10 seconds
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // At 25,000 ms this seeks to 15,000 ms; at 4,000 ms the negative value -6,000 is
                // passed as is.
                int millis = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(millis);
            }
        });
        // The button starts in the Play state because nothing plays until the server reply or the
        // user starts the video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state, so the label always names the action the
                // next tap will take.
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

    private static void geturl(String s) {
        playlist_ID=s;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {

        // Stored first so the request's success callback and the button handlers can reach the
        // player.
        this.player = player;

        try{
            String smudule= SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID"," : "+smudule);

            // A null id would throw here and fall into the catch below, skipping both paths while
            // the player is still styled afterwards.
            if (!smudule.equals("UNLOCK")){
                if (isConnected()) {
                    getVideoUrlData(smudule,"start");
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is then set to false, so the analytics event
                    // fires only on the first connected start recorded in TRACKSOURCE.
                    boolean key = preferences.getBoolean("L3TRACK1_11_1", true);
                    if (key ) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor2.putBoolean("L3TRACK1_11_1", false);
                    editor2.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule1_11_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else{
                // Submodule already unlocked: replay the stored URL without tracking progress
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag=1;
                SharedPreferences preferences1=getSharedPreferences("M1COMPSTATUS",Context.MODE_PRIVATE);
                // Reads the JSON written by the "submodule started" reply; if nothing was saved,
                // Gson returns null for the empty string and mapParent.get throws into the catch
                // below.
                String strUrl=preferences1.getString("module 1.11","");
                Log.e("strUrl=====>  ",strUrl);
                Gson gson = new Gson();
                mapParent=gson.fromJson(strUrl, new TypeToken<HashMap<String, String>>(){}.getType());
                String  URl=   mapParent.get("1.11.1");
                Log.e("Url:::::",URl);
                geturl(URl);
                // The video is cued, not loaded, so the replay waits for the user to press play.
                player.cueVideo(URl);
            }

        } catch (Exception e){
            e.printStackTrace();

        }
        // The extra is read only after the request is issued; onSuccess tests it with
        // "PAUSE".equalsIgnoreCase, which is false for null, so a missing extra means the video
        // autoplays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!b && this.player == null) {
            this.player = player;
        }
        // MINIMAL style leaves most control to the custom buttons; the listeners built in
        // initOther are attached here, so init() must already have run.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors show a dialog; any other failure leaves the player view
        // empty with no message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Any result code, including a cancelled dialog, triggers another initialization
            // attempt.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The cast holds because YouTubePlayerView implements YouTubePlayer.Provider.
        return (YouTubePlayerView)findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView =  findViewById(R.id.youTubePlayerView);
        // Initialization finishes later through onInitializationSuccess or onInitializationFailure
        // on this activity.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_11));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has no input to validate.
        return false;
    }

    @Override
    public void initOther() {

        session = new SessionManager(this);
        // Both listeners get the same play/pause views as the button, so the icon and label follow
        // playback changes made outside the button; this needs initViews to have run first.
        playbackEventListener = new MyPlaybackEventListener(this,  ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);


    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);

    }

    @Override
    public void init() {
        // The order matters: initOther passes views that initViews looks up, and onCreate's
        // listeners need all three steps done.
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and clears any dialog held in alert whenever the activity leaves the
        // foreground.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting the flag means that after the user returns to this screen, a video end on the
        // unlocked path also sends "finish".
        playFlag = 0;
    }


    private void getVideoUrlData(final String subModuleUuid, final String event) {

        try {

            // Request body: the submodule id, an empty user option and the event name, which is
            // "start" or "finish".
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid",subModuleUuid);
            map.put("useroption","");
            map.put("event",event);
            MResult result=new MResult();
            result.setBody(map);


            // The stored user token is sent with the request alongside the "APP" value.
            String jwt = session.getUserDetails();

            APIService service = APIService.getInstance(L3SubModule1_11_1.this);
            service.onlyVideo(jwt, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {

                        MUrlRoot mRoot = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        if (mRoot.isStatus()) {
                            // The message text chooses the action; a false status or any other
                            // message is ignored, and a null message throws into the catch, which
                            // shows a retry toast.
                            switch (mRoot.getMessage()) {

                                case "submodule started":
                                    mData = mRoot.getData();
                                    geturl(mData.getUrl());
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        // Cleared so that later loads in this activity autoplay.
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }
                                    String strUrl=mData.getUrl();
                                    Gson gson=new Gson();
                                    HashMap<String,String >map=new HashMap<>();
                                    map.put("1.11.1",strUrl);
                                    // Produces a one-entry JSON object mapping "1.11.1" to the
                                    // URL, which the unlocked path later reads back.
                                    String strData=gson.toJson(map);

                                    // An empty URL is not saved, so a URL saved earlier stays in
                                    // place.
                                    if(!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                        editor.putString("module 1.11", strData);
                                        editor.apply();
                                    }
                                    break;

                                case "submodule finish next uuid is":
                                    mData = mRoot.getData();
                                    String nextUUID = mRoot.getData().getNextuuid();

                                    // The next UUID is saved for the next screen, and the source
                                    // string records which submodule comes next.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", nextUUID);
                                    editor.apply();

                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor2.putString("SOURCE", "module 1.11.2.1");
                                    editor2.apply();

                                    Intent intent = new Intent(L3SubModule1_11_1.this, L3SubModule1_11_2.class);
                                    // "PAUSE" makes the next screen cue its video instead of
                                    // autoplaying it; finish() then removes this screen from the
                                    // back stack.
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", nextUUID);
                                    startActivity(intent);
                                    finish();

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule1_11_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // Failure messages go to shared response handling rather than being shown
                    // here.
                    ResponseConstants.handleCommonResponces(L3SubModule1_11_1.this, msg);

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so the chosen locale applies to every string resource this
        // activity loads.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters full screen and rotating to portrait leaves it;
        // fullScreenFlag is left unchanged either way.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(player!=null) {
                player.setFullscreen(true);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(player!=null) {
                player.setFullscreen(false);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Back only leaves full screen after the full-screen button was used; otherwise it does
        // nothing, because super is not called, so the nav arrow is the way out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;

        }

    }

    @Override
    public void onVideoEnded() {
        try {

            // Full screen is left first so the next screen or a dialog is visible.
            player.setFullscreen(false);

            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = preferences1.getString("SOURCE", "");
            // The "finish" event goes only through the server path; a replay cued from the saved
            // URL ends without reporting.
            if (playFlag != 1) {
                if (isConnected()) {

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // Uses the UUID last saved under NEXTUUID rather than the current submodule
                    // id; if none was saved, an empty id is sent.
                    String getMUUID = preferences.getString("UUID", "");
                    getVideoUrlData(getMUUID,"finish");
                } else {
                    AlertDialogManager.showDialog(L3SubModule1_11_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {

        }
    }
}
