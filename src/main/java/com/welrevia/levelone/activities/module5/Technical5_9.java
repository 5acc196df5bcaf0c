/*
 * Plays the module 5.9 lesson videos in a YouTube player and puts a multiple-choice question after
 * each video, with a remote API deciding which video and question come next. onCreate runs init,
 * which wires the views and starts player initialization; onInitializationSuccess then either
 * sends a "start" event for the current submodule id or, for the id "UNLOCK", cues a stored video
 * without any server call. Each successful response loads the next video, stores the next uuid and
 * moves the NEXTSOURCE step forward. When a video ends, popupCfu asks the question, and its submit
 * button sends an "answer" event through the same request method. The shared fields mData,
 * playFlag and the static playlist_ID link these steps across callbacks.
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

public class Technical5_9 extends AppYouTubeBaseActivity implements ActivityInitializer,
        YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code for the player's recovery dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Created in initOther with the play/pause views, so it can keep them in step with playback,
     * and attached to the player in onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * alert is the question dialog and alertWrong the wrong-answer dialog; onPause dismisses both
     * and sets them to null.
     */
    private AlertDialog alert, alertWrong;
    private Button btnViewPdf, btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    /**
     * val holds the text of the checked radio button, optionToSubmit the option key sent with an
     * "answer" event, and subMobId the submodule id sent with "start", or "UNLOCK".
     */
    private String val, optionToSubmit = "", subMobId = "";
    private TextView tvPlayPause, tvTitle, tvIndex;
    /**
     * A playFlag of 1 stops the question popup when a video ends. It is set when the popup opens
     * and in UNLOCK mode, and cleared after submit and in onResume. fullScreenFlag is 1 only after
     * the full-screen button is pressed.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private YouTubePlayer player;
    /**
     * Latest server data: next video url, next uuid, question and options. popupCfu and the submit
     * handler read it.
     */
    private MData mData;
    private LinearLayout llPdf;
    private SessionManager session;
    /**
     * Static, so the value is shared by every instance; it holds the id of the video now playing,
     * which the wrong-answer popup reloads.
     */
    private static String playlist_ID = "";
    /**
     * Value of the "PAUSE_PLAY" extra; the first successful response uses it and then clears it.
     */
    private String playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);
        // init must run before the listeners below, because it assigns the views they use. It also
        // starts player initialization, which completes later through onInitializationSuccess.
        init();
        // Restores the last server data when the activity is recreated from a saved bundle.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(Technical5_9.this);
            }
        });
        // The instruction popup appears only on step "module 5.9.1" and only until a successful
        // response writes POPUP_FLAG as 1.
        SharedPreferences sharedPrefUUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String val = sharedPrefUUID.getString("SOURCE", "");
        if (val.equals("module 5.9.1")) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            if (pref.getInt("POPUP_FLAG", 0) != 1) {
                AlertDialogManager.displayInstructionPopup(Technical5_9.this, getString(R.string.msgM5_6TO12mInstruction));
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            // "PAUSE" makes the first video arrive cued rather than auto-playing. A missing extra
            // leaves this null, which the response treats the same as not paused.
            playVideo = extras.getString("PAUSE_PLAY");
        }
        // llPdf, the layout holding this button, is made visible in the UNLOCK branch of
        // onInitializationSuccess.
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Technical5_9.this, PdfViewerUnlock.class);
                FineAtrs5_6.Source6 = "module 5.9.4";
                startActivity(it);
            }
        });

        // This handler and the two below return early while player is null, which is the case
        // before initialization succeeds.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Lets onBackPressed know that full screen was entered through this button.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds: at 25,000 ms the seek target is 15,000 ms.
                int presentTime = player.getCurrentTimeMillis();
                int sec = 10;
                int seekTime = (presentTime - (sec * 1000));
                player.seekToMillis(seekTime);
            }
        });
        // Starts in the "play" state; after this, MyPlaybackEventListener receives the same two
        // views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's own state, not a flag, so the label stays correct
                // when playback changed through other controls.
                if (player.isPlaying())//if player currently playing mode
                {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    //if player on pause mode;
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Stores the current video id so a wrong answer can replay the same video.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player,
                                        boolean wasRestored) {
        // Saved first so the button handlers and the request callback can reach the player.
        this.player = player;
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // The submodule id comes from the "SubModule" extra and falls back to the UUID that an
            // earlier response stored under NEXTUUID.
            subMobId = extras != null ? extras.getString("SubModule") : null;
            if (subMobId == null || subMobId.equals("")) {
                SharedPreferences sharedPrefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sharedPrefUUID.getString("UUID", "");
            }
            // "UNLOCK" replays finished content from local storage; any other id goes through the
            // server.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The start event carries an empty option; its "ok" response loads the first
                    // video.
                    moduleFiveCfuStartAnswer(subMobId, "start");
                    SharedPreferences sharedPrefTrackUUID = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // TRACK5_9 defaults to true and is written false right after, so the Firebase
                    // source event is sent on the first connected start only.
                    boolean flag = sharedPrefTrackUUID.getBoolean("TRACK5_9", true);
                    if (flag) {
                        FireBaseCustomEvents fc = new FireBaseCustomEvents();
                        fc.generateModuleSourceEvent(Technical5_9.this);
                    }
                    SharedPreferences.Editor EditorUUID = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    EditorUUID.putBoolean("TRACK5_9", false);
                    EditorUUID.apply();
                } else {
                    AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Blocks the question popup; onVideoEnded also skips the popup whenever subMobId
                // is "UNLOCK".
                playFlag = 1;
                SharedPreferences shared = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the JSON map stored under "module 5.9". Its "5.9" entry is the video id to
                // cue, and its "5.9.4" entry is copied to the "module 5.9.4" key.
                String fromSharedPreferences = shared.getString("module 5.9", "");
                Gson gson = new Gson();
                HashMap<String, String> map = gson.fromJson(fromSharedPreferences, new TypeToken<HashMap<String, String>>() {
                }.getType());
                String value = map.get("5.9");
                geturl(value);
                player.cueVideo(value);
                String val = map.get("5.9.4");

                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                editor.putString("module 5.9.4", val);
                editor.apply();
                llPdf.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }


        // The MINIMAL style shows only a time bar and play/pause, so the activity's own buttons
        // supply rewind and full screen.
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

            // Full screen is left first so the dialog shows over the activity. The question
            // appears only in server mode and while playFlag is not 1, so one ending gives one
            // popup.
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
     * Sends a "start" event with an empty option, or an "answer" event with optionToSubmit, for
     * the given submodule id, using the session token and source "APP". A progress bar shows until
     * the callback, and the reply's message string picks the next step.
     */
    private void moduleFiveCfuStartAnswer(String NextSubModuleId, String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(NextSubModuleId);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The stored user details from SessionManager are sent as the login token.
            String loginToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module5API apiInterface = RetroFitClient.getClient().create(Module5API.class);
            Call<MCfu> call = apiInterface.startModuleFiveCFU(loginToken, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    // An HTTP success with status false only dismisses the progress bar; status
                    // true branches on the message.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus() == true) {
                                // "ok" follows a start and "your answer is correct" follows a
                                // right answer; both load the next video, store its uuid and move
                                // the step forward.
                                if (response.body().getMessage().equals("ok") || (response.body().getMessage().equals("your answer is correct"))) {
                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // The "PAUSE" request applies only to the first video loaded.
                                    // Clearing it makes later videos autoplay through loadVideo.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Storing the next uuid lets a later launch without the
                                    // "SubModule" extra resume from here. POPUP_FLAG 1 stops the
                                    // instruction popup from showing again.
                                    SharedPreferences.Editor UUIDEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    UUIDEditor.putString("UUID", mData.getNextuuid());
                                    UUIDEditor.apply();
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();
                                    SharedPreferences sharedPrefNextModuleUUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String val = sharedPrefNextModuleUUID.getString("SOURCE", "");
                                    // Moves the step from 5.9.1 to 5.9.2, or from 5.9.2 to 5.9.3.
                                    // Any other value stays as it is.
                                    if (val.equals("module 5.9.1")) {
                                        SharedPreferences.Editor EditorUUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        EditorUUID.putString("SOURCE", "module 5.9.2");
                                        EditorUUID.apply();
                                    } else if (val.equals("module 5.9.2")) {
                                        SharedPreferences.Editor EditorUUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        EditorUUID.putString("SOURCE", "module 5.9.3");
                                        EditorUUID.apply();
                                    }
                                } else if ((response.body().getMessage().equals("submodule finish next uuid is"))) {
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.body().getData();
                                    SharedPreferences.Editor EditorUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    EditorUUID.putString("UUID", mData.getNextuuid());
                                    EditorUUID.apply();
                                    SharedPreferences.Editor EditorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    EditorSource.putString("SOURCE", "module 5.9.4");
                                    EditorSource.apply();
                                    String p = mData.getParenturl();
                                    // Only a non-empty parent url replaces the stored "module 5.9"
                                    // entry.
                                    if (!p.equals("")) {
                                        final SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editor.putString("module 5.9", p);
                                        editor.apply();

                                    }

                                    Intent intent = new Intent(Technical5_9.this, PdfViewerMdFive.class);
                                    startActivity(intent);
                                    finish();

                                } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    mData = response.body().getData();
                                    SharedPreferences.Editor EditorUUID = getApplicationContext().getSharedPreferences(
                                            "NEXTUUID", MODE_PRIVATE).edit();
                                    EditorUUID.putString("UUID", mData.getNextuuid());
                                    EditorUUID.apply();
                                } else if (response.body().getMessage().equals("wrong answer")) {
                                    displayWrongAnswerPopup(getString(R.string.msgM5_9Technical), getString(R.string.msg1TO5_1WrongAnsVd));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the body, for example a null body or
                            // message, ends in a retry dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // For an HTTP error, the error body is converted to MCfu with the same
                        // Retrofit client and its message is read. Token problems lead to
                        // re-login, user-facing problems to a dialog, and request-format problems
                        // only to a log entry.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[]{});
                            MCfu reponse1 = null;
                            try {
                                reponse1 = converter.convert(response.errorBody());
                                // A message not listed here does nothing. A null message throws
                                // inside the switch and ends in the retry dialog.
                                switch (reponse1.getMessage()) {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(Technical5_9.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "wrong nextsubmodule id":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgRequiredNextsubmoduleidKey));
                                        break;
                                    case "required useroption key":
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                        break;
                                    case "invalid option":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "submodule not started":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                        break;
                                    case "event must be finish":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                        break;
                                    case "previous submodule not completed":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                        break;
                                    case "qusetion not found":
                                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                        break;
                                    case "source is required":
                                        Log.e("NEGATIVE_RESPONSE", "source is required");
                                        break;
                                    case "unknown source":
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                    case "Token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(Technical5_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                }
                            } catch (Exception e1) {
                                AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // A network failure shows a toast only; the request is not retried.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Builds a non-cancelable dialog whose first argument becomes the title and second the
     * message.
     */
    private void displayWrongAnswerPopup(String success, String msg) {
        View dialogWrongAnswer = View.inflate(Technical5_9.this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(Technical5_9.this).create();
        alertWrong.setView(dialogWrongAnswer);
        alertWrong.setCancelable(false);
        ImageView ivIcon = (ImageView) dialogWrongAnswer.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) dialogWrongAnswer.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) dialogWrongAnswer.findViewById(R.id.btnContinue);
        LinearLayout llter = (LinearLayout) dialogWrongAnswer.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) dialogWrongAnswer.findViewById(R.id.tvPopupTitle);
        // Loads the wrong-answer drawable into the popup icon with Glide.
        Glide.with(Technical5_9.this).load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivIcon);

        tvPopupTitle.setText(success);
        tvMsg.setText(msg);
        llter.setBackgroundColor(Technical5_9.this.getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        // Replays the current video from the start. playFlag was cleared on submit, so the
        // question shows again when this replay ends.
        btnContinue.setOnClickListener(new View.OnClickListener() {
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
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog; any other error leaves the player
        // uninitialized.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization on the same view whenever the recovery dialog returns, whatever
        // resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider()
                    .initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView implements YouTubePlayer.Provider, so the view itself serves as the
        // provider.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous, so onInitializationSuccess runs only after onCreate has
        // attached its listeners.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM5_9m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_9Technical));
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        btnViewPdf = (Button) findViewById(R.id.btnViewPdf);
        llPdf = (LinearLayout) findViewById(R.id.llPdf);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // session must exist before any server call, because the request reads its token.
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which is why init calls initOther after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public boolean checkValidation() {
        boolean ret = false;

        return ret;
    }

    @Override
    public void init() {
        // The order matters: views first, then the objects that hold references to them.
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection gets a reaction; any exception from showing the dialog is
        // ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // Dismissing the open dialogs lets the activity pause without a dialog attached to its
        // window. A dismissed question dialog is not shown again until the next video ends.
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
        // Clearing playFlag lets a video that ends after the user returns open its question.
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
     * Shows the question held in mData in a non-cancelable dialog. The options are shuffled into
     * four radio buttons, submit is enabled once one is checked, and the checked text is mapped
     * back to its option key.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            View cfuQuestion = View.inflate(Technical5_9.this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(Technical5_9.this).create();
            alert.setView(cfuQuestion);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) cfuQuestion.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgInfo = (RadioGroup) cfuQuestion.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) cfuQuestion.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) cfuQuestion.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) cfuQuestion.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) cfuQuestion.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) cfuQuestion.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) cfuQuestion.findViewById(R.id.llDetail);
            CardView cvDetail = (CardView) cfuQuestion.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) cfuQuestion.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> options = mData.getOptions();
            // The shuffle reorders the server's list in place, and the answer is matched by its
            // text, so the order has no effect on what is sent. At least four options are needed;
            // with fewer, get throws and the catch below leaves no dialog.
            Collections.shuffle(options);
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Covers a change that leaves no button checked; otherwise a check enables
                    // submit.
                    if (rbtOption1.isChecked() == false && rbtOption2.isChecked() == false && rbtOption3.isChecked() == false && rbtOption4.isChecked() == false) {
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
                    // Maps the shown text back to its option key, and the first match wins. For
                    // example, if the entry with value "X" has option "b", checking the button
                    // showing "X" sets optionToSubmit to "b".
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
                    // The answer is sent for mData's next uuid, and the response decides whether
                    // to load the next video, finish the submodule or show the wrong-answer popup.
                    if (isConnected()) {
                        alert.dismiss();
                        String nextuuid = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(nextuuid, "answer");
                        // Cleared so the next video's end can show its own question.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(Technical5_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // LocaleHelper wraps the base context, so resources load in the language it chooses.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Only the player's full-screen state changes here; fullScreenFlag is left as it is.
        super.onConfigurationChanged(newConfiguration);
        /**
         * check the screen orientation
         */
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                /**
                 * set full screen forcefully if player is in minimal mode
                 */
                player.setFullscreen(true);
        }

        if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                /**
                 * leave full screen when orientation changes to portrait
                 */
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        /**
         * leave full screen if player is in full screen
         */
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
