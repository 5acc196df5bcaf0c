/*
 * Plays one lesson video in an embedded YouTube player and reports its start and finish to a
 * backend. onCreate builds the views through init and wires the overlay buttons. Player
 * initialization then takes one of two paths based on the stored submodule id: any value other
 * than "UNLOCK" requests the video URL with event "start", while "UNLOCK" cues a URL saved on an
 * earlier visit. When the video ends, onVideoEnded sends event "finish", and the response handler
 * stores next-step data and shows a completion dialog. The steps share the player, playFlag and
 * playVideo fields and several SharedPreferences files.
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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * The player callbacks, connectivity listener and VideoEndedListener all land on this one
 * instance, and onVideoEnded is where the finish request starts.
 */
public class L3SubModule2_15_6 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {

    //youtube
    private YouTubePlayer player;
    /**
     * Created in initOther and attached to the player only in onInitializationSuccess, so they
     * receive no events before the player exists.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private AlertDialog alert;
    /**
     * Static, so the last URL passed to geturl is shared by every instance of this screen.
     */
    private static String playlist_ID = "";
    /**
     * Comes from the PAUSE_PLAY intent extra; the value "PAUSE" makes the start response cue the
     * video instead of autoplaying it.
     */
    private String playVideo;
    private SessionManager session;
    private MUrlData mData;
    /**
     * 1 marks the unlocked replay path; onVideoEnded skips the finish request when it is 1.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, and reset by onBackPressed.
     */
    private int fullScreenFlag = 0;

    //view
    private ImageView ivNavArrow, ivFullScreen, ivReplay, ivPlayPause;
    private TextView tvIndex, tvTitle, tvPlayPause;

    private String src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because the view fields stay null until init has
        // found them.
        init();

        SharedPreferences preferencesSrc1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = preferencesSrc1.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_6.this);
                Log.e("SubModule UUID", " : " + subModuleUUID);

                // "UNLOCK" means the submodule was already completed, so the arrow simply closes
                // the screen; any other id goes through AlertDialogManager.backPressedL3 instead.
                if (!subModuleUUID.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule2_15_6.this);
                } else {
                    finish();
                }
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player is null until onInitializationSuccess runs, so taps made before then are
                // ignored.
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
                int currentTime = player.getCurrentTimeMillis();
                // Steps back ten seconds; for example, at 25,000 ms the player seeks to 15,000 ms.
                int gotoTime = currentTime - 10000;
                player.seekToMillis(gotoTime);
            }
        });

        // Starts on the Play label because nothing plays until the video is loaded or the user
        // taps.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The choice reads the player's live state rather than a field, so the label
                // follows the actual playback.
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
     * Stores the URL in the static playlist_ID field.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Assigned before the branches so the asynchronous URL response can use the player.
        player = youTubePlayer;

        try {
            String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_6.this);
            Log.e("SubModule UUID", " : " + subModuleUUID);

            if (!subModuleUUID.equals("UNLOCK")) {
                if (isConnected()) {
                    // The request returns asynchronously; its "submodule started" handler loads
                    // the video.
                    getVideoUrlData(subModuleUUID, "start");

                    //firebase analytics
                    SharedPreferences settings = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The key defaults to true, so the source event fires only until the false
                    // written below is saved.
                    boolean firstTime = settings.getBoolean("L3TRACK2_15_6", true);

                    if (firstTime) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK2_15_6", false);
                    editor.apply();

                } else {
                    // When offline, no request is sent and the player stays empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                // Replay mode: playFlag 1 stops onVideoEnded from sending a finish event. The URL
                // was saved under "module 2.15.6" by an earlier start response, and it is an empty
                // string if none was saved.
                playFlag = 1;
                SharedPreferences preferences = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                String url = preferences.getString("module 2.15.6", "");
                geturl(url);
                // Cueing prepares the video without starting playback.
                youTubePlayer.cueVideo(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra is read after the request is sent; the response handler checks playVideo when
        // the reply arrives.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        if (!wasRestored) {
            if (player == null) {
                player = youTubePlayer;
            }
        }
        // MINIMAL style hides most built-in controls, so the overlay replay, play/pause and
        // full-screen buttons do that work.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Errors the user cannot recover from show nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-runs initialization on the same view after the recovery dialog returns.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        // The index and title are fixed strings for this submodule.
        tvIndex.setText(getString(R.string.M2_2_15));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_15_6TL3Title));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause already found, which is why initOther runs after
        // initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order is required: the toolbar and view lookups must come before initOther hands
        // views to the listeners.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any open dialog before the screen leaves the foreground and clears the
        // reference.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume recomputes the replay marker from the stored submodule id.
        playFlag = "UNLOCK".equals(SubModuleUUID.getSubModuleUuid(L3SubModule2_15_6.this)) ? 1 : 0;
    }

    private void getVideoUrlData(String subModuleUUID, String event) {
        try {
            // The request body carries the submodule id, an empty user option and the event name
            // ("start" or "finish").
            HashMap params = new HashMap<>();
            params.put("submoduleid", subModuleUUID);
            params.put("useroption", "");
            params.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(params);

            // The session's stored user details are sent as the user token.
            String usertoken = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);
            // The progress message string is passed to the service call, and the result comes back
            // through the ApiCallback.
            apiService.onlyVideoM2(usertoken, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject res) {
                    try {
                        MUrlRoot mUrlRoot = (MUrlRoot) convertToClass(res, MUrlRoot.class);
                        // A false status, or a message other than the two cases below, is ignored
                        // without any feedback.
                        if (mUrlRoot.isStatus()) {
                            switch (mUrlRoot.getMessage()) {
                                case "submodule started":
                                    mData = mUrlRoot.getData();
                                    geturl(mData.getUrl());

                                    // "PAUSE" is single-use: it is cleared after cueing, so later
                                    // loads autoplay.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // Only a non-empty URL is saved, so the replay path keeps the
                                    // last good value.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editor.putString("module 2.15.6", mData.getUrl());
                                        editor.apply();
                                    }

                                    break;
                                // Finish response: records where the learner goes next and marks
                                // this submodule complete.
                                case "submodule finish":
                                    mData = mUrlRoot.getData();
                                    String nextuuid = mData.getNextuuid();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", nextuuid);
                                    editor.apply();

                                    //source
                                    SharedPreferences.Editor editorSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // The next source label read by later screens through
                                    // NEXTSOURCE.
                                    editorSrc.putString("SOURCE", "module 2.16");
                                    editorSrc.apply();

                                    //modulecomplete source
                                    SharedPreferences.Editor editorCompleteSrc = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Saves the module 2 progress marker as 15.0.
                                    editorCompleteSrc.putFloat("CURRENTMOD2", 15.0f);
                                    editorCompleteSrc.apply();

                                    // The parent URL is saved under the "module 2.15" key in the
                                    // same file as the per-video URLs.
                                    String url = mData.getParenturl();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
                                    editor1.putString("module 2.15", url);
                                    editor1.apply();
                                    editor1.commit();

                                    // Records submodule 15 of "module 2" as complete before the
                                    // dialog is built.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_15_6.this, 15, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_15_6.this, "module 2.15");
                                    // The next submodule's index and title are wrapped in bold
                                    // tags between two message strings; the dialog leads to
                                    // L3SubModule2_16Pdf.
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M2_2_16) + " " + getString(R.string.M2_2_16TL3) + " ' " + "</b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_15_6.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_16Pdf.class, false);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parsing or handling error in the response shows a generic try-again
                        // toast.
                        Toasty.error(L3SubModule2_15_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String mError) {
                    // Network and server errors are passed to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_15_6.this, mError);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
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
    public boolean checkValidation() {
        // Always reports invalid.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back press only leaves full screen when the button entered it; in other cases it does
        // nothing here, and the toolbar arrow is the way out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Leaves full screen first so that any dialog from the finish response appears over
            // the normal layout.
            player.setFullscreen(false);

            SharedPreferences preferencesSrc1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = preferencesSrc1.getString("SOURCE", "");

            // In replay mode (playFlag 1), the end of the video sends nothing.
            if (playFlag != 1) {
                // get and hit next url after video ended
                if (isConnected()) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // Falls back to an empty string if no UUID was ever written to NEXTUUID.
                    String uuid = preferences.getString("UUID", "");

                    // The reply is handled by the "submodule finish" case in getVideoUrlData.
                    getVideoUrlData(uuid, "finish");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
    }
}
