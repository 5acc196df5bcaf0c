/*
 * Plays one lesson video in a YouTube player and follows it with a four-option multiple-choice
 * question whose answer is sent to a server. `onCreate` wires the views. The player's asynchronous
 * initialization then decides between a "start" request (normal flow) and cueing a stored URL (the
 * "UNLOCK" revisit flow). When a video ends, `popupCfu` shows the question, and its submit button
 * calls `moduleTwoCfuStartAnswer` with "answer". The server's reply message decides whether the
 * next video loads, the wrong-answer popup replays the video, or the completion dialog moves on.
 * Progress is kept in several `SharedPreferences` files (NEXTUUID, NEXTSOURCE, INIT_POPUP,
 * TRACKSOURCE, M2COMPSTATUS) and in the static `playlist_ID`.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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

public class Capasity2_11 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the player's recovery dialog; `onActivityResult` matches it to re-run
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private AlertDialog alertMain, alertWrong;
    private YouTubePlayer player;
    private Button btnSumbitCfu;
    private MData mData;
    /**
     * Display text of the currently checked radio button, later mapped back to an option code.
     */
    private String val;
    /**
     * Option code sent with an "answer" event; stays "" until a choice is made, and a "start"
     * event always sends "" instead.
     */
    private String optionToSubmit = "";
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Static, so it is shared by every instance of this screen; it holds the last video URL set
     * through `geturl` and is what the wrong-answer popup replays.
     */
    private static String playlist_ID = "";
    private String playVideo;
    /**
     * Guards the question popup: 1 means a popup is already up or the screen is in the UNLOCK
     * flow, so `onVideoEnded` must not open another one. It is reset to 0 in `onResume` and after
     * a submit.
     */
    private int playFlag = 0;
    /**
     * Submodule id used for the "start" request, or the literal "UNLOCK" when the screen is only
     * replaying a finished lesson.
     */
    private String subMobId = "";
    /**
     * Set to 1 only by the full-screen button, so `onBackPressed` knows to leave full screen.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the click listeners below, because it assigns the views they are
        // attached to.
        init();

        // Restores `mData` when the saved state holds it under "MDATA"; otherwise `mData` stays
        // null until the start response arrives.
        if (bundle != null) {
            mData = (MData) bundle.getSerializable("MDATA");
        }

        // The instruction popup appears only while the stored next source is "module 2.11" and the
        // popup flag has not yet been set to 1; the first successful start or answer response sets
        // it to 1.
        if (getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "").equals("module 2.11")) {
            if (getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("POPUP_FLAG", 0) != 1) {
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_2TO2_14mInstruction));

            }
        }

        // `playVideo` is "PAUSE" when the caller wants the first video cued rather than
        // auto-played; a missing extra gives null, which the later "PAUSE".equals check tolerates.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressed(Capasity2_11.this);

            }
        });

        // The full-screen click is ignored until the player has been initialized; otherwise
        // `player` would be null here.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
                // Jumps back ten seconds from the current position, e.g. 42000 ms becomes 32000
                // ms; near the start the value can be negative, such as 4000 ms giving -6000.
                int i = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(i);

            }
        });
        // The initial button state is "play"; the playback listener built in `initOther` also
        // receives these two views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles playback and keeps the label and icon showing the action the next tap
                // will perform.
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
        // Initialization is asynchronous; `player` stays null until `onInitializationSuccess`,
        // which is why every control checks it for null.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM2_11m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM2_11Capabilities));

    }

    /**
     * Needs `ivPlayPause` and `tvPlayPause` already found, so `init` calls `initViews` before this
     * method.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no form input to validate.
        return false;
    }

    @Override
    public void init() {
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets the question popup open again at the next video end, e.g. after
        // the screen was left while a popup was showing.
        playFlag = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dismissed and dropped when the screen pauses, so an unanswered question is
        // not restored on return; it reappears only when a video ends again.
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
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    //youtube override methods
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            // The submodule id from the intent takes priority over the stored NEXTUUID. If the
            // intent has no extras, the stored NEXTUUID is used.
            Bundle extras = getIntent().getExtras();
            if (extras == null || extras.getString("SubModule") == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
            }
            // In the UNLOCK flow no request is sent: the URL saved in M2COMPSTATUS for "module
            // 2.11" is cued, and the popup is suppressed. With nothing saved, an empty URL is
            // cued.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                    // firebase track source module
                    boolean flag = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK2_11", true);
                    if (flag) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_11", false);
                    editor.apply();
                } else {
                    // Without a connection no start request is sent and no video is loaded;
                    // regaining the connection later does not retry.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                playFlag = 1;
                SharedPreferences settings = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);

                String url = settings.getString("module 2.11", "");
                geturl(url);
                player.cueVideo(url);

            }
        } catch (Exception e) {

        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // The style and listeners are set even if the block above threw, since its exceptions are
        // swallowed.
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

            @Override
            public void onVideoEnded() {

                // Leaves full screen so the question dialog is visible, then asks the question
                // only in the normal flow and only if no popup is pending.
                try {
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        if (playFlag != 1) {
                            popupCfu();
                        }
                    }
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
        // Only user-recoverable failures get the recovery dialog; other failures leave the player
        // uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-initializes whatever the result code is, as long as the request code matches.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Re-initialize the player after the user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Records the URL that the wrong-answer popup will replay.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    // check network change
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reacts only to losing the connection; a restored connection shows nothing and triggers
        // no request.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only exits full screen; because the superclass is not called, it does not close
        // this screen.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /**
     * Sends either a "start" event (empty option) or an "answer" event (the selected option code)
     * for the given submodule id, together with the session token. It then branches on the status
     * and message of the `MCfu` reply. The progress bar stays up until `onResponse` or `onFailure`
     * dismisses it.
     */
    private void moduleTwoCfuStartAnswer(String subModuleId, final String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(subModuleId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();

            final LoadingProgressBar pd = new LoadingProgressBar(this);
            pd.showProgressBar(getString(R.string.progress_msg));

            Module2API TwoLessonApi = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = TwoLessonApi.startModuleTwoVideoCFU(token, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    pd.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status, or a message matching none of the branches below,
                            // dismisses the progress bar and does nothing else.
                            if (response.body().isStatus()) {
                                // "ok" (start accepted) and "your answer is correct" both move to
                                // the next video; only the second shows the success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(Capasity2_11.this.getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    }
                                    mData = response.body().getData();

                                    geturl(mData.getNexturl());

                                    // Honors a "PAUSE" request once by cueing instead of
                                    // auto-playing; clearing `playVideo` makes later responses
                                    // auto-play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Saves the next submodule id, marks the instruction popup as
                                    // shown, and stores the video URL for the UNLOCK flow when it
                                    // is non-empty.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences.Editor e = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    e.putInt("POPUP_FLAG", 1);
                                    e.apply();
                                    String nextSubModuleUrl = mData.getNexturl();
                                    if (!nextSubModuleUrl.equals("")) {
                                        SharedPreferences settings = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = settings.edit();
                                        editor1.putString("module 2.11", nextSubModuleUrl);
                                        editor1.apply();
                                    }
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences.Editor editor_1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor_1.putString("SOURCE", "module 2.12");
                                    editor_1.apply();
                                    //Add module 2.11 to the completed sub module list
                                    SharedPrefSingleton.setCompleteSubModuleList(Capasity2_11.this, "module 2.11", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(Capasity2_11.this, "module 2.11");

                                    String nameLesson = "' " + getString(R.string.msgM2_11Capabilities) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String message = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_12FlightFright) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(Capasity2_11.this, nameLesson, message, ResponseToStress2_12.class, true);

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    if (alertMain != null) {
                                        alertMain.dismiss();
                                    }
                                    displayWrongAnswerPopup(getString(R.string.msgM2_11Capabilities), getString(R.string.msg1TO5_1WrongAnsVd));


                                }
                            }
                        } catch (Exception ex) {

                            AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }


                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // An unsuccessful reply's error body is parsed as `MCfu` through
                        // Retrofit's converter so its message can pick the dialog; "token not
                        // found" and "Token not matches please re-login" send the user to log in
                        // again.
                        Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        MCfu error;
                        try {
                            error = errorConverter.convert(response.errorBody());
                            if (error.getMessage().equals("token not found")) {
                                AlertDialogManager.sessionExpireRelogin(Capasity2_11.this, getString(R.string.msgTokenNotFound));
                            } else if (error.getMessage().equals("wrong answer")) {
                                try {
                                    // `alertMain` can already be null here, for example after
                                    // `onPause` cleared it, so the check is wrapped in its own
                                    // try.
                                    if (alertMain.isShowing()) {
                                        alertMain.dismiss();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                displayWrongAnswerPopup(getString(R.string.msgM2_11Capabilities), getString(R.string.msg1TO5_1WrongAnsVd));
                            } else if (error.getMessage().equals("Token not matches please re-login")) {
                                AlertDialogManager.sessionExpireRelogin(Capasity2_11.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                            } else if (error.getMessage().equals("required useroption key")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgRequiredUseroptionKey));
                            } else if (error.getMessage().equals("required event key")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                            } else if (error.getMessage().equals("wrong nextsubmodule id")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                            } else if (error.getMessage().equals("submodule not started")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                            } else if (error.getMessage().equals("event must be finish")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                            } else if (error.getMessage().equals("previous submodule not completed")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                            } else if (error.getMessage().equals("qusetion not found")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                            } else if (error.getMessage().equals("wrong submodule id")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                            } else if (error.getMessage().equals("invalid event")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                            } else if (error.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            } else if (error.getMessage().equals("invalid option")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));

                            } else if (error.getMessage().equals("required currentsubmoduleid key")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                            } else if (error.getMessage().equals("token not matches please re-login")) {
                                AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                            }


                        } catch (IOException | RuntimeException error1) {
                            AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failure shows a toast but leaves the video and popup state
                    // unchanged, so the user must trigger the action again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    pd.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }
    }

    private void popupCfu() {
        // Set before building the dialog, so repeated end events cannot stack a second popup.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.cfu_dialog, null);
            alertMain = new AlertDialog.Builder(this).create();
            alertMain.setView(view);
            // Not cancelable, so the only way out is submitting an answer or leaving the screen.
            alertMain.setCancelable(false);

            TextView tvQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = view.findViewById(R.id.llDetail);
            CardView cvDetail = view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = view.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);


            // Requires `mData` from a start or answer response and at least four options;
            // otherwise the exception is swallowed and no popup is shown.
            tvQuestion.setText(mData.getQuestion());
            final List<MOption> mOptionList = mData.getOptions();

            // Shuffles the list from `getOptions` in place, so the order changes each time the
            // popup is built.
            Collections.shuffle(mOptionList);

            rbtOption1.setText(mOptionList.get(0).getValue());
            rbtOption2.setText(mOptionList.get(1).getValue());
            rbtOption3.setText(mOptionList.get(2).getValue());
            rbtOption4.setText(mOptionList.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning branch runs only when no button is checked, which happens when
                    // the group's selection is cleared.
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

                    // Maps the shown text back to its option code. For example, if the shuffled
                    // option with value "Yes" and code "A" sits on the third button, checking it
                    // sets `val` to "Yes" and `optionToSubmit` to "A". If two options share a
                    // text, the first one in the shuffled list wins.
                    for (int i = 0; i < mOptionList.size(); i++) {
                        if (mOptionList.get(i).getValue().equals(val)) {
                            optionToSubmit = mOptionList.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submitting needs a connection. The answer is sent for `mData`'s next id, not
                    // for `subMobId`, and `playFlag` is reset so the following video can ask its
                    // own question.
                    if (isConnected()) {

                        alertMain.dismiss();
                        String subModuleId = mData.getNextuuid();
                        moduleTwoCfuStartAnswer(subModuleId, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(Capasity2_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            alertMain.show();


        } catch (Exception e) {

        }

    }

    private void displayWrongAnswerPopup(String lessonName, String message) {
        // Builds a non-cancelable popup with the wrong-answer image, the lesson name as title and
        // a red title bar.
        View view = View.inflate(this, R.layout.common_popup_for_one_two_five, null);

        alertWrong = new AlertDialog.Builder(this).create();

        alertWrong.setView(view);
        alertWrong.setCancelable(false);
        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnContinu = view.findViewById(R.id.btnContinue);

        LinearLayout llModulePopupTitle = view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = view.findViewById(R.id.tvPopupTitle);
        GlideImageLoad.WithResourceId(this, R.drawable.img_wrong, ivAnsImageIcon, false, DiskCacheStrategy.ALL);
        tvPopupTitle.setText(lessonName);
        tvMsg.setText(message);

        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinu.setText(getString(R.string.msg_Ok));
        // Dismisses the popup and restarts the video at `playlist_ID` from the beginning, so the
        // user rewatches it before answering again.
        btnContinu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives full screen: landscape enters it and portrait leaves it, and both are
        // skipped until the player exists.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);

        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

}
