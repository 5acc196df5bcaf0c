/*
 * Plays one lesson video in an embedded YouTube player, then asks a four-option
 * check-for-understanding question and reports progress to the server. init, called from onCreate,
 * starts the asynchronous player setup. onInitializationSuccess then either asks the server to
 * start the submodule or, for the "UNLOCK" id, cues the saved video and suppresses the quiz. When
 * a video ends, popupCfu shows the shuffled question, and its submit button calls
 * moduleOneCfuStartAnswer with "answer". The server's reply then loads the next video, finishes
 * the submodule, or shows a popup that replays the same video. State is shared through mData,
 * playFlag, the static playlist_ID and several SharedPreferences files, including NEXTUUID,
 * NEXTSOURCE, M1COMPSTATUS, INIT_POPUP and TRACKSOURCE.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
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
 * Acts as its own player-initialization callback, its own network-change listener and an
 * ActivityInitializer, so view setup is split into initToolbar, initViews and initOther, run in
 * that order by init.
 */
public class TeachersRole1_10 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the recovery error dialog and matched in onActivityResult to retry
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Stays null until onInitializationSuccess runs, so each control click handler returns early
     * while it is null.
     */
    private YouTubePlayer player;
    /**
     * Text of the checked radio button, used to look up the matching option key in the shuffled
     * option list.
     */
    private String val;
    /**
     * The open quiz dialog, kept so onPause can dismiss it and drop the reference.
     */
    private AlertDialog alert;

    private MyPlaybackEventListener playbackEventListener;

    private SessionManager session;
    /**
     * Option key of the chosen answer; it is sent only with the "answer" event, while "start"
     * always sends an empty option.
     */
    private String optionToSubmit = "";

    private ImageView ivNavArrow, ivReplay, ivPayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;

    /**
     * Latest data from the server (question, options, next video URL, next submodule id); every
     * later step reads it.
     */
    private MData mData;
    /**
     * Static, so it holds the last video URL set through geturl across instances; the wrong-answer
     * popup reloads this URL to replay the video.
     */
    private static String playlist_ID="";

    private String playVideo;
    /**
     * playFlag 1 stops the quiz from opening when a video ends; popupCfu and the UNLOCK branch set
     * it, while submit and onResume clear it. fullScreenFlag 1 records that the full-screen button
     * was used, so the back key can leave full screen.
     */
    private int playFlag = 0, fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before init, because init looks up views by id and starts the
        // player on the layout's player view.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);
        //Assign all Views and Text Values
        init();

        if (savedInstanceState != null) {
            // Restores the server data only when the saved bundle carries it under "MDATA"; on a
            // fresh start mData stays null until the start response arrives.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // NEXTSOURCE/SOURCE becomes "module 1.11" when this submodule is finished, so the
        // instruction check below only matches while this submodule is current.
        String source = pref.getString("SOURCE", "");

        //show Instruction popup until the first video has been loaded
        SharedPreferences prefImp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int popupFlag = prefImp.getInt("POPUP_FLAG", 0);
        // The instruction popup shows only while the source is "module 1.10" and POPUP_FLAG is not
        // yet 1; the flag is written as 1 after the first successful video response, so later
        // visits skip it.
        if (source.equals("module 1.10") && popupFlag != 1) {
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM5_2mInstruction));
        }

        // A "PAUSE" value in the PAUSE_PLAY extra makes the first video cue instead of auto-play;
        // with no extras, playVideo is "" and the video loads and plays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        //back press
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen arrow delegates leaving the screen to
                // AlertDialogManager.backPressed, while the hardware back key is handled in
                // onBackPressed.
                AlertDialogManager.backPressed(TeachersRole1_10.this);
            }
        });

        //full screen, portrait/land scape
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so onBackPressed can take the player out of full screen.
                fullScreenFlag = 1;
            }
        });

        //backward 10 secs on video
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player == null) {
                    return;
                }
                // Rewinds by 10000 ms from the current position, for example from 25000 ms to
                // 15000 ms.
                int mills = player.getCurrentTimeMillis();
                mills = mills - 10000;
                player.seekToMillis(mills);
            }
        });

        //play/ Pause button
        tvPlayPause.setText(getString(R.string.play));
        // Starts in the "play" state because no video is playing yet; the same two views are also
        // handed to MyPlaybackEventListener in initOther.
        ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player == null) {
                    return;
                }
                // The label and icon show the action the next tap will perform: after pausing they
                // offer play, after playing they offer pause.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Stores the URL in the static playlist_ID so displayWrongAnswerPopup can replay the same
     * video.
     */
    private static void geturl(String s) {
        playlist_ID=s;
    }


    /**
     * Runs when the player view set up in initViews is ready, which happens asynchronously after
     * onCreate.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // The player is stored before any server call, because the response callback loads or cues
        // videos through this.player.
        this.player = player;

        try {
            Bundle extra = getIntent().getExtras();
            // Uses the "SubModule" intent extra when present; otherwise it falls back to the UUID
            // saved in NEXTUUID by an earlier server response, or "" if none was saved.
            String activeSubModule = extra != null ? extra.getString("SubModule") : null;
            if (activeSubModule == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                activeSubModule = pref.getString("UUID", "");
            }

            // Any id other than "UNLOCK" goes to the server. For "UNLOCK", no request is made: the
            // URL saved in M1COMPSTATUS is cued and playFlag is set to 1, so the end of that video
            // opens no quiz.
            if (!activeSubModule.equals("UNLOCK")) {

                // Without a connection, only a disconnection dialog appears and no video is
                // loaded.
                if (isConnected()) {
                    //Start SubModule API call
                    moduleOneCfuStartAnswer(activeSubModule, "start");
                    //firebase events
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK1_10 defaults to true and is written false after the first connected
                    // start, so the source event fires only on the first start until the
                    // preference is cleared.
                    boolean trackSource = pref.getBoolean("TRACK1_10", true);
                    if (trackSource) {
                        FireBaseCustomEvents events = new FireBaseCustomEvents();
                        events.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK1_10", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                playFlag = 1;
                SharedPreferences pref1 = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                String url = pref1.getString("module 1.10", "");
                player.cueVideo(url);
            }
        }catch (Exception e){
            // Exceptions here are only logged, so the player style and listeners below are still
            // set up.
            e.printStackTrace();
        }

        if (!wasRestored && this.player==null) {
            this.player = player;
        }

        // The MINIMAL style keeps the player's own controls small; replay, play/pause and full
        // screen come from the custom buttons in the layout.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);

        //On Video Completion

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
                    // Full screen is left before the quiz so the dialog is shown over the normal
                    // layout; the quiz opens only when playFlag is not 1.
                    player.setFullscreen(false);
                    if (playFlag != 1) {
                        popupCfu();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    /**
     * Module-1 CFU API
     *
     * @param nextUUID get value from next uuid recieved from server
     * @param event    get value start or anwser based on user action
     */
    private void moduleOneCfuStartAnswer(String nextUUID, String event) {

        try {
            MBody body = new MBody();
            // "start" always sends an empty option, while "answer" sends the key chosen in the
            // quiz.
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(nextUUID);
            body.setEvent(event);

            MResult result = new MResult();
            result.setBody(body);

            String token = session.getUserDetails();
            Module1API moduleAPI = RetroFitClient.getClient().create(Module1API.class);

            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            // The progress bar is shown before the request is queued and dismissed in onResponse
            // and onFailure.
            progressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MCfu> call = moduleAPI.startModuleOneCfu(token, "APP", result);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    // Dismissed first so any dialog or popup shown below is not covered by it.
                    progressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // A successful HTTP reply with a false status shows nothing and
                            // changes no state.
                            if (response.body().isStatus()) {
                                // "ok" (the start reply) and "your answer is correct" both move on
                                // to the next video; only the correct-answer case shows the
                                // success toast first.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        //Toasty Custom sucess popup message
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }

                                    mData = response.body().getData();

                                    // Kept so that a later wrong answer replays this video.
                                    geturl(mData.getNexturl());

                                    //cue the video instead of playing it when opened in paused state
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo ="";

                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    String playStatus = mData.getNexturl();

                                    // A non-empty URL is saved under "module 1.10" in
                                    // M1COMPSTATUS, which is the URL the UNLOCK branch in
                                    // onInitializationSuccess cues.
                                    if (!playStatus.equals("")) {
                                        SharedPreferences pref = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("module 1.10", mData.getNexturl());
                                        editor.apply();
                                    }
                                    //Save next UUID to fetch data from server
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    // Marks that a video was delivered, which stops the
                                    // instruction popup in onCreate from showing again.
                                    SharedPreferences pref1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = pref1.edit();
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    mData = response.body().getData();
                                    //Save next UUID to fetch data from server
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    //Save Next Source button for moving into next module
                                    SharedPreferences prefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSource = prefSource.edit();
                                    editorSource.putString("SOURCE", "module 1.11");
                                    editorSource.apply();
                                    //Submodule complete status save
                                    SharedPrefSingleton.setCompleteSubModuleList(TeachersRole1_10.this, "module 1.10", "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(TeachersRole1_10.this, "module 1.10");
                                    //Module one complete popup
                                    String msgCompleted = "' " + getString(R.string.msgM1_10RoleAndJobOfTeacher) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String msgNext = getString(R.string.msg1TO5_2Success)
                                            + " ' " + getString(R.string.msgM1_11DiffRoleAndJobOfTeacher) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(TeachersRole1_10.this, msgCompleted, msgNext, IdentifyTeacherRole1_11.class, false);
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    //Save next UUID to fetch data from server
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {

                                    // Shows the wrong-answer popup, whose OK button replays the
                                    // current video so the quiz is asked again when it ends.
                                    displayWrongAnswerPopup(getString(R.string.msgM1_10RoleAndJobOfTeacher),
                                            getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading a successful reply, such as a missing
                            // field, ends in a generic "try again" dialog.
                            AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            // Error bodies are parsed with Retrofit's converter for the same MCfu
                            // type, so the message text can be matched just like a successful
                            // reply.
                            Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            try {
                                MCfu errorResponse = errorConverter.convert(response.errorBody());

                                // Token problems lead to a re-login prompt; "wrong answer" gets
                                // the same popup as on the success path; request-format errors are
                                // only logged; the remaining known messages are shown in a dialog;
                                // unknown messages do nothing.
                                if (errorResponse.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(TeachersRole1_10.this, getString(R.string.msgTokenNotFound));
                                } else if (errorResponse.getMessage().equals("wrong answer")) {

                                    displayWrongAnswerPopup(getString(R.string.msgM1_10RoleAndJobOfTeacher)
                                            , getString(R.string.msg1TO5_1WrongAnsVd));

                                } else if (errorResponse.getMessage().equals("Token not matches please re-login")) {
                                    AlertDialogManager.sessionExpireRelogin(TeachersRole1_10.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                } else if (errorResponse.getMessage().equals("required currentsubmoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                } else if (errorResponse.getMessage().equals("required useroption key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                } else if (errorResponse.getMessage().equals("required event key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                } else if (errorResponse.getMessage().equals("wrong nextsubmodule id")) {
                                    Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                                } else if (errorResponse.getMessage().equals("submodule not started")) {
                                    AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                } else if (errorResponse.getMessage().equals("event must be finish")) {
                                    AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                } else if (errorResponse.getMessage().equals("previous submodule not completed")) {
                                    AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                } else if (errorResponse.getMessage().equals("qusetion not found")) {
                                    AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                } else if (errorResponse.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (errorResponse.getMessage().equals("invalid option")) {
                                    Log.e("NEGATIVE_RESPONSE", "invalid option");
                                } else if (errorResponse.getMessage().equals("invalid event")) {
                                    AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                } else if (errorResponse.getMessage().equals("source is required")) {
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                } else if (errorResponse.getMessage().equals("unknown source")) {
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                }
                            } catch (IOException | RuntimeException e) {
                                // Shown when the error body cannot be converted into MCfu.
                                Toasty.error(TeachersRole1_10.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                progressBar.dismissProgressBar();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Transport failures such as no network or a timeout show a toast only; the
                    // quiz dialog was already dismissed when submit was pressed.
                    Toasty.error(TeachersRole1_10.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Covers failures while building the request; in that case the progress bar may never
            // have been shown.
            Toasty.error(TeachersRole1_10.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the loss of connection is reported; a restored connection does nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only errors the user can fix, for example by updating the player service, get a dialog;
        // onActivityResult retries initialization after it. Other errors leave the player
        // uninitialized.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is its only exit. OK seeks to 0 and reloads
     * playlist_ID, and because submit already cleared playFlag, the end of the replayed video
     * opens the quiz again.
     */
    private void displayWrongAnswerPopup(String title, String content) {

        View view = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        final android.app.AlertDialog alert1 = new android.app.AlertDialog.Builder(this).create();
        alert1.setView(view);
        alert1.setCancelable(false);

        ImageView ivAnsIcon = (ImageView) view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) view.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) view.findViewById(R.id.tvPopupTitle);

        // Loads the bundled wrong-answer image into the popup's icon.
        Glide.with(this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsIcon);

        tvPopupTitle.setText(title);
        tvMsg.setText(content);
        // The title bar uses the wrong-answer colour to match the icon.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert1.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        // The animation style is set before show so it applies when the dialog opens.
        alert1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert1.show();
    }

    //show question paper
    private void popupCfu() {

        // Set before the dialog is built, so further onVideoEnded calls do not stack a second quiz
        // while this one is open.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);

            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);

            LinearLayout llDetail = (LinearLayout) view.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) view.findViewById(R.id.llImage);
            // The image area is hidden, so the question shows as text only.
            llImage.setVisibility(View.GONE);

            // Submit stays disabled until the checked-change listener sees a selected option.
            btnSumbitCfu.setEnabled(false);

            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> options = mData.getOptions();
            // Shuffles the option list from mData in place, so the order differs each time. At
            // least four options are needed: with fewer, get throws, the catch only logs, and no
            // dialog appears.
            Collections.shuffle(options);

            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {

                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    // Takes the text of whichever button is checked; the checks run in button
                    // order.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }

                    // The answer key is recovered by matching text, not position. If the shuffle
                    // puts the option with key "B" in the first button and that button is chosen,
                    // "B" is submitted; if two options share the same text, the first match wins.
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue().equals(val)) {
                            optionToSubmit = options.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            //Submit CFU button
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        // Sends the next submodule id from the latest server data as the current
                        // submodule. The dialog closes and playFlag clears only after the request
                        // is queued; offline, the dialog stays open with the warning.
                        String activeSubModule = mData.getNextuuid();
                        moduleOneCfuStartAnswer(activeSubModule, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(TeachersRole1_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Only leaves full screen when the full-screen button set the flag; otherwise the back key
        // does nothing here, and leaving the screen goes through the arrow in the toolbar.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-runs player initialization when returning from the recovery dialog started in
        // onInitializationFailure.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The layout's player view is itself the provider used for initialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {

        // Only the navigation arrow belongs to the toolbar; onCreate attaches its click handler.
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives later in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        View viewChild = youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Fixed header index and title for this lesson.
        tvIndex.setText(getString(R.string.msgM1_10m));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_10RoleAndJobOfTeacher));
    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // Supplies the user token sent with every server request.
        session = new SessionManager(this);
        // Must run after initViews, because it receives the play/pause icon and label that
        // initViews looks up.
        playbackEventListener = new MyPlaybackEventListener(this, ivPayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // The order matters: initOther uses views found in initViews.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {

        // Always returns false.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses the quiz dialog on pause and drops the reference; playFlag is cleared again in
        // onResume.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the quiz suppression set by popupCfu or the UNLOCK branch, so the next video end
        // after resuming opens the quiz.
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
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so strings load in the chosen app language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning the device to landscape enters full screen and turning it to portrait leaves it,
        // but only once the player exists.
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
