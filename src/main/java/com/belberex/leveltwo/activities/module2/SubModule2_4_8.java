package com.belberex.leveltwo.activities.module2;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Receives the YouTube player setup callbacks, the ActivityInitializer setup steps and network
 * change notices, and ties them to the video and question flow.
 */
public class SubModule2_4_8 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Submit button of the question popup that is open now; it stays disabled until an option is
     * checked.
     */
    private Button btnSumbitCfu;
    /**
     * Data from the last successful video/question reply: question text, options, next video URL
     * and next uuid, read by popupCfu and its submit button. If it is still null when popupCfu
     * runs, the exception is caught there and no popup appears.
     */
    private MCfuData mData;
    /**
     * Re-bound to the new dialog's views each time popupCfu inflates a popup.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Text of the checked radio button, used to look up the matching option code.
     */
    private String val;
    /**
     * Option code (MOption.getOption) whose text matches the checked button; sent as useroption on
     * "answer" events, while "start" events send an empty string.
     */
    private String optionToSubmit = "";
    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to retry player
     * setup.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so every instance of this activity shares it. Holds the URL last loaded or cued,
     * which the wrong-answer dialog plays again from the start.
     */
    private static String playlist_ID = "";
    private SessionManager session;
    private MImageVideoUrlData mImageVideoUrlData;
    /**
     * Question popup; onPause dismisses it and clears the field.
     */
    private AlertDialog alert;
    /**
     * Built in initOther with the play/pause icon and label so it can update them as playback
     * changes.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * "PAUSE" (from the PAUSE_PLAY extra) makes the next video be cued instead of auto-played; it
     * is cleared after one use, so later videos autoplay.
     */
    private String playVideo;
    /**
     * Null until onInitializationSuccess, so every click handler that uses it returns early first.
     */
    private YouTubePlayer player;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;
    private TextView tvIndex;
    private TextView tvTitle;
    /**
     * Current stage name from NEXTSOURCE, read in onCreate and read again when a video ends,
     * because replies may have moved it on in the meantime.
     */
    private String src;
    /**
     * When 1, the end of a video triggers nothing. It is set while the question popup is open and
     * when replaying an unlocked submodule, and reset to 0 on submit and in onResume.
     */
    private int playFlag = 0;
    /**
     * Set to 1 by the full-screen button so that a back press leaves full screen and resets it.
     */
    private int fullScreenFlag = 0;
    private ImageView ivNavArrow;

    /**
     * Builds the views through init(), which also starts player setup, then wires the buttons.
     * Video requests wait for onInitializationSuccess because they need the player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, since it assigns the view fields they use.
        init();
        SharedPreferences sharedPreferencesSource = getApplicationContext()
                .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferencesSource.getString("SOURCE", "");

        // The instruction popup shows only on the base stage "module 2.4.8", and only while
        // L2POPUP_FLAG2_4_8 is not 1. The first "ok" reply sets that flag to 1, so the popup
        // appears until the submodule has started once.
        if (src.equals("module 2.4.8")) {
            SharedPreferences sharedPreferences = getApplicationContext()
                    .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            if (sharedPreferences.getInt("L2POPUP_FLAG2_4_8", 0) != 1) {

                MitraDialogs.instructionPopup(SubModule2_4_8.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoI));

            }
        }
        // A missing extras bundle or a missing PAUSE_PLAY key both give "", so the first video
        // autoplays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the navigation screen and finishes this one so it does not stay on
                // the back stack.
                Intent intent = new Intent(SubModule2_4_8.this, SubModule2_4Navigation.class);
                startActivity(intent);
                finish();
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Skips back 10 seconds; for example, at 25000 ms it seeks to 15000 ms.
                int time = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(time);
            }
        });


        // Starts in the "play" state because the player has not started anything yet.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // The label and icon show the action that is available next: while playing they
                // read pause, and once paused they read play.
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
     * Stores the URL in the static playlist_ID. It is called whenever a new video URL arrives, so
     * the wrong-answer dialog can restart that same video.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Stored first so the async replies started below can load videos into it.
        this.player = player;
        try{
            Bundle extras = getIntent().getExtras();
            String uuid;
            if (extras == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                uuid = sharedPreferences.getString("UUID", "");
            } else {
                uuid = extras.getString("SubModule");
                if (uuid == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    uuid = sharedPreferences.getString("UUID", "");
                }
            }
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    if (src.equals("module 2.4.8.4")) {
                        if (uuid != null) {
                            getVideoUrlData(uuid, "start");
                        }
                    } else {
                        moduleOneCfuStartAnswer(uuid, "start");
                    }
                    SharedPreferences sharedPreferencesTrack = getApplicationContext()
                            .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event is logged only while L2TRACK2_4_8 is unset or true; it is
                    // then set to false, so later openings skip it.
                    boolean flag = sharedPreferencesTrack.getBoolean("L2TRACK2_4_8", true);
                    if (flag) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule2_4_8.this);
                    }

                    SharedPreferences.Editor editorTrack = getApplicationContext()
                            .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE)
                            .edit();
                    editorTrack.putBoolean("L2TRACK2_4_8", false);
                    editorTrack.apply();
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_8.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Replay path: the URL saved under "module 2.4.8" in M2COMPSTATUS when the
                // submodule finished is cued without autoplay and without questions.
                playFlag = 1;
                SharedPreferences shared = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String urlNext = (shared.getString("module 2.4.8", ""));
                geturl(urlNext);
                player.cueVideo(urlNext);
            }
        }catch (Exception ex){
        }


        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // Minimal player style; the layout's own buttons handle play, pause, replay and full
        // screen.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Lets the shared listener keep the play/pause icon and label in step with playback that
        // the user starts from the player itself.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String videoId) {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            // Runs the next step after each video. The stage is re-read because answers may have
            // advanced it since onCreate.
            @Override
            public void onVideoEnded() {

                try {
                    // Leaves full screen first so the popup or the next screen shows in the normal
                    // layout.
                    player.setFullscreen(false);
                    SharedPreferences sharedPreferencesSource = getApplicationContext()
                            .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                    src = sharedPreferencesSource.getString("SOURCE", "");
                    // Skipped while a popup is already open or during an unlocked replay.
                    if (playFlag != 1) {
                        if (!src.equals("module 2.4.8.4")) {
                            popupCfu();
                        } else {
                            if (isConnected()) {
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                String uuid = sharedPreferences.getString("UUID", "");
                                getVideoUrlData(uuid, "finish");
                            } else {
                                AlertDialogManager.showDialog(SubModule2_4_8.this,
                                        getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                            }
                        }
                    }
                }catch (Exception ex){
                }


            }

            @Override
            public void onError(YouTubePlayer.ErrorReason reason) {
            }
        });
    }

    /**
     * Only user-recoverable failures show the library's error dialog, tagged with
     * RECOVERY_DIALOG_REQUEST; other failures leave the player blank.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * Retries player setup whenever the recovery dialog returns, whatever its resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            //Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The YouTubePlayerView in the layout itself serves as the player provider.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Only a lost connection is reported; a restored connection shows nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try{
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }catch (Exception ex){
            }

        }
    }

    /**
     * Starts player setup, which reports back asynchronously to onInitializationSuccess or
     * onInitializationFailure, and fills the fixed index and title texts.
     */
    @Override
    public void initViews() {


        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_4_G));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_4_GT));
    }

    /**
     * Must run after initViews, because the playback listener needs the play/pause views it has
     * already found.
     */
    @Override
    public void initOther() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * There is no input to validate here; it always returns false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Order matters: the toolbar and views are found before initOther passes view references on.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle embedState) {
        super.onSaveInstanceState(embedState);
    }

    /**
     * Dismisses the question popup so no window outlives the activity. playFlag stays 1 until
     * onResume resets it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (alert != null) {
            alert.dismiss();
            alert = null;
        }

    }

    /**
     * Clearing playFlag lets the next video end open a new popup, for example after onPause
     * dismissed one.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
     * Posts the current submodule id and event to the video/question endpoint; "start" sends an
     * empty option, other events send optionToSubmit. The reply message picks the step: start the
     * first video, load the next one after a correct answer, finish the question stages, or show
     * the wrong-answer dialog.
     */
    private void moduleOneCfuStartAnswer(final String nextUuid, final String event) {
        try {
            MBody body = new MBody();
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(nextUuid);
            body.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(body);


            // The session token and the client type "APP" go with every request.
            final String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_4_8.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 moduleOneTwo = RetroFitClient.getClientLevel2().create(Module2.class);
            final Call<MVideoCfu> call = moduleOneTwo.moduleTwoVideoCfuStart(token, "APP", mResult);
            call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    // The progress bar is closed before the reply is checked, so it also closes on
                    // error replies.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false is ignored without any message.
                            if (response.body().isStatus()) {
                                // Messages other than the four below do nothing; a null message
                                // throws, and the catch below turns that into a retry toast.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        // Only the first video after a PAUSE_PLAY launch is cued;
                                        // later ones load and autoplay.
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        // The next uuid is saved so the question's submit and a
                                        // later restart continue from here.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        // Marks the instruction popup as seen, so onCreate will
                                        // not show it again.
                                        SharedPreferences.Editor editorPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editorPopup.putInt("L2POPUP_FLAG2_4_8", 1);
                                        editorPopup.apply();
                                        break;
                                    case "your answer is correct":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());

                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        SharedPreferences.Editor editorUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorUuid.putString("UUID", mData.getNextuuid());
                                        editorUuid.apply();
                                        String src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        if (src.equals("module 2.4.8.1")) {
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 2.4.8.2");
                                            editor2.apply();
                                        } else if (src.equals("module 2.4.8.2")) {
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 2.4.8.3");
                                            editor2.apply();
                                        }
                                        break;
                                    case "submodule finish next uuid is":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        if (mData.getParenturl() != null) {
                                            String parentUrl = mData.getParenturl();
                                            if (!parentUrl.equals("")) {
                                                SharedPreferences.Editor editorMap = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                                editorMap.putString("module 2.4.8", parentUrl);
                                                editorMap.apply();
                                            }
                                        }
                                        SharedPreferences.Editor editorUi = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorUi.putString("UUID", mData.getNextuuid());
                                        editorUi.apply();
                                        SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor4.putString("SOURCE", "module 2.4.8.4");
                                        editor4.apply();

                                        String uuid = mData.getNextuuid();
                                        if (uuid != null) {
                                            getVideoUrlData(uuid, "start");
                                        }
                                        break;
                                    case "wrong answer":
                                        // The dialog's OK button plays the current video again
                                        // from the start.
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                            MCfu error;
                            try {
                                error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_8.this, error.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    // Network or parse failure: a timeout message is shown and the progress bar is
                    // closed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
        }


    }

    /**
     * Request for the final stage, 2.4.8.4. "start" gets the video URL to play, and "finish" marks
     * the submodule done and opens SubModule2_4_9.
     */
    private void getVideoUrlData(final String nextUuid, final String event) {
        try {
            MBodyRequest body = new MBodyRequest();
            body.setSubmoduleid(nextUuid);
            body.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(body);


            final String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_4_8.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 moduleOneTwo = RetroFitClient.getClientLevel2().create(Module2.class);
            final Call<MImageVideoUrlRoot> call = moduleOneTwo.moduleTwoIingleUrl(token, "APP", mResult);
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // Loads or cues the stage video and records it in playlist_ID;
                                    // PAUSE_PLAY is honoured the same way as in the question
                                    // request.
                                    case "submodule started":
                                        mImageVideoUrlData = response.body().getData();
                                        geturl(mImageVideoUrlData.getUrl());
                                        if (playVideo.equalsIgnoreCase("PAUSE")) {
                                            player.cueVideo(mImageVideoUrlData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mImageVideoUrlData.getUrl());
                                        }
                                        break;


                                    // Sets the stage to "module 2.4.9", stores 9 through
                                    // SharedPrefSingleton, and saves the next uuid in NEXTUUID. It
                                    // also passes that uuid as the "SubModule" extra, which the
                                    // next screen reads before NEXTUUID, then finishes this one.
                                    case "submodule finish":
                                        mImageVideoUrlData = response.body().getData();

                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", "module 2.4.9");
                                        editor2.apply();

                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_8.this,9);
                                        Intent intent = new Intent(SubModule2_4_8.this, SubModule2_4_9.class);
                                        SharedPreferences.Editor editorUi = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorUi.putString("UUID", mImageVideoUrlData.getNextuuid());
                                        editorUi.apply();

                                        intent.putExtra("SubModule",mImageVideoUrlData.getNextuuid());

                                        startActivity(intent);
                                        finish();
                                        break;

                                    // Unlike the question request, an unexpected message here
                                    // shows a retry toast.
                                    default:
                                        Toasty.error(SubModule2_4_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_4_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            // The error body is read with the same model as a successful reply,
                            // and its message goes to the shared handler.
                            Converter<ResponseBody, MImageVideoUrlRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            MImageVideoUrlRoot error;
                            try {
                                error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_8.this, error.getMessage());

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(SubModule2_4_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    Toasty.error(SubModule2_4_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Sets playFlag first so that repeated end events cannot open a second popup. It builds a
     * non-cancelable dialog with the HTML question from mData and four shuffled options. With
     * fewer than four options, get() throws inside the try and no popup appears.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            View dialogView = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) dialogView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) dialogView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogView.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) dialogView.findViewById(R.id.btnSumbitCfu);
            btnSumbitCfu.setEnabled(false);
            // The two-argument fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption;
            mOption = mData.getOptions();

            // The options are shuffled each time, so the correct answer's position changes between
            // attempts.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            // Each change maps the checked text back to its option code by scanning mOption; if
            // two options share a text, the first match wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                    // A change that leaves nothing checked only warns; submit stays enabled if it
                    // was already enabled.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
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
                    for (int j = 0; j < mOption.size(); j++) {

                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });
            // When online, sends "answer" with mData's next uuid, closes the popup and lets the
            // next video end prompt again. When offline, the popup stays open so the user can
            // retry.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        String nextUuid = mData.getNextuuid();
                        moduleOneCfuStartAnswer(nextUuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule2_4_8.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }

                }
            });

            // A transparent window background lets the layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message whose OK restarts the stored video from 0 with autoplay, so
     * the question comes back when it ends. It uses a local framework AlertDialog, not the alert
     * field, so onPause does not dismiss it.
     */
    public void wrongAnswerDialog(String msg) {
        View dialogView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button mBtnOk = (Button) dialogView.findViewById(R.id.btnOk);
        tvMessage.setText(msg);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View dialog) {

                alert.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });
        // Applies the DialogAnimation style to the dialog window's enter and exit.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    /**
     * Wraps the base context through LocaleHelper so resources resolve in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Landscape enters the player's full screen and portrait leaves it. This is delivered only
     * when the activity handles orientation changes itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    /**
     * Back leaves full screen only after the full-screen button was used. Since super is not
     * called, back never closes this screen; the nav arrow does that.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
