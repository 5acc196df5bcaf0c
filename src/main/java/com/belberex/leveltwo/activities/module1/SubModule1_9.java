/*
 * Runs a Level 2 sub-lesson as a chain of steps named "module 1.9.1" to "module 1.9.8". Each step
 * shows either an image in a zoomable view or a YouTube video. Progress lives in
 * SharedPreferences: NEXTSOURCE/SOURCE holds the step name, NEXTUUID/UUID holds the server id to
 * request, and M1COMPSTATUS keeps a video id for offline replay. Once the YouTube player
 * initializes, onInitializationSuccess sends a "start" request through getImageVideoUrlData. That
 * method's callback then renders the step, advances SOURCE and requests the next step, or marks
 * the whole sub-lesson complete. A step is finished by the Next button for images or by the end of
 * the video, and both send "finish".
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.modelfive.MExtra;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule1_9 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the YouTube error dialog; onActivityResult matches it to decide when
     * to initialize the player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so the last video id stored by geturl is shared by every instance of this activity.
     */
    private static String playlist_ID = "";
    private SessionManager session;
    private TextView tvIndex, tvTitle, tvImagHead, tvVideoHead, tvPlayPause;
    private YouTubePlayer player;
    private LinearLayout llImage;
    private ImageView ivReplay, ivPlayPause, ivNavArrow, ivFullScreen;
    private MyPlaybackEventListener playbackEventListener;
    private AlertDialog alert;
    private Button btnNext;
    private View includeView;
    /**
     * Set to 1 only when the cached video is cued offline, so that onVideoEnded does not report a
     * finish; onResume and the Next click reset it to 0.
     */
    private int playFlag = 0;
    private MImageVideoUrlData mData;
    private String optionToSubmit = "";
    /**
     * src is the step name read from NEXTSOURCE/SOURCE; playVideo holds the "PAUSE_PLAY" intent
     * extra, where "PAUSE" means cue the next video instead of auto-playing it.
     */
    private String src, playVideo;
    private ZoomageView ivImageZoom;
    private CardView cvZoomable;
    /**
     * Becomes 1 only after the fullscreen button puts a non-null player into fullscreen;
     * onBackPressed reads it to leave fullscreen.
     */
    private int fullScreenFlag = 0;
    private MExtra mExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run before any listener is attached below, because it assigns every view
        // field used here.
        setContentView(R.layout.activity_sub_module1_7to1_9);

        init();
        // The stored step name decides whether the first-step instruction popup is shown; the Next
        // click also logs it.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = preferences.getString("SOURCE", "");
        Log.e("SHOWSOURCE", " *= " + src);
        SharedPreferences preferences1=getApplicationContext().getSharedPreferences("INIT_POPUP",Context.MODE_PRIVATE);
        int count=preferences1.getInt("L2POPUP_FLAG1_9_1",0);
        if (src.equals( "module 1.9.1" )) {
            // The popup appears on step 1.9.1 unless INIT_POPUP/L2POPUP_FLAG1_9_1 holds exactly 1;
            // with the default of 0 it is shown.
            if (count !=1) {
                MitraDialogs.instructionPopup(SubModule1_9.this, getString(R.string.msg_suchana), getString(R.string.M1_9_1I));
            }
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored UUID equals the id of the step on screen, because the chained "start"
                // request used the value just saved. Sending "finish" with it closes that step.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuid = preferences.getString("UUID", "");
                Log.e("SHOWSOURCE", " In Button Click = " + src);
                // The video area is shown and Next and the zoom card are hidden before the reply
                // arrives, so a second tap cannot send another finish while the request is in
                // flight.
                includeView.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                cvZoomable.setVisibility(View.GONE);
                getImageVideoUrlData(uuid, "finish");
                playFlag = 0;
            }
        });
        ivNavArrow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation flow as the toolbar home item in onOptionsItemSelected.
                AlertDialogManager.backPressedL2(SubModule1_9.this);
            }
        } );
        ivFullScreen.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null until onInitializationSuccess runs, so taps before then are
                // ignored.
                if (player == null) return;
                player.setFullscreen( true );
                fullScreenFlag = 1;

            }
        } );
        ivReplay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                int currentSeekPos = player.getCurrentTimeMillis();
                // Steps back ten seconds from the current position with no clamping. At 25,000 ms
                // it seeks to 15,000; at 4,000 ms the requested position is -6,000.
                int seekBackward = currentSeekPos - 10000;
                player.seekToMillis( seekBackward );
            }
        } );
        // The control starts in the "play" state; MyPlaybackEventListener gets the same two views
        // and can change them when playback changes.
        tvPlayPause.setText( getString( R.string.play ) );
        ivPlayPause.setImageDrawable( getResources().getDrawable( R.drawable.ic_play ) );
        ivPlayPause.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Toggles by asking the player for its real state rather than tracking it locally,
                // so the label stays correct after the video starts or stops by itself.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText( getString( R.string.play ) );
                    ivPlayPause.setImageDrawable( getResources().getDrawable( R.drawable.ic_play ) );
                } else {
                    player.play();
                    tvPlayPause.setText( getString( R.string.pause ) );
                    ivPlayPause.setImageDrawable( getResources().getDrawable( R.drawable.ic_pause ) );
                }
            }
        } );
    }

    /**
     * Stores the video id in the static playlist_ID; it is called with the cached id offline and
     * with each video step's id.
     */
    private static void geturl(String m1) {
        playlist_ID = m1;
    }


    @Override
    public void onInitializationSuccess(final YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
        // The player is kept before any request is sent, because the "submodule started" reply
        // calls cueVideo or loadVideo on this field.
        this.player = youTubePlayer;
        try {
            // An explicit "SubModule" extra takes priority over the stored UUID; with no extras,
            // the last saved NEXTUUID/UUID is used, or "" if none exists.
            String uuid = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("SubModule");
            if (uuid == null) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                uuid = preferences.getString("UUID", "");
            }
            // The special value "UNLOCK" opens UnlockSub1_9 instead and finishes this activity, so
            // no request is sent.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    Log.e("SHOWSOURCE", " In 1st IF Not Unlock = " + src);
                    getImageVideoUrlData(uuid, "start");
                    SharedPreferences preferences5 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source analytics event fires only the first time (the flag defaults to
                    // true) and is then switched off for good by the write below.
                    if (preferences5.getBoolean("L2TRACK1_9",true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(SubModule1_9.this);
                    }
                    SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor4.putBoolean("L2TRACK1_9", false);
                    editor4.apply();
                }
                else {
                    // Offline, the last parent video id saved under M1COMPSTATUS "module 1.9" is
                    // cued without a server call. playFlag = 1 keeps its end from sending a
                    // finish. If nothing was saved, "" is cued.
                    playFlag = 1;
                    SharedPreferences savegeurl = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                    String url = savegeurl.getString("module 1.9", "");
                    geturl(url);
                    youTubePlayer.cueVideo(url);
                }
            } else {
                startActivity(new Intent(SubModule1_9.this, UnlockSub1_9.class));
                finish();
            }
        } catch (Exception e) {
            // Any failure while reading the intent, preferences or starting the request is only
            // logged; the listener setup below still runs.
            e.printStackTrace();
            Log.e("SHOWSOURCE", "*******6666*****");
        }

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            playVideo = "";
        } else {
            // Read once per initialization and consumed by the first video step that checks it;
            // that step then clears it, so later steps auto-play.
            playVideo = extras.getString("PAUSE_PLAY", "");
        }

        if (!b && this.player == null) {
            this.player = youTubePlayer;
        }
        // MINIMAL style leaves playback control to this screen's own replay, play/pause and
        // fullscreen buttons.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlaybackEventListener( playbackEventListener );
        youTubePlayer.setPlayerStateChangeListener( new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String s) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                // Fullscreen is left first so the dialog or the next step appears in the normal
                // layout.
                try {
                    youTubePlayer.setFullscreen( false );
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    // The src field is refreshed here, but the step decisions are made again from
                    // preferences inside the request callback.
                    src = preferences.getString("SOURCE", "");
                    Log.e("SHOWSOURCE", "*** SOURCE 999 ****" + src);
                    Log.e("SHOWSOURCE", "*** SOURCE 999 Playflag****" + playFlag);

                    // Only a video that was loaded through the server flow reports completion; the
                    // offline cached cue (playFlag 1) is skipped.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            // As with the Next button, the stored UUID is the id of the video step
                            // now ending.
                            String uuid = preferences2.getString("UUID", "");
                            Log.e("SHOWSOURCE", "******* ** ** ** ****" + uuid);
                            getImageVideoUrlData(uuid, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule1_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("SHOWSOURCE", "*******77777****");
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        } );

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only errors the user can fix get a dialog; other initialization failures leave the
        // player area empty and player null.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-initializes whenever the recovery request returns, whatever the result code is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView acts as its own provider, so initializing it again calls back into
        // onInitializationSuccess.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it does not resend any request.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule1_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization reports back through this activity's OnInitializedListener methods, which
        // start the first request.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        llImage = (LinearLayout) findViewById(R.id.llImage);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);

        ivFullScreen = (ImageView)findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_9));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_9T));
        ivImageZoom = (ZoomageView) findViewById(R.id.ivImageZoom);

        includeView = findViewById(R.id.inclVideoView);
        // The video area stays hidden until a video step arrives or Next is tapped.
        includeView.setVisibility(View.GONE);

        tvImagHead = (TextView) findViewById(R.id.tvImagHead);
        tvVideoHead = (TextView) findViewById(R.id.tvVideoHead);


        btnNext = (Button) findViewById(R.id.btnNext);
        cvZoomable=(CardView)findViewById(R.id.cvZoomable);
    }

    @Override
    public void initOther() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so it must run after initViews, which is why init()
        // calls initViews first.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow=(ImageView) findViewById( R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: toolbar and views are found first, and initOther then builds the playback
        // listener from views that already exist.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen clears the offline marker, so a later video end sends its
        // finish again.
        playFlag = 0;
    }

    /**
     * Posts the step id and event ("start" or "finish") with the session token and the "APP"
     * value, showing a progress bar that both callbacks dismiss. On a successful reply whose
     * status is true, the message text picks one branch. A message matching no case, or a false
     * status, changes nothing on screen.
     */
    private void getImageVideoUrlData(String UUID, final String event) {
        try {
            MBodyRequest requestBody = new MBodyRequest();
            requestBody.setSubmoduleid(UUID);
            requestBody.setEvent(event);
            MResult result = new MResult();
            result.setBody(requestBody);
            // The session's stored user details are sent as the token; they are read again on
            // every request.
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


            Module1 module = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MImageVideoUrlRoot> call = module.getImageVideoUrl(token, "APP", result);

            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A true status is required before the message is read; a false status
                            // leaves the screen as it was after the progress bar closes.
                            if (response.body().isStatus()) {

                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                // This local src hides the field and is read fresh, so the
                                // "submodule started" switch sees the SOURCE just written by a
                                // chained request, not the value from onCreate.
                                String src = preferences.getString("SOURCE", "");
                                Log.e("SHOWSOURCE", "In WEB Call above Swith = " + src);
                                String message = response.body().getMessage();
                                switch (message) {
                                    // The last step's finish: the parent video id, the next UUID
                                    // and SOURCE "module 1.10.1" are saved, completion is
                                    // recorded, and a dialog leads on to SubModule1_10.
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        String parentLink = mData.getParenturl();
                                        // Only a non-empty parent id replaces the cached offline
                                        // video, so an empty reply keeps the earlier one.
                                        if (!parentLink.equals("")) {
                                            SharedPreferences.Editor editor = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editor.putString("module 1.9", parentLink);
                                            editor.apply();
                                        }
                                        SharedPreferences preferences3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = preferences3.edit();
                                        editor3.putString("UUID", mData.getNextuuid());
                                        editor3.apply();
                                        /**Storing next module name in SharedPreference **/
                                        SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = preferences2.edit();
                                        editor2.putString("SOURCE", "module 1.10.1");
                                        editor2.apply();
                                        // Records submodule 9 of "module 1" as complete in the
                                        // shared completion lists.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_9.this,9,"module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_9.this,"module 1.9");
                                        String name1 = "' " + getString(R.string.M1_1_9T) + " ' ";
                                        String data1 = name1 + getString(R.string.msg1TO5_1Success);
                                        String next = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M1_1_10T);
                                        // The dialog text is built from a lead-in string, the
                                        // quoted title of the next lesson and a closing string.
                                        String endMessage = next + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule1_9.this, endMessage, SubModule1_10.class, false);
                                        break;
                                    // An intermediate finish: the next UUID is stored, SOURCE
                                    // moves one step forward, and a "start" request for that UUID
                                    // follows at once.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        String nextUUID = mData.getNextuuid();

                                        /**Storing next submodule UUID in Shared Preference **/
                                        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = preferences1.edit();
                                        // The reply's UUID is written even when it is null; in
                                        // that case no SOURCE change or follow-up request happens.
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        /**Getting source from Shared Preference **/
                                        SharedPreferences preferences4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String source = preferences4.getString("SOURCE", "");
                                        if (nextUUID != null) {
                                            // Advances exactly one step, for example "module
                                            // 1.9.3" becomes "module 1.9.4", and the follow-up
                                            // reply then renders the 1.9.4 image. Step 1.9.8 or
                                            // any other name is left unchanged.
                                            switch (source) {
                                                case "module 1.9.1":
                                                    /**Storing module 1.9.2 in shared Preference **/
                                                    SharedPreferences preferences9 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor9 = preferences9.edit();
                                                    editor9.putString("SOURCE", "module 1.9.2");
                                                    editor9.apply();
                                                    break;
                                                case "module 1.9.2":
                                                    /**Storing module 1.9.3 in shared Preference **/
                                                    SharedPreferences preferences2_7 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor2_7 = preferences2_7.edit();
                                                    editor2_7.putString("SOURCE", "module 1.9.3");
                                                    editor2_7.apply();
                                                    break;
                                                case "module 1.9.3":
                                                    /**Storing module 1.9.4 in shared Preference **/
                                                    SharedPreferences preferences2_8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor2_8 = preferences2_8.edit();
                                                    editor2_8.putString("SOURCE", "module 1.9.4");
                                                    editor2_8.apply();
                                                    break;
                                                case "module 1.9.4":
                                                    /**Storing module 1.9.5 in shared Preference **/
                                                    SharedPreferences preferences2_9 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor2_9 = preferences2_9.edit();
                                                    editor2_9.putString("SOURCE", "module 1.9.5");
                                                    editor2_9.apply();
                                                    break;
                                                case "module 1.9.5":
                                                    /**Storing module 1.9.6 in shared Preference **/
                                                    SharedPreferences preferences2_10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor2_10 = preferences2_10.edit();
                                                    editor2_10.putString("SOURCE", "module 1.9.6");
                                                    editor2_10.apply();
                                                    break;
                                                case "module 1.9.6":
                                                    /**Storing module 1.9.7 in shared Preference **/
                                                    SharedPreferences preferences2_11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor2_11 = preferences2_11.edit();
                                                    editor2_11.putString("SOURCE", "module 1.9.7");
                                                    editor2_11.apply();
                                                    break;
                                                case "module 1.9.7":
                                                    /**Storing module 1.9.8 in shared Preference **/
                                                    SharedPreferences preferences2_12 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor2_12 = preferences2_12.edit();
                                                    editor2_12.putString("SOURCE", "module 1.9.8");
                                                    editor2_12.apply();
                                                    break;
                                            }
                                            // Chains a second request through this same method;
                                            // its reply reaches "submodule started" with the new
                                            // SOURCE.
                                            getImageVideoUrlData(nextUUID, "start");
                                        }
                                        Log.e("SHOWSOURCE", "In submodule finish next uuid is = " + src);
                                        break;
                                    case "submodule started":
                                        // Image steps (1.9.1, 1.9.3, 1.9.4, 1.9.7, 1.9.8) show the
                                        // image and Next. Video steps (1.9.2, 1.9.5, 1.9.6) hide
                                        // Next and show the player, because for those the finish
                                        // comes from onVideoEnded.
                                        switch (src) {
                                            case "module 1.9.1":
                                                mData = response.body().getData();
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                tvImagHead.setText(getString(R.string.M1_9_1Unlock));
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 1111111111 ****");
                                                // Step 1.9.1 does not change the zoom card's
                                                // visibility here, unlike the later image steps.
                                                loadImage(SubModule1_9.this,mData.getUrl(),ivImageZoom);
                                                break;
                                            case "module 1.9.2":
                                                mData = response.body().getData();
                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);
                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                tvVideoHead.setText(getString(R.string.M1_9_2I));
                                                btnNext.setVisibility(View.GONE);
                                                includeView.setVisibility(View.VISIBLE);
                                                Log.e("SHOWSOURCE", "*** URL 1 ****" + mData.getUrl());
                                                geturl(mData.getUrl());
                                                // "PAUSE" only cues the video so it waits for the
                                                // user; clearing playVideo makes later video steps
                                                // auto-play. This step matches "PAUSE" ignoring
                                                // case, while 1.9.5 and 1.9.6 need the exact case.
                                                if (playVideo.equalsIgnoreCase("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";
                                                } else {
                                                    player.loadVideo(mData.getUrl());
                                                }
                                                break;
                                            case "module 1.9.3":
                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                // Below Android N only the one-argument
                                                // Html.fromHtml exists; from N on, the flag overload
                                                // with FROM_HTML_MODE_LEGACY is used.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_3I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_3I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 2222222222222222 ****");
                                                loadImage(SubModule1_9.this,mData.getUrl(),ivImageZoom);

                                                break;
                                            case "module 1.9.4":
                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_4I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_4I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 3333333333333333333 ****");
                                                loadImage(SubModule1_9.this,mData.getUrl(),ivImageZoom);
                                                break;
                                            case "module 1.9.5":
                                                mData = response.body().getData();
                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);
                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_9_5I)));
                                                } else {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_9_5I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                btnNext.setVisibility(View.GONE);
                                                includeView.setVisibility(View.VISIBLE);
                                                Log.e("SHOWSOURCE", "*** URL 3 ****" + mData.getUrl());
                                                geturl(mData.getUrl());
                                                // Same cue-or-load rule as step 1.9.2, but with a
                                                // case-sensitive match.
                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";
                                                } else {
                                                    player.loadVideo(mData.getUrl());
                                                }
                                                break;
                                            case "module 1.9.6":
                                                mData = response.body().getData();
                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);
                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_9_6I)));
                                                } else {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_9_6I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                btnNext.setVisibility(View.GONE);
                                                includeView.setVisibility(View.VISIBLE);
                                                Log.e("SHOWSOURCE", "*** URL 4 ****" + mData.getUrl());
                                                geturl(mData.getUrl());
                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";
                                                } else {
                                                    player.loadVideo(mData.getUrl());
                                                }
                                                break;
                                            case "module 1.9.7":
                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_7I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_7I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 55555555555555555 ****");
                                                loadImage(SubModule1_9.this,mData.getUrl(),ivImageZoom);
                                                break;
                                            case "module 1.9.8":
                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_8I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_9_8I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 55555555555555555 ****");
                                                loadImage(SubModule1_9.this,mData.getUrl(),ivImageZoom);
                                                break;
                                            default:
                                                // An unknown step name is only logged, and the
                                                // screen keeps whatever it showed before.
                                                Log.e("SHOWSOURCE", "**** 666666666 In 1.9 Default ****");
                                                break;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("SHOWSOURCE", "**************1111*************");
                            AlertDialogManager.showDialog(SubModule1_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule1_9.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("SHOWSOURCE", "**************2222*************");
                            AlertDialogManager.showDialog(SubModule1_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Transport failures such as a timeout or no route dismiss the progress bar and
                    // show the timeout message.
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(SubModule1_9.this.getApplicationContext());
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so every getString call in this activity resolves through the
        // locale chosen by LocaleHelper.
        super.attachBaseContext( LocaleHelper.onAttach( newBase ) );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged( newConfig );
        // Rotating the device drives fullscreen: landscape enters it and portrait leaves it, once
        // a player exists.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen( true );
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen( false );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves fullscreen that was entered with the fullscreen button; player is
        // non-null then, because that button sets the flag only after its null check. Otherwise
        // nothing happens here, and leaving the screen goes through the arrow or the home item.
        if (fullScreenFlag == 1) {
            player.setFullscreen( false );
            fullScreenFlag = 0;
        }
    }

    public void loadImage(Context mContext,String url, ImageView avatarView) {
        // Memory and disk caching are both turned off, so each step's image is fetched again; a
        // 10% thumbnail shows first and cross-fades to the full image.
        Glide.with(mContext).load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(avatarView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home item uses the same confirmation flow as the arrow and consumes the
        // event; other items go to the superclass.
        if (id==android.R.id.home)
        {  AlertDialogManager.backPressedL2(SubModule1_9.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
