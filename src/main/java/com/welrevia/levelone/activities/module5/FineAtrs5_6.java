/*
 * Plays a YouTube video for one module 5.6 step, asks a four-option check question when the video
 * ends, and posts each "start" or "answer" event to the server. onCreate runs init, which binds
 * the views and begins player initialization. onInitializationSuccess then either cues a stored
 * video (the "UNLOCK" case) or posts "start" through moduleFiveCfuStartAnswer. The server reply
 * fills mData with the next video URL, next uuid, question and options; popupCfu reads mData, and
 * the chosen answer goes back through the same method. Step progress is kept in SharedPreferences
 * files such as NEXTUUID, NEXTSOURCE, INIT_POPUP and M5COMPSTATUS.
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
 * Receives player setup results through OnInitializedListener and network changes through
 * ConnectivityReceiverListener, besides the init steps of ActivityInitializer.
 */
public class FineAtrs5_6 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    // android layout;
    private ImageView ivNavArrow, ivReplay, ivFullScreen, ivPlayPause;
    private TextView tvIndex, tvTitle;

    /**
     * Kept as fields because the checked-change listener in popupCfu reads them; each popupCfu
     * call reassigns them to the new dialog's buttons.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * The check-question dialog from popupCfu; onPause dismisses it and sets it back to null.
     */
    private AlertDialog alert;
    /**
     * popupCfu reassigns btnViewPdf and llPdf to views looked up in the dialog layout, replacing
     * the activity's own views.
     */
    private Button btnSumbitCfu, btnViewPdf;
    private LinearLayout llPdf;
    /**
     * Text of the checked option, matched back against option values to find the option key to
     * send.
     */
    private String val;
    /**
     * Option key sent with an "answer" event; a "start" event always sends an empty option
     * instead.
     */
    private String optionToSubmit = "";
    /**
     * Set to 1 while the question dialog is up or in the UNLOCK case, which stops onVideoEnded
     * from opening another question; onResume and a submit reset it to 0.
     */
    private int playFlag = 0;

    private YouTubePlayer player;
    /**
     * Request code for the player's recovery dialog; onActivityResult re-initializes the player
     * when it comes back with this code.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Latest data payload from the server; popupCfu and the submit button both read it, so it must
     * be set before the video ends.
     */
    private MData mData;
    /**
     * Submodule id taken from the "SubModule" extra, or from the stored NEXTUUID value; the value
     * "UNLOCK" selects replay mode.
     */
    private String subMobId = "";
    /**
     * Static, so it holds the last URL passed to geturl; the wrong-answer popup reloads this URL.
     */
    private static String playlist_ID = "";
    /**
     * Public and static; set to "module 5.6.4" just before PdfViewerUnlock is started.
     */
    public static String Source6 = "";
    private TextView tvPlayPause;

    /**
     * 1 after the full-screen button is used; onBackPressed uses it to leave full screen and
     * clears it.
     */
    private int fullScreenFlag = 0;
    /**
     * From the "PAUSE_PLAY" extra; "PAUSE" makes the first server video cue rather than start,
     * after which it is cleared so later videos load and play.
     */
    private String playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);
        // init must run first: the click listeners below need the bound views, and it also starts
        // player initialization, whose callback arrives later.
        init();
        // Restores the server payload saved under "MDATA" so a recreated screen can still build
        // the question.
        if (savedInstanceState != null) {
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressed((FineAtrs5_6.this));
            }
        });


        // The instruction popup appears only for SOURCE "module 5.6.1" while POPUP_FLAG is not 1;
        // a successful "ok" reply sets that flag, so the popup keeps showing until the first
        // server success.
        SharedPreferences mSharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        String tag = mSharedPreference.getString("SOURCE", "");
        if (tag.equals("module 5.6.1")) {
            SharedPreferences dtSharedPreference = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
            int dtGet = dtSharedPreference.getInt("POPUP_FLAG", 0);
            if (dtGet != 1) {
                AlertDialogManager.displayInstructionPopup(FineAtrs5_6.this, getString(R.string.msgM5_6TO12mInstruction));
            }
        }

        // If extras exist but lack "PAUSE_PLAY", playVideo is null; the later
        // "PAUSE".equals(playVideo) check handles null without failing.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess runs, so taps before then do
                // nothing.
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
                // Steps back ten seconds from the current position; at 25,000 ms this seeks to
                // 15,000 ms.
                int _10sec = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(_10sec);
            }
        });

        // The button starts in the Play state; each tap asks the player whether it is playing
        // rather than keeping its own flag, then swaps label and icon to match.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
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

        // Source6 is assigned before startActivity so its value is already in place when the PDF
        // screen starts.
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FineAtrs5_6.this, PdfViewerUnlock.class);
                Source6 = "module 5.6.4";
                startActivity(i);
            }
        });
    }

    /**
     * Records the URL in the static playlist_ID for later replay.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    /**
     * Keeps the player, picks replay or server mode, and then attaches the style and listeners
     * whichever branch ran.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
        this.player = youTubePlayer;

        try {
            Bundle extras = getIntent().getExtras();
            // Falls back to the stored NEXTUUID when the extra is missing or empty; with no stored
            // value subMobId becomes "", which leads to the server branch.
            subMobId = extras == null ? null : extras.getString("SubModule");

            if (subMobId == null || subMobId.equals("")) {
                SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sharedPreference.getString("UUID", "");
            }

            // Replay mode parses the JSON map saved under "module 5.6", cues its "5.6" URL without
            // playing, copies the "5.6.4" entry to its own key and shows the PDF row. If nothing
            // is saved, Gson returns null for "", map.get throws, and the catch below prints the
            // trace before the player setup continues.
            if (subMobId.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences dtSharedPreference = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String getPreferenceStrings = dtSharedPreference.getString("module 5.6", "");
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> map = gson.fromJson(getPreferenceStrings, type);
                String url = map.get("5.6");
                geturl(url);
                youTubePlayer.cueVideo(url);
                String part2 = map.get("5.6.4");
                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                editor.putString("module 5.6.4", part2);
                editor.apply();
                llPdf.setVisibility(View.VISIBLE);
            } else {
                // The TRACK5_6 flag defaults to true and is then stored as false, so
                // generateModuleSourceEvent runs only on the first connected start.
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                    SharedPreferences trackSourcePreference = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    boolean trackSourceBoolean = trackSourcePreference.getBoolean("TRACK5_6", true);
                    if (trackSourceBoolean) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(FineAtrs5_6.this);
                    }
                    SharedPreferences.Editor sharedPreferenceEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    sharedPreferenceEditor.putBoolean("TRACK5_6", false);
                    sharedPreferenceEditor.apply();
                } else {
                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!b && player == null)
            player = youTubePlayer;

        // The minimal style goes with the activity's own replay, play/pause and full-screen
        // buttons, which drive the player.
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

            // Leaves full screen before showing the question; the question opens only outside
            // replay mode and only while no question is pending (playFlag not 1).
            @Override
            public void onVideoEnded() {
                try {

                    youTubePlayer.setFullscreen(false);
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
     * Builds the request body from the id, the event name and, for "answer" only, optionToSubmit,
     * then posts it with the session's user details and "APP". A progress bar is shown, and it is
     * dismissed in both onResponse and onFailure. The reply's message text picks the next step.
     */
    private void moduleFiveCfuStartAnswer(final String submoduleId, final String eventName) {
        try {
            MBody body = new MBody();
            if (eventName.equals("start"))
                body.setUseroption("");
            else
                body.setUseroption(optionToSubmit);

            body.setCurrentsubmoduleid(submoduleId);
            body.setEvent(eventName);
            MResult result = new MResult();
            result.setBody(body);

            final String userDetails = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(FineAtrs5_6.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module5API apiService = RetroFitClient.getClient().create(Module5API.class);
            Call<MCfu> call = apiService.startModuleFiveCFU(userDetails, "APP", result);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A successful reply whose status is false, or whose message matches none of
                    // the texts below, changes nothing on screen.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                // A started step or a correct answer stores the new mData, plays
                                // the next URL, saves the next uuid, marks the intro popup as seen
                                // and moves SOURCE one step: 5.6.1 to 5.6.2 and 5.6.2 to 5.6.3;
                                // any other tag stays unchanged.
                                if (message.equals("ok") || message.equals("your answer is correct")) {
                                    if (message.equals("your answer is correct"))
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = response.body().getData();
                                    geturl(mData.getNexturl());
                                    // The "PAUSE" request applies only to the first video loaded
                                    // after opening; clearing playVideo makes the following ones
                                    // start playing at once.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor sharedPreferenceEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    sharedPreferenceEditor.putString("UUID", mData.getNextuuid());
                                    sharedPreferenceEditor.apply();

                                    sharedPreferenceEditor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    sharedPreferenceEditor.putInt("POPUP_FLAG", 1);
                                    sharedPreferenceEditor.apply();

                                    SharedPreferences mSharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String tag = mSharedPreference.getString("SOURCE", "");

                                    if (tag.equals("module 5.6.1")) {
                                        sharedPreferenceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        sharedPreferenceEditor.putString("SOURCE", "module 5.6.2");
                                        sharedPreferenceEditor.apply();
                                    } else if (tag.equals("module 5.6.2")) {
                                        sharedPreferenceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        sharedPreferenceEditor.putString("SOURCE", "module 5.6.3");
                                        sharedPreferenceEditor.apply();
                                    }

                                } else {
                                    // End of the submodule: saves the next uuid, sets SOURCE to
                                    // "module 5.6.4" and stores the parent URL under "module 5.6",
                                    // the key the UNLOCK branch parses as a JSON map. It then
                                    // opens PdfViewerMdFive and closes this screen.
                                    if (message.equals("submodule finish next uuid is")) {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        SharedPreferences.Editor sharedPreferenceEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        sharedPreferenceEditor.putString("UUID", mData.getNextuuid());
                                        sharedPreferenceEditor.apply();
                                        sharedPreferenceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        String par = "module 5.6.4";
                                        sharedPreferenceEditor.putString("SOURCE", par);
                                        sharedPreferenceEditor.apply();
                                        String part1 = mData.getParenturl();

                                        if (!part1.equals("")) {
                                            SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                            editor.putString("module 5.6", part1);
                                            editor.apply();
                                        }
                                        Intent i = new Intent(FineAtrs5_6.this, PdfViewerMdFive.class);
                                        startActivity(i);
                                        finish();
                                    } else if (message.equals("video is not complete cfu already given")) {
                                        mData = response.body().getData();
                                        SharedPreferences.Editor sharedPreferenceEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        sharedPreferenceEditor.putString("UUID", mData.getNextuuid());
                                        sharedPreferenceEditor.apply();
                                    } else if (message.equals("wrong answer")) {
                                        displayWrongAnswerPopup(getString(R.string.msgM5_6FineArts), getString(R.string.msg1TO5_1WrongAnsVd));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the body, for example a null message or
                            // payload, ends in the try-again dialog.
                            AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Error bodies are turned into MCfu with the client's own converter so
                        // their message can be read like a normal reply.
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);

                        try {
                            MCfu error = converter.convert(response.errorBody());

                            // String.valueOf turns a null message into "null", which matches no
                            // case, so the switch never throws. Token errors lead to re-login,
                            // request-format errors are only logged, and the rest show a dialog.
                            switch (String.valueOf(error.getMessage())) {
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(FineAtrs5_6.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "Token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(FineAtrs5_6.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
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
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "wrong nextsubmodule id":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                    break;
                                case "submodule not started":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    break;
                                case "event must be finish":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    break;
                                case "previous submodule not completed":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    break;
                                case "qusetion not found":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
                                    break;
                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;
                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;
                            }

                        } catch (IOException e) {
                            AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }
                }

                // Network or conversion failures show a try-again toast and hide the progress bar.
                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    Toasty.error(FineAtrs5_6.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Uses a local platform AlertDialog, separate from the alert field, so onPause does not
     * dismiss it. It cannot be cancelled, and its button restarts the last video from the start so
     * the question comes up again when that video ends.
     */
    private void displayWrongAnswerPopup(String title, String msg) {
        View popupView = View.inflate(this, R.layout.common_popup_for_one_two_five, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(popupView);
        alert.setCancelable(false);

        ImageView ivAnsImageIcon = (ImageView) popupView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = (TextView) popupView.findViewById(R.id.tvMsg);
        Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = (LinearLayout) popupView.findViewById(R.id.llModulePopupTitle);
        TextView tvPopupTitle = (TextView) popupView.findViewById(R.id.tvPopupTitle);

        // Loads the wrong-answer image into the popup's icon, with a half-size thumbnail first and
        // all disk caching allowed.
        Glide.with(FineAtrs5_6.this)
                .load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);

        tvPopupTitle.setText(title);
        tvMsg.setText(msg);
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Restarts from the URL last saved by geturl, which is the latest server URL or
                // the replay URL.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * A recoverable error shows the player's own dialog with RECOVERY_DIALOG_REQUEST; any other
     * error shows an error toast.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toasty.error(getApplicationContext(), "Rrrrrrrr", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-initializes on that request code whatever the result code is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(YOUTUBE_API_KEY, FineAtrs5_6.this);
        }
    }

    /**
     * The player view itself serves as the provider used for re-initialization.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Player initialization starts here, so its callback can only arrive after this call. The
     * play/pause views must be bound here before initOther hands them to the playback listener.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize(YOUTUBE_API_KEY, this);
        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.msgM5_6m));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_6FineArts));
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        btnViewPdf = (Button) findViewById(R.id.btnViewPdf);
        llPdf = (LinearLayout) findViewById(R.id.llPdf);
    }

    /**
     * Creates the session used for request user details and the playback listener that shares the
     * play/pause views.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(FineAtrs5_6.this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    /**
     * The order matters: initViews binds the views that initOther passes to
     * MyPlaybackEventListener.
     */
    @Override
    public void init() {

        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Shows the disconnect dialog on loss of connection; any exception from showing it is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Dismissing here keeps the question dialog from outliving the paused screen; since onResume
     * resets playFlag, the next end of the video can open it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Sets playFlag first so another end-of-video event cannot stack a second dialog. It needs
     * mData with a question and at least four options; a null mData or fewer options throws, the
     * empty catch swallows it and no dialog appears.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            //Initialize the Alert Dialog
            View cfuView = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(cfuView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) cfuView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) cfuView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) cfuView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) cfuView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) cfuView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) cfuView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) cfuView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetailOne = (LinearLayout) cfuView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) cfuView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImageOne = (LinearLayout) cfuView.findViewById(R.id.llImage);
            btnViewPdf = (Button) cfuView.findViewById(R.id.btnViewPdf);
            llPdf = (LinearLayout) cfuView.findViewById(R.id.llPdf);

            llImageOne.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the options list in place, so the buttons show a new order each time the
            // question opens.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // Enables submit once any button is checked; the warning toast runs only if none is
            // checked.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked()
                            || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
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

                    // Maps the checked text back to its option key, taking the first match.
                    // Example: if shuffling gives [C, A, D, B] and the second button is checked,
                    // val is A's value, the loop stops at index 1, and optionToSubmit becomes A's
                    // key.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Sends the answer against mData's next uuid, not against subMobId, then clears
            // playFlag; when offline the dialog stays open so the user can try again.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        alert.dismiss();

                        String subMobId = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(subMobId, "answer");
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(FineAtrs5_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the base context with LocaleHelper so the screen uses the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Follows the device orientation: landscape turns full screen on and portrait turns it off,
     * once the player exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    /**
     * Leaves full screen only when the full-screen button set the flag, then clears the flag.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
