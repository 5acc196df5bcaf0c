/*
 * Plays a sub-module's videos in a YouTube player and, when a video ends, shows a four-option
 * question whose answer is posted to a server; the server's reply decides the next video. onCreate
 * calls init, which wires the views and starts player initialization. onInitializationSuccess then
 * either posts a "start" event for the current sub-module id or, in "UNLOCK" mode, cues a saved
 * resume video. moduleFiveCfuStartAnswer handles both "start" and "answer" requests: it stores the
 * returned mData, loads the next url and updates the NEXTUUID, INIT_POPUP, NEXTSOURCE and
 * M5COMPSTATUS preferences. The player, mData, playFlag, optionToSubmit and the static playlist_ID
 * are shared between the player callbacks, dialogs and network callbacks.
 */
package com.welrevia.levelone.activities.module5;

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

/**
 * Serves as its own player-initialization listener, view-setup step set and network-change
 * listener, so the YouTube view and the connectivity receiver call back into this instance.
 */
public class CareerMagicFramework5_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Custom control buttons drawn over the player; their click handlers all return early while
     * player is still null.
     */
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private YouTubePlayer player;
    /**
     * Kept as fields so onPause can dismiss whichever dialog is open.
     */
    private AlertDialog alert, alertWrong;
    private SessionManager session;
    /**
     * Question, options, next url and next uuid from the latest successful server reply; popupCfu
     * and the submit button read it, so it must be set before a video ends.
     */
    private MData mData;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Option key, not display text, of the checked answer; filled by the radio listener and sent
     * only with "answer" events, because "start" sends an empty option.
     */
    private String optionToSubmit="";
    /**
     * Static, so its value outlives this instance; it holds the last video id set through geturl,
     * and the wrong-answer OK button reloads it.
     */
    private static String playlist_ID = "";
    /**
     * Request code for the YouTube recovery dialog, matched again in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Display text of the checked radio button, used to find the matching option key.
     */
    private String val;
    /**
     * playFlag 1 stops the question popup at video end; popupCfu and the resume path set it, and
     * onResume and submit clear it. fullScreenFlag is 1 only after the fullscreen button, and back
     * press clears it.
     */
    private int playFlag = 0, fullScreenFlag=0;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * Value of the "PAUSE_PLAY" extra; "PAUSE" makes the first received video cue without
     * auto-playing.
     */
    private String playVideo;
    // YouTubePlayer.PlaybackEventListener object
    private  MyPlaybackEventListener playbackEventListener ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listener setup below, because init assigns ivNavArrow, ivFullScreen,
        // ivReplay and ivPlayPause; otherwise setOnClickListener would hit null fields.
        init();
        //Nav arrow
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen through the toolbar arrow is delegated to
                // AlertDialogManager.backPressed.
                AlertDialogManager.backPressed(CareerMagicFramework5_2.this);

            }
        });


        // Restores the question data only when a saved state holds it under "MDATA"; otherwise
        // mData stays null until the first server reply.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        SharedPreferences sp3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String source = sp3.getString("SOURCE", "");

        // The instruction popup shows only on the first video of the sub-module ("module 5.2.1"),
        // and only while POPUP_FLAG is not 1; the first successful reply sets the flag to 1.
        if (source.equals("module 5.2.1")) {
            int popupFlag;
            SharedPreferences popup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            popupFlag = popup.getInt("POPUP_FLAG", 0);

            if (popupFlag != 1) {
                AlertDialogManager.displayInstructionPopup(CareerMagicFramework5_2.this, getString(R.string.msgM5_2mInstruction));
            }
        }

        Bundle extra = getIntent().getExtras();
        // With no extras playVideo is "", and with extras but no key it is null; both are handled
        // later by "PAUSE".equals(playVideo).
        if (extra == null) {
            playVideo = "";
        } else {
            playVideo = extra.getString("PAUSE_PLAY");
        }

        //In case of select full screen mode
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the player has initialized are ignored.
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
                // Rewinds ten seconds from the current position: at 25000 ms the player seeks to
                // 15000 ms.
                final int duration = 10000;
                int time2 = player.getCurrentTimeMillis() - duration;
                player.seekToMillis(time2);
            }
        });

        //Set initial state
        tvPlayPause.setText(getString(R.string.play));
        // Starts in the play state because nothing is playing before the first video loads.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // Reads the player's real state instead of a stored flag, so the button stays
                // right even after playback changes elsewhere.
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
      * Despite its name, this only writes the given video id into the static playlist_ID.
      */
     private static void geturl(String str) {
        playlist_ID = str;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Stored so the click handlers, the response callback and the wrong-answer popup can drive
        // the same player.
        player = youTubePlayer;

        //For start and resume count
        try {
            // Chooses the sub-module id. The "SubModule" extra wins; with no extras or no such
            // key, the saved NEXTUUID is used, and "" is the default.
            Bundle extra = getIntent().getExtras();
            String url = "";
            if (extra == null) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                url = sp.getString("UUID", "");
            } else {
                url = extra.getString("SubModule");
                if (url == null) {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    url = sp.getString("UUID", "");
                }

            }

            // "UNLOCK" means resume mode: no server call is made, the stored parent url is cued,
            // and playFlag 1 keeps the question from popping up when that video ends.
            if (!url.equals("UNLOCK")) {
                if (isConnected()) {
                    // The "start" reply supplies the first video url and question, and the
                    // callback loads that url into the player.
                    moduleFiveCfuStartAnswer(url, "start");
                    /*Track Source wise click*/
                    SharedPreferences trackSourceSp = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The source analytics event fires only while TRACK5_2 is true, which is its
                    // default; setting it false right after means it fires once per install for
                    // this screen.
                    Boolean trackSource=trackSourceSp.getBoolean("TRACK5_2",true);

                    if (trackSource) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(CareerMagicFramework5_2.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK5_2", false);
                    editor.apply();


                } else {
                    // When offline, no request is sent, so the player stays empty until the screen
                    // is opened again.
                    AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {

                //Resume
                playFlag = 1;

                SharedPreferences resumesp = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Key "module 5.2" is written in the "submodule finish" branch with the reply's
                // parent url.
                String resumeurl = resumesp.getString("module 5.2", "");
                geturl(resumeurl);
                youTubePlayer.cueVideo(resumeurl);


            }
        } catch (Exception ignored) {
        }


        if (!wasRestored) {
            if (player == null) {
                player = youTubePlayer;
            }
        }

        // Minimal style hides most built-in controls, because the layout provides its own replay,
        // play/pause and fullscreen buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);/*Minimal player controls*/
        // playbackEventListener was built in initOther during onCreate, so it is set by the time
        // this callback runs.
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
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
                    // Leaves fullscreen first so the question dialog shows over the normal layout.
                    youTubePlayer.setFullscreen(false);

                    // Skipped while a question is already showing or in resume mode, so one ended
                    // video never stacks two dialogs.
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            // Only losing the connection shows a dialog; regaining it does nothing.
            if (!isConnected) {
                AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Posts a progress event: "start" with an empty option, or "answer" with optionToSubmit.
     * nexturi becomes currentsubmoduleid, and the body is wrapped in MResult and sent with the
     * session token and "APP". The reply is handled asynchronously on the main thread.
     */
    private void moduleFiveCfuStartAnswer(final String nexturi, String event) {
        try {

            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(nexturi);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // Session token stored by SessionManager; a missing or stale token comes back as one
            // of the relogin messages handled below.
            String token = session.getUserDetails();

            // Shown before the request; both onResponse and onFailure dismiss it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module5API apiService = RetroFitClient.getClient().create(Module5API.class);
            Call<MCfu> call = apiService.startModuleFiveCFU(token, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Replies whose status is false are ignored, with no dialog.
                            if (response.body().isStatus()) {

                                // "ok" means a video is ready to play; "your answer is correct"
                                // means the same after a right answer, with a success toast shown
                                // first.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }

                                    // Replaces mData so the next video end asks the new question.
                                    // The url also goes to playlist_ID so a wrong answer can
                                    // replay it.
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // Cues only once when the intent asked for "PAUSE", then
                                    // clears playVideo so every later video auto-plays through
                                    // loadVideo.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo="";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }


                                    // Saving the next uuid lets a reopened screen continue from
                                    // here through the NEXTUUID fallback.
                                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp1.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    //Updating Popup_Flag For NEW Pop-Up Dialog
                                    SharedPreferences popup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    // Marks that a video has loaded, so the instruction popup is
                                    // not shown again.
                                    editor = popup.edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();

                                    //Set Shared Preference for next Video
                                    SharedPreferences sp3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    // Moves the source label one step, e.g. "module 5.2.1" becomes
                                    // "module 5.2.2" and "module 5.2.2" becomes "module 5.2.3";
                                    // any other value is left as it is.
                                    String source = sp3.getString("SOURCE", "");
                                    if (source.equals("module 5.2.1")) {
                                        editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 5.2.2");
                                        editor.apply();
                                    } else if (source.equals("module 5.2.2")) {
                                        editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 5.2.3");
                                        editor.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Last answer of the sub-module was right: the next uuid and
                                    // resume url are saved, the source moves to "module 5.3.1",
                                    // completion is recorded, and the completion dialog leads to
                                    // WhatIsKalChachani5_3.
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.body().getData();
                                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor edt = sp1.edit();
                                    edt.putString("UUID", mData.getNextuuid());
                                    edt.apply();

                                    String url = mData.getParenturl();

                                    // An empty parent url leaves the earlier resume value in
                                    // M5COMPSTATUS.
                                    if (!url.equals("")) {
                                        SharedPreferences reume_sp = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        edt = reume_sp.edit();
                                        edt.putString("module 5.2", url);
                                        edt.apply();
                                    }

                                    //Set Next Source
                                    edt = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    edt.putString("SOURCE", "module 5.3.1");
                                    edt.apply();

                                    //Mark Go To Next Module Complete

                                    SharedPrefSingleton.setCompleteSubModuleList(CareerMagicFramework5_2.this, "module 5.2", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(CareerMagicFramework5_2.this, "module 5.2");

                                    // Each module name is wrapped in quote marks inside the
                                    // localized title and message strings.
                                    String title = "' " + getString(R.string.msgM5_2CareerMagicFramework) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String msg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM5_3CaseStudy) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(CareerMagicFramework5_2.this, title, msg, WhatIsKalChachani5_3.class, true);


                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Only mData and NEXTUUID are updated here; no video is loaded
                                    // and no dialog shown.
                                    mData = response.body().getData();

                                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp1.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();


                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // A wrong answer in a successful body shows the same popup as
                                    // the error-body case below.
                                    displayWrongAnswerPopup(getString(R.string.msgM5_2CareerMagicFramework), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the body, such as a null data field,
                            // shows the generic try-again dialog.
                            AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            // Error bodies are parsed with the client's converter into the same
                            // MCfu shape, so their message text can be compared.
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MCfu> converter =
                                        RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                                MCfu errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());

                                    // Token messages force a relogin; missing-key messages are
                                    // only logged; other known messages get a localized dialog.
                                    // Any unmatched message is dropped silently.
                                    if (errorResponse.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(CareerMagicFramework5_2.this, getString(R.string.msgTokenNotFound));
                                    } else if (errorResponse.getMessage().equals("wrong answer")) {
                                        displayWrongAnswerPopup(getString(R.string.msgM5_2CareerMagicFramework), getString(R.string.msg1TO5_1WrongAnsVd));
                                    } else if (errorResponse.getMessage().equals("Token not matches please re-login")) {
                                        AlertDialogManager.sessionExpireRelogin(CareerMagicFramework5_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    } else if (errorResponse.getMessage().equals("required currentsubmoduleid key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    } else if (errorResponse.getMessage().equals("required useroption key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    } else if (errorResponse.getMessage().equals("required event key")) {
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                    } else if (errorResponse.getMessage().equals("wrong nextsubmodule id")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    } else if (errorResponse.getMessage().equals("submodule not started")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    } else if (errorResponse.getMessage().equals("event must be finish")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    } else if (errorResponse.getMessage().equals("previous submodule not completed")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    } else if (errorResponse.getMessage().equals("qusetion not found")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    } else if (errorResponse.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    } else if (errorResponse.getMessage().equals("invalid option")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    } else if (errorResponse.getMessage().equals("invalid event")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    } else if (errorResponse.getMessage().equals("source is required")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgSourceIsRequired));
                                        Log.e("NEGATIVE_RESPONSE", "source is required");
                                    } else if (errorResponse.getMessage().equals("unknown source")) {
                                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msgUnknownSource));
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    }

                                } catch (IOException | RuntimeException e) {
                                    // If the error body can't be parsed, the user gets the generic
                                    // try-again dialog.
                                    AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }

                            }

                        }

                    }


                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // On transport failure only a toast is shown, with no retry, so the user must
                    // act again to resend.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors get the system dialog; with any other error player stays null
        // and every control does nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }

    }

    /**
     * Non-cancelable dialog for a wrong answer; its only button dismisses it and restarts the last
     * video held in playlist_ID, so the question comes again when that video ends.
     */
    private void displayWrongAnswerPopup(String heading, String message) {

        View view = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(view);
        alertWrong.setCancelable(false);

        ImageView ivIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btnOk = view.findViewById(R.id.btnContinue);
        LinearLayout llTitle = view.findViewById(R.id.llModulePopupTitle);
        TextView tvTitle = view.findViewById(R.id.tvPopupTitle);


        // The wrong-answer icon is loaded by Glide from a drawable resource with a half-size
        // thumbnail first.
        Glide.with(this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivIcon);

        tvTitle.setText(heading);

        tvMsg.setText(message);
        llTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnOk.setText(getString(R.string.msg_Ok));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Seeks to 0 and reloads the saved id so the video plays again from its start.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });

        // The animation style must be set before show() to take effect.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after the user returns from the recovery dialog and starts initialization again,
        // which ends in one of the two initialization callbacks.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The same YouTubePlayerView that initViews initializes.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        //Access the youtube video from layout
        final YouTubePlayerView youTubeView =
                (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        //initialize with keyAPI
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        //Replay
        ivReplay = (ImageView) findViewById(R.id.ivReplay);

        //Play_Pause
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);

        //Fullscreen
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        // Fixed index and title labels for this sub-module.
        tvIndex.setText(getString(R.string.msgM5_2m));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_2CareerMagicFramework));
    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // Supplies the token for every request in moduleFiveCfuStartAnswer.
        session = new SessionManager(this);

        // Needs ivPlayPause and tvPlayPause, which initViews assigns, so init must call initViews
        // first.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause,
                tvPlayPause);

    }

    @Override
    public void init() {

        // Order matters: views first, then initOther, which uses them.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is put into outState here.
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closing open dialogs while paused keeps them from outliving the window. A question
        // dismissed here returns only when a video ends again.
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

        // Clears playFlag so the next video end shows its question again.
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
        // Wraps the base context so locale changes from LocaleHelper apply to this screen's
        // resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    private void popupCfu() {
        // Set before the dialog is built so a repeated end event can't open a second question.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);

            TextView tvQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOptions = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) view.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) view.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);


            // Disabled until an option is checked, so an empty optionToSubmit is not sent from
            // here.
            btnSumbitCfu.setEnabled(false);

            tvQuestion.setText(mData.getQuestion());

            // Shuffles the options list from mData in place and fills four radio buttons. With
            // fewer than four options get throws, the catch below only logs it, and no dialog is
            // shown.
            final List<MOption> options = mData.getOptions();
            Collections.shuffle(options);
            rbtOption1.setText(options.get(0).getValue());

            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());


            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Shows a warning if no radio is checked; once any one is checked, submit is
                    // enabled.
                    if (!(rbtOption1.isChecked()) && !(rbtOption2.isChecked()) && !(rbtOption3.isChecked()) && !(
                            rbtOption4.isChecked())) {

                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
                    }

                    // Takes the visible text of whichever radio is checked.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {

                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();


                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }


                    // Maps display text back to the option key. For example, with options {option
                    // "b", value "Salary"}, checking the radio that shows "Salary" sets
                    // optionToSubmit to "b". If two options share a value, the first match wins.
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

                    // Sends the answer with mData's next uuid as the sub-module id, then clears
                    // playFlag so the next video's end can show its question. When offline the
                    // dialog stays open.
                    if (isConnected()) {
                        alert.dismiss();
                        String nextID = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(nextID, "answer");

                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(CareerMagicFramework5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });


            alert.show();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters fullscreen and portrait leaves it, but only once the player
        // exists.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // From here on your code will be executed when the user turn on the screen sideways
            if (player != null) {

                player.setFullscreen(true);

            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // From here on your code will be executed when the user turn on the screen to portrait
            if (player != null) {
                player.setFullscreen(false);
            }

        }
    }


    /*Override Backpressed for minimize fullscreen*/
    @Override
    public void onBackPressed() {

        // Back exits fullscreen only when the fullscreen button set the flag; otherwise the press
        // ends here, and leaving the screen goes through the nav arrow.
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }
}
