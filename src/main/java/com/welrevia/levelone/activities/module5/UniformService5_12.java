/*
 * Plays one lesson video in a YouTube player and asks one question after it ends, using the
 * Module5API server to start the submodule, check answers and learn what comes next. onCreate
 * wires the controls, and the player's initialization callback then takes one of two paths: in
 * UNLOCK mode it cues a video stored in the M5COMPSTATUS preferences, otherwise it sends a "start"
 * event whose reply supplies the question, the next video and the next uuid. When the video ends,
 * popupCfu shows the options in shuffled order and sends the chosen one as an "answer" event
 * through the same request method. That reply either advances to the next video, shows a
 * wrong-answer popup that replays the video, or opens the PDF viewer and finishes. Progress
 * survives relaunches in the SharedPreferences files NEXTUUID, NEXTSOURCE, INIT_POPUP, TRACKSOURCE
 * and M5COMPSTATUS, and the static playlist_ID holds the last video id for replays.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.SessionManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Passed as the YouTube initialization listener in initViews. ActivityInitializer supplies the
 * init sequence that onCreate calls before any view is used.
 */
public class UniformService5_12 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Passed to the recovery dialog and matched in onActivityResult to start initialization again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so every instance shares it. geturl sets it to the last video id or url, and the
     * wrong-answer popup's Continue button loads it again.
     */
    private static String playlist_ID = "";
    /**
     * Holds the video read from the stored map in UNLOCK mode; it is static like playlist_ID.
     */
    private static String strUrl = "";
    /**
     * val is the text of the checked radio button. optionToSubmit is the option key found for that
     * text; it is sent with the answer event and is empty for start.
     */
    private String val, optionToSubmit = "";
    private ImageView ivPlayPause, ivReplay, ivNavArrow, ivFullScreen;
    private TextView tvPlayPause;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private Button btnSumbitCfu;
    private SessionManager session;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private AlertDialog alert, alertWrong;
    /**
     * Comes from the SubModule extra, or from the NEXTUUID preference if that extra is missing.
     * The value UNLOCK switches to replaying a stored video without the server.
     */
    private String subMobId = "";
    /**
     * Holds the latest reply data: question, options, next url and next uuid. popupCfu and the
     * submit button read it, so it must be set before the video ends.
     */
    private MData mData;
    /**
     * Value of the PAUSE_PLAY extra; "PAUSE" makes the first video cued instead of played.
     */
    private String playVideo;
    /**
     * playFlag is 1 while the question dialog is open or in UNLOCK mode, and it stops onVideoEnded
     * from calling popupCfu. fullScreenFlag is 1 after the full-screen button is tapped and is
     * cleared by back.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private LinearLayout llPdf;
    private Button btnViewPdf;

    /**
     * Keeps the given id in the static field. For example, after a start reply with next url X, a
     * later wrong answer reloads X.
     */
    private static void geturl(String playlist_ID) {
        UniformService5_12.playlist_ID = playlist_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);
        // init must run before the listeners below are set, because it finds every view they are
        // attached to.
        init();
        if (savedInstanceState != null) {
            // If the bundle has no MDATA entry, mData stays null until the next server reply.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(UniformService5_12.this);
            }
        });

        //INIT POPUP WILL DISPLAY HERE
        SharedPreferences preferenceSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String Source = preferenceSource.getString("SOURCE", "");
        // The instruction popup appears only at the first stage, source "module 5.12.1". It stops
        // appearing once a successful reply sets POPUP_FLAG to 1.
        if (Source.equals("module 5.12.1") && getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("POPUP_FLAG",0) != 1) {
            AlertDialogManager.displayInstructionPopup(UniformService5_12.this, getString(R.string.msgM5_6TO12mInstruction));
        }
        //INIT POPUP CODE FINISHED HERE

        Bundle b = getIntent().getExtras();
        // With no extras playVideo is "", so the first video is loaded and starts playing.
        if (b == null) {
            playVideo = "";
        } else {
            playVideo = b.getString("PAUSE_PLAY");
        }

        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UniformService5_12.this, PdfViewerUnlock.class);
                // Sets the shared static to "module 5.12.4" before the viewer opens. That is the
                // same key under which the UNLOCK branch stores the PDF url.
                FineAtrs5_6.Source6 = "module 5.12.4";
                startActivity(i);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before initialization succeeds do nothing, because player is still null.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // onBackPressed reads this flag to leave full screen.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds; for example, at 25000 ms it seeks to 15000 ms.
                int millis = player.getCurrentTimeMillis() - (1000 * 10);
                player.seekToMillis(millis);
            }
        });
        // Starts with the paused look. The listener built in initOther and the toggle below keep
        // the icon and label matched to playback.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's actual state, not on the label, so the label always
                // follows the action that ran.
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
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // Stored first so the buttons wired in onCreate can act on the player.
        this.player = player;
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                subMobId = bundle.getString("SubModule");
            }
            // If the SubModule extra is missing or empty, the uuid saved after the last successful
            // reply is used, with default "". subMobId is therefore non-null from here on.
            if (subMobId == null || subMobId.equals("")) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            }

            // UNLOCK mode needs no network. The video comes from preferences, and playFlag 1 keeps
            // the question popup from showing when it ends.
            if (subMobId.equals("UNLOCK")) {
                playFlag = 1;
                //SITUATION WILL CONTROLLED BY UNLOCK MODULES
                SharedPreferences getCompletedModulesPrefrences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String String4Json = getCompletedModulesPrefrences.getString("module 5.12", "");

                Gson gson = new Gson();

                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();

                // The stored value is a JSON object mapping string keys to strings: key "5.12"
                // gives the video and "5.12.4" the PDF url. A parse failure throws into the catch
                // below, which only prints the trace.
                HashMap<String, String> objectHashMap = gson.fromJson(String4Json, type);

                Log.e("VIDEO URL", strUrl);
                strUrl = objectHashMap.get("5.12");
                geturl(strUrl);

                //START VIDEO
                player.cueVideo(strUrl);

                //------------------------------------ PDF_Activity ------------------------------------//
                //set pdfUrl here
                String pdfUrl = objectHashMap.get("5.12.4");
                // Saved under "module 5.12.4", the key the View PDF button hands to the viewer;
                // the PDF section is then made visible.
                SharedPreferences.Editor preferenceForPdf = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                preferenceForPdf.putString("module 5.12.4", pdfUrl);
                preferenceForPdf.apply();
                llPdf.setVisibility(View.VISIBLE);
                //------------------------------------ PDF_Activity ------------------------------------//
            } else if (isConnected()) {
                // Sends the start event. The reply, not this call, loads the video and fills
                // mData.
                moduleFiveCfuStartAnswer(subMobId, "start");

                //------------------------------------FIREBASE_MODULE_EVENT------------------------------------//
                boolean bool = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK5_12", true);
                if (bool) {
                    FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
                    customEvents.generateModuleSourceEvent(UniformService5_12.this);
                }
                //after reading this event dumped into the firebase preference set event to false
                SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                preferences.putBoolean("TRACK5_12", false);
                preferences.apply();

                //------------------------------------FIREBASE_MODULE_EVENT------------------------------------//
            } else {
                // When offline and not in UNLOCK mode, only a dialog is shown and no video is
                // loaded.
                AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // Uses the minimal player style, while the activity's own buttons provide play, pause,
        // replay and full screen.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // playbackEventListener is created in initOther, which init runs during onCreate.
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
                    // Full screen is left first so the question dialog appears over the normal
                    // layout.
                    player.setFullscreen(false);

                    // The question appears only in server mode, and only when no dialog is already
                    // open (playFlag 0).
                    if (!subMobId.equals("UNLOCK") && !(playFlag == 1)) {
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
     * Sends one request shape for both events. For "start", the option is empty and uuid is the
     * current submodule. For "answer", uuid is mData's next uuid and the chosen option key is
     * sent. Everything that follows depends on the message text in the reply.
     */
    private void moduleFiveCfuStartAnswer(final String uuid, String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(uuid);
            mBody.setEvent(event);
            final MResult mResponse = new MResult();
            mResponse.setBody(mBody);
            String userToken = session.getUserDetails();
            // Stays on screen until either callback runs; both callbacks dismiss it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(UniformService5_12.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The call is asynchronous: the method returns at once, and Retrofit runs the
            // callbacks later on the main thread.
            RetroFitClient.getClient().create(Module5API.class).startModuleFiveCFU(userToken, "APP", mResponse).enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A body with status false matches no branch and changes nothing.
                            if (response.body().isStatus()) {
                                // Both "ok" (after start) and a correct answer move on to the next
                                // video of this submodule.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }

                                    // Each successful reply replaces mData, so the next popup uses
                                    // the question from the latest reply.
                                    mData = response.body().getData();
                                    // Kept in playlist_ID so a later wrong answer replays this
                                    // same video.
                                    geturl(mData.getNexturl());
                                    // If the intent had extras but no PAUSE_PLAY, playVideo is
                                    // null and the video is loaded, as without extras.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Saved so a relaunch without the SubModule extra resumes at
                                    // this uuid.
                                    SharedPreferences.Editor preferenceNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    preferenceNextUuid.putString("UUID", mData.getNextuuid());
                                    preferenceNextUuid.apply();

                                    //INIT POPUP FLAG IS ENABLED FOR THE PURPOSE TO NEVER DISPLAY BACK POPUP.
                                    SharedPreferences.Editor preferenceFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    preferenceFlag.putInt("POPUP_FLAG", 1);
                                    preferenceFlag.apply();
                                    //INIT POPUP FLAG IS ENABLED FOR THE PURPOSE TO NEVER DISPLAY BACK POPUP.

                                    SharedPreferences preferenceSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    // Each successful reply moves the stage one step, 5.12.1 to
                                    // 5.12.2 and 5.12.2 to 5.12.3; any other value is left
                                    // unchanged.
                                    String Source = preferenceSource.getString("SOURCE", "");
                                    if (Source.equals("module 5.12.1")) {
                                        SharedPreferences.Editor preferenceNextSourceUrl = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        preferenceNextSourceUrl.putString("SOURCE", "module 5.12.2");
                                        preferenceNextSourceUrl.apply();
                                    } else if (Source.equals("module 5.12.2")) {
                                        SharedPreferences.Editor preferenceNextSourceUrl = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        preferenceNextSourceUrl.putString("SOURCE", "module 5.12.3");
                                        preferenceNextSourceUrl.apply();
                                    }
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.body().getData();

                                    SharedPreferences.Editor preferenceNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    preferenceNextUuid.putString("UUID", mData.getNextuuid());
                                    preferenceNextUuid.apply();

                                    SharedPreferences.Editor sourceUrl = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    sourceUrl.putString("SOURCE", "module 5.12.4");
                                    sourceUrl.apply();

                                    // Store the parent url as the completion status of module 5.11
                                    String strNextVideoUrl = mData.getParenturl();
                                    // An empty parent url leaves the stored status unchanged. A
                                    // null one throws, and the outer catch shows the try-again
                                    // dialog.
                                    if (!strNextVideoUrl.equals("")) {
                                        String module = "module 5.11";
                                        SharedPreferences.Editor preferenceForUnlockedic_Module_Status = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        preferenceForUnlockedic_Module_Status.putString(module, strNextVideoUrl);
                                        preferenceForUnlockedic_Module_Status.apply();
                                    }
                                    Intent intent = new Intent(UniformService5_12.this, PdfViewerMdFive.class);
                                    startActivity(intent);
                                    finish();
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences.Editor preferenceNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    preferenceNextUuid.putString("UUID", mData.getNextuuid());
                                    preferenceNextUuid.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // mData is not replaced, so the replay and the next popup use
                                    // the same question.
                                    displayWrongAnswerPopup(getString(R.string.msgM5_12UniformedServices), getString(R.string.msg1TO5_1WrongAnsVd));
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while handling a successful reply, such as a null body
                            // or null message, shows a try-again dialog.
                            AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // Parses the error body with the client's converter for MCfu so the
                            // server's message text can be matched below.
                            Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            try {
                                MCfu error = errorConverter.convert(response.errorBody());
                                String errorMessage = error.getMessage();

                                // A message not listed below is ignored. A null message throws
                                // inside the switch, and the catch below shows the try-again dialog.
                                switch (errorMessage) {
                                    case "token not found":
                                        // Token errors go to the relogin flow, errors about
                                        // request keys and events only log, and the remaining
                                        // messages show a dialog with a matching string.
                                        AlertDialogManager.sessionExpireRelogin(UniformService5_12.this, getString(R.string.msgTokenNotFound));
                                        break;

                                    case "Token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(UniformService5_12.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;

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
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                        break;

                                    case "submodule not started":
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                        break;

                                    case "event must be finish":
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                        break;

                                    case "previous submodule not completed":
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                        break;

                                    case "qusetion not found":
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                        break;

                                    case "access denied":
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;

                                    case "invalid option":
                                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
                                        break;

                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;

                                    case "source is required":
                                        Log.e("NEGATIVE_RESPONSE", "source is required");
                                        break;

                                    case "unknown source":
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                }
                            } catch (Exception e) {
                                AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // On a network or conversion failure only a toast is shown, and nothing is
                    // retried.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Reached only if building or queuing the request throws, for example while reading
            // the session or resources.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows a result dialog that cannot be cancelled; its only way out is Continue, which restarts
     * the video.
     */
    private void displayWrongAnswerPopup(String strTitle, String strMessage) {

        View popupLayout = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(popupLayout);
        alertWrong.setCancelable(false);

        ImageView ivIcon = popupLayout.findViewById(R.id.ivAnsImageIcon);
        TextView tvMessage = popupLayout.findViewById(R.id.tvMsg);
        Button btnContinue = popupLayout.findViewById(R.id.btnContinue);
        LinearLayout linearLayout = popupLayout.findViewById(R.id.llModulePopupTitle);

        TextView tvTitle = popupLayout.findViewById(R.id.tvPopupTitle);
        Glide.with(this).load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivIcon);

        tvTitle.setText(strTitle);
        tvMessage.setText(strMessage);

        // Tints the header with the wrong-answer colour.
        linearLayout.setBackgroundColor(getResources().getColor(R.color.ansWrong));

        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Rewinds and reloads playlist_ID, the last url stored by geturl. When that video
                // ends, popupCfu runs again because the submit click reset playFlag to 0.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        //CODE ADDED TO APPLY ALERT DIALOG ANIMATION BEGIN
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        //CODE ADDED TO APPLY ALERT DIALOG ANIMATION FINISH
        alertWrong.show();
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only recoverable errors get the service's dialog; other failures show nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code starts initialization again, whether or not the user
        // finished the recovery.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself is the provider that gets initialized again.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts initialization. The result arrives later through onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = playerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        TextView tvIndex = findViewById(R.id.tvIndex);
        String strIndex = getString(R.string.msgM5_12m);
        tvIndex.setText(strIndex);

        TextView tvTitle = findViewById(R.id.tvTitle);
        String strTitle = getString(R.string.msgM5_12UniformedServices);
        tvTitle.setText(strTitle);

        ivFullScreen = findViewById(R.id.ivFullScreen);
        btnViewPdf = findViewById(R.id.btnViewPdf);
        llPdf = findViewById(R.id.llPdf);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//disables keyboard on start
        new AlertDialogManager();
        session = new SessionManager(this);
        // Built with the play/pause icon and label, so initViews must have found them first; init
        // keeps that order.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // The order matters, because initOther uses views that initViews finds.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it does nothing. An exception while
        // showing the dialog is dropped.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both dialogs are closed and their fields cleared when the activity pauses. After that,
        // the question dialog returns only when a video ends again.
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
        // Reset so the next video end can show the question again after onPause closed the dialog.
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

    private void popupCfu() {
        // Set before the dialog is built so a second end event cannot open another one.
        playFlag = 1;
        try {
            View dialogView = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogView);
            alert.setCancelable(false);
            TextView tvCfuQuestion = dialogView.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = dialogView.findViewById(R.id.rgOption);
            rbtOption1 = dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = dialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = dialogView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = dialogView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = dialogView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = dialogView.findViewById(R.id.llImage);

            llImage.setVisibility(View.GONE);

            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the options list in place so the order changes each time. The four radio
            // buttons need at least four entries; with fewer, the index error is caught below and
            // no dialog appears.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning shows only if the group reports a change while nothing is
                    // checked.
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

                    // Maps the shown text back to its option key; if two options have the same
                    // text, the first match in the shuffled list wins.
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
                        // Works only online: the dialog closes, the answer is sent with mData's
                        // next uuid, and playFlag returns to 0 so a replay can ask again. When
                        // offline, the dialog stays open.
                        alert.dismiss();
                        String uuidFetched = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(uuidFetched, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(UniformService5_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so strings follow the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape enters full screen and portrait leaves it. Other orientations change nothing,
        // and nothing happens before the player exists.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item behaves like the navigation arrow.
            case android.R.id.home:
                AlertDialogManager.backPressed(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the full-screen button was used, back leaves full screen and clears the flag.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
