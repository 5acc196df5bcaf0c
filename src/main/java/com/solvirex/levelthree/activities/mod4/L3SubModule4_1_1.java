/*
 * Plays one learning-submodule video in an embedded YouTube player and reports its start and
 * finish to a server. onCreate wires the views through init, which also starts player
 * initialization. onInitializationSuccess then either cues a URL saved in preferences, when the
 * submodule id is "UNLOCK", or asks the server for the URL with a "start" event. When the video
 * ends, onVideoEnded sends a "finish" event, and a finish reply stores the next id and source and
 * opens L3SubModule4_1_2. The preference files M4COMPSTATUS, NEXTUUID, NEXTSOURCE and TRACKSOURCE
 * carry state between these calls and across activities.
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

public class L3SubModule4_1_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {
    /**
     * Data of the latest server reply, replaced by both the "started" and the "finish" branch of
     * getVideoUrlData.
     */
    private MUrlData mData;
    private String src;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow;
    private YouTubePlayer player;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    private ImageView ivPlayPause, ivFullScreen, ivReplay;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private String playVideo;
    private AlertDialog alert;
    /**
     * Static, so the value is shared by every instance of this activity; it is written only
     * through geturl.
     */
    private static String playlist_ID = "";
    /**
     * 1 means the video was cued from the saved URL, and onVideoEnded then sends no finish event;
     * onResume resets it to 0.
     */
    private int playFlag = 0;
    /**
     * Set only by the fullscreen button and cleared by a back press; orientation changes leave it
     * untouched.
     */
    private int fullScreenFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Must run before the listeners below, since they dereference the views that init looks
        // up.
        init();

        // NEXTSOURCE is written by the finish branch of getVideoUrlData; onVideoEnded reads it
        // again.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is paused first so it does not keep playing behind the back dialog.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule4_1_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The flag lets onBackPressed undo this fullscreen instead of handling back
                // normally.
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
                // Rewinds ten seconds from the current position: at 25,000 ms the player seeks to
                // 15,000 ms.
                int time = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(time);
            }
        });
        // The controls start in the Play state because playback does not begin until a video is
        // cued or loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // The toggle decides from the player's own state, not from the label, so label and
                // icon are brought back in line on each press.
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
     * Stores the URL in the static field so that it is visible to every instance.
     */
    private static void geturl(String playlist) {

        playlist_ID = playlist;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        // Stored first because the getVideoUrlData callback uses this field to cue or load the
        // video.
        player = youTubePlayer;

        try {
            String UUID = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + UUID);
            // "UNLOCK" replays the URL saved by an earlier "started" reply and contacts no server.
            if (UUID.equals("UNLOCK")) {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag = 1;
                SharedPreferences messagepref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                String savedurl = messagepref.getString("module 4.1", "");
                geturl(savedurl);
                // Cueing shows the video without starting it; playback waits for the Play control.
                youTubePlayer.cueVideo(savedurl);
            } else {
                if (isConnected()) {
                    getVideoUrlData(UUID, "start");
                    SharedPreferences preferenceExam = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the source event fires only on the first
                    // online start and is then switched off for later visits.
                    boolean isCompleted = preferenceExam.getBoolean("L3TRACK4_1_1", true);
                    if (isCompleted) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule4_1_1.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK4_1_1", false);
                    editor.apply();
                } else {
                    // Offline, no request is sent, so no video is cued or loaded from this path.
                    AlertDialogManager.showDialog(L3SubModule4_1_1.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // playVideo is set after the request was sent; the reply callback reads it, and "PAUSE"
        // makes it cue rather than load.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!b && player == null) {
            player = youTubePlayer;
        }
        // MINIMAL style hides most built-in controls; the layout's own play, replay and fullscreen
        // controls take their place.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only recoverable errors show the recovery dialog; other failures leave the player
        // uninitialized.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried on return from the recovery dialog whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The provider is the player view from the layout, the same one initialized in initViews.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization reports back through onInitializationSuccess or onInitializationFailure;
        // the listeners attached there are created in initOther, which init runs after this
        // method.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_1));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));

    }

    @Override
    public void initOther() {
        // The session supplies the token sent with every video request.
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(L3SubModule4_1_1.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {

        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: toolbar and views must exist before the listeners in onCreate and
        // initOther use them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any dialog held in alert is dismissed on pause and the reference dropped.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume, so the UNLOCK path sets it again in onInitializationSuccess.
        playFlag = 0;
    }

    /**
     * Posts the submodule id, an empty user option and the event ("start" or "finish") with the
     * session token, then acts on the reply message: a started reply plays the video, a finish
     * reply moves to the next submodule.
     */
    private void getVideoUrlData(String UUID, String action) {

        try {

            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", UUID);
            body.put("useroption", "");
            body.put("event", action);

            MResult mResult = new MResult();
            mResult.setBody(body);

            String token = session.getUserDetails();
            APIService.getInstance(L3SubModule4_1_1.this).onlyVideoM4(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {

                    try {
                        MUrlRoot mRoot = (MUrlRoot) convertToClass(model, MUrlRoot.class);

                        // A false status ends handling here with no message to the user.
                        if (mRoot.isStatus()) {
                            String input = mRoot.getMessage();

                            int in = -1;
                            // The hash only narrows the choice and the equals check confirms it;
                            // any other message leaves in at -1, so neither case below runs.
                            switch (input.hashCode()) {
                                case 348337275:
                                    if (input.equals("submodule finish next uuid is")) {
                                        in = 1;
                                    }
                                    break;
                                case 1999447309:
                                    if (input.equals("submodule started")) {
                                        in = 0;
                                    }
                                    break;
                            }

                            switch (in) {
                                case 0:
                                    mData = mRoot.getData();
                                    String url = mData.getUrl();
                                    L3SubModule4_1_1.geturl(url);
                                    // With "PAUSE" the video is cued and playVideo cleared, so a
                                    // later started reply loads and plays at once.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // Only a non-empty URL is saved, so the UNLOCK path never
                                    // replaces a good URL with an empty one.
                                    if (!mData.getUrl().equals("")) {

                                        SharedPreferences messagepref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor peditor = messagepref.edit();
                                        peditor.putString("module 4.1", url);
                                        peditor.apply();
                                    }
                                    break;

                                case 1:
                                    mData = mRoot.getData();
                                    String UUID = mRoot.getData().getNextuuid();

                                    // onVideoEnded reads this key as the id for its finish
                                    // request.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", UUID);
                                    editor.apply();

                                    SharedPreferences.Editor sourcedit = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Marks the next activity's source; onCreate and onVideoEnded
                                    // read this key.
                                    sourcedit.putString("SOURCE", "module 4.1.2");
                                    sourcedit.apply();

                                    Intent nextIntent = new Intent(L3SubModule4_1_1.this, L3SubModule4_1_2.class);
                                    // The same extra this activity reads, here set so that the
                                    // next video is cued and not autoplayed.
                                    nextIntent.putExtra("PAUSE_PLAY", "PAUSE");
                                    nextIntent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(nextIntent);
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed reply or a null field lands here and shows a retry toast.
                        Toasty.error(L3SubModule4_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // Server and network failures are passed to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule4_1_1.this, msg);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base, so getString calls
        // resolve against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape turns the player fullscreen and portrait leaves it; fullScreenFlag is not
        // changed here.
        super.onConfigurationChanged(newConfig);

        //Check if its in landscape mode
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);  //Youtube player view is set to fullscreen.
            }
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);  //Youtube player view leaves fullscreen.
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only undoes a fullscreen entered with the button; otherwise the press is consumed
        // with no further action.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {

        try {
            // Leaves fullscreen first so that the next screen, or the offline dialog, is shown in
            // the normal layout.
            player.setFullscreen(false);
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");

            // A video replayed from the saved URL (playFlag 1) sends no finish event.
            if (playFlag != 1) {
                if (isConnected()) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The id comes from NEXTUUID, written by an earlier finish reply; it is an
                    // empty string if none was ever saved.
                    String UUID = preferences.getString("UUID", "");
                    getVideoUrlData(UUID, "finish");
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_1_1.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
        }
    }


}
