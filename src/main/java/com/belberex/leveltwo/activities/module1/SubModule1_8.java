/*
 * Runs one learning submodule as a chain of steps that alternate between zoomable images and
 * YouTube videos, with the current step held as a string in the NEXTSOURCE preference ("module
 * 1.8.1" through "module 1.8.7") and the server's next id in the NEXTUUID preference. onCreate
 * calls init, which builds the views and starts player initialization. onInitializationSuccess
 * then sends a "start" request for the submodule id. Each server reply is routed by its message:
 * "submodule started" lays out the step named by the stored source, "submodule finish next uuid
 * is" moves the source one step on and at once requests the next start, and "submodule finish"
 * stores completion data and opens the next submodule's dialog. The Next button and the end of a
 * video both send "finish", except while playFlag marks an offline replay.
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
 * Serves as its own YouTube initialization listener and receives connectivity changes; the
 * ActivityInitializer methods are driven from onCreate through init rather than by the framework.
 */
public class SubModule1_8 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code given to the recovery error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Stays null until onInitializationSuccess, which is why every control handler checks it
     * before use.
     */
    private YouTubePlayer player;
    private ImageView ivReplay, ivPlayPause, ivFullScreen,ivNavArrow;
    private TextView tvPlayPause;
    private TextView tvIndex, tvTitle, tvImagHead, tvVideoHead;
    /**
     * Built in initOther with the play/pause icon and label so it can update them on playback
     * events, then attached to the player in onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    private AlertDialog alert;
    /**
     * Static, so its value is shared by every instance; geturl writes the url of each video that
     * is loaded or cued.
     */
    private static String playlist_ID = "";
    private ZoomageView ivImageZoom;
    private LinearLayout llImage;
    private View includeView;
    private Button btnNext;
    private SessionManager session;
    /**
     * Data from the latest successful reply: url feeds the image or video of a step, while
     * parenturl and nextuuid are read on finish replies.
     */
    private MImageVideoUrlData mData;
    /**
     * Step key from the NEXTSOURCE preference; it is read again at video end and in the next-uuid
     * branch because the response handler rewrites the stored value.
     */
    private String src;
    private CardView cvZoomable;


    /**
     * fullScreenFlag is 1 only after the fullscreen button was tapped and is cleared by
     * onBackPressed. playFlag is 1 while an offline replay of a stored video is playing, so its
     * end sends no "finish"; onResume and the Next button reset it to 0.
     */
    private int fullScreenFlag = 0, playFlag = 0;
    /**
     * Value of the PAUSE_PLAY extra; "PAUSE" makes the first video step cue its video instead of
     * starting it, after which it is cleared.
     */
    private String playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module1_7to1_9);
        // Must follow setContentView, since init looks up every view in the inflated layout and
        // starts player initialization.
        init();
        //  Get Source
        SharedPreferences getSharePrefData = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing is stored, which matches no step key, so no
        // popup and no step layout follow.
        src = getSharePrefData.getString("SOURCE", "");
        Log.e("SHOWSOURCE", " *= " + src);


        // The instruction popup appears on the first step until L2POPUP_FLAG1_8_1 is 1, which is
        // written only when the server confirms the start of that step, so it keeps appearing
        // until that confirmation arrives.
        if(src.equals("module 1.8.1")) {
            SharedPreferences popupShare = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int flag = popupShare.getInt("L2POPUP_FLAG1_8_1", 0);
            if(flag != 1) {
                MitraDialogs.instructionPopup(SubModule1_8.this, getString(R.string.msg_suchana), getString(R.string.M1_7_1I));
            }
        }
        /*---------Next Button Handling---------*/
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes the current step with the stored UUID. The video area is shown and the
                // button and zoom card are hidden before the reply comes back, and the reply then
                // lays out whatever step follows.
                SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuid = nextUuid.getString("UUID", "");
                Log.e("SHOWSOURCE", " In Button Click = " + src);
                includeView.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                cvZoomable.setVisibility(View.GONE);
                getImageVideoUrlData(uuid, "finish");
                // Clears replay mode so the end of the next video sends "finish" again.
                playFlag = 0;

            }
        });
        /*---------Back Navigation Handling---------*/
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving is handed to the shared level-two back handler, the same one the toolbar
                // home item uses.
                AlertDialogManager.backPressedL2(SubModule1_8.this);
            }
        });
        /*---------Full Screen Handling---------*/
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player exists only after initialization succeeded; earlier taps are ignored.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        /*---------Replay Handling (seek back 10 seconds)---------*/
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Rewinds ten seconds from the current position; for example, at 25,000 ms the
                // player seeks to 15,000 ms.
                int time = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(time);
            }
        });

        /*---------Play Pause Handling---------*/

        tvPlayPause.setText(getString(R.string.play));
        // Controls start in the paused look; the handler below and playbackEventListener switch
        // them afterwards.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) return;
                // Branches on the player's live state rather than on the label, so a tap always
                // does the opposite of what the player is actually doing.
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
     * Writes the given url into the static playlist_ID field.
     */
    private static void geturl(String submodule_Id) {
        playlist_ID = submodule_Id;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored so the buttons, rotation handling and the response callback can drive the same
        // player.
        this.player = player;

        try {
            // The "SubModule" intent extra wins; without it the id last stored in NEXTUUID is
            // used, empty if none.
            String submoduleId = getIntent().getStringExtra("SubModule");
            if (submoduleId == null) {

                SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                submoduleId = nextUuid.getString("UUID", "");
            }

            // The literal id "UNLOCK" sends the user to UnlockSub1_8 and closes this screen, with
            // no request made.
            if (!submoduleId.equals("UNLOCK")) {

                // Online, the server is asked to start the step; offline, the video stored for
                // this submodule is replayed instead.
                if (isConnected()) {

                    Log.e("SHOWSOURCE", " In 1st IF Not Unlock = " + src);

                    // The request is asynchronous and its callback runs on the main thread after
                    // this method returns, so playVideo, set further down, is already assigned
                    // when a video step reads it.
                    getImageVideoUrlData(submoduleId, "start");

                    SharedPreferences sp = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the source event fires only while the L2TRACK1_8 key is
                    // absent or true; the key is set to false right after every online start.
                    boolean isFirst = sp.getBoolean("L2TRACK1_8", true);
                    if (isFirst) {
                        FireBaseCustomEvents fbCustomEvents = new FireBaseCustomEvents();
                        fbCustomEvents.generateModuleSourceEvent(SubModule1_8.this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK1_8", false);
                    editor.apply();
                } else {
                    // Offline replay: playFlag 1 stops onVideoEnded from sending "finish", and the
                    // url saved under "module 1.8" by a finish reply is cued without autoplay, or
                    // an empty string if none was saved.
                    playFlag = 1;
                    SharedPreferences getSharePrefData = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                    String videoUrl = getSharePrefData.getString("module 1.8", "");
                    geturl(videoUrl);

                    player.cueVideo(videoUrl);

                }
            } else {
                startActivity(new Intent(SubModule1_8.this, UnlockSub1_8.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SHOWSOURCE", "*******6666*****");
        }

        // A missing extras bundle or a missing key both leave playVideo empty, so videos autoplay.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // MINIMAL style keeps the player's own chrome small; the custom replay, play/pause and
        // fullscreen views supply the controls.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener was created in initOther, which runs during onCreate, so it exists before
        // this asynchronous callback.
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

            // At video end fullscreen is left, the source is re-read, and unless replay mode is on
            // the stored UUID is finished; offline, a disconnect dialog is shown instead.
            @Override
            public void onVideoEnded() {
                try {

                    player.setFullscreen(false);

                    SharedPreferences getSharePrefData = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    src = getSharePrefData.getString("SOURCE", "");

                    Log.e("SHOWSOURCE", "*** SOURCE 999 ****" + src);
                    Log.e("SHOWSOURCE", "*** SOURCE 999 Playflag****" + playFlag);

                    // Video steps hide the Next button, so this is how a video step gets finished.
                    if (playFlag != 1) {
                        if (isConnected()) {

                            SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String uuid = nextUuid.getString("UUID", "");
                            Log.e("SHOWSOURCE", "******* ** ** ** ****" + uuid);
                            getImageVideoUrlData(uuid, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule1_8.this,
                                    getString(R.string.intr_connection),
                                    getString(R.string.intr_dissconnect));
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only recoverable errors get the YouTube error dialog; any other failure leaves the
        // player area uninitialized with no message.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried whenever the recovery request code returns, whatever the
            // result code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView in the layout is itself the provider used for retries.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows a dialog; a returning connection triggers no request,
        // and any exception while showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule1_8.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts asynchronous player setup; the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        View youTubePlayerView = youTubeView.getChildAt(0);


        llImage = findViewById(R.id.llImage);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Index and title are fixed strings for this submodule, independent of the current step.
        tvIndex.setText(getString(R.string.M1_1_8));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_8T));


        ivImageZoom = findViewById(R.id.ivImageZoom);
        includeView = findViewById(R.id.inclVideoView);
        // The video area stays hidden until a video step is laid out or Next is tapped.
        includeView.setVisibility(View.GONE);
        tvImagHead = findViewById(R.id.tvImagHead);
        tvVideoHead = findViewById(R.id.tvVideoHead);
        btnNext = findViewById(R.id.btnNext);
        cvZoomable = findViewById(R.id.cvZoomable);

    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard from opening when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so it depends on initViews having run first.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: toolbar and views are looked up first, then initOther builds the listener
        // from those views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; no input is validated on this screen.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen clears replay mode, so the next video end sends "finish" when
        // online.
        playFlag = 0;

    }

    /*------get Image and video url data by event start and finish Method-------*/
    private void getImageVideoUrlData(String submoduleid, String event) {
        try {

            // The request body carries the event, "start" or "finish", and the submodule id,
            // wrapped in an MResult.
            MBodyRequest body = new MBodyRequest();
            body.setEvent(event);
            body.setSubmoduleid(submoduleid);
            MResult obj = new MResult();
            obj.setBody(body);

            // The session token and the fixed "APP" value are passed with every call.
            String token = session.getUserDetails();
            // A new progress bar is shown per request and dismissed in both onResponse and
            // onFailure, so chained requests each show their own.
            final LoadingProgressBar pd = new LoadingProgressBar(this);
            pd.showProgressBar(getString(R.string.progress_msg));
            // Api Calling
            Call<MImageVideoUrlRoot> call = RetroFitClient.
                    getClientLevel2().create(Module1.class).getImageVideoUrl(token, "APP", obj);


            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    pd.dismissProgressBar();


                    // A successful HTTP reply is handled by status and message; an unsuccessful
                    // one with an error body is decoded into the same model and its message passed
                    // to the shared handler.
                    if (response.isSuccessful()) {

                        try {

                            // A false status does nothing beyond the dismissed progress bar.
                            if (response.body().isStatus()) {

                                SharedPreferences getSharePrefData = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                // Local copy of the stored source, read fresh because an earlier
                                // reply may have advanced it.
                                String src = getSharePrefData.getString("SOURCE", "");
                                Log.e("SHOWSOURCE", "In WEB Call above Swith 1.8 = " + src);

                                // Exactly three messages are handled; any other message is
                                // ignored.
                                switch (response.body().getMessage()) {

                                    case "submodule started":

                                        Log.e("SHOWSOURCE", "In WEB Call In  Swith 1.8 = " + src);

                                        // Layout per step: 1.8.1 shows an image with Next; 1.8.2,
                                        // 1.8.4 and 1.8.5 show a video with Next hidden, so video
                                        // end finishes them; 1.8.3, 1.8.6 and 1.8.7 show an image
                                        // inside the zoom card with Next.
                                        switch (src) {

                                            case "module 1.8.1":

                                                mData = response.body().getData();

                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                tvImagHead.setText(getString(R.string.M1_8_1Title));
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);
                                                Log.e("SHOWSOURCE", "**** 1111111111 ****");
                                                loadImage(SubModule1_8.this,mData.getUrl(),ivImageZoom);

                                                SharedPreferences popupShare = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = popupShare.edit();
                                                // Marks the first-step popup as seen only once the
                                                // server has confirmed the start of that step.
                                                editor.putInt("L2POPUP_FLAG1_8_1", 1);
                                                editor.apply();

                                                break;
                                            case "module 1.8.2":

                                                mData = response.body().getData();
                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);
                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                tvVideoHead.setText(getString(R.string.M1_8_2I));
                                                btnNext.setVisibility(View.GONE);
                                                includeView.setVisibility(View.VISIBLE);

                                                Log.e("SHOWSOURCE", "*** URL 1 ****" + mData.getUrl());

                                                geturl(mData.getUrl());

                                                // "PAUSE" cues the video without playing it and
                                                // clears playVideo so only this first video is
                                                // affected; otherwise loadVideo starts playback at
                                                // once.
                                                if (playVideo.equalsIgnoreCase("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";
                                                } else
                                                    player.loadVideo(mData.getUrl());

                                                break;
                                            case "module 1.8.3":

                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                // The flags overload of Html.fromHtml exists from
                                                // API 24 (N); older devices use the single-argument
                                                // form.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_8_3I)));

                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_8_3I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);

                                                Log.e("SHOWSOURCE", "**** 2222222222222222 ****");

                                                loadImage(SubModule1_8.this,mData.getUrl(),ivImageZoom);

                                                break;
                                            case "module 1.8.4":

                                                mData = response.body().getData();
                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);
                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                tvVideoHead.setText(getString(R.string.M1_8_4I));
                                                btnNext.setVisibility(View.GONE);
                                                includeView.setVisibility(View.VISIBLE);

                                                Log.e("SHOWSOURCE", "*** URL 2 ****" + mData.getUrl());
                                                geturl(mData.getUrl());

                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";
                                                } else
                                                    player.loadVideo(mData.getUrl());
                                                break;
                                            case "module 1.8.5":

                                                mData = response.body().getData();
                                                llImage.setVisibility(View.GONE);
                                                tvImagHead.setVisibility(View.GONE);
                                                tvVideoHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_8_5I)));

                                                } else {
                                                    tvVideoHead.setText(Html.fromHtml(getString(R.string.M1_8_5I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                btnNext.setVisibility(View.GONE);
                                                includeView.setVisibility(View.VISIBLE);


                                                Log.e("SHOWSOURCE", "*** URL 3 ****" + mData.getUrl());
                                                geturl(mData.getUrl());

                                                if (playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getUrl());
                                                    playVideo = "";
                                                } else
                                                    player.loadVideo(mData.getUrl());
                                                break;
                                            case "module 1.8.6":

                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);

                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_8_6I)));

                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_8_6I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);

                                                Log.e("SHOWSOURCE", "**** 4444444444444 ****");

                                                loadImage(SubModule1_8.this,mData.getUrl(),ivImageZoom);

                                                break;
                                            case "module 1.8.7":


                                                mData = response.body().getData();
                                                cvZoomable.setVisibility(View.VISIBLE);
                                                llImage.setVisibility(View.VISIBLE);
                                                tvImagHead.setVisibility(View.VISIBLE);
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_8_7I)));

                                                } else {
                                                    tvImagHead.setText(Html.fromHtml(getString(R.string.M1_8_7I), Html.FROM_HTML_MODE_LEGACY));
                                                }
                                                tvVideoHead.setVisibility(View.GONE);
                                                btnNext.setVisibility(View.VISIBLE);
                                                includeView.setVisibility(View.GONE);

                                                Log.e("SHOWSOURCE", "**** 55555555555555555 ****");

                                                loadImage(SubModule1_8.this,mData.getUrl(),ivImageZoom);

                                                break;
                                            // An unknown source shows nothing new; the progress
                                            // bar is already gone and the views keep their last
                                            // state.
                                            default:
                                                Log.e("SHOWSOURCE", "**** 666666666 In 1.8 Default ****");
                                                break;
                                        }
                                        break;
                                    // Reply to the last step: saves the parent url for offline
                                    // replay, stores the next id, points the source at "module
                                    // 1.9.1", records completion and shows the dialog that leads
                                    // to SubModule1_9.
                                    case "submodule finish":


                                        mData = response.body().getData();

                                        String parentUrl = mData.getParenturl();

                                        // An empty parent url leaves any previously stored replay
                                        // url untouched.
                                        if(!parentUrl.equals("")) {
                                            SharedPreferences get = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor EDT = get.edit();
                                            EDT.putString("module 1.8", parentUrl);
                                            EDT.apply();
                                        }

                                        SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = nextUuid.edit();
                                        // Saved before the dialog, so the next submodule starts
                                        // from this id.
                                        editor2.putString("UUID", mData.getNextuuid());
                                        editor2.apply();

                                        SharedPreferences setNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = setNextSource.edit();
                                        editor3.putString("SOURCE", "module 1.9.1");
                                        editor3.apply();

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_8.this, 8, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_8.this, "module 1.8");

                                        String str2 = "' " + getString(R.string.M1_1_8T) + " ' " + getString(R.string.msg1TO5_1Success);
                                        String str = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M1_1_9T) + " ' " + getString(R.string.msg1TO5_3Success)+"";

                                        // The dialog message names the next submodule's title
                                        // between the success strings.
                                        MitraDialogs.subModuleFinishDialog(SubModule1_8.this, str, SubModule1_9.class, false);



                                        break;

                                    // Reply to an intermediate step: the next id is stored, the
                                    // source is moved one step on, and the next step is requested
                                    // at once, which then arrives as "submodule started". For
                                    // example, a stored source of "module 1.8.3" becomes "module
                                    // 1.8.4" and the reply lays out a video.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        String nextUUID = mData.getNextuuid();

                                        SharedPreferences setNextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor9 = setNextuuid.edit();
                                        editor9.putString("UUID", mData.getNextuuid());
                                        editor9.apply();

                                        SharedPreferences getNextSourceData = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                                        src = getNextSourceData.getString("SOURCE", "");

                                        // With no next id the source stays as it was and no start
                                        // request is sent.
                                        if (nextUUID != null) {


                                            // A source with no case here, "module 1.8.7" included,
                                            // is left unchanged, but the start request below is
                                            // still sent.
                                            switch (src) {

                                                case "module 1.8.1":

                                                    SharedPreferences setSource1_8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor7 = setSource1_8.edit();
                                                    editor7.putString("SOURCE", "module 1.8.2");
                                                    editor7.apply();
                                                    break;

                                                case "module 1.8.2":

                                                    SharedPreferences setSource1_9 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor6 = setSource1_9.edit();
                                                    editor6.putString("SOURCE", "module 1.8.3");
                                                    editor6.apply();
                                                    break;

                                                case "module 1.8.3":

                                                    SharedPreferences setSource2_0 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor8 = setSource2_0.edit();
                                                    editor8.putString("SOURCE", "module 1.8.4");
                                                    editor8.apply();
                                                    break;

                                                case "module 1.8.4":

                                                    SharedPreferences setSource2_1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor10 = setSource2_1.edit();
                                                    editor10.putString("SOURCE", "module 1.8.5");
                                                    editor10.apply();
                                                    break;

                                                case "module 1.8.5":

                                                    SharedPreferences setSource2_2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor5 = setSource2_2.edit();
                                                    editor5.putString("SOURCE", "module 1.8.6");
                                                    editor5.apply();
                                                    break;

                                                case "module 1.8.6":

                                                    SharedPreferences setSource2_3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor4 = setSource2_3.edit();
                                                    editor4.putString("SOURCE", "module 1.8.7");
                                                    editor4.apply();
                                                    break;
                                            }

                                            // Re-enters this method with the next id, so each
                                            // step's finish and the following start run as two
                                            // requests one after the other.
                                            getImageVideoUrlData(nextUUID, "start");
                                        }

                                        Log.e("SHOWSOURCE", "In submodule finish next uuid is = " + src);

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("SHOWSOURCE", "**************1111*************");
                            AlertDialogManager.showDialog(SubModule1_8.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }


                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Decodes the error body with the same converter type used for normal
                        // replies, so its message field can be read.
                        Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot error = converter.convert(response.errorBody());
                            // The decoded server message decides what the shared handler shows or
                            // does.
                            ResponseConstants.handleCommonResponces(SubModule1_8.this, error.getMessage());
                        } catch (IOException e) {
                            // A body that cannot be decoded falls back to the generic try-again
                            // dialog.
                            e.printStackTrace();
                            Log.e("SHOWSOURCE", "**************2222*************");
                            AlertDialogManager.showDialog(SubModule1_8.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Network failure or timeout: the progress bar is removed and a timeout
                    // message is shown, with no retry.
                    pd.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());

                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so string resources resolve in the locale chosen through
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives fullscreen: landscape turns it on and portrait turns it off, skipped
        // while the player is not ready.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        // Back only leaves fullscreen entered through the fullscreen button; otherwise the press
        // does nothing here, and the user leaves through the toolbar arrow or home item.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /**
     * No disk or memory cache is used, so each image step downloads its picture again; a 10%
     * thumbnail shows first and the full image cross-fades in.
     */
    public void loadImage(Context context, String url, ImageView imageView){
        Glide.with(context)
                .load(url)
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
        // The toolbar home item goes to the same back handler as the arrow and consumes the event;
        // other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule1_8.this);
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
