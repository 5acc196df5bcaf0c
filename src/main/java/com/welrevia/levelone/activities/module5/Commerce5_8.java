/*
 * Plays one module 5.8 lesson video in a YouTube player with custom replay, play/pause and
 * full-screen controls, and runs a check question after it. Once the player is ready, the
 * submodule id comes from the intent or the saved "NEXTUUID" preference. For an id other than
 * "UNLOCK", a "start" event is posted to the server, and the reply's data sets the next video to
 * load. When a video ends, popupCfu shows a four-option question, and its submit button sends an
 * "answer" event through the same request method. The server's message then picks the next step:
 * load the next video, replay after a wrong answer, or open the PDF screen. In "UNLOCK" mode a
 * stored title map is read instead, the video is cued and the PDF button is shown. The steps share
 * state through mData, the static playlist_ID, playFlag and several SharedPreferences files.
 */
package com.welrevia.levelone.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
 * The activity is itself the YouTube initialization listener that initViews passes to the player
 * view, and it also receives connectivity changes.
 */
public class Commerce5_8 extends AppYouTubeBaseActivity implements ActivityInitializer, YouTubePlayer.OnInitializedListener,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private LinearLayout llPdf;
    private Button btnViewPdf;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvPlayPause, tvTitle;
    private SessionManager session;
    private YouTubePlayer player;
    private AlertDialog alert, alertWrong;
    /**
     * Latest data block from a successful server reply: question, options, next uuid and next
     * video url. popupCfu reads the question and options, and submit sends its next uuid.
     */
    private MData mData;
    /**
     * Id of the video now in the player, written through geturl; the wrong-answer popup reloads
     * it. Being static, it is shared by every instance of this class.
     */
    private static String playlist_ID = "";
    private MyPlaybackEventListener playbackEventListener;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * val holds the text of the checked radio button, and optionToSubmit holds the matching option
     * code sent with "answer". When playVideo equals "PAUSE", the first video from the server is
     * cued instead of played.
     */
    private String val, optionToSubmit = "", playVideo;
    private Button btnSumbitCfu;
    /**
     * Set to 1 while the question dialog is up and in UNLOCK mode, so onVideoEnded opens no second
     * dialog; reset to 0 after submit and in onResume.
     */
    private int playFlag = 0;

    /**
     * Submodule id sent with the "start" event; the value "UNLOCK" switches to the offline replay
     * mode.
     */
    private String subMobId="";
    /**
     * Set to 1 only by the full-screen button, and read and cleared by onBackPressed.
     */
    private int fullScreenFlag=0;


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);
        // Views, session and playback listener must exist before the click listeners below use
        // them, so init runs first.
        init();
        if (savedInstanceState != null) {
            // Restores the last server data from the "MDATA" key when the activity is rebuilt from
            // a saved state.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressed(Commerce5_8.this);

            }
        });

        // The instruction popup appears only at the first step ("module 5.8.1") and only while
        // POPUP_FLAG is not 1. A successful "ok" reply sets that flag to 1, so the popup keeps
        // showing until the first start succeeds.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String source = pref.getString("SOURCE", "");
        if (source.equals("module 5.8.1")) {
            SharedPreferences popUpPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            if (popUpPref.getInt("POPUP_FLAG", 0) != 1) {
                AlertDialogManager.displayInstructionPopup(Commerce5_8.this, getString(R.string.msgM5_6TO12mInstruction));
            }
        }

        Bundle extrasNext = getIntent().getExtras();
        if (extrasNext == null) {
            playVideo = "";
        } else {
            // getString returns null when the key is absent; later checks use
            // "PAUSE".equals(playVideo), so null acts like an empty value.
            playVideo = extrasNext.getString("PAUSE_PLAY");
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess runs, so each control ignores
                // taps before then.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Remembers full screen so the next back press exits it.
                fullScreenFlag=1;
            }
        });


        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position; at 25,000 ms, for example, the
                // seek target is 15,000 ms.
                int newt = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(newt);
            }
        });

        // Starts in the Play state. MyPlaybackEventListener is also given these two views in
        // initOther.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's own playing state rather than a stored flag, so the
                // label follows the actual playback.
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

        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Commerce5_8.this, PdfViewerUnlock.class);
                // Sets the static FineAtrs5_6.Source6 to "module 5.8.4" before opening the viewer;
                // the intent itself carries no extras.
                FineAtrs5_6.Source6 = "module 5.8.4";

                startActivity(intent);
            }
        });


    }


    /**
     * Stores the given video id in the static playlist_ID, which displayWrongAnswerPopup later
     * reloads.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }


    /***
     * Youtube functionality implements
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Keeps the player first, so the request callbacks and listeners set up later can use it.
        player = youTubePlayer;

        try {
            // With no intent extras the SubModule id is null, as with a missing extra.
            subMobId = getIntent().getStringExtra("SubModule");
            // Falls back to the uuid saved after the last successful reply, so reopening the
            // screen resumes at the next step; an absent value becomes "".
            if (subMobId == null || subMobId.equals("")) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                subMobId = pref.getString("UUID", "");
            }
            if (!subMobId.equals("UNLOCK")) {
                // A successful "start" reply supplies the video url, and the video loads in the
                // callback, not here.
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                    // TRACK5_8 defaults to true, so the analytics event fires only on the first
                    // connected start; afterwards it is stored as false.
                    SharedPreferences datData = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    boolean track = datData.getBoolean("TRACK5_8", true);
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(Commerce5_8.this);
                    }
                    SharedPreferences.Editor edt = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    edt.putBoolean("TRACK5_8", false);
                    edt.apply();
                } else {
                    // When offline, only a dialog appears: no start request is made, so no video
                    // is loaded.
                    AlertDialogManager.showDialog(
                            Commerce5_8.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }

            } else {
                // UNLOCK mode replays the lesson from stored data; the flag keeps the question
                // from being asked.
                playFlag = 1;
                // Reads the JSON object that the finish branch of the reply saved under "module
                // 5.8". An empty or absent string makes Gson return null, so the get call below
                // throws and the catch only prints the error, leaving no video cued.
                String strVideoTitles = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.8", "");
                Gson gson = new Gson();
                HashMap<String, String> videoTitles = gson.fromJson(strVideoTitles, new TypeToken<HashMap<String, String>>() {
                }.getType());
                String pdf_value = videoTitles.get("5.8");
                geturl(pdf_value);
                // Cues without starting playback; the user starts it with the play control.
                player.cueVideo(pdf_value);
                // Copies the "5.8.4" entry of the map to its own key "module 5.8.4" in the same
                // preferences file.
                String pdf_key = videoTitles.get("5.8.4");
                SharedPreferences.Editor editVideoTitle = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                editVideoTitle.putString("module 5.8.4", pdf_key);
                editVideoTitle.apply();
                // The PDF button row is shown only in this UNLOCK branch.
                llPdf.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // Errors are only printed, and setup continues, so the style and listeners below are
            // still attached.
            e.printStackTrace();
        }


        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }

        // The minimal style hides most built-in controls, leaving the custom buttons of this
        // layout.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener is created in initOther, which init calls right after initViews.
        player.setPlaybackEventListener(playbackEventListener);
        YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
                // called before every time the YouTube player is loading a new video for playback
            }

            @Override
            public void onLoaded(String s) {
                // called only once after the YouTube player has loaded a new video for playback.


            }

            @Override
            public void onAdStarted() {
                // called when an ad for the given video has started playing
            }

            @Override
            public void onVideoStarted() {
                // called every time a new video is loaded
            }

            @Override
            public void onVideoEnded() {
                //called every time ends any of the video.
                try {
                    // Leaves full screen so the question dialog can be seen.
                    player.setFullscreen(false);
                    // The question is asked only in normal mode and only when no dialog is already
                    // pending (playFlag not 1).
                    if (!subMobId.equals("UNLOCK"))
                    {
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
                // called when there is an error with a video
            }
        };

        player.setPlayerStateChangeListener(playerStateChangeListener);
    }





    // Hit start/next api method
    private void moduleFiveCfuStartAnswer(final String uuid, final String event) {
        try {
            MBody mBody = new MBody();
            // A "start" carries an empty option; any other event sends the code chosen in the
            // question dialog.
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(uuid);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            final String userDetails = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(Commerce5_8.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClient().create(Module5API.class)
                    .startModuleFiveCFU(userDetails, "APP", mResult)
                    .enqueue(new Callback<MCfu>() {
                        @Override
                        public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                            // Dismissed before any branching, so every reply path closes the
                            // progress bar.
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    // When the status is false, nothing else happens.
                                    if (response.body().isStatus()) {
                                        // "ok" and "your answer is correct" share one path, and
                                        // only the second also shows a success toast. Both store
                                        // the new data, record the url and load the next video.
                                        if (response.body().getMessage().equals("ok") || response.body().getMessage().equals("your answer is correct")) {
                                            if (response.body().getMessage().equals("your answer is correct")) {
                                                Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                            }
                                            mData = response.body().getData();
                                            geturl(mData.getNexturl());
                                            // "PAUSE" cues only the first video and is then
                                            // cleared, so later videos start playing on their own
                                            // through loadVideo.
                                            if ("PAUSE".equals(playVideo)) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }
                                            // Saves the next uuid so a later launch starts from
                                            // it, and marks the instruction popup as seen.
                                            SharedPreferences.Editor edtNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            edtNext.putString("UUID", mData.getNextuuid());
                                            edtNext.apply();
                                            SharedPreferences.Editor editPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                            editPopUp.putInt("POPUP_FLAG", 1);
                                            editPopUp.apply();

                                            SharedPreferences prefArt = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                            String source = prefArt.getString("SOURCE", "");
                                            // Moves the step marker 5.8.1 to 5.8.2 and 5.8.2 to
                                            // 5.8.3; any other value stays unchanged. This marker
                                            // also drives the instruction popup in onCreate.
                                            if (source.equals("module 5.8.1")) {
                                                SharedPreferences.Editor edtNextArt = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                edtNextArt.putString("SOURCE", "module 5.8.2");
                                                edtNextArt.apply();
                                            } else if (source.equals("module 5.8.2")) {
                                                SharedPreferences.Editor edtNextArt = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                edtNextArt.putString("SOURCE", "module 5.8.3");
                                                edtNextArt.apply();
                                            }

                                        } else if (response.body().getMessage().equals("submodule finish next uuid is")) {
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                            mData = response.body().getData();
                                            SharedPreferences.Editor edtNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            edtNext.putString("UUID", mData.getNextuuid());
                                            edtNext.apply();

                                            SharedPreferences.Editor edtNextArt = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            edtNextArt.putString("SOURCE", "module 5.8.4");
                                            edtNextArt.apply();
                                            String videoTitle = mData.getParenturl();
                                            // A null parent url throws here and lands in the catch
                                            // below, after the uuid and step have already been
                                            // saved.
                                            if (!videoTitle.equals("")) {
                                                SharedPreferences.Editor editVideoTitle = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                                editVideoTitle.putString("module 5.8", videoTitle);
                                                editVideoTitle.apply();
                                            }


                                            Intent intent = new Intent(Commerce5_8.this, PdfViewerMdFive.class);


                                            startActivity(intent);
                                            finish();

                                        } else if (response.body().getMessage().equals("video is not complete cfu already given")) {
                                            mData = response.body().getData();
                                            SharedPreferences.Editor edtNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            edtNext.putString("UUID", mData.getNextuuid());
                                            edtNext.apply();
                                        } else if (response.body().getMessage().equals("wrong answer")) {
                                            // Shows the wrong-answer popup, whose button replays
                                            // the current video so the question comes back at its
                                            // end.
                                            displayWrongAnswerPopup(getString(R.string.msgM5_8Commerce), getString(R.string.msg1TO5_1WrongAnsVd));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the reply, such as a null body
                                    // or message, shows the generic retry dialog.
                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            } else {
                                if (response != null && !response.isSuccessful()) {
                                    if (response.errorBody() != null) {
                                        // Turns the error body into MCfu with the client's own
                                        // converter, so the server's message text can be read.
                                        Converter<ResponseBody, MCfu> error_converter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                                        try {
                                            MCfu error = error_converter.convert(response.errorBody());
                                            // Token messages send the user to log in again,
                                            // request-format messages are only logged, and the
                                            // rest show a dialog. An unlisted message does
                                            // nothing, and a null message makes the switch throw,
                                            // which the catch below handles.
                                            switch (error.getMessage()) {

                                                case "token not found":
                                                    AlertDialogManager.sessionExpireRelogin(Commerce5_8.this, getString(R.string.msgTokenNotFound));
                                                    break;

                                                case "Token not matches please re-login":
                                                    AlertDialogManager.sessionExpireRelogin(Commerce5_8.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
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
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                                    break;

                                                case "submodule not started":
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                                    break;

                                                case "event must be finish":
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                                    break;

                                                case "previous submodule not completed":
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                                    break;

                                                case "qusetion not found":
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                                    break;

                                                case "access denied":
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                    break;

                                                case "invalid option":
                                                    AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msgInvalidoption));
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
                                        } catch (IOException | RuntimeException e) {
                                            AlertDialogManager.showDialog(Commerce5_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MCfu> call, @NonNull Throwable t) {
                            // A network or conversion failure shows a toast and closes the
                            // progress bar.
                            Toasty.error(Commerce5_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception ex) {
            // Covers exceptions raised while building or sending the request, before any callback
            // runs.
            Toasty.error(Commerce5_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Builds a non-cancelable wrong-answer dialog, so only its OK button closes it; that button
     * seeks to zero and reloads playlist_ID. Because submit already reset playFlag to 0, the end
     * of the replay opens the question again.
     */
    private void displayWrongAnswerPopup(String maintext, String subTextOne) {
        View popUpView = View.inflate(this, R.layout.common_popup_for_one_two_five, null);

        alertWrong = new AlertDialog.Builder(this).create();
        alertWrong.setView(popUpView);
        alertWrong.setCancelable(false);
        final ImageView ivAnsImageIcon = (ImageView) popUpView.findViewById(R.id.ivAnsImageIcon);
        final TextView tvMsg = (TextView) popUpView.findViewById(R.id.tvMsg);
        final Button btnContinue = (Button) popUpView.findViewById(R.id.btnContinue);
        final LinearLayout llModulePopupTitle = (LinearLayout) popUpView.findViewById(R.id.llModulePopupTitle);
        final TextView tvPopupTitle = (TextView) popUpView.findViewById(R.id.tvPopupTitle);

        // Glide loads the wrong-answer drawable into the icon, with a cross-fade and a half-size
        // thumbnail first.
        Glide.with(this).load(R.drawable.img_wrong)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .fitCenter()
                .into(ivAnsImageIcon);
        tvPopupTitle.setText(maintext);
        tvMsg.setText(subTextOne);
        // The title strip uses the wrong-answer colour, and the button text is set to OK here
        // rather than in the layout.
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWrong.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });

        // The window animation must be set before show for it to apply when the dialog opens.
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.show();


    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only recoverable errors get a dialog; any other failure gives no feedback.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization for the recovery request code, whatever the resultCode is.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }


    /**
     * The player view itself acts as the Provider that initialization is retried on.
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
        // Starts player initialization with this activity as the listener, so
        // onInitializationSuccess or onInitializationFailure follows.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay=(ImageView)findViewById(R.id.ivReplay);
        ivPlayPause=(ImageView)findViewById(R.id.ivPayPause);
        tvPlayPause=(TextView)findViewById(R.id.tvPlayPause);
        ivFullScreen=(ImageView)findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Sets the fixed index and title strings for this lesson.
        tvIndex.setText(getString(R.string.msgM5_8m));
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM5_8Commerce));
        ivFullScreen=(ImageView)findViewById(R.id.ivFullScreen);
        btnViewPdf=(Button)findViewById(R.id.btnViewPdf);
        llPdf=(LinearLayout)findViewById(R.id.llPdf);


    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // The session supplies the user details sent with every request.
        session = new SessionManager(this);
        // Needs the play/pause views from initViews, so init must call initViews first.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; no input is checked.
        return false;
    }

    @Override
    public void init() {
        // Order matters: initOther uses views that initViews assigns.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; errors while showing it are ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(Commerce5_8.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));

            } catch (Exception ex) {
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
        // Both dialogs are dismissed and cleared when the screen pauses. If the question dialog
        // was open, playFlag stays 1 until onResume resets it, and the question then returns only
        // when a video ends again.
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
        // Resetting here lets the next video end open the question, even if a dialog was dropped
        // in onPause.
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
     * Sets playFlag first, then builds a non-cancelable question dialog with submit disabled until
     * a choice is made. Fewer than four options make get throw; the catch only prints it, so no
     * dialog appears and playFlag stays 1 until onResume.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            View popUpView = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(popUpView);
            alert.setCancelable(false);
            final TextView tvCfuQuestion = (TextView) popUpView.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = (RadioGroup) popUpView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) popUpView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) popUpView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) popUpView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) popUpView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) popUpView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) popUpView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) popUpView.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) popUpView.findViewById(R.id.llImage);
            llImage.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the list returned by getOptions in place, so the four buttons show the
            // answers in a new order each time.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Enables submit once any button is checked; the warning shows only if the
                    // change leaves none checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked()
                            || rbtOption4.isChecked()) {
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

                    // Maps the shown text back to its option code by the first match. If two
                    // options had the same text, the first one in the shuffled list would be sent.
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
                        alert.dismiss();
                        // The stored next uuid is sent as the current submodule id for the
                        // "answer" event.
                        String currentUID = mData.getNextuuid();
                        moduleFiveCfuStartAnswer(currentUID, "answer");
                        // Cleared after sending, so the next video end can ask again.
                        playFlag = 0;
                    } else {
                        // When offline the dialog stays open, and the user can submit again after
                        // reconnecting.
                        AlertDialogManager.showDialog(
                                Commerce5_8.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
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
        // Wraps the base context through LocaleHelper, so resources load in the locale it picks.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters full screen and portrait leaves it; both are skipped while the player
        // is null.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(player!=null)
            {
                player.setFullscreen(true);

            }



        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if(player!=null) {
                player.setFullscreen(false);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Handles only the full-screen case set by the button. The superclass is never called, so
        // the system back press never closes this screen; leaving goes through the toolbar arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag=0;


        }

    }
}
