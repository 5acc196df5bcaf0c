/*
 * Plays one module video in a YouTube player and reports its start and finish to the backend.
 * onCreate runs init(), which looks up the views and starts player initialization;
 * onInitializationSuccess then branches on the submodule UUID. For any UUID other than "UNLOCK" it
 * sends a "start" request and loads or cues the returned URL, caching it in M4COMPSTATUS. For
 * "UNLOCK" it cues the cached URL and sets playFlag so that the end is not reported. When
 * onVideoEnded fires with playFlag not 1, a "finish" request is sent; its reply stores the next
 * UUID and source and opens L3SubModule4_13_3.
 */
package com.solvirex.levelthree.activities.mod4;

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

public class L3SubModule4_13_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener,VideoEndedListener
{

    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so it is shared by every instance of this screen; only geturl writes it.
     */
    private static String playlist_ID = "";
    private ImageView ivNavArrow,ivReplay,ivPlayPause,ivFullScreen;
    private TextView tvIndex;
    private TextView tvTitle;
    private TextView tvTwoEightInstr;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Set to 1 only by the full-screen button, so onBackPressed leaves full screen only when it
     * was entered that way.
     */
    private int fullScreenFlag = 0;
    private YouTubePlayer player;
    private TextView tvPlayPause;
    private MUrlData mData;
    private AlertDialog alert;
    /**
     * Value of the PAUSE_PLAY extra; "PAUSE" makes the next "submodule started" reply cue the
     * video instead of autoplaying it, after which it is cleared.
     */
    private String playVideo;
    private SessionManager session;
    /**
     * 1 marks an "UNLOCK" replay; onVideoEnded skips the "finish" request while it is 1.
     */
    private int playFlag = 0;
    private String src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run before the listeners below are attached, because it assigns the view
        // fields they use; player stays null until initialization completes.
        setContentView(R.layout.player_tv_layout_a);
        init();

        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
        // Empty string when no source has been stored yet.
        src = pref.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String subModuleUuid=SubModuleUUID.getSubModuleUuid(L3SubModule4_13_2.this);
                Log.e("SubModule UUID"," : "+ subModuleUuid);
                // Any UUID other than "UNLOCK" means the step is still in progress, so leaving
                // goes through the backPressedL3 dialog instead of closing at once.
                if(!subModuleUuid.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule4_13_2.this);

                } else {
                    finish();
                }

            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player is null until onInitializationSuccess, so taps before then are ignored.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Records the state so the back key can later leave full screen.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rewind by 10 seconds
                if (player == null) {
                    return;
                }
                // Example: at 25,000 ms this seeks to 15,000 ms.
                int time =  player.getCurrentTimeMillis()-10000;
                player.seekToMillis(time);
            }
        });


        // Starts in the "play" state; MyPlaybackEventListener gets the same two views in
        // initOther, so it can keep them in step with the player.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's real state rather than a stored flag, so the label
                // follows playback that changed by other means.
                if(player.isPlaying())
                {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }
                else
                {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }


    private static void geturl(String data){
        playlist_ID=data;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored)
    {
        // Assigned first so that the button handlers and the later server reply can use the
        // player.
        this.player = player;

        try {
            String subModuleUuid=SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID"," : "+ subModuleUuid);

            if (!subModuleUuid.equals("UNLOCK")) {

                if(isConnected()) {
                    // The reply handler reads playVideo, which this method sets further down from
                    // the intent extras.
                    getVideoUrlData(subModuleUuid,"start");
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the source event fires only on the first start
                    // of this step; storing false afterwards suppresses it on later starts.
                    boolean check = preferences.getBoolean("L3TRACK4_13_2", true);
                    if (check) {
                        FireBaseCustomEvents event = new FireBaseCustomEvents();
                        event.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor2.putBoolean("L3TRACK4_13_2", false);
                    editor2.apply();

                } else {

                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }

            } else {

                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Keeps onVideoEnded from sending "finish" again for a step already unlocked.
                playFlag = 1;
                SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                // URL cached by an earlier "submodule started" reply; empty when none was stored.
                String url = pref.getString("module 4.13.2", "");
                geturl(url);
                // cueVideo loads the video without starting playback.
                player.cueVideo(url);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // With no extras at all, playVideo becomes "" and the start reply will load and autoplay.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {

            playVideo = "";

        } else {

            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // The listeners were built in initOther, which init() runs during onCreate, so they exist
        // by this point.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result)
    {
        // Only user-recoverable errors show a dialog; otherwise player stays null and the control
        // buttons do nothing.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from the recovery dialog triggers a fresh initialization attempt.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);

        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

        // Initialization is asynchronous; the outcome arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView)findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView)findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView)findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView)findViewById(R.id.ivFullScreen);
        tvIndex = (TextView)findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_13));
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_13_2TL3));
        tvTwoEightInstr = (TextView)findViewById(R.id.tvTwoEightInstr);
        tvTwoEightInstr.setVisibility(View.VISIBLE);
        tvTwoEightInstr.setText(getString(R.string.discrip2_15_2));
        tvTwoEightInstr.setGravity(Gravity.CENTER);

    }

    @Override
    public void initOther() {
        // The session supplies the token sent with each request in getVideoUrlData.
        session = new SessionManager(this);
        // Receives ivPlayPause and tvPlayPause, so this must run after initViews has assigned
        // them.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView)findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: initToolbar and initViews assign the views that initOther passes to the
        // playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null)
        {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume outside "UNLOCK" mode clears playFlag, so a later video end sends "finish". The
        // UNLOCK replay keeps the 1 that onInitializationSuccess set.
        if (!SubModuleUUID.getSubModuleUuid(this).equals("UNLOCK")) {
            playFlag = 0;
        }
    }

    /**
     * Sends a request whose body carries submoduleid, an empty useroption and the event ("start"
     * or "finish"), with the session token and "APP". The reply's message text decides the action.
     * Exceptions raised while building or sending the request are caught and dropped.
     */
    private void getVideoUrlData(String submoduleId, String event)
    {
        try {
        HashMap<String, String> map = new HashMap<>();
        map.put("submoduleid", submoduleId);
        map.put("useroption", "");
        map.put("event", event);

        MResult mResult = new MResult();
        mResult.setBody(map);

        String token = session.getUserDetails();

        APIService service = APIService.getInstance(L3SubModule4_13_2.this);

        service.onlyVideoM4(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {

                try {
                    MUrlRoot mRootData = (MUrlRoot) convertToClass(jsonObject, MUrlRoot.class);
                    // When status is false, nothing happens.
                    if (mRootData.isStatus()) {
                        String msg = mRootData.getMessage();

                        // Any message other than the two handled below falls to default and is
                        // ignored.
                        switch (msg) {

                            // Finish reply: stores the next UUID in NEXTUUID and "module 4.13.3"
                            // as the next source, then opens the next screen with PAUSE_PLAY
                            // "PAUSE" so it cues instead of autoplaying; this activity stays open
                            // underneath.
                            case "submodule finish next uuid is":

                                mData = mRootData.getData();
                                String uuid = mData.getNextuuid();
                                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("UUID", uuid); // Storing string
                                editor.apply(); // commit changes

                                SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                SharedPreferences.Editor editor1 = pref1.edit();
                                editor1.putString("SOURCE", "module 4.13.3");
                                editor1.apply();

                                Intent intent = new Intent(L3SubModule4_13_2.this, L3SubModule4_13_3.class);
                                intent.putExtra("PAUSE_PLAY", "PAUSE");
                                intent.putExtra("SubModule", uuid);
                                startActivity(intent);

                                break;

                            case "submodule started":

                                mData = mRootData.getData();
                                geturl(mData.getUrl());
                                // Cueing happens only once per "PAUSE" launch because playVideo is
                                // cleared; later starts load and play.
                                if("PAUSE".equalsIgnoreCase(playVideo))
                                {
                                    player.cueVideo(mData.getUrl());
                                    playVideo = "";
                                } else
                                {
                                    player.loadVideo(mData.getUrl());
                                }

                                // Only a non-empty URL is cached, so an empty reply keeps any
                                // earlier cached URL for the "UNLOCK" replay.
                                if (!mData.getUrl().equals("")) {

                                    SharedPreferences pref3 = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor3 = pref3.edit();
                                    editor3.putString("module 4.13.2", mData.getUrl());
                                    editor3.apply();
                                }

                                break;

                            default:
                                break;
                        }
                    }
                } catch (Exception e)
                {
                        e.printStackTrace();
                        // Parse failures, or a reply missing its data, end here with a retry
                        // toast.
                        Toasty.error(L3SubModule4_13_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(String errorMsg) {

                // Error text is handed to the shared response handler.
                ResponseConstants.handleCommonResponces(L3SubModule4_13_2.this, errorMsg);
            }
        });

    } catch (Exception e) {
    }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper wraps the base context so resources resolve in the app's chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape enters full screen and portrait leaves it; any other orientation leaves it
        // unchanged.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && player != null) {
            player.setFullscreen(true);
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && player != null) {
            player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {

        // The back key only leaves a full screen entered by the button; closing the screen
        // otherwise goes through ivNavArrow.
        if (fullScreenFlag == 1)
        {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {

        try
        {
            // Leaves full screen first, so the disconnect dialog or the next screen appears in the
            // normal layout.
            player.setFullscreen(false);
            SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            // Re-reads the source, since a finish reply may have changed it.
            src = pref.getString("SOURCE", "");

            if (playFlag != 1) {

                if(isConnected()) {
                    // Uses the UUID stored under NEXTUUID (empty if none), not the one from
                    // SubModuleUUID.
                    getVideoUrlData(getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", ""), "finish");

                } else {

                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e)
        {

        }
    }
}
