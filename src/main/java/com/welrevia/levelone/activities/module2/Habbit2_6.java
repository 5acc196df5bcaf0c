/*
 * Plays one lesson video through the YouTube player, then asks a four-option check question and
 * reports "start" and "answer" events to a server over Retrofit. onCreate builds the views through
 * init. Once the player is ready, the sub-module id is read from the intent extra or the stored
 * NEXTUUID. Either a "start" event is sent, or, for "UNLOCK", the stored replay URL is cued with
 * no server call. moduleTwoCfuStartAnswer loads the next URL and saves progress keys. At video end
 * popupCfu asks the question. The answer reply either finishes the sub-module or replays the
 * video. mData, playFlag, subMobId and the static playlist_ID carry state between these steps.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.GlideImageLoad;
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

/*
 * Video player screen for habbit 2.6 with its CFU question.
 */

public class Habbit2_6 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the YouTube error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private MyPlaybackEventListener playbackEventListener;
    private YouTubePlayer player;
    /**
     * Static, so every instance shares it; holds the URL last passed to geturl, which the
     * wrong-answer popup reloads.
     */
    private static String playlist_ID = "";
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    /**
     * playVideo holds the "PAUSE_PLAY" extra, val the text of the checked option, and
     * optionToSubmit the option key that is sent with an "answer" event.
     */
    private String playVideo, subMobId, val, optionToSubmit;
    /**
     * Data from the last server reply: question, options, next uuid and next URL, used by the
     * question popup and its submit button.
     */
    private MData mData;
    /**
     * Gate for the question: 1 stops the video-end handler from showing it. It is set in unlock
     * mode and while the popup is built, and cleared on resume and after a submit.
     */
    private int playFlag;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private AlertDialog alertMain;
    private AlertDialog alertWrong;
    private SessionManager session;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Set to 1 only by the fullscreen button; onBackPressed reads it to leave fullscreen.
     */
    private int fullScreenFlag;

    /**
     * Starts with the question gate open, no option chosen and no sub-module id.
     */
    public Habbit2_6() {
        optionToSubmit = "";
        playFlag = 0;
        subMobId = "";
        fullScreenFlag = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init runs before anything below, because the click listeners need the views it looks up.
        init();

        if (savedInstanceState != null) {
            // Restores server data if the bundle carries it under "MDATA"; otherwise mData stays
            // null until a reply arrives.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        // The instruction popup shows only while the stored source is "module 2.6" and POPUP_FLAG
        // is not yet 1. A successful start reply sets the flag to 1, so the popup stops appearing
        // after the first load.
        if(getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "").equals("module 2.6") && getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0) != 1)
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));


        Bundle extrasTagActivity = getIntent().getExtras();

        // With no extras playVideo is empty, so the first server URL is loaded and plays instead
        // of only being cued.
        if (extrasTagActivity == null) {
            playVideo = "";
        } else
            playVideo = extrasTagActivity.getString("PAUSE_PLAY");


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(Habbit2_6.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player stays null until onInitializationSuccess runs, so taps before that are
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
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back ten seconds from the current position, e.g. 25000 ms becomes a seek
                // to 15000 ms.
                int currentTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(currentTime);
            }
        });

        // Starts in the Play state. initOther hands the same two views to MyPlaybackEventListener.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));


        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's live state rather than a stored flag, then swaps label
                // and icon to match.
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
        // Looked up last in init; onCreate sets its click listener after init returns.
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure of this activity.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View playerView = youTubeView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_6m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_6Addiction));
    }


    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initOther must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void init() {
        // Order matters: initViews creates the views that initOther passes on, and initToolbar
        // supplies ivNavArrow for onCreate.
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context mContext) {
        super.attachBaseContext(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the question gate each time the screen resumes, so the next video end can show
        // the question.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {

        // Stored so the click handlers, reply callback and wrong-answer popup can drive the
        // player.
        this.player = player;

        try {

            Bundle extrasTagActivity = getIntent().getExtras();
            // If the intent has no extras, the stored next uuid below is used instead.
            subMobId = extrasTagActivity != null ? extrasTagActivity.getString("SubModule") : null;

            // Falls back to the uuid saved by the last server reply, or "" if none was saved.
            if(subMobId == null)
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");

            // "UNLOCK" selects replay mode. There is no server call, playFlag is set to 1 so the
            // question never shows, and the URL saved under "module 2.6" by an earlier start reply
            // is cued.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()){
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    // TRACK2_6 defaults to true and is set false after the first connected start,
                    // so the analytics event fires only once per install data.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK2_6", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_6", false);
                    editor.apply();
                }else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                playFlag = 1;
                SharedPreferences prefs = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String url = prefs.getString("module 2.6", "");
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception ignored) {

        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // Minimal style hides most built-in controls; the screen's own buttons handle play, pause,
        // replay and fullscreen.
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

            // Leaves fullscreen first so the dialog is visible. The question appears only outside
            // unlock mode and while playFlag is not 1.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        if (playFlag != 1)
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show the YouTube recovery dialog; other failures show
        // nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code, whatever the result code, retries initialization.
        if (requestCode == RECOVERY_DIALOG_REQUEST) // Retry initialization after the recovery dialog
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself acts as the provider used to re-initialize.
        return findViewById(R.id.youTubePlayerView);
    }

    private static void geturl(String url) {
        // Writes the static replay URL used by the wrong-answer popup.
        playlist_ID = url;
    }

    /**
     * Builds the request body. A "start" event sends an empty option, and every other event sends
     * optionToSubmit. The progress bar is dismissed in both Retrofit callbacks.
     */
    private void moduleTwoCfuStartAnswer(String subModId, String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start"))
                mBody.setUseroption("");
            else
                mBody.setUseroption(optionToSubmit);
            mBody.setCurrentsubmoduleid(subModId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The stored user details string is passed as the first argument of the API call, with
            // "APP".
            String s = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2API moduleKeyAPI = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> commentsCall = moduleKeyAPI.startModuleTwoVideoCFU(s, "APP", mResult);
            commentsCall.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    // For a 2xx reply with status true, the handler branches on the exact message
                    // text; unmatched messages and status false change nothing.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // "ok" from a start and "your answer is correct" share one path:
                                // store data, load the next URL, save the next uuid, mark the
                                // popup as shown and save the URL for unlock replay.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }

                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());

                                    // One-shot: "PAUSE" cues the first video without playing and
                                    // is then cleared, so later replies load and play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else
                                        player.loadVideo(mData.getNexturl());

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();

                                    String url = mData.getNexturl();

                                    // An empty URL is not stored, so a replay URL saved earlier
                                    // under "module 2.6" is kept.
                                    if (!url.equals("")) {
                                        SharedPreferences.Editor prefs = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                        prefs.putString("module 2.6", url);
                                        prefs.apply();
                                    }


                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Finishing path: dismiss the question, save the next uuid,
                                    // and switch NEXTSOURCE to "module 2.7". It then records the
                                    // sub-module as complete and opens the completion dialog
                                    // leading to ExtraSleep2_7.
                                    if (alertMain != null)
                                        alertMain.dismiss();
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();


                                    SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editorSource.putString("SOURCE", "module 2.7");
                                    editorSource.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(Habbit2_6.this, "module 2.6", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(Habbit2_6.this, "module 2.6");

                                    String message1 = "' " + getString(R.string.msgM2_6Addiction) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String message2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_7MelatoninAndSleep) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(Habbit2_6.this, message1, message2, ExtraSleep2_7.class, true);

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Stores only the next uuid; no video is loaded in this case.
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // Closes the question, if still open, before showing the
                                    // wrong-answer popup that replays the video.
                                    if (alertMain != null)
                                        alertMain.dismiss();
                                    displayWrongAnswerPopup(getString(R.string.msgM2_6Addiction), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in handling, such as a null body or null data, ends in
                            // a generic try-again dialog.
                            AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Error bodies are converted to MCfu with the client's own converter and
                        // matched by exact, case-sensitive message. The two token-mismatch
                        // spellings therefore lead to different dialogs, and unmatched messages do
                        // nothing.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> conv2 = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            try {
                                MCfu content = conv2.convert(response.errorBody());
                                if(content.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(Habbit2_6.this, getString(R.string.msgTokenNotFound));
                                }
                                else if (content.getMessage().equals("wrong answer")) {
                                    displayWrongAnswerPopup(getString(R.string.msgM2_6Addiction), getString(R.string.msg1TO5_1WrongAnsVd));
                                }

                                else if (content.getMessage().equals("Token not matches please re-login")) {
                                    AlertDialogManager.sessionExpireRelogin(Habbit2_6.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                } else if (content.getMessage().equals("required currentsubmoduleid key")) {
                                    // Missing-key replies are only logged; the user sees no
                                    // dialog.
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                } else if (content.getMessage().equals("required useroption key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                } else if (content.getMessage().equals("required event key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                } else if (content.getMessage().equals("wrong nextsubmodule id")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                } else if (content.getMessage().equals("submodule not started")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                } else if (content.getMessage().equals("event must be finish")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                } else if (content.getMessage().equals("previous submodule not completed")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                } else if (content.getMessage().equals("qusetion not found")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                } else if (content.getMessage().equals("wrong submodule id")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                } else if (content.getMessage().equals("invalid event")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                } else if (content.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (content.getMessage().equals("invalid option")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                } else if (content.getMessage().equals("required currentsubmoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                }else if (content.getMessage().equals("token not matches please re-login")) {
                                    AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                }
                            } catch (IOException | RuntimeException e) {
                                // Failure to parse the error body, or a null message, shows the
                                // generic try-again dialog.
                                AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Transport failure: a try-again toast, and the progress bar is dismissed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request show a toast instead of a dialog.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }


    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it shows nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /*
     * shows the cfu question popup with shuffled options
     * */

    private void popupCfu() {
        // Closes the gate before building the dialog so another video-end event does not stack a
        // second question.
        playFlag = 1;
        try {
            View viewPopUp = View.inflate(this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(this).create();
            alertMain.setView(viewPopUp);
            // Not cancelable, so the dialog closes only through submit or onPause.
            alertMain.setCancelable(false);
            TextView tvCfuQuestion = viewPopUp.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = viewPopUp.findViewById(R.id.rgOption);
            rbtOption1 = viewPopUp.findViewById(R.id.rbtOption1);
            rbtOption2 = viewPopUp.findViewById(R.id.rbtOption2);
            rbtOption3 = viewPopUp.findViewById(R.id.rbtOption3);
            rbtOption4 = viewPopUp.findViewById(R.id.rbtOption4);
            btnSumbitCfu = viewPopUp.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = viewPopUp.findViewById(R.id.llDetail);
            CardView cvDetailTwo = viewPopUp.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = viewPopUp.findViewById(R.id.llImage);

            // The question in this popup has no image, so the image area is hidden.
            llImage.setVisibility(View.GONE);

            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            tvCfuQuestion.setText(mData.getQuestion());

            final List<MOption> options = mData.getOptions();

            // Collections.shuffle reorders the list returned by getOptions in place, so each popup
            // shows a fresh order.
            Collections.shuffle(options);

            // Expects at least four options. With fewer, get throws, the outer catch swallows it
            // and no popup appears.
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rgOption, @IdRes int checkedId) {
                    // Any checked button enables submit; the warning shows only if the listener
                    // fires with nothing checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())
                        btnSumbitCfu.setEnabled(true);
                    else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }
                    if (rbtOption1.isChecked())
                        val = rbtOption1.getText().toString();
                    else if (rbtOption2.isChecked())
                        val = rbtOption2.getText().toString();
                    else if (rbtOption3.isChecked())
                        val = rbtOption3.getText().toString();
                    else if (rbtOption4.isChecked())
                        val = rbtOption4.getText().toString();
                    // Maps the shown text back to its option key by the first equal value. For
                    // example, if the checked text belongs to option "b", optionToSubmit becomes
                    // "b".
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue().equals(val)) {
                            optionToSubmit = options.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        alertMain.dismiss();
                        // The answer is sent for the next uuid from the last reply, not for
                        // subMobId.
                        String str = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(str, "answer");
                        // Reopens the gate so the question can show again if the reply replays the
                        // video.
                        playFlag = 0;
                    } else
                        AlertDialogManager.showDialog(Habbit2_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            });
            alertMain.show();
        } catch (Exception ignored) {

        }
    }

    /*
     * displays wrong cfu popup
     * */

    private void displayWrongAnswerPopup(String titleTxt, String str) {
        // Built on each wrong answer and kept in alertWrong so onPause can dismiss it.
        View viewDialog = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(viewDialog);
        alertWrong.setCancelable(false);
        ImageView ivImage = viewDialog.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = viewDialog.findViewById(R.id.tvMsg);
        Button btnContinue = viewDialog.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = viewDialog.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = viewDialog.findViewById(R.id.tvPopupTitle);
        // Loads the wrong-answer image through Glide with all disk caching allowed.
        GlideImageLoad.WithResourceId(Habbit2_6.this, R.drawable.img_wrong, ivImage, false, DiskCacheStrategy.ALL);
        tvPopupTitle.setText(titleTxt);
        tvMsg.setText(str);
        // Colors the title bar with the wrong-answer color.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();

                // Restarts from zero and reloads playlist_ID, so the user watches again and gets
                // the question at the end.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });
        // The animation style is set before show so it applies when the dialog opens.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the base state is saved.
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //fullscreen in landscape mode, normal in portrait mode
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
    protected void onPause() {
        super.onPause();
        // Dismisses open dialogs on pause and nulls them so later null checks skip them. The
        // question returns only when the video ends again.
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
    public boolean checkValidation() {
        // Always false; this screen has no input to validate.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back only leaves fullscreen entered through the button. Since super is not called, back
        // never closes the screen; the nav arrow does that.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
