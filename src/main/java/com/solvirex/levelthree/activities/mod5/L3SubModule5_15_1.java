/*
 * Plays one YouTube lesson video for submodule 5.15.1 and reports its start and finish to a
 * backend. When the YouTube view finishes initializing, onInitializationSuccess either asks the
 * server for the video URL with event "start" or, for an "UNLOCK" submodule, cues the URL that an
 * earlier start reply saved in the "M5COMPSTATUS" preferences. When the video ends, onVideoEnded
 * sends a "finish" event for the UUID stored in "NEXTUUID". A "submodule finish next uuid is"
 * reply saves the next UUID and source and opens L3SubModule5_15_2. The player field is null until
 * initialization succeeds, so the control buttons return early before then.
 */
package com.solvirex.levelthree.activities.mod5;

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

public class L3SubModule5_15_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {
    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so every instance shares it; it is only ever assigned through geturl.
     */
    private static String playlist_ID = "";
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Null until onInitializationSuccess runs, so the click handlers check it before use.
     */
    private YouTubePlayer player;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private SessionManager session;
    private MUrlData mData;
    /**
     * Set to 1 when the video came from the saved completed URL on the unlock path, which makes
     * onVideoEnded skip the finish request; onResume resets it to 0.
     */
    private int playFlag = 0;
    /**
     * Holds the "PAUSE_PLAY" extra; the value "PAUSE" makes the next start reply cue the video
     * instead of autoplaying it.
     */
    private String playVideo;
    private AlertDialog alert;
    /**
     * Set to 1 by the full-screen button; onBackPressed uses it to leave full screen and then
     * clears it.
     */
    private int fullScreenFlag = 0;
    private String src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);

        // Must run before the listeners below are attached, because it assigns the views they are
        // set on.
        init();

        final SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);

        // Holds the source recorded by an earlier finish step; onVideoEnded reads it again.
        src = pref.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player is paused only once onInitializationSuccess has assigned it.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_15_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Full screen entered here is undone by onBackPressed or by turning the device to
                // portrait.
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
                int currentPosition = player.getCurrentTimeMillis();
                // rewind the current player position by 10 seconds
                currentPosition = currentPosition - 10000;
                // For example, a position of 25000 ms seeks to 15000 ms.
                player.seekToMillis(currentPosition);
            }
        });

        // Controls start in the "play" state; initOther also hands these two views to
        // MyPlaybackEventListener.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle follows the player's real state rather than a stored flag, so it
                // stays correct after loadVideo starts playback on its own.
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

    private static void geturl(String string) {
        playlist_ID = string;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // Stored first so the click handlers and the reply handler in getVideoUrlData can reach
        // the player.
        this.player = player;

        try {
            String SubModule = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + SubModule);
            // if user unlocked then just play by completed source url
            if (!SubModule.equals("UNLOCK")) {
                if (isConnected()) {

                    // Event "start" asks for this submodule's URL; the reply handler in
                    // getVideoUrlData then loads or cues it.
                    getVideoUrlData(SubModule, "start");

                    final SharedPreferences pref1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);

                    // track this source url
                    boolean flag = pref1.getBoolean("L3TRACK5_15_1", true);
                    // The flag defaults to true, so the Firebase event fires only on the first
                    // connected start; it is then saved as false and later starts skip it.
                    if (flag) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule5_15_1.this);
                    }
                    SharedPreferences.Editor pref11 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    pref11.putBoolean("L3TRACK5_15_1", false); // Storing boolean
                    pref11.apply();

                } else {
                    // When offline only a dialog is shown, and no video is loaded.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Marks this as a replay so that its end does not send a finish request in
                // onVideoEnded.
                playFlag = 1;

                SharedPreferences prefss = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                // Written by the "submodule started" branch of getVideoUrlData; it is "" if that
                // branch never ran.
                String completedUrl = prefss.getString("module 5.15.1", "");

                geturl(completedUrl);

                player.cueVideo(completedUrl);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing bundle gives "", and a bundle without the key gives null, which
        // "PAUSE".equalsIgnoreCase treats as not paused.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // MINIMAL style keeps few built-in controls, so the layout's own buttons drive playback;
        // the listeners built in initOther receive playback and state events.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Only recoverable errors get a dialog; any other failure leaves player null and the
            // buttons inert.
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry runs whatever resultCode the dialog returned.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView itself serves as the provider that initialize is called on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; its result arrives later through onInitializationSuccess
        // or onInitializationFailure on this activity.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_15));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.mitra));
    }

    @Override
    public void initOther() {

        // Supplies the user details sent with each request in getVideoUrlData.
        session = new SessionManager(this);

        // Relies on initViews having already bound ivPlayPause and tvPlayPause; in the other order
        // the listener would get null views.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);

    }

    @Override
    public void initToolbar() {

        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);

    }

    @Override
    public void init() {
        // The order matters, because initOther uses views that initViews binds.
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
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the replay marker on every resume, so after coming back to this screen the next
        // video end sends a finish request even for the unlocked URL.
        playFlag = 0;
    }

    /**
     * Posts the submodule ID and the event ("start" or "finish") to onlyVideoM5 and acts on the
     * reply message; useroption is always sent empty.
     */
    private void getVideoUrlData(String SubModule, String event) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("submoduleid", SubModule);
            map.put("useroption", "");
            map.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(map);

            String userDetails = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);

            apiService.onlyVideoM5(userDetails, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {

                    try {

                        MUrlRoot mUrlRoot = (MUrlRoot) convertToClass(object, MUrlRoot.class);

                        // A reply with a false status, or with a message that matches neither case
                        // below, is dropped without feedback.
                        if (mUrlRoot.isStatus()) {
                            String MSG = mUrlRoot.getMessage();

                            // A null message throws here, and the catch below reports it with a
                            // retry toast.
                            switch (MSG) {
                                case "submodule started":
                                    mData = mUrlRoot.getData();

                                    geturl(mData.getUrl());

                                    // "PAUSE" cues the video without autoplay and is then cleared,
                                    // so it applies only once.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // Only a non-empty URL is saved, so an empty reply cannot
                                    // overwrite the stored URL that the UNLOCK path replays.
                                    if (!mData.getUrl().equals("")) {

                                        SharedPreferences preferences = L3SubModule5_15_1.this.getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("module 5.15.1", mData.getUrl());
                                        editor.apply();
                                    }

                                    break;
                                case "submodule finish next uuid is":

                                    mData = mUrlRoot.getData();

                                    String next_uuid = mUrlRoot.getData().getNextuuid();

                                    // This stored UUID is the one onVideoEnded sends with the next
                                    // finish event.
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply(); // commit changes

                                    SharedPreferences.Editor pref11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // Records module 5.15.2 as the next source in the same
                                    // preference that onCreate reads.
                                    pref11.putString("SOURCE", "module 5.15.2");
                                    pref11.apply();

                                    Intent intent = new Intent(L3SubModule5_15_1.this, L3SubModule5_15_2.class);
                                    // This activity is not finished, so it stays on the back stack
                                    // under the next one.
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(intent);

                                    break;

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while parsing or handling the reply, including a null data
                        // block, ends here.
                        Toasty.error(L3SubModule5_15_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Network and server errors go to the shared response handling.
                    ResponseConstants.handleCommonResponces(L3SubModule5_15_1.this, errorMessage);
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper, so string lookups use the locale it applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces full screen and portrait leaves it; other orientations change nothing,
        // and the null checks cover rotation before initialization.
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
        // Back only leaves full screen entered through the button; otherwise it does nothing, so
        // the screen is left through the nav arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    // callback for video ended.
    @Override
    public void onVideoEnded() {
        try {
            // Full screen is dropped first, before the finish request that may open the next
            // screen.
            player.setFullscreen(false);

            final SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);

            src = pref.getString("SOURCE", "");

            // Skipped for the unlock replay (playFlag 1), so a finished replay is not reported
            // again.
            if (playFlag != 1) {

                if (isConnected()) {

                    final SharedPreferences pref2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);

                    // Uses the UUID saved by a finish reply, or "" if none has been saved yet.
                    String SubModule = pref2.getString("UUID", "");

                    getVideoUrlData(SubModule, "finish");

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }
    }

}
