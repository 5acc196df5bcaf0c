/*
 * Plays one video step of a course module in a YouTube player and, when a video ends, shows a
 * four-option question whose answer is posted to a server. Start-up runs init, whose view setup
 * starts player initialization; onInitializationSuccess then either asks the server for the first
 * video or, for the "UNLOCK" id, cues a stored video without any request. Each server reply stores
 * its data in mData and the video id in the static playlist_ID, then loads or cues that video and
 * saves the next step id in preferences. The player's end-of-video callback opens popupCfu unless
 * playFlag is 1, and submitting an answer sends a new request. Progress is kept across launches in
 * the NEXTUUID, NEXTSOURCE, M4COMPSTATUS and TRACKSOURCE preference files.
 */
package com.belberex.leveltwo.activities.module4;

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
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The activity is its own player-initialization listener and its own connectivity listener, so
 * both kinds of result come back to methods on this class.
 */
public class SubModule4_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code given to the player's recovery dialog; onActivityResult checks it to start
     * player initialization again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Last video id set through geturl; wrongAnswerDialog reloads this id to replay the step.
     * Being static, it is shared by every instance of this activity.
     */
    private static String playlist_ID = "";
    /**
     * Question dialog from popupCfu, kept here so onPause can dismiss it.
     */
    private AlertDialog alert;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvPlayPause, tvTitle;
    /**
     * Data from the latest successful server reply; popupCfu reads the question, options and next
     * id from it, so it is null until the first reply arrives.
     */
    private MCfuData mData;
    private SessionManager session;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MImageVideoUrlData mUrlData;
    /**
     * Option key of the chosen answer, not its displayed text; sent with the "answer" event.
     */
    private String optionToSubmit = "";
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private String val;
    /**
     * When 1, a finished video does not open the question dialog. It is set by the UNLOCK path and
     * while the dialog is open, and reset on resume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Set to 1 by the full-screen button so a back press knows to leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * playVideo equal to "PAUSE" makes the next server video be cued (shown paused) instead of
     * started; it is consumed once.
     */
    private String src, playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because init looks up the views they use and also
        // starts player initialization.
        init();
        // Reads the stored module stage, defaulting to an empty string.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");
        // Without extras there is no pause request, so the first video starts playing.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule4_2.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null until onInitializationSuccess, so taps before then are
                // ignored.
                if (player == null)
                    return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null)
                    return;
                // Rewinds ten seconds from the current position, e.g. 25000 ms seeks to 15000 ms.
                int currentLength = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(currentLength);
            }
        });
        // The controls start in the "play" state because nothing plays until a video is loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null)
                    return;
                // Toggles from the player's real state rather than a stored flag; the label and
                // icon then show what the next tap will do.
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
     * Stores the video id in the static field that wrongAnswerDialog uses for replay.
     */
    private static void geturl(String pID) {
        playlist_ID = pID;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Kept first so the button handlers and the request callback can reach the player.
        this.player = player;
        try {
            String currentActivity = null;
            Bundle extras = getIntent().getExtras();
            // The step id comes from the "SubModule" extra; if that is absent, it comes from the
            // id saved in NEXTUUID, or an empty string.
            if (extras == null) {
                currentActivity = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                currentActivity = extras.getString("SubModule");
                if (currentActivity == null) {
                    currentActivity = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }
            // "UNLOCK" means replaying a finished step: no request is sent, and the video comes
            // from preferences instead.
            if (!currentActivity.equals("UNLOCK")) {
                if (isConnected()) {
                    // The "start" event sends an empty option; the reply supplies the first video
                    // of the step.
                    moduleFourCfuStartAnswer(currentActivity, "start");
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The flag defaults to true and is set to false after the first connected
                    // start, so the source event is sent only once per install.
                    if (sharedPreferences.getBoolean("L2TRACK4_2", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK4_2", false);
                    editor.apply();
                } else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            } else {
                // Keeps the question dialog from opening when this replay ends, as long as
                // playFlag stays 1.
                playFlag = 1;
                SharedPreferences prefs = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                String restoredText = prefs.getString("module 4.2", "");
                // An empty value means no finished step was saved, so nothing is cued.
                if (!restoredText.equals("")) {
                    Gson gson = new Gson();
                    // The saved text is a JSON object read as a string map; the value under key
                    // "2" is the video id. It is stored for replay and cued, so it shows paused.
                    HashMap<String, String> map = gson.fromJson(restoredText, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    geturl(map.get("2"));
                    player.cueVideo(map.get("2"));
                }
            }
        } catch (Exception ex) {
        }
        if (!wasRestored && this.player == null)
            this.player = player;

        // Minimal style hides most of the player's own controls; the layout's buttons drive
        // playback, and the playback listener keeps the play/pause label in step.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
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

            // Leaves full screen first so the dialog is visible, then asks the question only when
            // playFlag is not 1.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);
                    if (playFlag != 1)
                        popupCfu();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show the dialog; its result arrives in onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initializes the player again after the recovery dialog returns, whatever the result
        // code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view in the layout acts as the provider that is re-initialized.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining it does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View playeradd = playerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Fixed index and title for this step, taken from string resources.
        tvIndex.setText(getString(R.string.M4_2));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_2T));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // The session supplies the token sent with each request.
        session = new SessionManager(this);
        // The listener receives the play/pause views, so initViews must run before this.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar arrow and player views must exist before initOther hands them
        // to the playback listener.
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
        // Dismisses the question dialog when the screen pauses and clears the reference; since
        // onResume resets playFlag, the question can appear again at the next video end.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag so a video that ends after returning can show the question again.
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
     * Builds the request body from the step id and event, posts it, and acts on the reply message.
     * For "start", the option is empty; for any other event, the option comes from optionToSubmit.
     */
    private void moduleFourCfuStartAnswer(String currentActivity, String answer) {
        try {
            MBody data = new MBody();
            if (answer.equals("start"))
                data.setUseroption("");
            else
                data.setUseroption(optionToSubmit);
            data.setCurrentsubmoduleid(currentActivity);
            data.setEvent(answer);
            MResult mResult = new MResult();
            mResult.setBody(data);
            String token = session.getUserDetails();
            // The progress bar stays up until the callback reaches onResponse or onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // Runs asynchronously; Retrofit on Android delivers the callback on the main thread,
            // so views and the player are touched safely there.
            Call<MVideoCfu> callSaveUserCfu = RetroFitClient.getClientLevel2().create(Module4.class).startModuleFourCfu(token, "APP", mResult);
            callSaveUserCfu.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status, or a message not matched below, leaves the screen as
                            // it is apart from hiding the progress bar.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // First video of the step, sent in reply to "start".
                                    case "ok": {
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        // A pending pause request cues the video once and is then
                                        // cleared, so later videos autoplay.
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else
                                            player.loadVideo(mData.getNexturl());
                                        // Saves the next step id so a launch without extras
                                        // continues from here.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        break;
                                    }
                                    // Correct answer: plays the next video and moves the stored
                                    // stage forward one place.
                                    case "your answer is correct": {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else
                                            player.loadVideo(mData.getNexturl());
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        // Advance the stored source to the next video stage
                                        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                        if (source.equals("module 4.2.2.1")) {
                                            SharedPreferences.Editor editorb = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editorb.putString("SOURCE", "module 4.2.2.2");
                                            editorb.apply();
                                        } else if (source.equals("module 4.2.2.2")) {
                                            SharedPreferences.Editor editorb = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editorb.putString("SOURCE", "module 4.2.2.3");
                                            editorb.apply();
                                        }
                                        break;
                                    }
                                    // Step finished: the parent video, next stage, next id and
                                    // completion are saved, and a dialog leads to SubModule4_3.
                                    case "submodule finish next uuid is": {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        // A null or empty parent URL keeps any value saved
                                        // earlier; a saved value is what the UNLOCK path reads
                                        // back.
                                        if (mData.getParenturl() != null) {
                                            String newUrl = mData.getParenturl();
                                            if (!newUrl.equals("")) {
                                                SharedPreferences p = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                                                SharedPreferences.Editor editor1 = p.edit();
                                                editor1.putString("module 4.2", newUrl);
                                                editor1.apply();
                                            }
                                        }
                                        SharedPreferences prefNextSourceTimer = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorb = prefNextSourceTimer.edit();
                                        editorb.putString("SOURCE", "module 4.3");
                                        editorb.apply();
                                        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        // Records the completion through the shared preference
                                        // helper.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_2.this, 2, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_2.this, "module 4.2");
                                        // The finish message puts the next step's title in quotes
                                        // between two fixed phrases.
                                        String txt = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_3T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule4_2.this, txt, SubModule4_3.class, false);
                                        break;
                                    }
                                    case "wrong answer":
                                        // The dialog's OK button replays the current video from
                                        // the beginning.
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;
                                }
                            }

                        } catch (Exception ex) {
                            // Any exception while handling the reply, such as a null body or data,
                            // ends in a try-again toast.
                            ex.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A failed reply's error body is converted to MCfu with the same client's
                        // converter, and its message goes to the common response handler.
                        Converter<ResponseBody, MCfu> signUpErrorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu verifyCodeModel = signUpErrorConverter.convert(response.errorBody());
                            String errorMsgCode = verifyCodeModel.getMessage();
                            ResponseConstants.handleCommonResponces(SubModule4_2.this, errorMsgCode);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    // A network failure or timeout shows the timeout message and hides the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {

        }
    }

    private void popupCfu() {
        // Set at once so another end-of-video event cannot open a second dialog while this one is
        // up.
        playFlag = 1;
        try {
            // The dialog cannot be cancelled, so the user must choose and submit to go on; any
            // exception during setup is printed and no dialog appears.
            View layout = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(layout);
            alert.setCancelable(false);
            TextView tvQuestion = (TextView) layout.findViewById(R.id.tvCfuQuestion);
            RadioGroup options = (RadioGroup) layout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) layout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) layout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) layout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) layout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) layout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            // The flags overload of Html.fromHtml exists only from API 24 (N); older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the returned list in place, so the order of the answers differs each time.
            Collections.shuffle(mOption);
            // Exactly four buttons are filled; a list with fewer than four options throws and is
            // caught below.
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any checked button enables submit; a change with none checked shows a
                    // warning instead.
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
                    // Maps the displayed text back to its option key by the first matching value.
                    // If the option with value "Blue" has key "b", choosing "Blue" sets
                    // optionToSubmit to "b".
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

                    // The next id from the last reply is sent as the current step. The dialog
                    // closes and playFlag resets only when online; offline, the dialog stays open.
                    if (isConnected()) {
                        String currentActivity = mData.getNextuuid();
                        moduleFourCfuStartAnswer(currentActivity, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else
                        AlertDialogManager.showDialog(SubModule4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            });
            // A transparent window background lets the layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses a framework dialog held in a local variable, not the alert field, so onPause does not
     * dismiss it.
     */
    public void wrongAnswerDialog(String content) {
        View layout = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(layout);
        alert.setCancelable(false);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tvlblMessage);
        TextView tvHeader = (TextView) layout.findViewById(R.id.tvHead);
        tvHeader.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) layout.findViewById(R.id.btnOk);
        tvMessage.setText(content);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Seeks to the start, then reloads the static playlist_ID, which is the last id
                // set by geturl.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // Applies the dialog style's enter and exit animations.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources follow the app's chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning to landscape enters full screen and turning to portrait leaves it; a null player
        // is ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.player != null) {
                this.player.setFullscreen(true);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.player != null) {
                this.player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back only leaves full screen when the button had set the flag; since super is not
        // called, back never closes the screen here, and leaving goes through the toolbar arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }
}
