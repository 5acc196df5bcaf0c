/*
 * Plays one video lesson in an embedded YouTube player and reports the start and end of that
 * lesson to a backend. init binds the views and starts player initialization. Once the player is
 * ready, onInitializationSuccess either asks the server for the video with a "start" event or,
 * when the sub-module id is "UNLOCK", cues a URL saved earlier in M3COMPSTATUS. When the video
 * ends, onVideoEnded sends a "finish" event with the id stored under NEXTUUID, and the reply opens
 * L3SubModule3_16_6. Progress between screens is passed largely through the SharedPreferences
 * files NEXTUUID, NEXTSOURCE, M3COMPSTATUS, INIT_POPUP and TRACKSOURCE.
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

/**
 * The activity is its own initialization, connectivity and video-ended listener. The playback and
 * state-change listeners are created in initOther and attached to the player once it is ready.
 */
public class L3SubModule3_16_5 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, VideoEndedListener {
    /**
     * Request code for the recovery error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so the last URL written by geturl is shared by every instance of this class.
     */
    private static String playlist_ID = "";
    private TextView tvTitle, tvIndex, tvPlayPause;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * playFlag is 1 only after the "UNLOCK" path has cued the saved URL, which stops onVideoEnded
     * from sending a finish event; onResume sets it back to 0. fullScreenFlag is 1 after the
     * full-screen button has been used, so back press leaves full screen first.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    //session manager class
    private SessionManager session;
    /**
     * playVideo holds the PAUSE_PLAY intent extra; a value of "PAUSE" makes the next started video
     * cue without playing. src mirrors NEXTSOURCE/SOURCE.
     */
    private String playVideo, src;
    private AlertDialog alert;
    private MUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below because it assigns the views they are set on.
        // It also starts player initialization, whose callback arrives later.
        init();
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPref.getString("SOURCE", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                String submoduleUIDD = SubModuleUUID.getSubModuleUuid(L3SubModule3_16_5.this);
                Log.e("SubModule UUID", " : " + submoduleUIDD);
                // Any sub-module id other than "UNLOCK" goes through the level-three back-pressed
                // dialog instead of closing the screen straight away.
                if (!submoduleUIDD.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule3_16_5.this);
                } else {
                    finish();
                }

            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (player == null) {
                    return;
                }
                // Only this button sets fullScreenFlag. Entering full screen by rotation leaves
                // the flag at 0, so onBackPressed will not undo a rotation.
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (player == null) {
                    return;
                }
                int currentpostion = player.getCurrentTimeMillis();
                // Steps back 10 seconds from the current position; for example, 45 000 ms becomes
                // 35 000 ms.
                currentpostion -= 10000;
                player.seekToMillis(currentpostion);
            }
        });
        // The control starts in the "play" state. MyPlaybackEventListener is also handed these two
        // views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's own state rather than a stored flag, so the label
                // matches whatever playback is actually doing.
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
     * Stores the URL in the static field. It is called both when the server supplies a URL and
     * when the saved URL is reused.
     */
    private static void geturl(String data) {

        playlist_ID = data;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // The player must be stored before any branch below, because the server callback and the
        // click handlers use this field.
        this.player = player;
        try {
            String submoduleUIDD = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + submoduleUIDD);
            if (!submoduleUIDD.equals("UNLOCK")) {
                if (isConnected()) {
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    // The instruction popup keeps appearing until a "submodule started" reply sets
                    // L3POPUP_FLAG3_16_5 to 1. It therefore shows on every entry until the server
                    // has started this sub-module once.
                    int status = sharedPref.getInt("L3POPUP_FLAG3_16_5", 0);
                    if (status != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforevideo3), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

                    }
                    getVideoUrlData(submoduleUIDD, "start");

                    SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The key defaults to true, so the source event is sent only while the key is
                    // unset; it is then written as false.
                    boolean flag = trackSource.getBoolean("L3TRACK3_16_5", true);
                    if (flag) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor trackSourcepref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    trackSourcepref.putBoolean("L3TRACK3_16_5", false);
                    trackSourcepref.apply();


                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            } else {
                // For an "UNLOCK" id no request is made. The URL saved by an earlier "submodule
                // started" reply is cued without autoplay, and playFlag = 1 stops the end of that
                // video from reporting a finish. If nothing was saved, the empty string is cued.
                Log.e("cdbscjhhhd", "**** IN IF 22222");
                playFlag = 1;
                SharedPreferences userScore2 = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String url = userScore2.getString("module 3.16.5", "");
                geturl(url);
                player.cueVideo(url);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // PAUSE_PLAY is read after getVideoUrlData has been called. The "submodule started" branch
        // sees this value only if the reply is handled after this point.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }
        if (!b && this.player == null) {
            this.player = player;
        }
        // The listeners are attached after the branches above. They were created in initOther,
        // which init runs during onCreate.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);


    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so any result code from the recovery dialog leads to
        // another initialize call on the same view.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView implements YouTubePlayer.Provider, so the view from the layout is
        // returned directly.
        YouTubePlayer.Provider player = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        return player;
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // initialize is asynchronous. This activity receives the result through its
        // OnInitializedListener methods.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title labels are fixed strings for this sub-module.
        tvIndex.setText(getString(R.string.M3_16));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_16_5TL3));


    }

    @Override
    public void initOther() {
        // SessionManager supplies the auth token that getVideoUrlData sends.
        session = new SessionManager(this);
        // The playback listener gets the play/pause image and label, and the state listener gets
        // only the activity.
        playbackEventListener = new MyPlaybackEventListener(L3SubModule3_16_5.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule3_16_5.this);


    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The toolbar arrow and the other views must be bound before onCreate sets their click
        // listeners.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so it always reports false.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and clears any dialog held in alert so that it is not left showing when the
        // activity leaves the foreground.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the unlocked-path mark on every resume, including a resume after returning from
        // another screen. A video that ends after that therefore sends the finish request.
        playFlag = 0;
    }

    private void getVideoUrlData(String submoduleUIUD, String useroptions) {
        try {

            // The body carries the sub-module id, an empty useroption and the event name ("start"
            // or "finish"), wrapped in an MResult.
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", submoduleUIUD);
            map.put("useroption", "");
            map.put("event", useroptions);
            MResult result = new MResult();
            result.setBody(map);
            String authToken = session.getUserDetails();
            // The string resource is passed as the progress message; success and failure come back
            // through ApiCallback.
            APIService.getInstance(L3SubModule3_16_5.this).onlyVideoM3(authToken, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {

                    try {
                        MUrlRoot urlRoot = (MUrlRoot) convertToClass(data, MUrlRoot.class);
                        // A false status, or a message that matches neither case below, is ignored
                        // without feedback.
                        if (urlRoot.isStatus()) {
                            String message = urlRoot.getMessage();
                            switch (message) {

                                case "submodule finish next uuid is":

                                    // The finish reply stores the next sub-module id for that
                                    // screen's own finish event. It also points NEXTSOURCE at
                                    // "module 3.16.6" before opening that screen.
                                    mData = urlRoot.getData();
                                    String nextUUID = urlRoot.getData().getNextuuid();

                                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("UUID", nextUUID);
                                    editor.apply();

                                    SharedPreferences sharedorder = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = sharedorder.edit();
                                    editor2.putString("SOURCE", "module 3.16.6");
                                    editor2.apply();

                                    // The next screen gets PAUSE_PLAY = PAUSE, so its first video
                                    // cues instead of autoplaying. This activity is not finished,
                                    // so it stays on the back stack.
                                    Intent i1 = new Intent(L3SubModule3_16_5.this, L3SubModule3_16_6.class);
                                    i1.putExtra("PAUSE_PLAY", "PAUSE");
                                    i1.putExtra("SubModule", nextUUID);
                                    startActivity(i1);
                                    break;

                                case "submodule started":
                                    mData = urlRoot.getData();
                                    geturl(mData.getUrl());
                                    // equalsIgnoreCase accepts a null playVideo. The pause request
                                    // is used only once: clearing it makes any later start in this
                                    // activity load and play.
                                    if ("PAUSE".equalsIgnoreCase(playVideo)) {
                                        player.cueVideo(mData.getUrl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    // Only a non-empty URL is saved, and the "UNLOCK" path later
                                    // cues this saved URL.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences userScore = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = userScore.edit();
                                        editor1.putString("module 3.16.5", mData.getUrl());
                                        editor1.apply();
                                    }
                                    SharedPreferences sharedPref1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPref1.edit();
                                    // Setting the flag to 1 here is what stops the instruction
                                    // popup from reappearing on later entries.
                                    editor1.putInt("L3POPUP_FLAG3_16_5", 1);
                                    editor1.apply();
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while the reply is handled ends here and shows a try-again
                        // toast.
                        Toasty.error(L3SubModule3_16_5.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errMessage) {
                    // Server and network failures are passed to the shared response handler with
                    // the raw message.
                    ResponseConstants.handleCommonResponces(L3SubModule3_16_5.this, errMessage);
                }
            });
        } catch (Exception e) {

        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it, so
        // resources are looked up through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape enters full screen and portrait leaves it. Both branches check player
            // because a rotation can happen before initialization finishes.
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes this screen. It only leaves full
        // screen that was entered through the button; leaving the screen goes through ivNavArrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        try {
            // Full screen is left first so the normal layout is back before any next screen opens.
            player.setFullscreen(false);
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPref.getString("SOURCE", "");
            // The finish request is skipped when playFlag is 1, which is the unlocked replay path.
            if (playFlag != 1) {

                if (isConnected()) {
                    SharedPreferences nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // This id was stored under NEXTUUID by an earlier finish reply, and this
                    // screen's own finish reply then overwrites it with the following id. A
                    // missing key gives an empty string.
                    String nextUUID = nextuuid.getString("UUID", "");
                    getVideoUrlData(nextUUID, "finish");


                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }

            }
        } catch (Exception e) {


        }
    }

}
