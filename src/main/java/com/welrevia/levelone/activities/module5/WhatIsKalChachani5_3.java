/*
 * Plays a lesson video in an embedded YouTube player and runs a check-for-understanding quiz
 * against a server. onCreate calls init, which finds the views, starts player initialization and
 * creates the session and playback listener. Once the player is ready, onInitializationSuccess
 * resolves a submodule id and either sends a "start" request or, for "UNLOCK", cues the stored
 * video. When a video ends, popupCfu shows a shuffled four-option question, and Submit sends an
 * "answer" request through moduleFiveCfuStartAnswer. The server's message then loads the next
 * video, marks the submodule complete or shows a wrong-answer popup. Progress is kept in several
 * SharedPreferences files, so it survives restarts.
 */
package com.welrevia.levelone.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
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
import com.welrevia.levelone.interfaces.api.Module5API;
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

public class WhatIsKalChachani5_3 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code passed to the YouTube error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Assigned when the player reports success, which happens after onCreate returns, so the
     * button handlers return early while it is still null.
     */
    private YouTubePlayer player;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private SessionManager session;
    /**
     * Latest server data: question, options, next submodule id and video urls. popupCfu reads it,
     * so the quiz needs a successful start reply first. onCreate reads it from the saved state
     * under "MDATA" when a saved state exists.
     */
    private MData mData;

    private AlertDialog alert, alertWrong;
    /**
     * Text of the radio button that is checked, used to look up the option code to submit.
     */
    private String val;

    private MyPlaybackEventListener playbackEventListener;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * Video id last stored through geturl; the wrong-answer popup reloads it. Because it is
     * static, it outlives this activity instance.
     */
    private static String playlist_ID = "";
    /**
     * Set to 1 while the quiz popup is showing or when an already unlocked video is replayed.
     * onVideoEnded opens the quiz only when it is not 1, and onResume and Submit reset it to 0.
     */
    private int playFlag = 0;
    /**
     * playVideo comes from the "PAUSE_PLAY" extra; when it is "PAUSE" the first video is cued
     * rather than started. optionToSubmit holds the option code of the chosen answer and is sent
     * with the "answer" event.
     */
    private String playVideo, optionToSubmit = "";
    /**
     * Set to 1 only by the fullscreen button; onBackPressed uses it to leave fullscreen. Rotating
     * the device does not change it.
     */
    private int fullScreenFlag=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below are attached, because it assigns ivNavArrow,
        // ivFullScreen, ivReplay and the play/pause views they use.
        init();
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(WhatIsKalChachani5_3.this);
            }
        });

        if (savedInstanceState != null){
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        //Show Popup
        SharedPreferences sourceSpPopUp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The instruction popup depends on two stored values. It shows only while SOURCE is
        // "module 5.3.1" and POPUP_FLAG is not 1. A successful start or answer reply sets the flag
        // to 1 and moves SOURCE on, so the popup stops once progress is made.
        String source = sourceSpPopUp.getString("SOURCE", "");
        SharedPreferences initPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        int popUp_flag = initPopup.getInt("POPUP_FLAG", 0);

        if (source.equals("module 5.3.1") && popUp_flag != 1) {
            AlertDialogManager.displayInstructionPopup(WhatIsKalChachani5_3.this, getString(R.string.msgM5_3mInstruction));
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            // May be null when the extras lack "PAUSE_PLAY"; the response handler compares with
            // "PAUSE".equals(playVideo), which tolerates null.
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag=1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position; for example, a player at 45000 ms
                // seeks to 35000 ms.
                int timeToReplay = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(timeToReplay);
            }
        });
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Chooses pause or play from the player's state at tap time. The label and icon
                // then show the action the next tap will perform.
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
    protected void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is written here.
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the id in the static field that the wrong-answer popup replays. Both the start reply
     * and the UNLOCK path call it.
     */
    private static void geturl(String playlist_id) {
        playlist_ID = playlist_id;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        try {
            // The submodule id comes from the "SubModule" extra first and falls back to the "UUID"
            // value in "NEXTUUID" (default ""). With no extras at all, only the stored value is
            // used.
            Bundle extras = getIntent().getExtras();
            String next_uuid;
            if (extras == null) {
                SharedPreferences nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                next_uuid = nextUUID.getString("UUID", "");
            } else {
                next_uuid = extras.getString("SubModule");
                if (next_uuid == null) {
                    SharedPreferences nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    next_uuid = nextUUID.getString("UUID", "");
                }
            }

            // "UNLOCK" sends no request. It sets playFlag to 1 so the end of the video opens no
            // quiz, then cues the id stored under "module 5.3" in "M5COMPSTATUS", which the finish
            // branch of the response handler writes.
            if (!next_uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    // The start event sends an empty user option. The reply's next url is loaded
                    // in the callback, which is why the player field must be set by then.
                    moduleFiveCfuStartAnswer(next_uuid, "start");
                    SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // "TRACK5_3" defaults to true, so the source event fires only on the first
                    // online start. The flag is then written as false every time.
                    boolean isFirst = trackSource.getBoolean("TRACK5_3", true);
                    if (isFirst) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(WhatIsKalChachani5_3.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK5_3", false);
                    editor.apply();
                } else {
                    // Offline, no request is sent, so mData stays as it was and no video is loaded
                    // until the screen is opened again.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                playFlag = 1;
                SharedPreferences getPlaylistID = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String checkStatus = getPlaylistID.getString("module 5.3", "");
                Log.e("CheckStatusVDURL INIF\t", checkStatus);
                geturl(checkStatus);
                player.cueVideo(checkStatus);
            }
        } catch (Exception e) {
            // Any exception in the branch above is printed only; the player setup below still
            // runs.
            e.printStackTrace();
        }

        // Only the first player handed over, fresh or restored, is kept in the field. The
        // start request at the top of this method reads the field inside its callback. That
        // callback runs after this method returns, so by then the field is already set.
        if (this.player == null) {
            this.player = player;
        }
        // The MINIMAL style shows only a time bar and play/pause control. The layout's own buttons
        // provide replay, fullscreen and play/pause.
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
                try {
                    // Leaves fullscreen before the quiz so the dialog is shown over the normal
                    // layout. Exceptions here are swallowed, so a failed popup leaves the screen
                    // without a quiz.
                    player.setFullscreen(false);
                    if (!(playFlag == 1)) {
                        popupCfu();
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows a dialog; regaining it does nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // A failure the user cannot recover from shows nothing, and the player stays null.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The quiz and wrong-answer dialogs are dropped when the screen pauses. onResume resets
        // playFlag, so the quiz can open again at the next video end.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }

        if (alertWrong != null) {
            alertWrong.dismiss();
            alertWrong = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playFlag = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying the recovery request code retries initialization. Other codes are
        // ignored.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself acts as the provider that initialize is called on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    /**
     * Builds the request body from the user option ("" for "start", optionToSubmit otherwise), the
     * submodule id and the event. It wraps the body in MResult and sends it with the session token
     * and the "APP" value. A progress bar stays visible until the response or the failure callback
     * dismisses it.
     */
    private void moduleFiveCfuStartAnswer(String uuid, final String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                String startOption = "";
                mBody.setUseroption(startOption);
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(uuid);
            mBody.setEvent(event);

            final MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5API module5API = RetroFitClient.getClient().create(Module5API.class);
            Call<MCfu> call = module5API.startModuleFiveCFU(token, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {

                    loadingProgressBar.dismissProgressBar();
                    // Only a 2xx response whose status is true is handled here, and its message
                    // picks the branch. A false status does nothing. Any exception, such as a null
                    // body or null data, shows the try-again dialog.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // "ok" answers the start event and "your answer is correct"
                                // answers a right answer. Both load the next video, and only the
                                // second also shows the success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // For the "PAUSE" launch, the first video is cued without
                                    // playing and the flag is cleared. Every later reply starts
                                    // playback directly.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Saves the next submodule id so a later launch without extras
                                    // resumes from it.
                                    SharedPreferences nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUUID.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences init = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = init.edit();
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();

                                    SharedPreferences sourceSp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String source = sourceSp.getString("SOURCE", "");
                                    // SOURCE moves one step per successful reply: "module 5.3.1"
                                    // becomes "module 5.3.2", then "module 5.3.3". Any other value
                                    // is left unchanged.
                                    if (source.equals("module 5.3.1")) {
                                        SharedPreferences.Editor editorSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSrc.putString("SOURCE", "module 5.3.2");
                                        editorSrc.apply();
                                    } else if (source.equals("module 5.3.2")) {
                                        SharedPreferences.Editor editorSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSrc.putString("SOURCE", "module 5.3.3");
                                        editorSrc.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.body().getData();
                                    SharedPreferences nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUUID.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    String getPlayListID = mData.getParenturl();
                                    if (!getPlayListID.equals("")) {
                                        SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor spEdit = sharedPreferences.edit();
                                        spEdit.putString("module 5.3", getPlayListID);
                                        spEdit.apply();
                                    }

                                    SharedPreferences.Editor sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    sharedPreferences.putString("SOURCE", "module 5.4");
                                    sharedPreferences.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(WhatIsKalChachani5_3.this, "module 5.3", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(WhatIsKalChachani5_3.this, "module 5.3");

                                    // The dialog title and note are built by joining string
                                    // resources, with the names to emphasise wrapped in single
                                    // quotes.
                                    String msgBoldText1 = "' " + getString(R.string.msgM5_3CaseStudy) + " ' ";
                                    String msgTitle = msgBoldText1 + getString(R.string.msg1TO5_1Success);

                                    String msgBoldText3 = " ' " + getString(R.string.msgM5_4KalchachniOnlineTest) + " ' ";
                                    String msgNote = getString(R.string.msg1TO5_2Success) + msgBoldText3 + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(WhatIsKalChachani5_3.this, msgTitle, msgNote, KalChachaniTest5_4.class, false);

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUUID.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    String msgBoldText = getString(R.string.msgM5_3CaseStudy);
                                    String msgTitle = getString(R.string.msg1TO5_1WrongAnsVd);
                                    displayWrongAnswerPopup(msgBoldText, msgTitle);
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // For a non-2xx reply, the error body is parsed into MCfu with the
                        // client's own converter. Its message then selects the reaction.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> mErrorConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            try {
                                //Convert errorBody to the POJO using the error converter
                                MCfu errorResponse = mErrorConverter.convert(response.errorBody());
                                // String.valueOf turns a null message into "null". That matches no
                                // case, so nothing happens instead of a NullPointerException in
                                // the switch.
                                switch (String.valueOf(errorResponse.getMessage())) {
                                    case "wrong answer":
                                        //Show the wrong answer popup
                                        String msgBoldText = getString(R.string.msgM5_3CaseStudy);
                                        String msgTitle = getString(R.string.msg1TO5_1WrongAnsVd);
                                        displayWrongAnswerPopup(msgBoldText, msgTitle);
                                        break;
                                    // Both token messages send the user to log in again, each with
                                    // its own text.
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(WhatIsKalChachani5_3.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "Token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(WhatIsKalChachani5_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    // Messages about a missing request key are only logged; the
                                    // user sees nothing.
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required useroption key":
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "wrong nextsubmodule id":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                        break;
                                    case "submodule not started":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                        break;
                                    case "event must be finish":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                        break;
                                    case "previous submodule not completed":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                        break;
                                    case "qusetion not found":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "invalid option":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "source is required":
                                        Log.e("NEGATIVE_RESPONSE", "source is required");
                                        break;
                                    case "unknown source":
                                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msgUnknownSource));
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                }
                            } catch (IOException e) {
                                //handle failure at error parse
                                AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // On a network or conversion failure, a toast is shown and the progress bar is
                    // dismissed. No retry is made.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches failures while building or sending the request, such as a failing token
            // lookup.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Shows a non-cancelable popup. Its OK button rewinds the player and reloads the id in
     * playlist_ID. Submit already reset playFlag to 0, so the quiz opens again when that replay
     * ends.
     */
    private void displayWrongAnswerPopup(String msgBoldText, String msgTitle) {
        String msg = msgTitle;
        View view = View.inflate(this, R.layout.common_popup_for_one_two_five, null);

        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(view);
        alertWrong.setCancelable(false);
        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnClose = view.findViewById(R.id.btnContinue);
        LinearLayout linearLayoutModulePopupTitle = view.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = view.findViewById(R.id.tvPopupTitle);

        // Loads the wrong-answer image from app resources into the popup icon.
        Glide.with(this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);
        tvPopupTitle.setText(msgBoldText);
        tvMsg.setText(msg);
        linearLayoutModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnClose.setText(getString(R.string.msg_Ok));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatIsKalChachani5_3.this.alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        // The animation style is set on the window before show so that the opening transition uses
        // it.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }


    /**
     * Sets playFlag first so another video end cannot open a second quiz. The popup needs mData
     * with at least four options. Fewer throw an index error that the catch prints, and no dialog
     * appears. Options past the fourth are never shown.
     */
    private void popupCfu() {
        playFlag = 1;

        try {
            final View view = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);

            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llImage = view.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);

            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> options = mData.getOptions();

            // Shuffles the list held by mData in place, so the order changes each time the quiz
            // opens.
            Collections.shuffle(options);

            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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

                    // Maps the displayed text back to its option code by comparing values. The
                    // first match wins, so two options with the same text both submit the first
                    // one's code.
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
                public void onClick(View view) {
                    // Offline, the dialog stays open so the user can try again. Online, it closes
                    // and the answer is sent with the next submodule id. playFlag returns to 0 so
                    // a later video end can show the quiz.
                    if (isConnected()) {
                        alert.dismiss();
                        String uuid = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(uuid, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(WhatIsKalChachani5_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the outcome arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        View youTubePlayerSubChild = youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM5_3m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_3CaseStudy));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager dialogManager = new AlertDialogManager();
        session = new SessionManager(this);

        // Takes ivPlayPause and tvPlayPause, so initViews must have run before this line; init
        // keeps that order.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
    }

    @Override
    public void init() {
        // The order matters: initViews must come before initOther, whose playback listener uses
        // the play/pause views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen validates no input.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleHelper.onAttach before the superclass receives it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and portrait turns it off. Other orientations leave it
        // unchanged, and fullScreenFlag is never updated here.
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

        // Back only leaves fullscreen when the fullscreen button set the flag. The superclass is
        // never called, so the back key does not close the screen; the toolbar arrow handles
        // leaving.
        if(fullScreenFlag == 1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }


}
