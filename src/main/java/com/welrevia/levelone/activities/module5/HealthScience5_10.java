/*
 * Plays a Health Science lesson video and, after each video, asks a multiple-choice check question
 * whose answer is posted to a server. When the player is ready, a submodule id is read from the
 * intent or from shared preferences. A normal id posts a "start" event, and the response supplies
 * the next video URL, the question, the options and the next uuid. The id "UNLOCK" instead cues a
 * stored video and shows the PDF button. When a video ends, popupCfu shows the question, and
 * submitting it posts an "answer" event through the same request method. That response either
 * loads the next video, opens the PDF viewer and finishes, or shows a wrong-answer popup that
 * replays the last URL. Progress is carried between launches in the NEXTUUID, NEXTSOURCE,
 * INIT_POPUP, M5COMPSTATUS and TRACKSOURCE preference files.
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

public class HealthScience5_10 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Supplies the token that is sent with every start or answer request.
     */
    private SessionManager session;
    /**
     * Request code for the player's recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Assigned in onInitializationSuccess and null before that, which is why the control click
     * handlers return early when it is null.
     */
    private YouTubePlayer player;
    /**
     * Text of the checked radio button, used to look up the matching option key.
     */
    private String val;
    /**
     * Option key sent with "answer" events; "start" events send an empty string instead.
     */
    private String optionToSubmit = "";
    /**
     * Value of the PAUSE_PLAY extra. When it is "PAUSE", the first server URL is cued rather than
     * loaded, so it waits for a tap; it is then cleared so later videos load and play.
     */
    private String playVideo;


    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private AlertDialog alert;
    private AlertDialog alertWrong;

    private Button btnSumbitCfu,btnViewPdf;
    private MyPlaybackEventListener playbackEventListener;

    private TextView tvTitle, tvIndex, tvPlayPause;
    private ImageView ivFullScreen, ivReplay, ivPlayPause;
    private ImageView ivNavArrow;

    /**
     * Data from the last successful response; popupCfu reads the question, options and next uuid
     * from it. It stays null until a response arrives or a saved state restores it.
     */
    private MData mData;

    /**
     * Set to 1 once the question popup has been shown, or in UNLOCK mode, so onVideoEnded shows no
     * second popup. Submitting an answer and onResume reset it to 0.
     */
    private int playFlag = 0;

    private String subMobId = "";

    /**
     * Static copy of the last video URL, written through geturl. The wrong-answer popup reloads
     * it, and every instance of this activity shares it.
     */
    private static String playlist_ID = "";

    /**
     * Becomes 1 only through the fullscreen button, so onBackPressed knows to leave fullscreen.
     */
    private int fullScreenFlag = 0;

    /**
     * Holds the PDF button; it is made visible only in UNLOCK mode.
     */
    private LinearLayout llPdf;

    /**
     * init must run first because it assigns every view that the listeners below are attached to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);

        init();

        // Restores the response data under the MDATA key, so a question can still be built after
        // the activity is recreated.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        // The toolbar arrow hands off to AlertDialogManager.backPressed.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(HealthScience5_10.this);
            }
        });

        // The instruction popup appears only while the stored source is "module 5.10.1" and
        // POPUP_FLAG is not 1. Any successful start or correct-answer response sets the flag, so
        // the popup shows until the first such response.
        if (getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "").equals("module 5.10.1")) {
            if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0) != 1) {
                AlertDialogManager.displayInstructionPopup(HealthScience5_10.this, getString(R.string.msgM5_6TO12mInstruction));
            }
        }

        // With no extras the mode is empty; with extras but no PAUSE_PLAY key it is null. Both
        // cases fall through to loadVideo, because the later check is written as
        // "PAUSE".equals(playVideo).
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        btnViewPdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthScience5_10.this, PdfViewerUnlock.class);
                // "module 5.10.4" is the same key under which the UNLOCK branch stores the PDF URL
                // in M5COMPSTATUS.
                FineAtrs5_6.Source6 = "module 5.10.4";
                startActivity(intent);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recording fullscreen here lets the next back press leave fullscreen instead of
                // doing nothing.
                fullScreenFlag = 1;

            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds: at 25,000 ms it seeks to 15,000 ms. Near the start the
                // value goes negative, for example 4,000 becomes -6,000, and it is passed to
                // seekToMillis unchanged.
                int mInitMiliSec = 10000;
                int currentTime = player.getCurrentTimeMillis() - mInitMiliSec;
                player.seekToMillis(currentTime);

            }
        });

        // Starts on the Play label because no video is playing before the player is ready.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles based on the player's real state rather than on the label, so the label
                // resyncs even if it was stale.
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
     * Keeps the current URL in the static field so the wrong-answer popup can replay it.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    /**
     * Chooses between the server-driven flow and the UNLOCK replay mode, then attaches the player
     * style and listeners in either case.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            // With no extras the SubModule id is null. If this block throws, the catch below ends
            // it, but the player style and listeners further down are still attached.
            subMobId = getIntent().getStringExtra("SubModule");

            // Falls back to the uuid that successful responses write to NEXTUUID, so reopening the
            // screen resumes from the last submodule reached.
            if (subMobId == null || subMobId.equals("")) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            // "UNLOCK" selects replay mode: no server calls and no question, only the stored video
            // and the PDF.
            if (!subMobId.equals("UNLOCK")) {

                // Without a connection, only a dialog is shown and no video is requested.
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");

                    // TRACK5_10 defaults to true and is set to false right after, so the Firebase
                    // source event is sent only on the first connected start.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK5_10", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(HealthScience5_10.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK5_10", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }


            } else {

                // Setting playFlag to 1 keeps the end-of-video question from appearing in replay
                // mode.
                playFlag = 1;
                String pdfUrl;

                SharedPreferences pref = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // The stored value is a JSON object of strings. If it is missing, the empty string
                // parses to null under Gson, the get call throws, and the catch below stops this
                // branch.
                String mapString = pref.getString("module 5.10","");
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>(){}.getType();
                HashMap<String, String> fromJson = gson.fromJson(mapString, type);
                // Key "5.10" holds the video URL and "5.10.4" holds the PDF URL; both are read
                // from the map saved when the submodule finished.
                String url = fromJson.get("5.10");
                geturl(url);
                player.cueVideo(url);

                // Copies the PDF URL to the top-level "module 5.10.4" key, the same source string
                // the PDF button sets before launching the viewer.
                pdfUrl = fromJson.get("5.10.4");
                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                editor.putString("module 5.10.4", pdfUrl);
                editor.apply();
                llPdf.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // Runs even if the block above threw, so the minimal style and the playback listener are
        // always attached.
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

            // Leaves fullscreen so the dialog is visible. The question appears only in server mode
            // and only if none has been shown since the last submit or resume.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);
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
     * Posts either a "start" or an "answer" event for the given submodule id and handles the reply
     * asynchronously. The branch taken depends on the exact message string in the response body.
     * Both callbacks dismiss the progress bar first.
     */
    private void moduleFiveCfuStartAnswer(final String subModuleId, String event) {
        try {
            MBody body = new MBody();
            if (event.equals("start")) {
                // A start event carries no answer, so the option is sent as an empty string.
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(subModuleId);
            body.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(body);
            String token = session.getUserDetails();
            // Shown before the request is enqueued and dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(HealthScience5_10.this);
            final String channel = "APP";
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            final Module5API module5API = RetroFitClient.getClient().create(Module5API.class);
            Call<MCfu> startModuleFiveCFU = module5API.startModuleFiveCFU(token, channel, mResult);
            startModuleFiveCFU.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // When status is false, nothing happens beyond dismissing the progress
                            // bar.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                // "ok" answers a start event and "your answer is correct" answers
                                // an answer event; both continue to the next video, and only the
                                // second shows the success toast.
                                if (message.equals("ok") || message.equals("your answer is correct")) {

                                    if (response.body().getMessage().equals("your answer is correct")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    }
                                    mData = response.body().getData();
                                    String url = mData.getNexturl();
                                    //for storing URL statically to use in another flow
                                    geturl(url);

                                    // cueVideo prepares the video without playing it, while
                                    // loadVideo starts playback at once.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    // Storing the next uuid lets a later launch without a
                                    // SubModule extra resume from this point.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    // Marks the instruction popup as seen, so onCreate stops
                                    // showing it.
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor1.putInt("POPUP_FLAG", 1);
                                    editor1.apply();

                                    // Advances the source one step, from 5.10.1 to 5.10.2 and from
                                    // 5.10.2 to 5.10.3; any other value is left unchanged.
                                    String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    if (source.equals("module 5.10.1")) {
                                        SharedPreferences.Editor editorSOURCE = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSOURCE.putString("SOURCE", "module 5.10.2");
                                        editorSOURCE.apply();
                                    } else if (source.equals("module 5.10.2")) {
                                        SharedPreferences.Editor editorSOURCE = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSOURCE.putString("SOURCE", "module 5.10.3");
                                        editorSOURCE.apply();
                                    }


                                } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                    // The last question of the submodule was answered: the
                                    // progress state is stored and the activity moves on to the
                                    // PDF.
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.body().getData();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    // Marks the source as the PDF step, matching the key the PDF
                                    // button uses.
                                    SharedPreferences.Editor editorSOURCE = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editorSOURCE.putString("SOURCE", "module 5.10.4");
                                    editorSOURCE.apply();

                                    // Saved only when non-empty. The UNLOCK branch later parses
                                    // this value as a JSON object with "5.10" and "5.10.4"
                                    // entries. A null parent URL throws and lands in the try-again
                                    // dialog.
                                    String parentPdfUrl = mData.getParenturl();
                                    if (!parentPdfUrl.equals("")) {
                                        SharedPreferences.Editor editorPdf = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editorPdf.putString("module 5.10", parentPdfUrl);
                                        editorPdf.apply();
                                    }


                                    // Finishing after the launch means back from the PDF viewer
                                    // does not return to this video screen.
                                    Intent mIntent = new Intent(HealthScience5_10.this, PdfViewerMdFive.class);
                                    startActivity(mIntent);
                                    HealthScience5_10.this.finish();

                                }
                                else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                    // Only the next uuid is updated; no video is loaded and no
                                    // popup is shown.
                                    mData = response.body().getData();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();


                                }
                                else if (response.body().getMessage().equals("wrong answer")) {
                                    // Shows the wrong-answer popup; its OK button replays the last
                                    // stored video.
                                    displayWrongAnswerPopup(getString(R.string.msgM5_10HealthScience), getString(R.string.msg1TO5_1WrongAnsVd));
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, such as a null body or
                            // message, ends in a generic try-again dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Non-2xx replies are decoded into the same MCfu type through the client's
                        // converter so their message can be matched. A message with no matching
                        // case is silently ignored.
                        Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClient().
                                responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            String errorMsg = errorConverter.convert(response.errorBody()).getMessage();
                            switch (errorMsg) {
                                // Token problems send the user to log in again; the two token
                                // messages use different texts.
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(HealthScience5_10.this, getString(R.string.msgTokenNotFound));
                                    break;
                                // Request-shape errors are only logged, and the user sees nothing
                                // beyond the dismissed progress bar.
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
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    break;
                                case "submodule not started":
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    break;
                                case "event must be finish":
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    break;
                                case "previous submodule not completed":
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    break;
                                case "qusetion not found":
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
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
                                case "Token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(HealthScience5_10.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                            }
                        } catch (IOException | RuntimeException e) {
                            // Reached when the error body cannot be converted or its message is
                            // null, since switching on a null string throws.
                            AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network-level failure: a toast is shown and no retry is made.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the request.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows a popup that cannot be cancelled, so OK is the only way out. OK rewinds and reloads
     * the URL in playlist_ID. Because submitting reset playFlag to 0, the question appears again
     * when the replayed video ends.
     */
    private void displayWrongAnswerPopup(String title, String alertMsg) {
        View shadowsView = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(shadowsView);
        alertWrong.setCancelable(false);
        ImageView ivPopup = (ImageView) shadowsView.findViewById(R.id.ivAnsImageIcon);
        TextView textView = shadowsView.findViewById(R.id.tvMsg);
        Button btnOK = shadowsView.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) shadowsView.findViewById(R.id.llModulePopupTitle);
        TextView tvTitle = (TextView) shadowsView.findViewById(R.id.tvPopupTitle);

        // Loads the wrong-answer image into the popup icon through Glide.
        Glide.with(HealthScience5_10.this).load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivPopup);
        tvTitle.setText(title);
        textView.setText(alertMsg);
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnOK.setText(getString(R.string.msg_Ok));
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation is set on the window before show, so it also applies to the opening
        // transition.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog; for any other failure the player stays blank
        // with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Retries initialization after the recovery dialog returns, whatever the result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            YouTubePlayer.Provider provider = getYouTubePlayerProvider();
            provider.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The YouTubePlayerView itself acts as the player provider.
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
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts player setup; onInitializationSuccess or onInitializationFailure reports the
        // outcome to this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM5_10m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_10HealthScience));
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        btnViewPdf = (Button) findViewById(R.id.btnViewPdf);
        llPdf = (LinearLayout) findViewById(R.id.llPdf);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initViews must already have run.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);


    }

    @Override
    public void init() {
        // The order matters: the playback listener built in initOther uses views found in
        // initViews.
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so it always returns false.
        return false;
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported, and any exception from showing the dialog is
        // swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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

        // Both dialogs are dismissed and cleared on pause. A question closed this way returns only
        // when a later video ends, because onResume resets playFlag to 0.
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
        // Re-arms the end-of-video question. Replay mode is unaffected because onVideoEnded also
        // checks for "UNLOCK".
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
     * Builds the question dialog from mData. It needs at least four options: with fewer, get(3)
     * throws, the catch below logs it, and no dialog appears. A null mData fails the same way.
     */
    private void popupCfu() {
        // Set before anything can throw, so even a failed popup blocks repeats until the next
        // submit or resume.
        playFlag = 1;
        try {
            View shadowsView = View.inflate(HealthScience5_10.this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(HealthScience5_10.this).create();
            alert.setView(shadowsView);
            alert.setCancelable(false);

            final TextView tvCfuQuestion = shadowsView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) shadowsView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) shadowsView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) shadowsView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) shadowsView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) shadowsView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) shadowsView.findViewById(R.id.btnSumbitCfu);

            LinearLayout llDetail = (LinearLayout) shadowsView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) shadowsView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) shadowsView.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);

            // Submit stays disabled until an option is checked, so an empty answer cannot be sent.
            btnSumbitCfu.setEnabled(false);

            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            // Options are shuffled before display, so the buttons do not map to fixed list
            // positions.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning toast fires only when the group reports a change that leaves no
                    // button checked.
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
                    // Maps the shown text back to its option key. For example, if rbtOption2 shows
                    // the text of mOption.get(1), optionToSubmit becomes
                    // mOption.get(1).getOption(). If two options share a text, the first match
                    // wins.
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
                    // When offline, the question dialog stays open and a connection dialog is
                    // shown on top of it.
                    if (isConnected()) {
                        alert.dismiss();
                        String nextuuid = mData.getNextuuid();
                        // The answer is sent for the next uuid from the last response, not for the
                        // id the screen opened with.
                        moduleFiveCfuStartAnswer(nextuuid, "answer");
                        // Reset right away so the next video end can show its own question.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(HealthScience5_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // Wraps the base context with LocaleHelper so strings load in the locale it selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation switches fullscreen directly without touching fullScreenFlag, so after rotating
        // into landscape a back press does not leave fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The only effect of back is leaving a fullscreen entered through the button; leaving the
        // screen goes through the toolbar arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
