/*
 * Runs one lesson submodule as a server-driven sequence of parts labelled "module 1.7.1" to
 * "module 1.7.7", each shown as either a zoomable image or a YouTube video. Each request tells the
 * level-two API that a submodule uuid is starting or finishing, and the reply's message decides
 * whether to show the current part, advance to the next uuid, or close the submodule. Progress is
 * kept in SharedPreferences rather than fields: NEXTUUID holds the uuid to report next, NEXTSOURCE
 * the current part label, and M1COMPSTATUS a video kept for offline replay. Image parts advance on
 * the Next button and video parts when playback ends; both send "finish", which chains into the
 * next "start".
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

/**
 * The activity is its own YouTube initialization listener, view initializer and connectivity
 * listener, so all player setup, view lookup and network handling run through the callbacks below.
 */
public class SubModule1_7 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the YouTube error dialog; onActivityResult compares against it to
     * know that a recovery action finished.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so the last video value handed to geturl outlives this activity instance.
     */
    private static String playlist_ID = "";
    /**
     * Data of the most recent successful reply; each branch of the response handler overwrites it
     * before reading its url or uuids.
     */
    private MImageVideoUrlData mData;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvImagHead, tvVideoHead, tvPlayPause;
    private YouTubePlayer player;
    private ZoomageView ivImageZoom;
    private View includeView;
    private LinearLayout llImage;
    private Button btnNext;
    private CardView cvZoomable;
    private SessionManager session;
    private AlertDialog alert;
    private MyPlaybackEventListener playbackEventListener;
    private MExtra mExtra;
    /**
     * playVideo holds the PAUSE_PLAY intent extra; src mirrors the NEXTSOURCE label but is only
     * logged, since the response handler rereads the preference itself.
     */
    private String playVideo, src;
    /**
     * Set to 1 when the video was cued from the offline copy, which stops onVideoEnded from
     * reporting "finish"; reset to 0 in onResume and on a Next tap.
     */
    private int playFlag = 0;
    private String optionToSubmit = "";
    /**
     * Becomes 1 only when the full-screen icon switched the player to full screen, so
     * onBackPressed knows there is a full-screen state to leave.
     */
    private int fullScreenFlag = 0;

    /**
     * Records the video value most recently cued or loaded in the static playlist_ID.
     */
    private static void geturl(String string) {
        playlist_ID = string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared by submodules 1.7 to 1.9 (it is named for that range), so initViews
        // sets the index and title text for 1.7.
        setContentView(R.layout.activity_sub_module1_7to1_9);
        // Views must be looked up before any click listener below is attached, since each listener
        // reads the fields that init fills.
        init();


        // Copies the current part label into src at start-up; the response handler later reads the
        // same preference again, because the stored label changes while the screen is open.
        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String s1 = sp1.getString("SOURCE", "");
        src = s1;
        Log.e("SHOWSOURCE", " *= " + src);

        /** show instruction dialogue */
        int popupAppear = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG1_7_1", 0);
        // The instruction popup appears on every open unless INIT_POPUP holds 1 under
        // "L2POPUP_FLAG1_7_1".
        if (popupAppear != 1) {
            // The flag that suppresses this popup is written as 1 only when the server's
            // "submodule started" reply for part 1.7.1 is handled.
            MitraDialogs.instructionPopup(this, getString(R.string.msg_suchana), getString(R.string.M1_7_1I));
        }


        // Next is shown only on image parts; tapping it reports "finish" for the stored uuid, and
        // the reply advances the stored label and requests the next part.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String url = sp.getString("UUID", "");
                Log.e("SHOWSOURCE", " In Button Click = " + src);
                // The video area is made visible and the image card and button hidden before the
                // reply arrives, so the next part is not shown with the finished image still on
                // screen.
                includeView.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                cvZoomable.setVisibility(View.GONE);
                getImageVideoUrlData(url, "finish");
                // A Next tap means the user is back in the online flow, so playFlag is cleared and
                // the end of the next video will again report "finish".
                playFlag = 0;
            }
        });


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same confirmation as the toolbar home item in onOptionsItemSelected.
                AlertDialogManager.backPressedL2(SubModule1_7.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player exists only after onInitializationSuccess, so taps before
                // initialization are ignored; the same guard protects replay and play/pause.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                int cur_time = player.getCurrentTimeMillis();
                // Jumps back ten seconds from the current position, for example from 25,000 ms to
                // 15,000 ms.
                player.seekToMillis(cur_time - 10000);
            }
        });

        // The label and icon start in the "play" state because nothing is playing before the first
        // video loads.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // The label and icon follow the state the player had when tapped, so one button
                // toggles both ways.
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
     * Called once the YouTube view finishes initializing; it picks the uuid to work on, sends the
     * "start" request or falls back offline, and attaches the playback listeners.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored first so the response handler and the button listeners can reach the player as
        // soon as the request below returns.
        this.player = player;
        try {

            String subModuleID = null;
            Bundle extras = getIntent().getExtras();
            // If the intent carries no extras, the stored uuid below is used instead.
            if (extras != null) {
                subModuleID = extras.getString("SubModule");
            }


            // Reached when the intent has no extras or no "SubModule" value; the uuid saved by the
            // last reply is used, which is "" if nothing was ever stored.
            if (subModuleID == null) {
                subModuleID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }


            // The value "UNLOCK" sends the user to UnlockSub1_7 and closes this screen instead of
            // loading content.
            if (!subModuleID.equals("UNLOCK")) {
                if (isConnected()) {
                    Log.e("SHOWSOURCE", " In 1st IF Not Unlock = " + src);

                    // Reports the start of the chosen uuid; the reply fills the screen with the
                    // part named by the stored NEXTSOURCE label.
                    getImageVideoUrlData(subModuleID, "start");
                    /*********************firebase track module 1.7 *******************/
                    boolean track = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK1_7", true);
                    // The preference defaults to true and is set to false right after, so the
                    // source event is sent only on the first online open, for example first open
                    // sends it and every later open skips it.
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK1_7", false);
                    editor.apply();
                } else {
                    // Offline fallback: the video saved as "module 1.7" when the submodule last
                    // finished is cued, and playFlag 1 keeps its end from sending a "finish"
                    // request that could not reach the server.
                    playFlag = 1;
                    String str = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).getString("module 1.7", "");
                    geturl(str);
                    player.cueVideo(str);
                }

            } else {
                Log.e("SHOWSOURCE", " In 1st ELSE1111 Not Unlock = " + src);

                startActivity(new Intent(this, UnlockSub1_7.class));
                finish();
            }

        } catch (Exception e) {
            // Any failure while choosing the uuid or sending the request is logged only, and
            // player setup below still runs.
            e.printStackTrace();
            Log.e("SHOWSOURCE", "*******6666*****");
        }

        // Read after the request is enqueued; Retrofit on Android delivers the reply on the main
        // thread after this method returns, so playVideo is set before the video branches test it.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            // A value of "PAUSE" makes the next video cue without autoplay; any other value, or
            // none, makes it load and play.
            playVideo = extras.getString("PAUSE_PLAY", "");
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }

        // The minimal style leaves the replay, play/pause and full-screen actions to the buttons
        // wired in onCreate.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener from initOther keeps the play/pause icon and label in step with playback
        // started or stopped from inside the player.
        player.setPlaybackEventListener(playbackEventListener);


        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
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

            // The end of a video is the video parts' equivalent of the Next button: it leaves full
            // screen and reports "finish" for the stored uuid.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);
                    // The label is reread from preferences because the response handler may have
                    // advanced it since the screen opened.
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    String s = sp.getString("SOURCE", "");
                    src = s;
                    Log.e("SHOWSOURCE", "*** SOURCE 999 ****" + src);
                    Log.e("SHOWSOURCE", "*** SOURCE 999 Playflag****" + playFlag);

                    // Skipped when the video was the offline copy, since there is no online step
                    // to finish.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String s2 = sp1.getString("UUID", "");
                            Log.e("SHOWSOURCE", "******* ** ** ** ****" + s2);

                            getImageVideoUrlData(s2, "finish");
                        } else {
                            // Without a connection the finish is not sent and the part does not
                            // advance; the user only sees the disconnection dialog.
                            AlertDialogManager.showDialog(SubModule1_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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

        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors, such as a missing or outdated YouTube service, get a dialog;
        // other initialization failures leave the player empty without any message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the user returns from the recovery dialog, the player view is initialized again
        // with the same key string, which calls onInitializationSuccess or onInitializationFailure
        // once more.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the Provider needed to retry initialization.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection is reported; regaining it shows nothing and does not retry a
        // request.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization completes asynchronously and calls back into this activity's
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = youTubePlayerView.getChildAt(0);


        llImage = (LinearLayout) findViewById(R.id.llImage);
        tvImagHead = (TextView) findViewById(R.id.tvImagHead);
        tvVideoHead = (TextView) findViewById(R.id.tvVideoHead);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Index and title are fixed to submodule 1.7 here, while the per-part headings are set by
        // the response handler.
        tvIndex.setText(getString(R.string.M1_1_7));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_7T));

        ivImageZoom = (ZoomageView) findViewById(R.id.ivImageZoom);

        includeView = findViewById(R.id.inclVideoView);
        // The video area starts hidden and is shown only by a video part's reply or by a Next tap.
        includeView.setVisibility(View.GONE);
        tvImagHead = (TextView) findViewById(R.id.tvImagHead);

        btnNext = (Button) findViewById(R.id.btnNext);
        cvZoomable = (CardView) findViewById(R.id.cvZoomable);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);
        // Must run after initViews, because the listener is built from ivPlayPause and
        // tvPlayPause, which initViews looks up.
        playbackEventListener = new MyPlaybackEventListener(SubModule1_7.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * Order matters: toolbar and views are found first, then the objects in initOther that use
     * those views.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so the check always reports false.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen clears offline mode; if onInitializationSuccess runs again
        // while offline it sets playFlag back to 1.
        playFlag = 0;
    }

    /**
     * Sends one progress event to the server and updates the screen from the reply; eventTemp is
     * "start" or "finish", and a finish that names a next uuid calls this method again with
     * "start".
     */
    private void getImageVideoUrlData(String uuid, String eventTemp) {

        try {
            /** create param and pass in url of api */
            MBodyRequest objBodyRequest = new MBodyRequest();
            objBodyRequest.setSubmoduleid(uuid);
            objBodyRequest.setEvent(eventTemp);

            MResult objResult = new MResult();
            objResult.setBody(objBodyRequest);

            /** get auth token in usefull form */
            String authToken = session.getUserDetails();

            final LoadingProgressBar pd = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure, so each request
            // shows exactly one bar and closes it.
            pd.showProgressBar(getString(R.string.progress_msg));

            /** create instance to request to api and remove progress bar */
            Module1 mService = RetroFitClient.getClientLevel2().create(Module1.class);
            mService.getImageVideoUrl(authToken, "APP", objResult).enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {

                    /** dismiss progress bar */
                    pd.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false is ignored: the screen is left as it was
                            // and no dialog is shown.
                            if (response.body().isStatus()) {
                                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                // The part to show is chosen from this stored label, not from the
                                // reply, so the label must be advanced before each "start" request
                                // is sent.
                                String s = sp.getString("SOURCE", "");
                                Log.e("SHOWSOURCE", "In WEB Call above Swith = " + s);

                                int zzz = -1;
                                String message = response.body().getMessage();
                                // The server's message text becomes a code: 0 show the current
                                // part, 1 move on to the next uuid, 2 close the submodule; any
                                // other message leaves -1 and nothing happens.
                                switch (message) {
                                    case "submodule started":
                                        zzz = 0;
                                        break;
                                    case "submodule finish next uuid is":
                                        zzz = 1;
                                        break;
                                    case "submodule finish":
                                        zzz = 2;
                                        break;

                                }
                                switch (zzz) {
                                    case 0:
                                        // Parts 1.7.1, 1.7.3, 1.7.6 and 1.7.7 are images with the
                                        // Next button; 1.7.2, 1.7.4 and 1.7.5 are videos that
                                        // advance when they end. A label outside this list matches
                                        // no case and changes nothing.
                                        switch (s) {
                                            case "module 1.7.1": {
                                                // Only the first image part writes the popup flag,
                                                // so the instruction popup stops appearing once this
                                                // part has been shown.
                                                mData = response.body().getData();

                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                tvImagHead.setText(getString(R.string.M1_7_1Title));
                                                btnNext.setVisibility(View.VISIBLE);

                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 1111111111 ****");
                                                loadImage(SubModule1_7.this, mData.getUrl(), ivImageZoom);
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                                editor.putInt("L2POPUP_FLAG1_7_1", 1);
                                                editor.apply();
                                                break;
                                            }

                                            case "module 1.7.2": {
                                                mData = response.body().getData();

                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);

                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                tvVideoHead.setText(getString(R.string.M1_7_2I));

                                                btnNext.setVisibility(View.GONE);

                                                includeView.setVisibility(View.VISIBLE);

                                                /***************for track youtube******************************/
                                                Log.e("SHOWSOURCE", "*** URL 1 ****" + mData.getUrl());
                                                geturl(mData.getUrl());

                                                // A "PAUSE" extra applies to the first video loaded
                                                // only: it cues that video without playing, then is
                                                // cleared so later video parts load and play at
                                                // once.
                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";

                                                } else {
                                                    player.loadVideo(mData.getUrl());
                                                }


                                                break;
                                            }

                                            case "module 1.7.3": {
                                                mData = response.body().getData();
                                                // The zoomable card was hidden by the Next tap, so
                                                // each image part shows it again.
                                                cvZoomable.setVisibility(View.VISIBLE);

                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);

                                                // Before Android N only the single-argument fromHtml
                                                // exists; from N on the mode argument is required to
                                                // avoid the deprecated call, and both produce the
                                                // same styled text.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_7_3I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_7_3I), Html.FROM_HTML_MODE_LEGACY));
                                                }

                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);

                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 2222222222222222 ****");
                                                loadImage(SubModule1_7.this, mData.getUrl(), ivImageZoom);


                                                break;
                                            }

                                            case "module 1.7.4": {
                                                mData = response.body().getData();

                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);

                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                tvVideoHead.setText(getString(R.string.M1_7_4I));

                                                btnNext.setVisibility(View.GONE);

                                                includeView.setVisibility(View.VISIBLE);

                                                /***************for track youtube******************************/

                                                Log.e("SHOWSOURCE", "*** URL 2 ****" + mData.getUrl());
                                                geturl(mData.getUrl());

                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";

                                                } else {
                                                    player.loadVideo(mData.getUrl());
                                                }

                                                break;
                                            }

                                            case "module 1.7.5": {
                                                mData = response.body().getData();

                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);


                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_7_5I)));
                                                } else {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_7_5I), Html.FROM_HTML_MODE_LEGACY));
                                                }

                                                btnNext.setVisibility(View.GONE);

                                                includeView.setVisibility(View.VISIBLE);

                                                /***************for track youtube******************************/
                                                Log.e("SHOWSOURCE", "*** URL 3 ****" + mData.getUrl());
                                                geturl(mData.getUrl());

                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";

                                                } else {
                                                    player.loadVideo(mData.getUrl());
                                                }

                                                break;
                                            }

                                            case "module 1.7.6": {
                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);

                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);

                                                tvVideoHead.setVisibility(View.GONE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_7_6I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_7_6I), Html.FROM_HTML_MODE_LEGACY));
                                                }

                                                btnNext.setVisibility(View.VISIBLE);

                                                includeView.setVisibility(View.GONE);

                                                Log.e("SHOWSOURCE", "**** 4444444444444 ****");
                                                loadImage(SubModule1_7.this, mData.getUrl(), ivImageZoom);

                                                break;
                                            }
                                            // Last image part of the submodule; its Next tap sends
                                            // "finish", whose reply is expected to take the close
                                            // branch below.
                                            case "module 1.7.7": {
                                                mData = response.body().getData();

                                                cvZoomable.setVisibility(View.VISIBLE);

                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);


                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_7_7I)));
                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_7_7I), Html.FROM_HTML_MODE_LEGACY));
                                                }

                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);

                                                Log.e("SHOWSOURCE", "**** 55555555555555555 ****");
                                                loadImage(SubModule1_7.this, mData.getUrl(), ivImageZoom);
                                                break;
                                            }
                                        }
                                        break;

                                    case 1:
                                        // Finish of one part: the next uuid is stored before it is
                                        // requested, so a restart or a later Next tap reports the
                                        // right uuid.
                                        mData = response.body().getData();
                                        String sub_uuid = mData.getNextuuid();
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();


                                        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String s1 = sp1.getString("SOURCE", "");
                                        String src1 = s1;

                                        // With no next uuid the stored label is not advanced and
                                        // no further request is made, so the screen stays on the
                                        // finished part.
                                        if (sub_uuid != null) {
                                            // advance the stored source to the next part of the submodule
                                            switch (src1) {
                                                case "module 1.7.1":
                                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    editor2.putString("SOURCE", "module 1.7.2");
                                                    editor2.apply();
                                                    break;
                                                case "module 1.7.2":
                                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    editor1.putString("SOURCE", "module 1.7.3");
                                                    editor1.apply();
                                                    break;

                                                case "module 1.7.3":
                                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    editor3.putString("SOURCE", "module 1.7.4");
                                                    editor3.apply();
                                                    break;
                                                case "module 1.7.4":

                                                    SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    editor4.putString("SOURCE", "module 1.7.5");
                                                    editor4.apply();
                                                    break;
                                                case "module 1.7.5":

                                                    SharedPreferences.Editor sourceUpdate = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    sourceUpdate.putString("SOURCE", "module 1.7.6");
                                                    sourceUpdate.apply();
                                                    break;

                                                case "module 1.7.6":

                                                    SharedPreferences.Editor sourceUpdated = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    sourceUpdated.putString("SOURCE", "module 1.7.7");
                                                    sourceUpdated.apply();
                                                    break;
                                            }
                                            // The label is saved before this request goes out, so
                                            // its reply shows the new part: finishing 1.7.1 with
                                            // next uuid X stores X and "module 1.7.2", sends
                                            // "start" for X, and the reply loads the video branch.
                                            getImageVideoUrlData(sub_uuid, "start");
                                        }
                                        // This log prints the label read before the switch, not
                                        // the advanced one.
                                        Log.e("SHOWSOURCE", "In submodule finish next uuid is = " + s);

                                        break;
                                    case 2:

                                        // End of the submodule: the parent url, the next uuid and
                                        // the label of the following submodule are stored so that
                                        // submodule 1.8 and the offline fallback find them.
                                        mData = response.body().getData();
                                        String parentUrl = mData.getParenturl();
                                        // An empty parent url leaves the previously saved offline
                                        // video in place.
                                        if (!parentUrl.equals("")) {
                                            SharedPreferences.Editor editr = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editr.putString("module 1.7", parentUrl);
                                            editr.apply();
                                        }

                                        SharedPreferences.Editor uuidSource = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        uuidSource.putString("UUID", mData.getNextuuid());
                                        uuidSource.apply();

                                        SharedPreferences.Editor uuidSource1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        // The next submodule starts at its first part, so the
                                        // label is reset to "module 1.8.1".
                                        uuidSource1.putString("SOURCE", "module 1.8.1");
                                        uuidSource1.apply();
                                        // Marks submodule 7 of "module 1" complete in the shared
                                        // completion list.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_7.this, 7, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_7.this, "module 1.7");
                                        String alert1 = "' " + getString(R.string.M1_1_7T) + " ' " + getString(R.string.msg1TO5_1Success);
                                        String alert2 = getString(R.string.msg1TO5_2Success) + " " + "' " + getString(R.string.M1_1_8T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        // The finish dialog uses alert2 and is given SubModule1_8
                                        // as the screen that follows; alert1 is built but not
                                        // shown.
                                        MitraDialogs.subModuleFinishDialog(SubModule1_7.this, alert2, SubModule1_8.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("SHOWSOURCE", "**************1111*************");
                            // Any exception while handling a successful reply, such as a missing
                            // view or data field, ends in a generic try-again dialog.
                            AlertDialogManager.showDialog(SubModule1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same Retrofit client's converter into
                        // the normal reply type, so the server's message can be passed to the
                        // shared error handling.
                        Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        MImageVideoUrlRoot error;
                        try {
                            error = converter.convert(response.errorBody());
                            String message = error.getMessage(); /*Common Errors Handles here*/
                            ResponseConstants.handleCommonResponces(SubModule1_7.this, message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("SHOWSOURCE", "**************2222*************");
                            AlertDialogManager.showDialog(SubModule1_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Network failures and timeouts show the timeout message; the step does not
                    // advance and nothing is retried.
                    pd.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });


        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale chosen through LocaleHelper so strings load in
        // the user's language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape forces full screen and rotating back to portrait leaves it,
        // whenever a player exists.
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
        // The back key never closes this screen through this method; it only leaves full screen
        // entered from the full-screen icon, since super.onBackPressed is not called.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }

    /**
     * The 0.1f thumbnail shows a tenth-size preview first; disk and memory caching are both off,
     * so each call fetches the image from the url again.
     */
    public void loadImage(Context context, String urlString, ImageView imageView) {

        Glide.with(context).load(urlString)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(imageView);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar home item asks for the same back confirmation as the nav arrow.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(SubModule1_7.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
