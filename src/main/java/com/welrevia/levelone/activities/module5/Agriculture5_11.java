/*
 * Plays one video step of a submodule in an embedded YouTube player, then asks a multiple-choice
 * check question when the video ends and posts the answer to the server. Startup runs init, whose
 * player initialisation calls back into onInitializationSuccess. That callback either cues a
 * stored video in UNLOCK mode or sends a "start" event. The server reply fills mData and loads the
 * next video. The end of that video opens popupCfu, and its submit sends an "answer" event through
 * the same request method. Progress is kept in the NEXTUUID, NEXTSOURCE, INIT_POPUP, M5COMPSTATUS
 * and TRACKSOURCE preference files, which the response handler rewrites as the learner advances.
 */
package com.welrevia.levelone.activities.module5;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Activity that acts as its own player-initialisation listener and as its own connectivity
 * listener, so the player and network callbacks below all arrive on this instance.
 */
public class Agriculture5_11 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu, btnViewPdf;
    /**
     * Option code sent with an "answer" event; it is set by the quiz radio listener and ignored
     * for "start", which always sends an empty option.
     */
    private String optionToSubmit = "";
    private LinearLayout llPdf;
    /**
     * Text of the currently checked radio button, used to find the matching option code.
     */
    private String val;
    private ImageView ivNavArrow, ivReplay, ivFullScreen;
    /**
     * Request code shared by the recovery dialog and onActivityResult so the result can be
     * recognised.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;
    /**
     * Static, so the last video id survives across instances of this class; the wrong-answer popup
     * reloads this id.
     */
    private static String playlist_ID = "";
    /**
     * Submodule id sent with the "start" event; the value "UNLOCK" switches the activity into
     * replay mode.
     */
    private String subMobId = "";
    private ImageView ivPlayPause;
    private AlertDialog alert, alertWrong;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it to leave full screen and
     * resets it to 0.
     */
    private int fullScreenFlag = 0;
    /**
     * Latest data returned by the server: question, options, next video url, next uuid and parent
     * url.
     */
    private MData mData;
    /**
     * When the launching intent passes "PAUSE", the first video is cued instead of autoplayed.
     */
    private String playVideo;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Guard for the quiz: 1 means the quiz is already showing or the activity is in UNLOCK mode,
     * so onVideoEnded skips popupCfu.
     */
    private int playFlag = 0;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);
        // init must run first because it assigns every view the listeners below are attached to.
        init();
        // Restores the server data when the activity is recreated, so a quiz can still be built
        // after a rotation.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("kld", "onClick: bakc");
                AlertDialogManager.backPressed(Agriculture5_11.this);
            }
        });

        // NEXTSOURCE tracks which step of this submodule the learner is on; the response handler
        // moves it forward.
        String source = this.getApplicationContext()
                .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE)
                .getString("SOURCE", "");

        // The instruction popup shows only on the first step, and only until a successful reply
        // sets POPUP_FLAG to 1.
        if (source.equals("module 5.11.1") && this.getApplicationContext()
                .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE)
                .getInt("POPUP_FLAG", 0) != 1) {
            AlertDialogManager.displayInstructionPopup(Agriculture5_11.this, getString(R.string.msgM5_6TO12mInstruction));
        }

        // With no extras playVideo becomes empty, so the first video autoplays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // The PDF button is inside llPdf, which becomes visible only in UNLOCK mode.
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Agriculture5_11.this, PdfViewerUnlock.class);
                // Sets a static field on another activity class before launching the viewer, so
                // the viewer can read which source opened it.
                FineAtrs5_6.Source6 = "module 5.11.4";
                startActivity(intent);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player controls are wired before the player finishes initialising, so each
                // handler returns early while player is still null.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        // Rewind the video by 10 seconds
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Example: at 25,000 ms the player seeks to 15,000 ms; at 4,000 ms the value
                // passed is -6,000.
                int currentTime = player.getCurrentTimeMillis();
                int newCurrentTime = currentTime - 10000;
                player.seekToMillis(newCurrentTime);
            }
        });

        // Nothing is playing until a video loads, so the control starts in its "play" state.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player == null) {
                    return;
                }
                // Toggles on the player's live state rather than on a stored flag, so the label
                // stays in step with the player.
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
     * Records the id of the video being played, so the wrong-answer popup can reload the same
     * video.
     */
    private static void geturl(String urlId) {
        playlist_ID = urlId;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean b) {
        // Stored before anything else so the buttons in onCreate can start using the player.
        this.player = player;
        try {
            // With no intent extras the SubModule id is null, as with a missing extra.
            subMobId = getIntent().getStringExtra("SubModule");

            // Falls back to the next uuid saved from the previous server reply when the intent did
            // not supply one.
            if (subMobId == null || subMobId.equals("")) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            // Replay mode: playFlag is set to 1 so no quiz opens, and the video id comes from a
            // JSON map that an earlier "finish" reply stored.
            if (subMobId.equals("UNLOCK")) {
                playFlag = 1;
                Gson gson = new Gson();
                String json = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.11", "");
                java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> URL = gson.fromJson(json, type);
                // Key "5.11" holds the video id; the video is cued rather than loaded, so it waits
                // for the user to press play.
                String nexturl = URL.get("5.11");
                geturl(nexturl);
                player.cueVideo(nexturl);

                // The "5.11.4" entry of the map is copied to its own preference key before the PDF
                // row is shown.
                String pdf5_11_4 = URL.get("5.11.4");
                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                editor.putString("module 5.11.4", pdf5_11_4);
                editor.apply();
                llPdf.setVisibility(View.VISIBLE);

            } else {
                // Normal path: asks the server to start this submodule, and the reply decides
                // which video to load.
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");

                    // TRACK5_11 defaults to true, so the source event is sent on the first
                    // connected start only; the flag is then written false for every later visit.
                    if (getApplicationContext()
                            .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE)
                            .getBoolean("TRACK5_11", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(Agriculture5_11.this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext()
                            .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK5_11", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!b && this.player == null) {
            this.player = player;
        }

        // The minimal style hides most built-in controls, because this activity supplies its own
        // replay, play/pause and full-screen buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // The shared playback listener was built in initOther with the play/pause views, so
        // initOther must have run first.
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

            // Leaves full screen so the quiz dialog is visible, then shows the quiz only outside
            // UNLOCK mode and only while playFlag is not 1.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);
                    if (!subMobId.equals("UNLOCK")) {
                        if (playFlag != 1) {
                            popupCfu();
                        }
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
     * Sends one event for a submodule id. With "start" the option is empty; any other event
     * carries optionToSubmit. The reply's message text chooses the next action.
     */
    private void moduleFiveCfuStartAnswer(String id, String event) {

        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(id);
            mBody.setEvent(event);

            MResult resultModules = new MResult();
            resultModules.setBody(mBody);

            // The auth value is read from the session and passed as the first argument of the API
            // call.
            String auth = session.getUserDetails();
            // The spinner is dismissed in both onResponse and onFailure, so every enqueued call
            // clears it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Agriculture5_11.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


            Module5API apiService = RetroFitClient.getClient().create(Module5API.class);
            // "APP" is the fixed second argument of every call made here.
            final Call<MCfu> call = apiService.startModuleFiveCFU(auth, "APP", resultModules);
            // Retrofit runs the call asynchronously and on Android delivers these callbacks on the
            // main thread, which is why they can touch views and dialogs directly.
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {

                    loadingProgressBar.dismissProgressBar();
                    // A 2xx reply with status true is routed by its exact message string; any
                    // other message with status true changes nothing.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {

                                // "ok" (after start) and "your answer is correct" both advance to
                                // the next video; only the second one also shows a success toast.
                                if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(Agriculture5_11.this.getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();

                                    geturl(mData.getNexturl());
                                    // "PAUSE" cues only the first video; clearing playVideo makes
                                    // every later video autoplay.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // The next uuid is saved so that a restart without intent
                                    // extras resumes at this step.
                                    SharedPreferences.Editor editorNextuuid = getApplicationContext()
                                            .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorNextuuid.putString("UUID", mData.getNextuuid());
                                    editorNextuuid.apply();

                                    SharedPreferences.Editor editorInitPopup = getApplicationContext()
                                            .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    // Marks the instruction popup as seen, so onCreate skips it
                                    // from now on.
                                    editorInitPopup.putInt("POPUP_FLAG", 1);
                                    editorInitPopup.apply();

                                    String source = getApplicationContext()
                                            .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE)
                                            .getString("SOURCE", "");

                                    // Advances the step marker: "module 5.11.1" becomes "5.11.2",
                                    // and "5.11.2" becomes "5.11.3". Any other value is left as it
                                    // is.
                                    if (source.equals("module 5.11.1")) {
                                        SharedPreferences.Editor editorSource = getApplicationContext()
                                                .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSource.putString("SOURCE", "module 5.11.2");
                                        editorSource.apply();
                                    } else if (source.equals("module 5.11.2")) {
                                        SharedPreferences.Editor editorSource = getApplicationContext()
                                                .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSource.putString("SOURCE", "module 5.11.3");
                                        editorSource.apply();
                                    }

                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    Toasty.success(Agriculture5_11.this.getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = response.body().getData();
                                    SharedPreferences.Editor editorNextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorNextuuid.putString("UUID", mData.getNextuuid());
                                    editorNextuuid.apply();

                                    SharedPreferences.Editor editorSource = getApplicationContext()
                                            .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editorSource.putString("SOURCE", "module 5.11.4");
                                    editorSource.apply();

                                    String pdf5_11 = mData.getParenturl();

                                    if (!pdf5_11.equals("")) {
                                        SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editor.putString("module 5.11", pdf5_11);
                                        editor.apply();
                                    }

                                    Intent intent = new Intent(Agriculture5_11.this, PdfViewerMdFive.class);
                                    startActivity(intent);
                                    // Finishing removes this activity from the back stack, so back
                                    // from the PDF viewer does not return to the quiz.
                                    finish();
                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences.Editor editorNextuuid = getApplicationContext()
                                            .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorNextuuid.putString("UUID", mData.getNextuuid());
                                    editorNextuuid.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    // A wrong answer shows a popup whose button replays the
                                    // current video, so the quiz can open again when it ends.
                                    displayWrongAnswerPopup(getString(R.string.msgM5_11Agriculture), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MCfu> converter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);

                        MCfu errorResponse;

                        try {
                            errorResponse = converter.convert(response.errorBody());
                            MCfu model = errorResponse;

                            String responseMsg = model.getMessage();
                            // A null message is switched on as "", so the switch cannot throw;
                            // messages not listed below are ignored.
                            switch (responseMsg == null ? "" : responseMsg) {
                                case "token not found":
                                    // Both token failures send the user to log in again, each with
                                    // its own text.
                                    AlertDialogManager.sessionExpireRelogin(Agriculture5_11.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "Token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(Agriculture5_11.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                // Missing-key and source errors are only logged; the user sees no
                                // dialog for them.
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
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    break;
                                case "submodule not started":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    break;
                                case "event must be finish":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    break;
                                case "previous submodule not completed":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    break;
                                case "qusetion not found":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
                                    break;
                                case "invalid event":
                                    AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    break;
                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;
                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;
                            }

                        } catch (IOException e) {
                            AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {

                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Non-cancelable popup, so the only way out is the button, which closes it and restarts the
     * video stored in playlist_ID.
     */
    private void displayWrongAnswerPopup(String title, String msg) {
        View dialogView = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(dialogView);
        alertWrong.setCancelable(false);
        ImageView ivAnsImageIcon = (ImageView) dialogView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
        Button btnContinueCertificate = (Button) dialogView.findViewById(R.id.btnContinue);
        LinearLayout llPopupTitle = (LinearLayout) dialogView.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) dialogView.findViewById(R.id.tvPopupTitle);

        // The wrong-answer image is loaded through Glide, with disk caching for all sizes.
        Glide.with(Agriculture5_11.this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);

        tvPopupTitle.setText(title);
        tvMsg.setText(msg);
        // The title bar uses the wrong-answer colour, which sets this popup apart from success
        // messages.
        llPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinueCertificate.setText(getString(R.string.msg_Ok));
        btnContinueCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });
        // The animation style is set on the window attributes before show so that it applies to
        // the opening transition.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can resolve get the platform recovery dialog; its result comes back
        // through onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the recovery dialog returns, the player is initialised again whatever the result
        // code is, which calls back into this activity once more.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the provider used for re-initialisation.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        // Starting initialisation here makes the player callbacks arrive on this activity once the
        // view is ready.
        YouTubePlayerView youTubePlayer = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayer.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayer.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Index and title text are fixed for this step and come from string resources.
        tvIndex.setText(getString(R.string.msgM5_11m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_11Agriculture));

        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        btnViewPdf = (Button) findViewById(R.id.btnViewPdf);
        llPdf = (LinearLayout) findViewById(R.id.llPdf);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Creates an instance of the dialog manager; the calls in this class use its static
        // methods.
        new AlertDialogManager();
        // The session supplies the auth value for every request, so it must exist before the first
        // "start" call.
        session = new SessionManager(Agriculture5_11.this);
        // Needs ivPlayPause and tvPlayPause, which is why initOther runs after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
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
        // Only a lost connection is reported; an exception from showing the dialog, for instance
        // while the activity is going away, is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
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
        // Open dialogs are closed and their references dropped on pause, so none stays attached to
        // a window that is no longer in the foreground.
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
        // Resets the quiz guard so that the next end of the video can show the quiz again, for
        // example after onPause dismissed it.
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
        // Set before the dialog is built so that repeated end events cannot open a second quiz.
        playFlag = 1;
        try {
            View dialogView = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogView);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) dialogView.findViewById(R.id.tvCfuQuestion);

            RadioGroup rgOption = (RadioGroup) dialogView.findViewById(R.id.rgOption);

            rbtOption1 = (RadioButton) dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogView.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) dialogView.findViewById(R.id.btnSumbitCfu);

            LinearLayout llDetail = (LinearLayout) dialogView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) dialogView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) dialogView.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            // Uses the data from the last reply; if mData is null, the catch below swallows the
            // exception and no quiz appears.
            tvCfuQuestion.setText(mData.getQuestion());

            final List<MOption> optionData = mData.getOptions();
            // Shuffles mData's option list in place, so the order changes each time the quiz
            // opens.
            Collections.shuffle(optionData);

            // Exactly four options are shown. A list of fewer than four throws, the catch below
            // handles it, and no dialog is shown.
            rbtOption1.setText(optionData.get(0).getValue());
            rbtOption2.setText(optionData.get(1).getValue());
            rbtOption3.setText(optionData.get(2).getValue());
            rbtOption4.setText(optionData.get(3).getValue());

            // Enables submit once any button is checked, then maps the checked button's text back
            // to its option code.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (!(rbtOption1.isChecked())
                            && !(rbtOption2.isChecked())
                            && !(rbtOption3.isChecked())
                            && !(rbtOption4.isChecked())) {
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

                    // Matching is by displayed value, first match wins. Example: if rbtOption2
                    // shows the value of the option coded "c", optionToSubmit becomes "c".
                    for (int i = 0; i < optionData.size(); i++) {
                        if (optionData.get(i).getValue().equals(val)) {
                            optionToSubmit = optionData.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isConnected()) {
                        alert.dismiss();
                        // The answer is posted against the next uuid from the last reply, not
                        // against the id used for "start".
                        String id = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(id, "answer");
                        // Clears the guard so the quiz can open again if a video ends without a
                        // new reply, as after a wrong answer.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(Agriculture5_11.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });
            // Shown only if every step above succeeded; any exception skips the dialog and is
            // printed.
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the chosen locale, so the strings on this screen follow the
        // app language setting.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape enters full screen, and turning to portrait leaves it, whenever a
        // player exists.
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
        // Back only leaves a full screen entered through the button; in any other case this
        // override does nothing, and leaving goes through the nav arrow or home item.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item runs the same back-confirmation flow as the nav arrow.
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressed(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
