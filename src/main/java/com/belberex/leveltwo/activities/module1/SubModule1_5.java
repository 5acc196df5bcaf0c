/*
 * Runs a three-step video lesson in which each step plays a YouTube video and, when the video
 * ends, a four-option question dialog is shown; the chosen option is posted to the server, and the
 * message in the reply decides what happens next. Progress is kept in private SharedPreferences
 * files rather than in fields: NEXTSOURCE holds the current step string, NEXTUUID the id to send,
 * IMAGEDATASUB1_5 and VIDEODATASUB1_5 the step's image and video, and M1COMPSTATUS the video of a
 * finished lesson. onCreate builds the views and starts player initialization.
 * onInitializationSuccess then either posts a "start" event through moduleOneCfuStartAnswer or,
 * for the id UNLOCK, only cues the saved video. Replies to "start" load the step's video, correct
 * answers move NEXTSOURCE from "module 1.5.1" to "module 1.5.2" to "module 1.5.3", and the
 * finishing reply records completion and opens the dialog that leads to SubModule1_6.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.subone.MSub1_5_2Data;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Acts as its own YouTube player initialization callback, implements the ActivityInitializer hooks
 * that init() calls in a fixed order, and receives connectivity changes so it can warn when the
 * network drops.
 */
public class SubModule1_5 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Supplies the auth token for every request through getUserDetails; it is created in
     * initOther, so it is ready before any request is sent.
     */
    private SessionManager session;
    /**
     * Request code passed to the YouTube recovery dialog and matched again in onActivityResult to
     * retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Built in initOther with the play/pause icon and label, then attached to the player in
     * onInitializationSuccess so those views follow playback started from inside the player.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Stays null until onInitializationSuccess runs; the click handlers in onCreate return early
     * while it is null.
     */
    private YouTubePlayer player;
    /**
     * The question dialog created by popupCfu; onPause dismisses it and sets this to null so no
     * dialog is left attached to a paused screen.
     */
    private AlertDialog alert;
    /**
     * val holds the text of the checked radio button and optionToSubmit the option code matched
     * from it, which is sent with the "answer" event and starts empty; playVideo is the PAUSE_PLAY
     * extra, and when it equals "PAUSE" the next video is cued instead of auto-played, once only;
     * src is the step read in onCreate.
     */
    private String val, optionToSubmit = "", playVideo, src;
    private Button btnSumbitCfu;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView ivNavArrow, ivFullScreen, ivReplay, ivPlayPause;
    /**
     * Data from the most recent successful reply: popupCfu reads its question and options, and the
     * submit button reads its next uuid from it.
     */
    private MCfuData mData;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * playFlag set to 1 stops the question from appearing when a video ends; it is set while the
     * question is open and for the UNLOCK replay, and cleared on submit and in onResume.
     * fullScreenFlag is 1 only after the full-screen button was used, and onBackPressed reads it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    /**
     * Video id or URL of the step currently loaded, set only through geturl; wrongAnswerDialog
     * reloads it. It is static, so every instance of this screen shares one value.
     */
    private static String playlist_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run before the listeners below are attached, because it assigns ivNavArrow,
        // ivFullScreen, ivReplay, ivPlayPause and tvPlayPause.
        setContentView(R.layout.player_tv_layout_a);

        init();

        //source from previous activity
        SharedPreferences fileOpen = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The step string written by earlier screens or by this one, such as "module 1.5.1"; an
        // empty string means none was stored.
        src = fileOpen.getString("SOURCE", "");

        // The instruction popup belongs only to the first step and is shown until a successful
        // "start" reply sets L2POPUP_FLAG1_5 to 1, so it shows again on each visit until the
        // server has accepted a start.
        if (src.equals("module 1.5.1")) {
            SharedPreferences filePopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int flagPopup = filePopup.getInt("L2POPUP_FLAG1_5", 0);
            if (flagPopup != 1) {
                //perform if popup is already not shown
                MitraDialogs.instructionPopup(SubModule1_5.this, getString(R.string.msgSuchana), getString(R.string.beforeVideo1_5I));
            }
        }

        //get extra from previous activity
        Bundle extras = getIntent().getExtras();
        // When the activity is started without extras, playVideo is "", so later videos are loaded
        // and auto-play.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow does not finish the activity itself; it hands over to the
                // shared level-two back-press dialog.
                AlertDialogManager.backPressedL2(SubModule1_5.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player may not be initialized yet; tapping before onInitializationSuccess
                // does nothing.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so the back key can leave full screen; rotating into landscape does not
                // set this flag.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position; for example, at 25,000 ms it
                // seeks to 15,000, and at 4,000 ms the value -6,000 is passed as it is.
                int timeInMillseconds = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(timeInMillseconds);
            }
        });

        //initialize
        tvPlayPause.setText(getString(R.string.play));
        // The screen starts in the paused state; playbackEventListener and the toggle below keep
        // icon and label in step afterwards.
        ivPlayPause.setImageDrawable(SubModule1_5.this.getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's actual state rather than on the icon, so the label can't
                // drift even if playback was changed elsewhere.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(SubModule1_5.this.getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(SubModule1_5.this.getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Stores the given video into the shared playlist_ID so a wrong answer can replay the same
     * step; every path that loads or cues a new video calls this first.
     */
    private static void geturl(String src) {
        playlist_ID = src;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        this.player = player;

        //uuid from previous activity
        try {
            Bundle extras = getIntent().getExtras();
            String valueUUID;
            if (extras == null) {
                SharedPreferences fileUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                valueUUID = fileUUID.getString("UUID", "");
            } else {
                valueUUID = extras.getString("SubModule");
                if (valueUUID == null) {
                    //uuid from previous activity
                    SharedPreferences fileUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    valueUUID = fileUUID.getString("UUID", "");
                }
            }
            // UNLOCK is compared literally; an empty id from NEXTUUID is not UNLOCK and is sent as
            // a normal "start".
            if (!valueUUID.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneCfuStartAnswer(valueUUID, "start");

                    SharedPreferences fileTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The analytics source event is logged only the first time, while L2TRACK1_5
                    // still has its default true; the flag is then written false for good.
                    boolean track = fileTrack.getBoolean("L2TRACK1_5", true);
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor mediaEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    mediaEditor.putBoolean("L2TRACK1_5", false);
                    mediaEditor.apply();
                } else {
                    AlertDialogManager.showDialog(SubModule1_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Set before cueing so the end of this replay does not open a question, as no
                // question data was fetched on this path.
                playFlag = 1;

                SharedPreferences fileURL = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                String src = fileURL.getString("module 1.5", "");
                geturl(src);
                // cueVideo prepares the video without starting playback, so the user must press
                // play.
                player.cueVideo(src);
            }
        } catch (Exception e) {
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        //player style
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Uses the listener from initOther so the custom play/pause control reflects playback
        // started or paused inside the player.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onVideoEnded() {
                // Full screen is left first so the question dialog shows over the normal layout.
                player.setFullscreen(false);
                // The question appears only when no dialog is already open and the video is not
                // the UNLOCK replay.
                if (playFlag != 1)
                    popupCfu();
            }

            // unused
            @Override
            public void onAdStarted() {
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason arg0) {
            }

            @Override
            public void onLoaded(String arg0) {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onVideoStarted() {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // Only errors the YouTube library marks as recoverable get its dialog; any other failure
        // leaves the player area empty without a message.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs initialization again after the user returns from the recovery dialog, whatever
        // resultCode was returned.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", SubModule1_5.this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView in the layout is itself the provider used for a retry.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing. The try guards against
        // showing a dialog when the activity can no longer display one.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule1_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);//you tube player view
        // Initialization finishes later through onInitializationSuccess or onInitializationFailure
        // on this activity; nothing in this method waits for it.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View ytPlayerView = playerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        // The step number and title shown are fixed resources for this lesson, not values from the
        // server.
        tvIndex.setText(getString(R.string.M1_1_5));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_5T));
    }

    @Override
    public void initOther() {
        //hide keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //dialog manager
        AlertDialogManager dialogManager = new AlertDialogManager();

        //session initialize
        session = new SessionManager(SubModule1_5.this);

        // Needs ivPlayPause and tvPlayPause, so it only works because initViews runs before
        // initOther.
        playbackEventListener = new MyPlaybackEventListener(SubModule1_5.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: the toolbar arrow, then the views, then the helpers that use those
        // views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A question left open when the screen pauses is thrown away; onResume then resets
        // playFlag, so the question can appear again at the next video end.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any flag left from an open question or the UNLOCK replay so the next video end
        // can show the question.
        playFlag = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Sends one event for submodule id uid: "start" sends an empty option and asks for the step's
     * video, while any other event sends optionToSubmit as the user's answer. A progress bar stays
     * up until the call succeeds or fails. The reply's message text is mapped to a number that
     * chooses the branch, so the strings below must match the server's messages exactly.
     */
    private void moduleOneCfuStartAnswer(final String uid, final String event) {
        try {

            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(uid);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String authToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule1_5.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // Every event, "start" or "answer", goes through the same startModuleOneCfu call, with
            // "APP" as its fixed second argument.
            Module1 userFunctions = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MVideoCfu> call = userFunctions.startModuleOneCfu(authToken, "APP", mResult);
            call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status ends handling silently: no dialog, no video, nothing
                            // saved.
                            boolean status = response.body().isStatus();
                            if (status) {
                                String responses = response.body().getMessage();
                                int msgResponseType;
                                // Turns the server message into a branch code: "ok" is 0, a
                                // correct answer 1, a finished submodule 2, the case of a question
                                // already answered 3, a wrong answer 4; any other text gives -1,
                                // which the default branch ignores.
                                switch (responses) {
                                    case "submodule finish next uuid is":
                                        msgResponseType = 2;
                                        break;
                                    case "your answer is correct":
                                        msgResponseType = 1;
                                        break;
                                    case "ok":
                                        msgResponseType = 0;
                                        break;
                                    case "wrong answer":
                                        msgResponseType = 4;
                                        break;
                                    case "video is not complete cfu already given":
                                        msgResponseType = 3;
                                        break;
                                    default:
                                        msgResponseType = -1;
                                        break;
                                }
                                switch (msgResponseType) {
                                    // Reply to "start": it carries the current step's video, and
                                    // which kind of video depends on the stored step.
                                    case 0: {
                                        mData = response.body().getData();

                                        //flag file--------------------------
                                        SharedPreferences fileFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); //0 - for private mode
                                        SharedPreferences.Editor editor = fileFlag.edit();
                                        // Marks the instruction popup as seen so onCreate no
                                        // longer shows it for step 1.5.1.
                                        editor.putInt("L2POPUP_FLAG1_5", 1);
                                        editor.apply();

                                        //source file
                                        SharedPreferences fileSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String source = fileSource.getString("SOURCE", "");

                                        // Step 1.5.1 receives a plain video in nexturl, which is
                                        // used directly.
                                        if (source.equals("module 1.5.1")) {
                                            //video 1.5.1---------------------------------------------------------------
                                            String Video = mData.getNexturl();
                                            geturl(Video);
                                            if (playVideo.equals("PAUSE")) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }

                                        } else if (source.equals("module 1.5.2")) {
                                            //video 1.5.2---------------------------------------------------------------
                                            String nextUrlData = mData.getNexturl();

                                            // Debug log of the raw nexturl before it is parsed.
                                            Log.e("sdcmvudjfovdls", "**11 " + nextUrlData);

                                            // For step 1.5.2, nexturl holds a JSON object with a
                                            // video and an image; when it is empty, the new
                                            // MSub1_5_2Data is used as it stands.
                                            MSub1_5_2Data model = new MSub1_5_2Data();
                                            if (!nextUrlData.equals("")) {
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<MSub1_5_2Data>() {
                                                }.getType();
                                                model = gson.fromJson(nextUrlData, type);
                                            }

                                            // The image is stored for popupCfu, which shows it
                                            // above the question once this video ends.
                                            String Video = model.getVideo();
                                            String Image = model.getImage();
                                            Log.e("sdcmvudjfovdls", "**22  video url = " + Video);

                                            //save data
                                            geturl(Video);
                                            //video url
                                            SharedPreferences videofileOne = getSharedPreferences("VIDEODATASUB1_5", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor videoPrefsEditorOne = videofileOne.edit();
                                            videoPrefsEditorOne.putString("VIDEOONESUB1_5", Video);
                                            videoPrefsEditorOne.apply();
                                            //Image url
                                            SharedPreferences imagefile = getSharedPreferences("IMAGEDATASUB1_5", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor imagePrefsEditor = imagefile.edit();
                                            imagePrefsEditor.putString("IMAGEURLSUB1_5", Image);
                                            imagePrefsEditor.apply();

                                            // A "PAUSE" extra cues only the first video after
                                            // launch and is then cleared, so later steps load and
                                            // auto-play.
                                            if (playVideo.equals("PAUSE")) {
                                                player.cueVideo(Video);
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(Video);
                                            }
                                        }
                                        // Checked on its own rather than with else if, but source
                                        // holds only one value, so at most one of the three step
                                        // branches runs.
                                        if (source.equals("module 1.5.3")) {
                                            //video 1.5.3-------------------------------------------------------------
                                            geturl(mData.getNexturl());
                                            if (playVideo.equals("PAUSE")) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }
                                        }
                                        break;
                                    }
                                    // A wrong answer changes no stored state; the dialog's button
                                    // replays the current video so the question comes again when
                                    // it ends.
                                    case 4:
                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));
                                        break;
                                    // Only the next uuid is saved and no video is loaded; the
                                    // player keeps whatever it had.
                                    case 3: {
                                        mData = response.body().getData();
                                        SharedPreferences uuidfile = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor uuidPrefsEditor = uuidfile.edit();
                                        uuidPrefsEditor.putString("UUID", mData.getNextuuid());
                                        uuidPrefsEditor.apply();
                                        break;
                                    }
                                    // The last step was answered: the next uuid is saved, the
                                    // finished video is kept for UNLOCK replays, the step moves on
                                    // to "module 1.6", and the finish dialog offers SubModule1_6.
                                    case 2: {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                        mData = response.body().getData();

                                        //--uuid file-------------------
                                        SharedPreferences uuidfileX = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor uuidPrefsEditorX = uuidfileX.edit();
                                        uuidPrefsEditorX.putString("UUID", mData.getNextuuid());
                                        uuidPrefsEditorX.apply();
                                        String getUrl = mData.getParenturl();
                                        // An empty parenturl leaves any earlier "module 1.5" entry
                                        // in M1COMPSTATUS as it was.
                                        if (!getUrl.equals("")) {
                                            //file module status
                                            SharedPreferences fileStatusLevel1 = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = fileStatusLevel1.edit();
                                            editor1.putString("module 1.5", getUrl);
                                            editor1.apply();
                                        }
                                        //file status
                                        SharedPreferences sourcefile = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sourcePrefsEditor = sourcefile.edit();
                                        // Saved after the uuid so the next screen finds both its
                                        // source and its id.
                                        sourcePrefsEditor.putString("SOURCE", "module 1.6");
                                        sourcePrefsEditor.apply();

                                        // Records submodule 5 of "module 1" as complete in the
                                        // shared progress list.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_5.this, 5, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_5.this, "module 1.5");
                                        String msgX = "' " + getString(R.string.M1_1_5T) + " ' " + getString(R.string.msg1TO5_1Success);
                                        String msg = getString(R.string.msg1TO5_2Success) + " '" + " " + getString(R.string.M1_1_6T) + " ' " + getString(R.string.msg1TO5_3Success);

                                        // The false argument is passed through to the shared
                                        // finish dialog, which opens SubModule1_6.
                                        MitraDialogs.subModuleFinishDialog(SubModule1_5.this, msg, SubModule1_6.class, false);
                                        break;
                                    }
                                    // A correct answer moves to the next step: from 1.5.1 it saves
                                    // "module 1.5.2" and plays the parsed JSON video while saving
                                    // its image; from 1.5.2 it saves "module 1.5.3", clears the
                                    // image and plays nexturl; at 1.5.3 it clears the image and
                                    // plays nexturl without changing the step. A stored source
                                    // outside these three only saves the uuid.
                                    case 1:
                                        if (response.body().getMessage().equals("your answer is correct")) {
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        }

                                        try {
                                            // The next uuid is saved first, so a failure further
                                            // down still leaves NEXTUUID ready for the next
                                            // request.
                                            mData = response.body().getData();
                                            //save next uuid-----------------
                                            SharedPreferences uuidfile = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor uuidPrefsEditor = uuidfile.edit();
                                            uuidPrefsEditor.putString("UUID", mData.getNextuuid());
                                            uuidPrefsEditor.apply();

                                            SharedPreferences fileSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            String source = fileSource.getString("SOURCE", "");
                                            // Debug log of the step read before the switch.
                                            Log.e("sdcmvudgdkbmj", "~~~1111~~~   " + source);

                                            switch (source) {
                                                case "module 1.5.1":
                                                    Log.e("sdcmvudgdkbmj", "~~~2222~~~   " + source);
                                                    SharedPreferences fileSourcex = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); //0 - for private mode
                                                    SharedPreferences.Editor editor = fileSourcex.edit();
                                                    // The new step is stored before the video starts, so
                                                    // the "start" reply after a restart looks up the
                                                    // step being played.
                                                    editor.putString("SOURCE", "module 1.5.2");
                                                    editor.apply();

                                                    //---module 1.5.2 video play---//
                                                    String nextUrlData = mData.getNexturl();
                                                    Log.e("sdcmvudjfovdls", "**11 " + nextUrlData);

                                                    MSub1_5_2Data model = new MSub1_5_2Data();
                                                    if (!nextUrlData.equals("")) {
                                                        Gson gson = new Gson();
                                                        Type type = new TypeToken<MSub1_5_2Data>() {
                                                        }.getType();
                                                        model = gson.fromJson(nextUrlData, type);
                                                    }

                                                    String Video = model.getVideo();
                                                    String Image = model.getImage();
                                                    Log.e("sdcmvudjfovdls", "**22  video url = " + Video);

                                                    //save data
                                                    geturl(Video);
                                                    // The video starts playing before the image and
                                                    // video are stored; popupCfu reads the image only
                                                    // after the video ends.
                                                    if (playVideo.equals("PAUSE")) {
                                                        player.cueVideo(Video);
                                                        playVideo = "";
                                                    } else {
                                                        player.loadVideo(Video);
                                                    }
                                                    //video url
                                                    SharedPreferences videofileOne = getSharedPreferences("VIDEODATASUB1_5", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor videoPrefsEditorOne = videofileOne.edit();
                                                    videoPrefsEditorOne.putString("VIDEOONESUB1_5", Video);
                                                    videoPrefsEditorOne.apply();
                                                    //Image url
                                                    SharedPreferences imagefile = getSharedPreferences("IMAGEDATASUB1_5", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor imagePrefsEditor = imagefile.edit();
                                                    imagePrefsEditor.putString("IMAGEURLSUB1_5", Image);
                                                    imagePrefsEditor.apply();
                                                    break;
                                                case "module 1.5.2":
                                                    Log.e("sdcmvudgdkbmj", "~~~3333~~~   " + source);
                                                    //file source--------------
                                                    SharedPreferences filesource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); //0 - for private mode
                                                    SharedPreferences.Editor sourcePrefsEditor = filesource.edit();
                                                    sourcePrefsEditor.putString("SOURCE", "module 1.5.3");
                                                    sourcePrefsEditor.apply();

                                                    //file image--------------
                                                    SharedPreferences imgfileclearmain = getSharedPreferences("IMAGEDATASUB1_5", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor imgPrefsEditorMain = imgfileclearmain.edit();
                                                    // Step 1.5.3 has no image, so the stored one is
                                                    // blanked and popupCfu hides the image area for its
                                                    // question.
                                                    imgPrefsEditorMain.putString("IMAGEURLSUB1_5", "");
                                                    imgPrefsEditorMain.apply();

                                                    //---module 1.5.3 video play---//
                                                    String nextUrlDataX = mData.getNexturl();

                                                    geturl(nextUrlDataX);
                                                    if (playVideo.equals("PAUSE")) {
                                                        player.cueVideo(mData.getNexturl());
                                                        playVideo = "";
                                                    } else {
                                                        player.loadVideo(mData.getNexturl());
                                                    }
                                                    break;
                                                case "module 1.5.3":
                                                    SharedPreferences imgfileclearoneitem = getSharedPreferences("IMAGEDATASUB1_5", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor imgPrefsEditorone = imgfileclearoneitem.edit();
                                                    // Blanked again so the question after this video
                                                    // shows no image either.
                                                    imgPrefsEditorone.putString("IMAGEURLSUB1_5", "");
                                                    imgPrefsEditorone.apply();
                                                    //play next url---------------
                                                    geturl(mData.getNexturl());
                                                    if (playVideo.equals("PAUSE")) {
                                                        player.cueVideo(mData.getNexturl());
                                                        playVideo = "";
                                                    } else {
                                                        player.loadVideo(mData.getNexturl());
                                                    }
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            // Any failure while handling a correct answer, such as
                                            // a reply without data, ends with the generic
                                            // try-again dialog.
                                            Log.e("sdcmvudjfovdls", "******11111");
                                            e.printStackTrace();
                                            AlertDialogManager.showDialog(SubModule1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("sdcmvudjfovdls", "******11111");
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SubModule1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // A non-2xx reply's error body is parsed with the same MVideoCfu
                        // converter, and its message goes to the shared handler for common server
                        // replies.
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MVideoCfu> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MVideoCfu.class, new Annotation[0]);
                                    try {
                                        MVideoCfu error = errorConverter.convert(response.errorBody());
                                        String msgError = error.getMessage();
                                        ResponseConstants.handleCommonResponces(SubModule1_5.this, msgError);
                                    } catch (IOException e) {
                                        // If the error body can't be parsed, the user still gets
                                        // the try-again dialog instead of nothing.
                                        Log.e("sdcmvudjfovdls", "******22222");
                                        e.printStackTrace();
                                        AlertDialogManager.showDialog(SubModule1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MVideoCfu> call, @NonNull Throwable t) {
                    // A transport failure or timeout hides the progress bar and shows the shared
                    // timeout message.
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the question for the current step from mData; playFlag is set first so
     * another video end cannot open a second dialog. The dialog cannot be cancelled, so it closes
     * only through a submit while online or through onPause. Any exception, for example mData
     * still null, is only printed and no dialog appears.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            SharedPreferences fileSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            String source = fileSource.getString("SOURCE", "");

            LinearLayout llImage;
            ImageView ivImage;

            View view = View.inflate(SubModule1_5.this, R.layout.layout_cfu_common, null);
            TextView tvQuestion;
            RadioGroup groupOption;

            alert = new AlertDialog.Builder(SubModule1_5.this).create();
            alert.setView(view);
            alert.setCancelable(false);

            tvQuestion = view.findViewById(R.id.tvCfuQuestion);
            llImage = view.findViewById(R.id.llImage);
            ivImage = view.findViewById(R.id.ivImg);
            groupOption = view.findViewById(R.id.rgOption);

            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);

            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until an option is checked, so an empty answer can't be submitted.
            btnSumbitCfu.setEnabled(false);

            //get image from share pref
            SharedPreferences getImageurl = getSharedPreferences("IMAGEDATASUB1_5", Context.MODE_PRIVATE);
            String IMAGEURL = getImageurl.getString("IMAGEURLSUB1_5", "");
            Log.e("sdcmvudjfovdls", "******ImageURL " + IMAGEURL);
            // The image saved for step 1.5.2 appears above the question; an empty string hides
            // that area.
            if (!IMAGEURL.equals("")) {
                llImage.setVisibility(View.VISIBLE);
                Glide.with(SubModule1_5.this)
                        .load(IMAGEURL)
                        .thumbnail(0.1f)
                        .into(ivImage);
            } else {
                llImage.setVisibility(View.GONE);
            }

            // The two-argument fromHtml exists only from API 24. Its legacy
            // parsing mode matches the one-argument form used on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption;
            mOption = mData.getOptions();
            //shuffle all options of cfu------------------
            Collections.shuffle(mOption);

            // Exactly four buttons are filled; with fewer than four options get() throws, the
            // catch below swallows it and the dialog is never shown.
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            groupOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any checked button enables submit; the warning only shows if the group
                    // reports a change with nothing checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }

                    // Maps the shown text back to its option code; with duplicate texts the first
                    // match wins, and if none matches the earlier optionToSubmit is kept.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });


            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The answer is sent under the next uuid from the current reply, not the
                        // id used for "start".
                        String nextUUID = mData.getNextuuid();
                        moduleOneCfuStartAnswer(nextUUID, "answer");
                        alert.dismiss();
                        // Cleared once the answer is sent so the video loaded by the reply can
                        // lead to the next question.
                        playFlag = 0;
                    } else {
                        // Offline, the dialog stays open so the user can submit again once
                        // connected.
                        AlertDialogManager.showDialog(SubModule1_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the wrong-answer message with one button that replays the current step's video. It
     * uses a local framework AlertDialog, separate from the alert field, so onPause does not
     * dismiss it.
     */
    public void wrongAnswerDialog(String message) {
        View view = View.inflate(SubModule1_5.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule1_5.this).create();
        alert.setView(view);
        alert.setCancelable(false);

        Button btnYes;
        TextView tvHead;
        btnYes = view.findViewById(R.id.btnOk);
        tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        tvlblMessage.setText(message);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                //replay the current video from the start
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });


        // Sets the entry and exit animation before show(), because the window uses its attributes
        // when it is displayed.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so the hook always reports false.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language chosen in the app so every string resource
        // loads in that language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Rotation alone drives full screen; fullScreenFlag is not set here, so the back key won't
        // leave full screen entered this way.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key only leaves full screen entered through the button; otherwise it does
        // nothing, and the screen is left through the arrow or the home item.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through the same shared back-press dialog as the toolbar arrow.
        switch (item.getItemId()) {
            //handle on back arrow pressed here
            case android.R.id.home:
                AlertDialogManager.backPressedL2(SubModule1_5.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
