/*
 * Plays the videos of one course submodule in a YouTube player and, when a video ends, asks a
 * four-option check question whose answer is posted to a server. init wires the toolbar, views and
 * playback listener and starts player initialization. onInitializationSuccess then either sends a
 * "start" event through moduleThreeCfuStartAnswer or, for the "UNLOCK" id, cues a stored URL.
 * Server replies fill mData with the next URL, next uuid, question and options, and the activity
 * records progress in the SharedPreferences files NEXTUUID, NEXTSOURCE, INIT_POPUP, M3COMPSTATUS
 * and TRACKSOURCE so later launches can resume. playFlag decides whether the end of a video opens
 * the question popup.
 */
package com.belberex.leveltwo.activities.module3;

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
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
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
 * Serves as its own YouTube initialization listener, connectivity listener and
 * ActivityInitializer, so player setup, network loss and the init sequence all call back into this
 * one instance.
 */
public class SubModule3_6 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code given to the player's recovery dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Latest video URL or id set through geturl. Because the field is static, every instance of
     * this activity shares it. wrongAnswerDialog reloads this value to replay the video.
     */
    private static String playlist_ID = "";
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    /**
     * Reassigned each time popupCfu inflates a new question dialog, so they always point at the
     * dialog currently open.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;

    private Button btnSumbitCfu;
    /**
     * Payload from the latest successful server reply, or the value restored from the saved
     * bundle; popupCfu reads the question and options from it and the submit button reads the next
     * uuid.
     */
    private MCfuData mData;
    private YouTubePlayer player;
    /**
     * optionToSubmit holds the option key of the chosen answer and is sent only with the "answer"
     * event; val is the visible text of the checked radio button.
     */
    private String optionToSubmit = "", val, src, playVideo;
    private SessionManager session;
    private AlertDialog alert;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * playFlag of 1 stops an ended video from opening the question, which covers the unlocked
     * replay and a popup already open. fullScreenFlag is set only by the full-screen button and
     * cleared by onBackPressed.
     */
    private int playFlag = 0,fullScreenFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below because it assigns ivNavArrow, ivFullScreen,
        // ivReplay, ivPlayPause and tvPlayPause, and it also starts player initialization.
        init();

        // On recreation, reads mData back from the bundle under the key MDATA.
        if (savedInstanceState != null) {
            mData = (MCfuData) savedInstanceState.getSerializable("MDATA");
        }
        // SOURCE records which part of the submodule comes next. The instruction popup appears
        // only for the first part, "module 3.6.1", and only until the first successful server
        // reply stores L2POPUP_FLAG3_6 as 1.
        SharedPreferences spNextSource = this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = spNextSource.getString("SOURCE", "");
        SharedPreferences spInit = this.getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int INIT_POPUP = spInit.getInt("L2POPUP_FLAG3_6", 0);

        if (src.equals("module 3.6.1")) {
            if (INIT_POPUP != 1)
                MitraDialogs.instructionPopup(SubModule3_6.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoI));
        }
        // A PAUSE_PLAY extra of "PAUSE" makes the first video from the server be cued instead of
        // auto-played; with no extras it is treated as empty.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation from the toolbar arrow is handed to
                // AlertDialogManager.backPressedL2.
                AlertDialogManager.backPressedL2(SubModule3_6.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is assigned only in onInitializationSuccess, so taps before that are
                // ignored.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Records that full screen came from this button so onBackPressed can leave it.
                fullScreenFlag=1;

            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rewinds by ten seconds
                if (player == null) {
                    return;
                }
                // For example, at 25,000 ms the player seeks to 15,000 ms; within the first ten
                // seconds the target is negative and is passed to seekToMillis unchanged.
                int forwardTo = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(forwardTo);

            }
        });
        // Starts with the Play label and icon, since nothing is playing before a video is loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state rather than a stored flag, then relabels the
                // control with the action the next tap will perform.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(getString((R.string.pause)));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

    }

    /**
     * Only writes the static playlist_ID that the wrong-answer replay uses.
     */
    private static void geturl(String url) {
        playlist_ID = (url);
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Stored first so the button handlers work even if a later step in the try block throws.
        this.player = player;
        try {
            Bundle extras = getIntent().getExtras();
            String SubModule;

            // Submodule id comes from the "SubModule" extra, else from the saved NEXTUUID value
            // "UUID", else the empty string.
            if (extras == null) {
                SubModule = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                SubModule = extras.getString("SubModule");
                if (SubModule == null) {
                    SubModule = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            // The id "UNLOCK" means replaying a finished submodule: no server call is made,
            // playFlag is set so the end of the video asks nothing, and the URL comes from the
            // "module 3.6" entry that the finish reply wrote to M3COMPSTATUS.
            if (!SubModule.equals("UNLOCK")) {
                if (isConnected()) {
                    // The reply to this "start" event supplies mData and the video to load.
                    moduleThreeCfuStartAnswer(SubModule, "start");
                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // L2TRACK3_6 defaults to true, so the source event fires on the first
                    // connected start; the flag is then stored as false, which suppresses the
                    // event on later starts.
                    Boolean track = sp1.getBoolean("L2TRACK3_6", true);
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule3_6.this);
                    }
                    SharedPreferences.Editor editor = this.getApplicationContext()
                            .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK3_6", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                playFlag = 1;
                SharedPreferences spNextUrl = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String urls = spNextUrl.getString("module 3.6", "");
                geturl(urls);
                player.cueVideo(urls);

            }
        } catch (Exception ignored) {

        }
        if (!wasRestored && (this.player == null)) {
            this.player = player;
        }
        // Minimal chrome, because the layout's own replay, play/pause and full-screen views act as
        // the controls.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Built in initOther with ivPlayPause and tvPlayPause, so it receives the playback events
        // of this player.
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

            @Override
            public void onVideoEnded() {

                // Leaves full screen so the question dialog shows over the normal layout, then
                // opens it unless playFlag is 1.
                try {
                    player.setFullscreen(false);
                    if (playFlag != 1) {
                        popupCfu();
                    }

                } catch (Exception ignored) {

                }

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only user-recoverable failures show a dialog, tied to RECOVERY_DIALOG_REQUEST; other
        // failures leave the player uninitialized.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // After returning from the recovery dialog, initialization is retried with the same
            // key and listener, whatever resultCode is.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself acts as the provider used to re-initialize.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows the dialog; reconnecting shows nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {

            }

        }

    }


    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);


        // Initialization is asynchronous; the result comes back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view1 = youTubeView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Index and title are fixed from string resources for this submodule.
        tvIndex.setText(getString(R.string.M3_6));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_6T));


    }

    @Override
    public void initOther() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initOther must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);


    }

    @Override
    public void initToolbar() {

        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);

    }

    @Override
    public void init() {
        // Order matters: toolbar and views are looked up before initOther passes them to the
        // playback listener.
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
        // Dismisses an open question dialog when leaving the screen, and clears the reference so
        // later checks see no dialog.
        if (alert != null) {
            alert.dismiss();
            alert = null;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on return lets the next video end open the question again.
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

    @Override
    public boolean checkValidation() {
        // Always returns false; the screen has no form to validate.
        return false;
    }

    /**
     * Builds an MBody with the submodule id, the event and the user option, which is empty for
     * "start" and optionToSubmit otherwise. It wraps the body in an MResult and posts it with the
     * session user and "APP" through Retrofit. A progress bar stays up until the reply or failure
     * callback dismisses it.
     */
    private void moduleThreeCfuStartAnswer(final String currentSubModuleId, final String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(currentSubModuleId);
            mBody.setEvent(event);
            MResult result = new MResult();
            result.setBody(mBody);
            String user = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // enqueue runs the call asynchronously; on Android, Retrofit delivers the callbacks on
            // the main thread, so the views can be updated directly.
            RetroFitClient.getClientLevel2().create(Module3.class).startModuleThreeCfu(user, "APP", result).enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Dispatches on the exact message text; a message that matches no
                                // case changes nothing beyond dismissing the progress bar.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                    // "ok" answers a start and "your answer is correct" answers a
                                    // correct choice in a middle part; both load the next video,
                                    // and only the correct answer shows a success toast.
                                    case "your answer is correct": {
                                        if (response.body().getMessage().equals("your answer is correct")) {
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        }
                                        mData = response.body().getData();

                                        geturl(mData.getNexturl());

                                        // The "PAUSE" request is honoured once: the first video is
                                        // only cued and the flag is cleared, so later videos
                                        // auto-load.
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        // Saves the next uuid so a launch without a "SubModule"
                                        // extra resumes at this point.
                                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sp1.edit();
                                        // After the first successful reply the instruction popup
                                        // is no longer shown.
                                        editor1.putInt("L2POPUP_FLAG3_6", 1);
                                        editor1.apply();


                                        SharedPreferences spNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        // Re-reads the stored source rather than the src field. It
                                        // advances 3.6.1 to 3.6.2 and 3.6.2 to 3.6.3; any other
                                        // value stays as it is.
                                        String src = spNextSource.getString("SOURCE", "");
                                        if (src.equals("module 3.6.1")) {
                                            SharedPreferences spSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = spSource.edit();
                                            editors.putString("SOURCE", "module 3.6.2");
                                            editors.apply();
                                        } else if (src.equals("module 3.6.2")) {
                                            SharedPreferences spSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = spSource.edit();
                                            editors.putString("SOURCE", "module 3.6.3");
                                            editors.apply();
                                        }
                                        break;
                                    }

                                    // The server reports the question already answered although
                                    // the video is unfinished, so mData and the stored uuid are
                                    // refreshed without loading a video.
                                    case "video is not complete cfu already given": {

                                        mData = response.body().getData();

                                        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1= sp1.edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();

                                        break;
                                    }

                                    case "wrong answer":
                                        // Shows the wrong-answer dialog, whose OK button replays
                                        // the current video from the start.
                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));
                                        break;

                                    // The last part is finished: stores the next uuid and the
                                    // parent URL for unlocked replay, moves the source to "module
                                    // 3.7", records completion and opens the finish dialog that
                                    // leads to SubModule3_7.
                                    case "submodule finish next uuid is": {


                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();


                                        mData = response.body().getData();
                                        SharedPreferences spn = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = spn.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        String url = mData.getParenturl();
                                        // An empty parent URL keeps whatever replay URL was stored
                                        // earlier.
                                        if (!url.equals("")) {
                                            SharedPreferences spNextUrl = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = spNextUrl.edit();
                                            editors.putString("module 3.6", url);
                                            editors.apply();
                                        }


                                        SharedPreferences spNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editors = spNextSource.edit();
                                        editors.putString("SOURCE", "module 3.7");
                                        editors.apply();

                                        // Marks submodule 6 of "module 3" as complete.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_6.this, 6, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_6.this, "module 3.6");

                                        String msg1 = "' " + getString(R.string.M3_6T) + " ' " + getString(R.string.msg1TO5_1Success);
                                        // The dialog text names the next submodule's title, M3_7T.
                                        String msg2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M3_7T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule3_6.this, msg2, SubModule3_7.class, true);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("cdbscjhhhd", "11111111111111111111111111111111");
                            e.printStackTrace();
                            // Any exception while handling a successful reply, such as a null body
                            // or null data, ends in a try-again toast.
                            Toasty.error(SubModule3_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // For a non-2xx reply, the error body is converted to MCfu with the same
                        // Retrofit client, and its message is passed to
                        // ResponseConstants.handleCommonResponces.
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MCfu> errorToJson = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new
                                            Annotation[0]);
                                    try {

                                        MCfu myError = errorToJson.convert(response.errorBody());

                                        ResponseConstants.handleCommonResponces(SubModule3_6.this, myError.getMessage());
                                    } catch (IOException e) {
                                        Log.e("cdbscjhhhd", "222222222222222222222222222222222");
                                        e.printStackTrace();
                                        Toasty.error(SubModule3_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MVideoCfu> call, Throwable t) {
                    // On a network failure or timeout, shows the timeout message and removes the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }

            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Sets playFlag first so another video end cannot open a second dialog. The dialog cannot be
     * cancelled, and submit stays disabled until an option is checked.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            View view = View.inflate(SubModule3_6.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule3_6.this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            btnSumbitCfu.setEnabled(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Question text is HTML; API 24 and above use the flagged fromHtml overload, and
                // older versions use the single-argument one.
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            final List<MOption> mOption = mData.getOptions();
            // Shuffles mData's list in place, so the option order changes each time the popup
            // opens. With fewer than four options a get call throws, the catch below only prints
            // it, and no dialog is shown.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning appears only if no button ends up checked; any checked button
                    // enables submit.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
                    }
                    // Reads the answer from the checked button's visible text, because the shuffle
                    // has broken any fixed link between button and option.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }
                    // Maps the text back to its option key. For example, with options (A, "Red")
                    // and (B, "Blue") shuffled to Blue first, checking the first button sets val
                    // to "Blue" and optionToSubmit to "B". If two options share the same text, the
                    // first match wins.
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

                    // Sends the "answer" event for mData's next uuid, then closes the dialog and
                    // clears playFlag; offline, the dialog stays open and only the connection
                    // message appears.
                    if (isConnected()) {
                        String uuid = mData.getNextuuid();
                        moduleThreeCfuStartAnswer(uuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule3_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }


                }
            });
            // Transparent window background so only the inflated layout's own background shows.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a local platform AlertDialog, not the alert field, so onPause does not dismiss this
     * one.
     */
    public void wrongAnswerDialog(String msg) {


        View v1 = View.inflate(SubModule3_6.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule3_6.this).create();
        alert.setView(v1);
        alert.setCancelable(false);

        TextView tvlblMessage = (TextView) v1.findViewById(R.id.tvlblMessage);

        TextView tvHead = (TextView) v1.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = (Button) v1.findViewById(R.id.btnOk);
        tvlblMessage.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // OK restarts by loading playlist_ID from the start.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the chosen locale before any resources load, so getString
        // returns text in that language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the player to full screen and portrait leaves it, when a player
        // exists.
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
        // Back only exits full screen that was entered through ivFullScreen; when fullScreenFlag
        // is 0 the press has no effect here.
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }

    }
}
