/*
 * Plays one submodule video in an embedded YouTube player with custom play/pause, ten-second
 * rewind and full-screen controls, then quizzes the user on it. When the player is ready,
 * onInitializationSuccess either posts a "start" event through moduleFiveCfuStartAnswer, whose
 * reply fills mData with the video URL, question and next id, or, for the "UNLOCK" id, cues a URL
 * already stored in preferences and reveals the PDF button. When a started video ends, popupCfu
 * shows the question, and its submit button posts an "answer" event through the same method. The
 * server's reply then loads the next video, opens the PDF viewer, or shows a wrong-answer popup
 * that replays the video. Progress persists across launches in the NEXTUUID, NEXTSOURCE,
 * INIT_POPUP, TRACKSOURCE and M5COMPSTATUS preference files, and playFlag keeps a second quiz from
 * opening while one is shown.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Receives the player's initialization callbacks and connectivity changes; init from
 * ActivityInitializer runs the toolbar, view and other setup in that order.
 */
public class CareerAndArt5_7 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the recoverable-error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow;
    /**
     * Assigned only in onInitializationSuccess, so taps can arrive while it is still null; the
     * control click handlers return early in that case.
     */
    private YouTubePlayer player;
    private ImageView ivPlayPause;
    private ImageView ivReplay;
    private ImageView ivFullScreen;
    private TextView tvIndex, tvTitle;
    /**
     * Static, so the last video id set through geturl is shared by all instances; the wrong-answer
     * popup reloads this id.
     */
    private static String playlist_ID = "";
    /**
     * Value of the PAUSE_PLAY launch extra; "PAUSE" makes the first server-supplied video be cued
     * instead of auto-played, and it is cleared after that one use.
     */
    private String playVideo;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    private TextView tvPlayPause;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Option key of the checked answer, not its display text; sent with the "answer" event.
     */
    private String optionToSubmit = "";
    private AlertDialog alert, alertWrong;
    /**
     * Set to 1 while the quiz dialog is open and in unlock mode, so onVideoEnded does not open
     * another quiz; reset to 0 after submit and in onResume.
     */
    private int playFlag = 0;
    /**
     * Display text of the checked radio button, used to look up the matching option key.
     */
    private String val;
    /**
     * Latest server payload: next video URL, next submodule id, question and options; popupCfu and
     * the submit button read it.
     */
    private MData mData;
    /**
     * Submodule id sent with the start event, or "UNLOCK" when a finished submodule is replayed
     * without the quiz.
     */
    private String subMobId = "";
    private Button btnViewPdf;
    private LinearLayout llPdf;
    /**
     * 1 after the full-screen button was used; onBackPressed reads it to leave full screen and
     * clears it.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up its views and starts player
        // initialization.
        setContentView(R.layout.player_tv_layout_b);
        init();
        if (savedInstanceState != null) {
            // Restores the server payload when the system recreates the activity with one saved
            // under the MDATA key.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates the back action to AlertDialogManager instead of finishing directly.
                AlertDialogManager.backPressed(CareerAndArt5_7.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds by 10 000 ms from the current position; at 25 000 ms it seeks to 15 000
                // ms.
                int pos = (player.getCurrentTimeMillis() - 10000);
                player.seekToMillis(pos);
            }
        });
        // Starts in the play state because nothing is playing yet; the toggle below and the
        // playback listener keep icon and label in step afterwards.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Branches on the player's real state, so the label always names the action the
                // next tap will take.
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
        // The instruction popup shows only while the step marker is "module 5.7.1", and only until
        // a successful server reply sets POPUP_FLAG to 1.
        String datNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        int iPopupFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0);
        if (datNext.equals("module 5.7.1")) {
            if (iPopupFlag != 1) {
                //Custom Alert
                AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM5_6TO12mInstruction));
            }
        }

        Bundle extra = getIntent().getExtras();
        if (extra == null) {
            playVideo = "";
        } else {
            // Null when the extra is absent; the later check uses "PAUSE".equals(playVideo), so
            // null simply means auto-play.
            playVideo = extra.getString("PAUSE_PLAY");
        }
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CareerAndArt5_7.this, PdfViewerUnlock.class);
                // Sets a static field on FineAtrs5_6 to "module 5.7.4", the same key under which
                // the unlock path stores the PDF URL, before opening the viewer.
                FineAtrs5_6.Source6 = "module 5.7.4";
                startActivity(intent);
            }
        });
    }

    /**
     * Records the current video id in the static playlist_ID so the wrong-answer popup can reload
     * it.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // Stored first so the asynchronous server reply, which may arrive later, can cue or load
        // videos into it.
        this.player = youTubePlayer;
        try {
            Bundle extras = getIntent().getExtras();

            // The SubModule extra wins; if it is missing or empty, the id saved by the last
            // successful server reply under NEXTUUID is used, defaulting to "".
            subMobId = extras == null ? null : extras.getString("SubModule");
            if (subMobId == null || subMobId.equals("")) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sp.getString("UUID", "");
            }

            // Any id other than "UNLOCK" goes through the server flow; "UNLOCK" replays locally
            // stored content with no quiz.
            if (!subMobId.equals("UNLOCK")) {

                if (isConnected()) {
                    // Nothing is cued here; the start reply supplies the video URL, so playback
                    // begins only when the callback loads it.
                    moduleFiveCfuStartAnswer(subMobId, "start");
                    // The analytics event fires only the first time, because the flag defaults to
                    // true and is set to false right below, even when the event was skipped.
                    boolean blFlag = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK5_7", true);
                    if (blFlag) {
                        FireBaseCustomEvents firebaseCustomEvent = new FireBaseCustomEvents();
                        firebaseCustomEvent.generateModuleSourceEvent(CareerAndArt5_7.this);
                    }
                    SharedPreferences trSharedPreferences2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = trSharedPreferences2.edit();
                    editor4.putBoolean("TRACK5_7", false);
                    editor4.apply();

                } else {
                    // When offline, no request is sent and nothing is cued, so the player stays
                    // empty until the activity starts again.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                // Unlock mode sets playFlag as a second guard, along with the UNLOCK check,
                // against onVideoEnded opening the quiz.
                playFlag = 1;

                SharedPreferences sp1 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // The "module 5.7" entry holds a JSON map of keys to URLs; the finish reply stores
                // the parent URL under this key. A missing or unreadable entry throws below and
                // ends in the catch, leaving the player empty.
                String json1 = sp1.getString("module 5.7", "");

                Gson gson1 = new Gson();
                java.lang.reflect.Type type1 = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> profileMap1 = gson1.fromJson(json1, type1);
                // Key "5.7" holds the video id to cue and key "5.7.4" holds the PDF URL.
                String url7 = profileMap1.get("5.7");
                geturl(url7);
                player.cueVideo(url7);

                String pdfUrl5_7 = profileMap1.get("5.7.4");
                // Copies the PDF URL to its own "module 5.7.4" key so the PDF viewer opened by
                // btnViewPdf can find it.
                SharedPreferences settings = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("module 5.7.4", pdfUrl5_7);
                editor.apply();

                // The PDF button is revealed only here, in unlock mode.
                llPdf.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are only logged, and the player style and listeners below are still
            // attached.
            e.printStackTrace();
        }

        // The second parameter of this callback reports whether the player was restored; when it
        // was not, the player field is set if still null.
        if (!b) {
            if (this.player == null) {
                this.player = youTubePlayer;
            }
        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener was built in initOther with the play/pause icon and label, so those
        // controls can follow playback changes made outside the custom buttons.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
                // Do any work here to let your user know that next YouTube video is being loaded

            }

            @Override
            public void onLoaded(String s) {
                // Called when player finish loading a video
                // param - YouTube video ID, that was loaded

            }

            @Override
            public void onAdStarted() {
                // Called when a video starts and ad completes
            }

            @Override
            public void onVideoStarted() {
                // Called when the player starts
            }

            @Override
            public void onVideoEnded() {

                try {
                    // Called when the video reaches its end
                    player.setFullscreen(false);
                    // Opens the quiz only after a started (not UNLOCK) video, and only if no quiz
                    // is already open; leaving full screen first makes the dialog visible.
                    if (!subMobId.equals("UNLOCK") && playFlag != 1) {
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
     * Posts one event to the server and routes the reply by its message text. "start" sends an
     * empty option, and any other event sends optionToSubmit filled by popupCfu. Successful
     * replies update mData, store the next id in NEXTUUID and advance the step marker in
     * NEXTSOURCE.
     */
    private void moduleFiveCfuStartAnswer(String submoduleId, String submoduleEvent) {
        try {
            MBody mBody = new MBody();
            if (submoduleEvent.equals("start")) {
                mBody.setCurrentsubmoduleid(submoduleId);
                mBody.setUseroption("");
                mBody.setEvent(submoduleEvent);
            } else {
                mBody.setCurrentsubmoduleid(submoduleId);
                mBody.setUseroption(optionToSubmit);
                mBody.setEvent(submoduleEvent);
            }
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The session token and the "APP" source value go with the request; token error
            // replies send the user to re-login.
            String token = session.getUserDetails();
            // The progress bar is dismissed in both onResponse and onFailure, so it never outlives
            // the request.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MCfu> call = RetroFitClient.getClient().create(Module5API.class).startModuleFiveCFU(token, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Replies with status false, or with a message not listed below, are
                            // ignored without feedback.
                            if (response.body().isStatus()) {
                                // "ok" answers a start event and "your answer is correct" answers
                                // a right answer with more steps left; both play the next video.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // A PAUSE launch only cues the first video and then clears the
                                    // flag, so later videos in this session load and auto-play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    // Saving the next id lets a relaunch without the SubModule
                                    // extra resume from it through the NEXTUUID fallback in
                                    // onInitializationSuccess.
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                    // Setting POPUP_FLAG to 1 stops onCreate from showing the
                                    // instruction popup on later launches.
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();

                                    String datNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    // Advances the step marker from 5.7.1 to 5.7.2 and from 5.7.2
                                    // to 5.7.3; any other value is left as is, and the finish
                                    // reply sets 5.7.4.
                                    switch (datNext) {
                                        case "module 5.7.1":
                                            SharedPreferences sp3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor3 = sp3.edit();
                                            editor3.putString("SOURCE", "module 5.7.2");
                                            editor3.apply();
                                            break;
                                        case "module 5.7.2":
                                            SharedPreferences sp2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = sp2.edit();
                                            editor2.putString("SOURCE", "module 5.7.3");
                                            editor2.apply();
                                            break;
                                    }
                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // Final answer: stores the next id, marks step 5.7.4, saves
                                    // the parent URL for unlock replays, then opens the PDF viewer
                                    // and closes this activity.
                                    mData = response.body().getData();
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    SharedPreferences nextIntent = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextIntent.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sp.edit();
                                    editor1.putString("SOURCE", "module 5.7.4");
                                    editor1.apply();

                                    String url2 = mData.getParenturl();
                                    // An empty parent URL leaves any earlier "module 5.7" entry in
                                    // place.
                                    if (!url2.equals("")) {
                                        SharedPreferences settings = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = settings.edit();
                                        editor2.putString("module 5.7", url2);
                                        editor2.apply();
                                    }
                                    Intent intent = new Intent(CareerAndArt5_7.this, PdfViewerMdFive.class);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so Back
                                    // from the PDF viewer does not return to the quiz.
                                    finish();
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // For this message only the next id is saved; no video is
                                    // loaded and no popup is shown.
                                    mData = response.body().getData();
                                    SharedPreferences nextIntent = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextIntent.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    Log.e("Ok : ", "wrong answer");
                                    // Shows the wrong-answer popup, whose button restarts the
                                    // current video so the quiz follows its end again.
                                    displayWrongAnswerPopup(getString(R.string.msgM5_7ArstHumanities), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling a successful body, such as a missing
                            // field or a null message, shows a generic retry dialog.
                            AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // Error bodies are parsed into MCfu with the client's own converter,
                            // so their message text can be matched like a normal reply.
                            Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                            try {
                                MCfu error = converter.convert(response.errorBody());
                                // String.valueOf turns a null message into "null", which matches
                                // no case instead of throwing.
                                switch (String.valueOf(error.getMessage())) {
                                    case "token not found":

                                        // Both token errors end the session through a re-login
                                        // dialog.
                                        AlertDialogManager.sessionExpireRelogin(CareerAndArt5_7.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "Token not matches please re-login":

                                        AlertDialogManager.sessionExpireRelogin(CareerAndArt5_7.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required currentsubmoduleid key":
                                        // Request-shape errors are only logged; the user sees
                                        // nothing.
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required useroption key":
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "wrong nextsubmodule id":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                        break;
                                    case "submodule not started":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                        break;
                                    case "event must be finish":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                        break;
                                    case "previous submodule not completed":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                        break;
                                    case "qusetion not found":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "invalid option":
                                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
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
                            } catch (IOException ignored) {
                                AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network or parsing failures show a retry toast and leave the player as it
                    // was.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Failures while building or queueing the request show the same retry toast; no
            // progress bar is dismissed here.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Shows a non-cancelable popup whose only button closes it and reloads playlist_ID from the
     * start, so the user must rewatch before the quiz appears again.
     */
    private void displayWrongAnswerPopup(final String titlemsg, final String msg) {

        View v = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(v);
        alertWrong.setCancelable(false);
        ImageView ivAnsImageIcon = (ImageView) v.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) v.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) v.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) v.findViewById(R.id.tvPopupTitle);

        // Loads the local wrong-answer image into the popup's icon.
        Glide.with(CareerAndArt5_7.this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);
        tvPopupTitle.setText(titlemsg);
        tvMsg.setText(msg);
        // The title strip is colored with the ansWrong color to mark the answer as wrong.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                // Seeking to 0 and then reloading the stored id restarts the video from the
                // beginning.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation style is set on the window before show so the entry animation applies.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Failures the user cannot recover from are ignored, leaving the player blank.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization whenever the recovery dialog returns, whatever its result
            // code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }

    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View playerUIView = youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Header index and title come from fixed string resources for this submodule.
        tvIndex.setText(getString(R.string.msgM5_7m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_7ArstHumanities));
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        btnViewPdf = (Button) findViewById(R.id.btnViewPdf);
        llPdf = (LinearLayout) findViewById(R.id.llPdf);
    }

    @Override
    public void initOther() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initViews must run first; init keeps that order.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        // Order matters: initViews starts the player and finds the views that initOther hands to
        // the playback listener.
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
        // Only loss of connection is reported; any exception while showing the dialog is
        // swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, this.getString(R.string.intr_connection), this.getString(R.string.intr_dissconnect));
            } catch (Exception e) {
                //ignored
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dismissed and dropped when the activity leaves the foreground; a dismissed
        // quiz comes back only when the video ends again.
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
        // Clears the quiz lock on every resume, so once back on this screen the next video end can
        // open the quiz again.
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
     * Builds the quiz dialog from mData by shuffling the options into four radio buttons. Submit
     * is enabled once one is checked, and the checked text is mapped back to its option key.
     */
    private void popupCfu() {
        playFlag = 1;
        try {

            View v = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(v);
            // Not cancelable, so the user can leave the quiz only by submitting an answer.
            alert.setCancelable(false);
            final TextView tvCfuQuestion = (TextView) v.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) v.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) v.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) v.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) v.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) v.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) v.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) v.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) v.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) v.findViewById(R.id.llImage);

            llImage.setVisibility(View.GONE);
            // Submit stays disabled until the checked-change listener sees a checked option.
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the list held by mData in place, so the order changes on every showing;
            // indices 0 to 3 are read, extra options never show, and fewer than four ends in the
            // catch without a dialog.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning fires only if a change leaves no button checked, which the group
                    // normally prevents.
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
                    // Maps the display text back to its option key; if two options share a text,
                    // the first match wins.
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
                    // When offline the dialog stays open so the user can retry submitting.
                    if (isConnected()) {
                        alert.dismiss();
                        // The answer is sent for mData's next id, not subMobId, so the server
                        // checks it against the submodule whose question is shown.
                        String val = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(val, "answer");
                        // Cleared right after sending so the end of the next video can open a new
                        // quiz.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(CareerAndArt5_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper so resources resolve in the app's chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation drives full screen: landscape enters it and portrait leaves it, without
        // touching fullScreenFlag.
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
        // Back only leaves full screen entered through the button; otherwise the press does
        // nothing on this screen.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
