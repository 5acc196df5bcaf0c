/*
 * Plays a YouTube lesson video and, when it ends, asks a multiple-choice check question whose
 * answer is sent to the server, which replies with the next video and question. When the player is
 * ready, onInitializationSuccess sends a "start" event through moduleOneCfuStartAnswer, which
 * fills mData and loads the video. The player's end callback then opens popupCfu, and its submit
 * button sends an "answer" event that loads the next video. Once the server reports the submodule
 * finished, the screen moves to a video-only stage (playFlag 2) driven by moduleVideo8Start, whose
 * "finish" event marks the module complete and offers the next one. Progress lives in playFlag,
 * mData and several SharedPreferences files (NEXTUUID, NEXTSOURCE, M1COMPSTATUS, TRACKSOURCE,
 * INIT_POPUP), so a later launch resumes at the stored submodule and stage.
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
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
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
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Receives the player's init callbacks, runs the ActivityInitializer steps through init(), and
 * shows a dialog when the connectivity listener reports a lost connection.
 */
public class CenturyLifeStyle1_9 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to the player's recovery error dialog; onActivityResult compares against
     * it to know when to initialize the player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so it is shared by every instance of this screen; geturl overwrites it with each
     * video id the server returns.
     */
    private static String playlist_ID = "";
    /**
     * Stays null until onInitializationSuccess, so every control handler checks it before use.
     */
    private YouTubePlayer player;
    private TextView tvAns, tvIndex;
    private TextView tvPlayPause;
    /**
     * The question dialog built by popupCfu; onPause dismisses it and clears the reference.
     */
    private AlertDialog alert;
    /**
     * optionToSubmit holds the option key (not the shown text) picked in the question popup.
     * playVideo holds the PAUSE_PLAY intent extra; "PAUSE" makes the first video load cued instead
     * of auto-playing.
     */
    private String optionToSubmit = "", playVideo;
    /**
     * playFlag drives what happens when a video ends: 0 opens the question popup, 1 means the
     * popup is already open so nothing happens, 2 means the video-only stage, which sends the
     * "finish" event. fullScreenFlag is 1 only after the fullscreen button was used and is cleared
     * by onBackPressed.
     */
    private int playFlag = 0, fullScreenFlag;
    private ImageView ivPlayPause;
    private TextView tvTitle;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Latest server data for this screen: video id, question, options, answer key and next
     * submodule id. popupCfu reads it, so it must be set before a video ends with playFlag 0.
     */
    private MData mData;
    /**
     * Text of the correct option, worked out in popupCfu and revealed once any option is checked.
     */
    private String strAnsVal = "";
    private LinearLayout llAns;
    /**
     * Text of the radio button last checked; it is matched back against the option values to find
     * the key to submit.
     */
    private String val;
    /**
     * Video id from the last "submodule start" reply of the video-only stage.
     */
    private String urlVideo = "";
    private ImageView ivFullScreen, ivReplay, ivNavArrow;
    private SessionManager session;
    /**
     * Built in initOther with the play/pause icon and label, and attached to the player once it is
     * ready.
     */
    private MyPlaybackEventListener playbackEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);

        // Must run after setContentView, because init looks up views in that layout and starts the
        // player's initialization.
        init();

        if (savedInstanceState!= null) {

            // Restores the last server data when the activity is recreated, so a question popup
            // can still be built.
            mData = (MData) savedInstanceState.getSerializable("MDATA");
        }
        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        // A stored source of "module 1.9.8" means the question part was already finished, so the
        // end of the next video must send "finish" rather than open a question.
        if (source.equals("module 1.9.8")) {

            playFlag = 2;
        }

        // The instruction popup shows only on the first entry to part 1.9.1; the "ok" reply later
        // writes POPUP_FLAG 1, which stops it from showing again.
        if (source.equals("module 1.9.1") && getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0) != 1) {

            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM1_9Instruction));
        }

        Bundle extra = getIntent().getExtras();

        // Without extras playVideo is empty, so the first video loads and plays at once.
        if (extra == null) {

            playVideo = "";
        } else {

            // May be null when the key is absent; the later check uses "PAUSE".equals(playVideo),
            // which handles null.
            playVideo = extra.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Leaving goes through this dialog, because onBackPressed never finishes the
                // activity.
                AlertDialogManager.backPressed(CenturyLifeStyle1_9.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so that onBackPressed knows to leave fullscreen; fullscreen entered by
                // rotating the device does not set it.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // Jumps back 10 seconds. The target is not clamped: at 4000 ms it becomes 4000 -
                // 10000 = -6000, and that value is passed to the player as is.
                int timeInMill = 10000;
                int timeMiliRemove = player.getCurrentTimeMillis() - timeInMill;
                player.seekToMillis(timeMiliRemove);
            }
        });

        // Starts in the Play state, since no video is playing before the server reply arrives.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // The button's label and icon always show the action the next press will take:
                // pausing switches them to Play, playing switches them to Pause.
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
     * Records the video id in the shared static field; called each time the server returns a new
     * id.
     */
    private static void geturl(String url) {

        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        // Kept for the control handlers and the network callbacks, which all call the player after
        // this point.
        player = youTubePlayer;

        try {

            Bundle bundle = getIntent().getExtras();

            // With no intent extras the stored UUID below is used. The player style and listener
            // setup below still run.
            String nextUUID = bundle != null ? bundle.getString("SubModule") : null;

            // The stored value defaults to an empty string, which is then sent as the submodule
            // id.
            if (nextUUID == null) {

                nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }

            // "UNLOCK" skips the start request entirely; the player is still configured below, but
            // no video is loaded here.
            if (!nextUUID.equals("UNLOCK")) {

                if (isConnected()) {

                    // The server reply, not this call, loads the video and sets mData, so the
                    // video appears only after the request completes.
                    moduleOneCfuStartAnswer(nextUUID, "start");

                    // TRACK1_9 defaults to true, so the analytics event fires on the first start
                    // only; the flag is then set to false and stays false across launches.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK1_9", true)) {

                        new FireBaseCustomEvents().generateModuleSourceEvent(CenturyLifeStyle1_9.this);
                    }

                    SharedPreferences.Editor editorTrackSoucre = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editorTrackSoucre.putBoolean("TRACK1_9", false);
                    editorTrackSoucre.apply();

                } else {

                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }


        if (!b && player == null) {
            player = youTubePlayer;
        }

        // Minimal style hides most built-in player controls; the layout's own play, replay and
        // fullscreen buttons take their place.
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

                    Log.e("SOURCE", "OK " + getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "") + " " + playFlag);
                    // Fullscreen is left before the question popup or the finish request, so what
                    // follows appears over the normal layout.
                    youTubePlayer.setFullscreen(false);

                    // playFlag 1 matches no branch, so a second end event while the popup is open
                    // does nothing.
                    if (playFlag == 0) {

                        popupCfu();

                    } else if (playFlag == 2) {

                        if (isConnected()) {

                            // In the video-only stage this is the id the "submodule finish next
                            // uuid is" reply stored before sending "start", so "finish" goes to
                            // the same submodule.
                            String nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

                            moduleVideo8Start(nextUUID, "finish");

                        } else {

                            AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.intr_connection),
                                    getString(R.string.intr_dissconnect));
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    /**
     * Sends either the "start" event for a submodule or an "answer" event with the chosen option,
     * then acts on the server's message string. Only "start" and "answer" are passed in from this
     * screen; any event other than "start" carries optionToSubmit.
     */
    private void moduleOneCfuStartAnswer(final String nextUUID, final String event) {

        try {

            MBody mBody = new MBody();

            if (event.equals("start")) {

                // A start carries no answer, so the option field is sent empty.
                mBody.setUseroption("");

            } else {

                mBody.setUseroption(optionToSubmit);
            }

            mBody.setCurrentsubmoduleid(nextUUID);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The stored user details go with the request as the authorization value, alongside
            // the fixed source "APP".
            String userDetails = session.getUserDetails();

            // One progress bar per request; every response and failure path below dismisses it.
            final LoadingProgressBar progressDialog = new LoadingProgressBar(CenturyLifeStyle1_9.this);
            progressDialog.showProgressBar(getString(R.string.progress_msg));

            retrofit2.Call<MCfu> call = RetroFitClient.getClient().create(Module1API.class).startModuleOneCfu(userDetails,
                    "APP", mResult);

            call.enqueue(new retrofit2.Callback<MCfu>() {

                @Override
                public void onResponse(retrofit2.Call<MCfu> call, Response<MCfu> response) {

                    // Dismissed first, so the bar is cleared even when the parsing below throws.
                    progressDialog.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {

                            // A reply with status false falls through with no message to the user.
                            if (response.body().isStatus()) {

                                String message = response.body().getMessage();

                                // Matching is exact and case-sensitive; any message not listed
                                // here changes nothing.
                                switch (message) {

                                    case "ok":

                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());

                                        // Cueing loads the video without playing it. playVideo is
                                        // then cleared, so only this first load honours PAUSE and
                                        // later videos auto-play.
                                        if ("PAUSE".equals(playVideo)) {

                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";

                                        } else {

                                            player.loadVideo(mData.getNexturl());
                                        }

                                        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

                                        // Keeps playFlag in line with a source that may have
                                        // changed since onCreate read it.
                                        if (source.equals("module 1.9.8")) {

                                            playFlag = 2;

                                            Log.e("CHECKSTATUS", "11111\t" + playFlag);

                                        }

                                        // The next submodule id is saved so a later launch with no
                                        // SubModule extra resumes from it.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        // Stops the 1.9.1 instruction popup from showing again on
                                        // later entries.
                                        editor1.putInt("POPUP_FLAG", 1);
                                        editor1.apply();

                                        break;

                                    // Reply to a submitted answer: the new data replaces mData and
                                    // the next video starts at once.
                                    case "your answer stored":

                                        mData = response.body().getData();

                                        SharedPreferences.Editor editorMessage = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorMessage.putString("UUID", mData.getNextuuid());
                                        editorMessage.apply();

                                        String source1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

                                        // playFlag stays as the submit button left it (0) unless
                                        // the source check below sets 2, so the end of this video
                                        // opens the next question built from the new mData.
                                        player.loadVideo(mData.getNexturl());

                                        if (source1.equals("module 1.9.8")) {

                                            playFlag = 2;

                                            Log.e("CHECKSTATUS", "222222222" + "\t" + playFlag);

                                            // Same once-only analytics rule as in
                                            // onInitializationSuccess, sharing the same TRACK1_9
                                            // flag.
                                            if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK1_9", true)) {

                                                new FireBaseCustomEvents().generateModuleSourceEvent(CenturyLifeStyle1_9.this);
                                            }

                                            SharedPreferences.Editor editorTrackSoucre = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                            editorTrackSoucre.putBoolean("TRACK1_9", false);
                                            editorTrackSoucre.apply();
                                        }

                                        break;

                                    // The answer for this submodule is already on record, so only
                                    // the data and the stored next id are updated; no video is
                                    // loaded.
                                    case "video is not complete cfu already given":

                                        mData = response.body().getData();

                                        SharedPreferences.Editor editorUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorUuid.putString("UUID", mData.getNextuuid());
                                        editorUuid.apply();

                                        break;

                                    // The question part is done: the stored source switches to the
                                    // video-only stage, so a later launch starts with playFlag 2.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", "module 1.9.8");
                                        editor2.apply();

                                        String parentUrl = mData.getParenturl();

                                        // A null parent URL throws here and ends in the try-again
                                        // dialog below; only a non-empty one is saved as the
                                        // module's completion entry.
                                        if (!parentUrl.equals("")) {

                                            SharedPreferences.Editor completeStatus = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            completeStatus.putString("module 1.9", parentUrl);
                                            completeStatus.apply();
                                        }

                                        // From now on a video end sends "finish" through
                                        // moduleVideo8Start instead of opening a question.
                                        playFlag = 2;

                                        Log.e("CHECKSTATUS", "3333333" + "\t" + playFlag);

                                        if (mData.getNextuuid() != null) {

                                            SharedPreferences.Editor editorNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editorNextUuid.putString("UUID", mData.getNextuuid());
                                            editorNextUuid.apply();

                                            // Starts the video-only stage with the same id just
                                            // stored, which the end callback later reads back for
                                            // "finish".
                                            moduleVideo8Start(mData.getNextuuid(), "start");
                                        }

                                        break;
                                }
                            }

                        } catch (Exception e) {

                            // Reached when the body is null or a field the branch needs is
                            // missing, for example a reply with no data.
                            AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // The error body is parsed with the same model as a success body; if it
                        // cannot be read, the catch below shows the try-again dialog.
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MCfu.class, new Annotation[0]);

                        try {

                            // Error bodies are read with the same model as success bodies, so the
                            // server's message string can be compared the same way.
                            MCfu error = converter.convert(response.errorBody());

                            // A null message throws inside switch and ends in the try-again dialog
                            // below.
                            switch (error.getMessage()) {

                                case "access denied":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;

                                case "qusetion not found":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    break;

                                case "submodule not started":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msgSubmoduleNotStarted));
                                    break;

                                case "event must be finish":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msgEventMustBeFinish));
                                    break;

                                case "previous submodule not completed":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msgPreviousSubmoduleNotCompleted));
                                    break;

                                // Both token messages send the user to log in again. Only this
                                // exact capitalisation of "Token not matches please re-login"
                                // matches here.
                                case "token not found":

                                    AlertDialogManager.sessionExpireRelogin(CenturyLifeStyle1_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                case "Token not matches please re-login":

                                    AlertDialogManager.sessionExpireRelogin(CenturyLifeStyle1_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                // These validation messages are only written to the log; the user
                                // sees no change.
                                case "unknown source":

                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;

                                case "source is required":

                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;

                                case "invalid event":

                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;

                                case "invalid option":

                                    Log.e("NEGATIVE_RESPONSE", "invalid option");
                                    break;

                                case "required event key":

                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;

                                case "required useroption key":

                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    break;

                                case "wrong nextsubmodule id":

                                    Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                                    break;

                                case "required currentsubmoduleid key":

                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                            }

                        } catch (Exception e) {

                            AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<MCfu> call, Throwable t) {

                    // Transport failure (no reply at all): a short error toast is shown and the
                    // progress bar is cleared.
                    Toasty.error(CenturyLifeStyle1_9.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    progressDialog.dismissProgressBar();
                }
            });

        } catch (Exception e) {

            // Catches exceptions raised while building or queuing the request, before any callback
            // runs.
            Toasty.error(CenturyLifeStyle1_9.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Callback to listen Network Changes
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is reported; a restored one needs no action.
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }


    /**
     * Drives the video-only stage: "start" returns the video to cue and "finish" returns the next
     * submodule, after which the module is marked complete. The reply handling follows the same
     * pattern as moduleOneCfuStartAnswer.
     */
    private void moduleVideo8Start(final String nextUUID, final String event) {

        try {

            MOnlyUrl mOnlyUrl = new MOnlyUrl();
            mOnlyUrl.setSubmoduleid(nextUUID);
            mOnlyUrl.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mOnlyUrl);

            String userDetails = session.getUserDetails();

            final LoadingProgressBar progressBar = new LoadingProgressBar(CenturyLifeStyle1_9.this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            retrofit2.Call<MOnlyUrl> call = RetroFitClient.getClient().create(Module1API.class).getOnlyUrlModOne(userDetails,
                    "APP", mResult);

            call.enqueue(new retrofit2.Callback<MOnlyUrl>() {

                @Override
                public void onResponse(retrofit2.Call<MOnlyUrl> call, Response<MOnlyUrl> response) {

                    progressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {

                            if (response.body().isStatus()) {

                                String submoduleStart = response.body().getMessage();

                                // Messages other than these two are ignored.
                                if (submoduleStart.equals("submodule start")) {

                                    MExtra mExtra = response.body().getData();
                                    urlVideo = mExtra.getUrl();

                                    geturl(urlVideo);

                                    // Cued, not loaded, so the user starts this video with the
                                    // play button; an empty id is still passed to the player
                                    // before the check below.
                                    player.cueVideo(urlVideo);

                                    // Only a non-empty id is saved as the completion entry for
                                    // 1.9.8.
                                    if (!urlVideo.equals("")) {


                                        SharedPreferences.Editor completeStatus = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        completeStatus.putString("module 1.9.8", urlVideo);
                                        completeStatus.apply();
                                    }

                                } else if (submoduleStart.equals("submodule finish")) {

                                    // The next submodule id and the source "module 1.10" are
                                    // stored, so the next screen and any later launch pick up from
                                    // there.
                                    String nextUUID = response.body().getData().getNextuuid();

                                    SharedPreferences.Editor editorNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorNextUuid.putString("UUID", nextUUID);
                                    editorNextUuid.apply();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor.putString("SOURCE", "module 1.10");
                                    editor.apply();

                                    // Records module 1.9 as completed within module 1; the return
                                    // value of the following lookup is not used here.
                                    SharedPrefSingleton.setCompleteSubModuleList(CenturyLifeStyle1_9.this, "module 1.9", "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(CenturyLifeStyle1_9.this, "module 1.9");

                                    // The first text names this lesson and the second names the
                                    // next one, each name wrapped in quotes between the fixed
                                    // success phrases.
                                    String msg = "' " + getString(R.string.msgM1_9WorkplaceDcenario) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String msg2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM1_10RoleAndJobOfTeacher) + " ' " + getString(R.string.msg1TO5_3Success);

                                    // The completion dialog leads on to TeachersRole1_10.
                                    AlertDialogManager.displayModuleCompleteDialog(CenturyLifeStyle1_9.this, msg, msg2, TeachersRole1_10.class,
                                            true);
                                }
                            }

                        } catch (Exception e) {

                            AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        Converter<ResponseBody, MOnlyUrl> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MOnlyUrl.class, new Annotation[0]);
                        try {

                            // Same error-body parsing as above; a null message throws in switch
                            // and ends in the try-again dialog.
                            MOnlyUrl error = converter.convert(response.errorBody());

                            switch (error.getMessage()) {

                                case "access denied":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                    break;

                                case "invalid option":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgInvalidOption));
                                    break;

                                case "token not found":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgTokenNotFound));
                                    break;

                                case "invalid request":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgInvalidRequest));
                                    break;

                                case "qusetion not found":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgQuestionNotFound));
                                    break;

                                case "wrong nextsubmodule id":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgWrongNextsubmoduleId));
                                    break;

                                // Matched only in all lower case here, unlike the relogin case in
                                // moduleOneCfuStartAnswer, and shown as a plain dialog rather than
                                // a relogin prompt.
                                case "token not matches please re-login":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                case "required event key":

                                    AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title),
                                            getString(R.string.msgRequiredEventKey));

                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;

                                // These messages are only logged.
                                case "required useroption key":

                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    break;

                                case "required submoduleid key":

                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;

                                case "required currentsubmoduleid key":

                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;

                                case "invalid event":

                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                            }

                        } catch (Exception e) {

                            AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<MOnlyUrl> call, Throwable t) {

                    Toasty.error(CenturyLifeStyle1_9.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    progressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

            Toasty.error(CenturyLifeStyle1_9.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {

        // Only errors the user can resolve get the recovery dialog; any other failure leaves the
        // player blank with no message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any return from the recovery dialog, whatever its result code, starts player
        // initialization again.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            YouTubePlayer.Provider provider = getYouTubePlayerProvider();
            provider.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {

        // The layout's player view, which is the provider the recovery path initializes again.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {

        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts player setup; the result arrives through onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title are fixed texts for this lesson.
        tvIndex.setText(getString(R.string.msgM1_9m));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_9WorkplaceDcenario));
    }

    @Override
    public void initOther() {

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(CenturyLifeStyle1_9.this);

        // Must come after initViews, because it is given the play/pause views found there.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {

        // Order matters: the later steps use views found by the earlier ones, and onCreate
        // attaches click listeners to those views after init returns.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closing the popup here sends no answer.
        if (alert != null) {

            alert.dismiss();
            alert = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A playFlag of 2 is kept here, so the video-only stage still sends the finish event.
        // Returning from the background also lets a finished video reopen the question, because
        // the popup was dismissed in onPause while playFlag was still 1.
        if (playFlag != 2) playFlag = 0;

        Log.e("CHECKSTATUS", "4444444444" + "\t" + playFlag);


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

        // Set before the dialog is built, so further end events are ignored while it is open.
        playFlag = 1;

        try {
            View view = View.inflate(CenturyLifeStyle1_9.this, R.layout.cfu_dialog, null);

            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // Not cancelable, so the popup closes only through the submit button or onPause.
            alert.setCancelable(false);

            TextView tvQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            tvAns = (TextView) view.findViewById(R.id.tvAns);

            RadioGroup rgOptions = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) view.findViewById(R.id.llDetail);
            llAns = (LinearLayout) view.findViewById(R.id.llAns);
            CardView cardView = (CardView) view.findViewById(R.id.cvDetailTwo);

            LinearLayout llImage = (LinearLayout) view.findViewById(R.id.llImage);
            // This question has no picture, so the image area is hidden.
            llImage.setVisibility(View.GONE);

            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            tvQuestion.setText(mData.getQuestion());


            // Shuffles the option list in place, so the four buttons show a different order each
            // time the popup opens.
            final List<MOption> mOption = mData.getOptions();
            Collections.shuffle(mOption);

            // Exactly the first four options fill the four buttons; a list shorter than four
            // throws, the catch below prints it, and no popup appears.
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // The answer is an option key, so it is matched on keys to find the text to reveal.
            // The last match wins; with no match strAnsVal keeps its previous value, which starts
            // empty.
            String answerVal = mData.getAnswer();

            for (int i = 0; i < mOption.size(); i++) {

                if (answerVal.equals(mOption.get(i).getOption())) {

                    strAnsVal = mOption.get(i).getValue();
                }
            }

            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // The warning appears only when the callback fires with no button checked, as
                    // when the group is cleared.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {

                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();

                    } else {

                        btnSumbitCfu.setEnabled(true);
                    }

                    // Any choice reveals the correct answer text, whether or not it is right.
                    if (rbtOption1.isChecked()) {

                        val = rbtOption1.getText().toString();

                        llAns.setVisibility(View.VISIBLE);
                        tvAns.setText(strAnsVal);

                    } else if (rbtOption2.isChecked()) {

                        val = rbtOption2.getText().toString();

                        llAns.setVisibility(View.VISIBLE);
                        tvAns.setText(strAnsVal);

                    } else if (rbtOption3.isChecked()) {

                        val = rbtOption3.getText().toString();

                        llAns.setVisibility(View.VISIBLE);
                        tvAns.setText(strAnsVal);

                    } else if (rbtOption4.isChecked()) {

                        val = rbtOption4.getText().toString();

                        llAns.setVisibility(View.VISIBLE);
                        tvAns.setText(strAnsVal);
                    }

                    // The shown text is mapped back to its key. Example: if options keyed a–d are
                    // shuffled to b, d, a, c, checking the second button gives d's text, so "d" is
                    // submitted. If two options share the same text, the first one's key is used.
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

                        // The id comes from mData, the data of the question just shown.
                        String nextUUID = mData.getNextuuid();

                        moduleOneCfuStartAnswer(nextUUID, "answer");

                        // playFlag returns to 0 so the end of the next video opens its question.
                        alert.dismiss();
                        playFlag = 0;

                    } else {
                        AlertDialogManager.showDialog(CenturyLifeStyle1_9.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });

            // Reached only when every step above succeeded; mData null or too few options stop it
            // earlier.
            alert.show();

        } catch (Exception e) {

            // Failures are printed only; the user sees no popup and playFlag stays 1.
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no form to validate.
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android calls this only when the activity is declared to handle orientation changes
        // itself; otherwise it is recreated and onCreate runs again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape

            if(player!=null){
                player.setFullscreen(true);
            }

        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait

            if(player!=null){
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The system back action is never passed on, so back only leaves fullscreen that was
        // entered with the button; the nav arrow's dialog is the way out.
        if(fullScreenFlag ==1){

            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
