/*
 * Plays one video lesson in an embedded YouTube player and, when the video ends, asks a
 * four-option check question whose answer is sent to a Retrofit endpoint. onCreate builds the
 * views and the player controls, and YouTube initialization then posts a "start" event for the
 * submodule id, unless that id is "UNLOCK", in which case the stored video URL is only cued. Each
 * server reply may replace mData, load the next video and write progress keys to SharedPreferences
 * (NEXTUUID, INIT_POPUP, M2COMPSTATUS, NEXTSOURCE). When the video ends, popupCfu posts an
 * "answer" event, and the reply either replays the video, reports a wrong answer or marks the
 * submodule complete. The fields playFlag, subMobId, mData and the static playlist_ID carry state
 * between these callbacks.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module2API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.cfu.MData;
import com.welrevia.levelone.model.modulefive.cfu.MOption;
import com.welrevia.levelone.model.registration.MResult;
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
 * Implements ActivityInitializer for the init steps, the YouTube initialization callbacks and the
 * connectivity callback, so this activity receives all three kinds of events itself.
 */
public class TeenageStress2_13 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the recovery dialog shown on a recoverable init failure; onActivityResult
     * matches it to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private AlertDialog alertMain, alertWrong;
    private SessionManager session;
    /**
     * Null until onInitializationSuccess runs, which is why every control handler returns early on
     * null.
     */
    private YouTubePlayer player;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * Static, so its value is shared by every instance of this screen; it holds the last URL
     * passed to geturl, and the wrong-answer popup reloads it.
     */
    private static String playlist_ID = "";
    /**
     * optionToSubmit is the option key of the chosen answer, val is the chosen option's display
     * text, playVideo comes from the "PAUSE_PLAY" extra, and subMobId is the submodule id used for
     * the "start" event.
     */
    private String optionToSubmit = "", val, playVideo, subMobId = "";
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * playFlag set to 1 blocks the question popup on video end; fullScreenFlag records that the
     * full screen button was used, so back can undo it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    /**
     * Latest server data: next video URL, next uuid, question and options; popupCfu reads it, so
     * it must be set before a video ends.
     */
    private MData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because it assigns the views they attach to.
        init();
        if (savedInstanceState != null) {
            // Restores the last server data when the activity is recreated with a "MDATA" entry.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        SharedPreferences module2Completed1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String source = module2Completed1.getString("SOURCE", "");

        // The instruction popup is shown only while NEXTSOURCE points at this screen and
        // POPUP_FLAG is not yet 1; the first successful start reply sets that flag.
        if (source.equals("module 2.13")) {
            SharedPreferences initPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int flag = initPopUp.getInt("POPUP_FLAG", 0);
            if (flag != 1) {
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));
            }
        }

        //Retrieve extras of intent
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras, playVideo is empty and the first video autoplays; a missing key
            // yields null, which "PAUSE".equals also treats as autoplay.
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        //Screen back Navigation
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands navigation to AlertDialogManager rather than finishing
                // directly.
                AlertDialogManager.backPressed(TeenageStress2_13.this);
            }
        });

        //On click FullScreen onFull-Screen
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The flag lets onBackPressed leave full screen later.
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        //On click Replay Button
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                int currentPlayDuration = player.getCurrentTimeMillis();
                // Rewinds ten seconds from the current position, e.g. 25,000 ms becomes a seek to
                // 15,000 ms.
                currentPlayDuration = currentPlayDuration - 10000;
                player.seekToMillis(currentPlayDuration);
            }
        });

        //On click Play Pause Button
        tvPlayPause.setText(getString(R.string.play));
        // Starts in the "play" state; the same two views are also passed to
        // MyPlaybackEventListener in initOther.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles from the player's actual state instead of a stored flag, so the label
                // always matches what the player reports.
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

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View frameLayout = youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Fixed header texts for this lesson.
        tvIndex.setText(getString(R.string.msgM2_13m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_13RelateToAdolecence));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(TeenageStress2_13.this);
        // Needs ivPlayPause and tvPlayPause, so initViews has to run before this method.
        playbackEventListener = new MyPlaybackEventListener(TeenageStress2_13.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // Order matters: initViews finds the play/pause views that initOther passes on, and
        // initToolbar finds the back arrow used in onCreate.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    public boolean checkValidation() {
        // No input on this screen, so validation always reports false.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears playFlag on every resume, so after the activity returns, the end of the video can
        // open the question again.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored so the click handlers and the response callbacks can drive playback.
        this.player = player;

        //1 Start current Cfu
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // A "SubModule" extra takes priority; otherwise the NEXTUUID value saved by an earlier
            // server reply is used.
            subMobId = bundle != null ? bundle.getString("SubModule") : null;
            if (subMobId == null) {
                //No submodule in extras
                SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuid_1 = nextUuid.getString("UUID", "");
                subMobId = uuid_1;
            }
            // Any id other than "UNLOCK" starts the submodule on the server; "UNLOCK" replays the
            // saved video without asking the question.
            if (!subMobId.equals("UNLOCK")) {
                //Uuid is not 'unlock'
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    //Tracking Model 2 source
                    SharedPreferences trackModule2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK2_13 defaults to true, so the source event fires on the first connected
                    // visit only, because the value is set to false right after.
                    boolean trackSource = trackModule2.getBoolean("TRACK2_13", true);
                    if (trackSource) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    //Disable Tracking Model 2 source
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_13", false);
                    editor.apply();
                } else {
                    // Offline, only a dialog is shown and no video is loaded; nothing retries the
                    // start call.
                    AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                //Condition if Uuid is unlock
                playFlag = 1;
                SharedPreferences linkCmpOne = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                // The URL saved under "module 2.13" by an earlier start reply; it is empty if no
                // reply saved one.
                String url = linkCmpOne.getString("module 2.13", "");
                geturl(url);
                // cueVideo prepares the video without starting playback.
                player.cueVideo(url);
            }
        } catch (Exception e) {
        }

        //2 Keep player reference if not restored
        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        //3 Customized Player style
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);

        //4 Call Cfu on video end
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
                try {
                    // Leaves full screen first so the dialog that follows is visible.
                    player.setFullscreen(false);
                    // The question opens only for a real submodule and only while no popup is
                    // already open, since popupCfu sets playFlag to 1.
                    if (!subMobId.equals("UNLOCK") && playFlag != 1)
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors get the recovery dialog; other failures leave the player empty.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(TeenageStress2_13.this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization when the recovery dialog returns, whatever the result code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", TeenageStress2_13.this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView is itself a Provider, so the view from the layout is returned.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    private static void geturl(String urlToSet) {
        // Writes the static field, so the URL is also visible to other instances of this screen.
        playlist_ID = urlToSet;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a restored connection does not restart anything.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends one progress event for a submodule: "start" sends an empty option, and any other event
     * sends optionToSubmit; the reply decides which video, question or dialog comes next.
     */
    private void moduleTwoCfuStartAnswer(String nextuuId, String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start"))
                mBody.setUseroption("");
            else
                mBody.setUseroption(optionToSubmit);
            mBody.setCurrentsubmoduleid(nextuuId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();
            // Shown before the request and dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(TeenageStress2_13.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API moduleTwoApi = RetroFitClient.getClient().create(Module2API.class);
            // Asynchronous call with the session token and the platform value "APP"; on Android,
            // Retrofit delivers the callbacks on the main thread, so views can be touched there.
            final Call<MCfu> res = moduleTwoApi.startModuleTwoVideoCFU(token, "APP", mResult);
            res.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // The reply message selects the branch: "ok" or a correct answer
                                // loads the next video, the finish message completes the
                                // submodule, "video is not complete cfu already given" only stores
                                // the uuid, and "wrong answer" opens the retry popup.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    // Replacing mData here supplies the question and options that
                                    // popupCfu shows when this video ends.
                                    mData = response.body().getData();
                                    String link = mData.getNexturl();
                                    geturl(link); // Set url for video
                                    // The "PAUSE" request applies once: the video is cued without
                                    // playing, and playVideo is cleared so later loads autoplay.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        //Play Video if Pause not selected
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUuid.edit();
                                    // The next uuid is the id used by the answer submit and by the
                                    // NEXTUUID fallback on the next visit.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences initPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = initPopUp.edit();
                                    // Marks the instruction popup as seen, so onCreate skips it
                                    // from now on.
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();

                                    String videoUrl = mData.getNexturl();
                                    // Only a non-empty URL is saved for "UNLOCK" replays; a null
                                    // URL throws here and ends in the try-again dialog of the
                                    // catch below.
                                    if (!videoUrl.equals("")) {
                                        SharedPreferences shrMod = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = shrMod.edit();
                                        editor2.putString("module 2.13", videoUrl);
                                        editor2.apply();
                                    }
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Closes the question dialog if it is still open before the
                                    // completion dialog appears.
                                    if (alertMain != null)
                                        alertMain.dismiss();
                                    mData = response.body().getData();
                                    SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUuid.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences module2Completed = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = module2Completed.edit();
                                    // Moves NEXTSOURCE to the next lesson, so the instruction
                                    // check in onCreate no longer matches this screen.
                                    editor1.putString("SOURCE", "module 2.14");
                                    editor1.apply();

                                    // Records this submodule as complete within "module 2".
                                    SharedPrefSingleton.setCompleteSubModuleList(TeenageStress2_13.this, "module 2.13","module 2");
                                    SharedPrefSingleton.getCompleteModuleList(TeenageStress2_13.this, "module 2.13");

                                    String firstStr = "' "+getString(R.string.msgM2_13RelateToAdolecence) + " ' "+getString(R.string.msg1TO5_1Success);
                                    String SecondStr = getString(R.string.msg1TO5_2Success) + " ' "+getString(R.string.msgM2_14DealingWithStress) + " ' "+getString(R.string.msg1TO5_3Success);
                                    // The completion dialog names this lesson and the next one and
                                    // offers StressMgnt2_14 as the next screen.
                                    AlertDialogManager.displayModuleCompleteDialog(TeenageStress2_13.this, firstStr, SecondStr, StressMgnt2_14.class, true);
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    //Current call will set Question
                                    mData = response.body().getData();
                                    // Only the uuid is updated here; no video is loaded, and mData
                                    // now holds the question for the answer submit.
                                    SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUuid.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    //1 Set answer wrong
                                    if (alertMain != null)
                                        alertMain.dismiss();
                                    // The popup's OK button replays the current video from the
                                    // start, so the question comes back at its end.
                                    displayWrongAnswerPopup(getString(R.string.msgM2_13RelateToAdolecence), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the handling above, such as a null body or message,
                            // ends here with a try-again dialog.
                            AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                // For a non-2xx reply, the error body is parsed into MCfu with
                                // Retrofit's own converter, and its message is matched to a
                                // re-login, a dialog or a log line; unmatched messages do nothing.
                                Converter<ResponseBody, MCfu> converter =
                                        RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                                MCfu errorResponse = null;
                                try {
                                    // A null message throws a RuntimeException, which the catch
                                    // below turns into the try-again dialog.
                                    errorResponse = converter.convert(response.errorBody());
                                    if (errorResponse.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(TeenageStress2_13.this, getString(R.string.msgTokenNotFound));
                                    } else if (errorResponse.getMessage().equals("wrong answer")) {
                                        //1 Set answer wrong
                                        displayWrongAnswerPopup(getString(R.string.msgM2_13RelateToAdolecence), getString(R.string.msg1TO5_1WrongAnsVd));
                                    } else if (errorResponse.getMessage().equals("Token not matches please re-login")) {
                                        AlertDialogManager.sessionExpireRelogin(TeenageStress2_13.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    } else if (errorResponse.getMessage().equals("required currentsubmoduleid key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    } else if (errorResponse.getMessage().equals("required useroption key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    } else if (errorResponse.getMessage().equals("required event key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                    } else if (errorResponse.getMessage().equals("wrong nextsubmodule id")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    } else if (errorResponse.getMessage().equals("submodule not started")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    } else if (errorResponse.getMessage().equals("event must be finish")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    } else if (errorResponse.getMessage().equals("previous submodule not completed")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    } else if (errorResponse.getMessage().equals("qusetion not found")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    } else if (errorResponse.getMessage().equals("wrong submodule id")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    } else if (errorResponse.getMessage().equals("invalid event")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    } else if (errorResponse.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (errorResponse.getMessage().equals("invalid option")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    } else if (errorResponse.getMessage().equals("required currentsubmoduleid key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    } else if (errorResponse.getMessage().equals("token not matches please re-login")) {
                                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfu> call, @NonNull Throwable t) {
                    // A transport failure shows a toast and drops the progress bar; the request is
                    // not retried.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Covers failures while building the request, before anything is enqueued.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void popupCfu() {
        // Set before the dialog is built, so a repeated video-end event cannot open a second
        // question dialog.
        playFlag = 1;
        try {
            final View view = View.inflate(TeenageStress2_13.this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(TeenageStress2_13.this).create();
            alertMain.setView(view);
            // Not cancelable: only the submit button or onPause closes it.
            alertMain.setCancelable(false);
            TextView tvQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = view.findViewById(R.id.llDetail);
            CardView cvDetailTwo = view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = view.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            // Submit stays disabled until an option is checked in the group listener.
            btnSumbitCfu.setEnabled(false);
            tvQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            //code for making random options
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Reached when the group reports no checked button, so a warning appears
                    // instead of enabling submit.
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
                    // Maps the chosen text back to its option key, taking the first match; for
                    // example, if the shuffle puts key "B" with text "X" first and the first
                    // button is checked, optionToSubmit becomes "B".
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
                public void onClick(View view) {
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer is posted under the next uuid from mData, not under subMobId.
                        String next = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(next, "answer");
                        // Reopens the end-of-video check for the video that the reply loads.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(TeenageStress2_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alertMain.show();

        } catch (Exception e) {
        }
    }

    private void displayWrongAnswerPopup(String header, String subHeader) {
        View wrongPopup = View.inflate(TeenageStress2_13.this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(TeenageStress2_13.this).create();
        alertWrong.setView(wrongPopup);
        alertWrong.setCancelable(false);
        ImageView ivAnsImageIcon = wrongPopup.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = wrongPopup.findViewById(R.id.tvMsg);
        Button btnContinue = wrongPopup.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = wrongPopup.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = wrongPopup.findViewById(R.id.tvPopupTitle);
        // Loads the wrong-answer image with Glide into the popup icon.
        Glide.with(TeenageStress2_13.this).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivAnsImageIcon);
        tvPopupTitle.setText(header);
        tvMsg.setText(subHeader);
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertWrong.dismiss();
                // Restarts from zero and reloads the URL held in playlist_ID.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation style is set before show so it applies when the dialog opens.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dismissed and dropped on pause; the null checks in the response callback
        // rely on this, and the question can reappear after resume because onResume clears
        // playFlag.
        if (alertMain != null) {
            alertMain.dismiss();
            alertMain = null;
        }
        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);
        // Called only when the activity handles configuration changes itself: landscape enters
        // full screen and portrait leaves it.
        if (_newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (_newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves full screen; super is never called, so back does not close this screen,
        // and leaving it goes through the nav arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
