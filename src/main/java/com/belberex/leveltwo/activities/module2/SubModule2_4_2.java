/*
 * Plays the videos of submodule 2.4.2 in an embedded YouTube player, asks a multiple-choice check
 * question when each video ends, and moves on to SubModule2_4_3 when the server reports the
 * submodule finished. onCreate runs init(), which starts player initialization;
 * onInitializationSuccess later picks the submodule uuid and sends a "start" request through
 * moduleOneCfuStartAnswer. Each server reply carries the next video URL, question and next uuid in
 * mData. onVideoEnded opens popupCfu, and its submit button sends an "answer" request through the
 * same method, so playing, asking and answering repeat until the finish message. Progress is
 * shared with other screens through the SharedPreferences files NEXTUUID, NEXTSOURCE, INIT_POPUP,
 * TRACKSOURCE and M2COMPSTATUS. playFlag decides whether a video end opens a question.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.registration.MResult;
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
 * Serves as the player's init listener, as the target of the ActivityInitializer hooks called from
 * init(), and as the connectivity listener that warns when the network drops.
 */
public class SubModule2_4_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Stays null until onInitializationSuccess, which is why every control handler returns early
     * while it is null.
     */
    private YouTubePlayer player;
    /**
     * Built in initOther and attached to the player in onInitializationSuccess, so it exists
     * before the player can report playback events.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Request code passed to the recovery error dialog and matched again in onActivityResult to
     * retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Reassigned from the freshly inflated dialog layout each time popupCfu runs, so they always
     * point at the dialog currently on screen.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Option key of the chosen answer, filled by the radio listener in popupCfu; it is sent only
     * with "answer" events, because "start" events send an empty option.
     */
    private String optionToSubmit = "";
    /**
     * Most recent data block from the server; popupCfu and the submit button read the question,
     * options and next uuid from it, so it is null until a successful reply has arrived.
     */
    private MCfuData mData;
    /**
     * Display text of the checked radio button, used to look up that option's key.
     */
    private String val;
    private SessionManager session;
    /**
     * The question dialog currently shown; onPause dismisses it and sets it back to null.
     */
    private AlertDialog alert;
    /**
     * URL of the video currently loaded, which the wrong-answer dialog replays. Because it is
     * static, every instance of this screen shares it.
     */
    private static String playlist_ID = "";
    private ImageView ivNavArrow, ivPlayPause, ivReplay, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * 1 means a video end will not open a question. popupCfu sets it so one question is shown at a
     * time, and the unlock path sets it so replays ask nothing. Submitting an answer and onResume
     * reset it to 0.
     */
    private int playFlag = 0;
    private String src;

    /**
     * "PAUSE" from the intent makes the next video cue without autoplay; it is cleared after one
     * use, so later videos start playing at once.
     */
    private String playVideo;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it and clears it.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because init() assigns ivNavArrow, ivFullScreen,
        // ivReplay, ivPlayPause and tvPlayPause; setting listeners on the still-null views would
        // throw.
        init();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");
        SharedPreferences shared = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // Defaults to 0, so the instruction popup appears on every visit until an "ok" reply
        // writes 1 under POPUP_FLAG2_4_2.
        int msg_flag2_4_2 = shared.getInt("POPUP_FLAG2_4_2", 0);
        if (msg_flag2_4_2 != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeVideo2_4_2I));
        }

        // A missing extras bundle or a missing PAUSE_PLAY key both leave playVideo as "", so the
        // first video autoplays.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            playVideo = "";
        } else {
            playVideo = b.getString("PAUSE_PLAY", "");
        }
        // Opens the 2.4 navigation screen and finishes this one, so going back from there does not
        // return here.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resources = new Intent(SubModule2_4_2.this, SubModule2_4Navigation.class);
                startActivity(resources);
                SubModule2_4_2.this.finish();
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
                // Jump back 10 seconds
                int _10s = player.getCurrentTimeMillis() - 10000;
                // The target is the current position minus 10000 ms; at 25000 ms, for example, it
                // seeks to 15000 ms.
                player.seekToMillis(_10s);
            }
        });

        // Starts in the "play" state because nothing plays until a server reply loads a video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle asks the player for its live state instead of tracking a flag, so it
                // stays correct after the player's own controls or the playback listener change
                // playback.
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
     * Records the URL of the video now loaded so wrongAnswerDialog can restart the same video
     * later.
     */
    private static void geturl(String s) {
        SubModule2_4_2.playlist_ID = s;
    }


    /**
     * The player is created asynchronously after initViews calls initialize, so all loading starts
     * here. The uuid comes first from the "SubModule" extra and falls back to the stored NEXTUUID
     * value, which is "" if nothing was stored.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        try {

            Bundle SubModuleNumber = getIntent().getExtras();
            String subModuleOrder;
            if (SubModuleNumber == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subModuleOrder = sharedPreferences.getString("UUID", "");

            } else {
                subModuleOrder = SubModuleNumber.getString("SubModule");
                if (subModuleOrder == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subModuleOrder = sharedPreferences.getString("UUID", "");
                }
            }
            // "UNLOCK" marks a submodule that was already completed. It skips the server and
            // replays the stored parent URL; any other uuid asks the server to start that
            // submodule.
            if (!subModuleOrder.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneCfuStartAnswer(subModuleOrder, "start");


                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The value defaults to true and is written false right after, so the source
                    // event is sent only the first time this path runs, until the preferences are
                    // cleared.
                    boolean track = sharedPreferences.getBoolean("L2TRACK2_4_2", true);
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule2_4_2.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_4_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(SubModule2_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Suppresses the question at the end of the replay, since nothing is sent to the
                // server on this path.
                playFlag = 1;
                SharedPreferences compStatus = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                // Written by the "submodule finish next uuid is" branch when the server returns a
                // non-empty parent URL.
                String free = compStatus.getString("module 2.4.2", "");
                geturl(free);
                // cueVideo shows the video without starting it; the user starts it with the play
                // button.
                player.cueVideo(free);
            }
        } catch (Exception e) {

        }
        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }


        // The minimal style leaves most control to this screen's own buttons: play/pause, replay
        // and full screen.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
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

            // Full screen is turned off first so the question dialog is visible; the question then
            // opens only when playFlag is not 1, which rules out unlock replays and a second popup
            // while one is pending.
            @Override
            public void onVideoEnded() {

                try {
                    youTubePlayer.setFullscreen(false);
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Errors the user can fix get the library's dialog with RECOVERY_DIALOG_REQUEST; any other
        // failure leaves the screen without a player, so the control buttons do nothing.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the recovery dialog runs initialization again, which calls back into
        // onInitializationSuccess or onInitializationFailure.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The provider is the same YouTubePlayerView that initViews initialized.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            // Only a lost connection is reported; regaining it changes nothing on screen.
            if (!isConnected) {
                AlertDialogManager.showDialog(SubModule2_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Starts player initialization with this activity as listener; the result arrives later in
     * onInitializationSuccess or onInitializationFailure.
     */
    @Override
    public void initViews() {

        YouTubePlayerView y = findViewById(R.id.youTubePlayerView);
        y.initialize("YOUR_YOUTUBE_API_KEY", this);
        y.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // The index and title are fixed strings for this submodule, not values from the server.
        tvIndex.setText(getString(R.string.M2_2_4_A));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_4_AT));

    }

    /**
     * Runs after initViews because MyPlaybackEventListener receives ivPlayPause and tvPlayPause,
     * which must already be bound.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // The session created here supplies the token for every request in
        // moduleOneCfuStartAnswer.
        session = new SessionManager(SubModule2_4_2.this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);


    }

    @Override
    public void initToolbar() {

        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * Order matters: the toolbar arrow and the views must be bound before initOther and before
     * onCreate sets click listeners.
     */
    @Override
    public void init() {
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
        // Dismissing the open question dialog keeps the window from outliving the activity.
        // playFlag stays 1 here until onResume resets it, so the next video end asks again.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume clears the suppression, including the one set on the unlock path when
        // initialization finished before the pause.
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
     * Sends one request for both events. "start" opens a submodule with an empty option; "answer"
     * submits optionToSubmit. The body is wrapped in an MResult and posted with the session token
     * and "APP". The reply's message string chooses what happens next, and a progress bar stays up
     * until the call either responds or fails.
     */
    private void moduleOneCfuStartAnswer(final String uuid, final String event) {
        try {

            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(uuid);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();

            final LoadingProgressBar lpb = new LoadingProgressBar(SubModule2_4_2.this);
            lpb.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2()
                    .create(Module2.class).moduleTwoVideoCfuStart(token, "APP", mResult).enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    // The progress bar is dismissed before any branch so it never stays over a
                    // dialog or a new screen.
                    lpb.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false changes nothing and shows nothing.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                // Matching is exact, so any other message does nothing. A null
                                // message throws inside the switch and lands in the catch below,
                                // which shows the retry toast.
                                switch (message) {
                                    case "your answer is correct":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());

                                        // "PAUSE" cues the first loaded video without playing it,
                                        // and clearing playVideo makes later videos autoplay
                                        // through loadVideo.
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        // Saving the next uuid lets a later visit without extras
                                        // resume here through the fallback in
                                        // onInitializationSuccess.
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        SharedPreferences sharedPreferencescompStatus = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String source = sharedPreferencescompStatus.getString("SOURCE", "");
                                        if (source.equals("module 2.4.2.1")) {
                                            SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreference.edit();
                                            edit.putString("SOURCE", "module 2.4.2.2");
                                            edit.apply();
                                        } else if (source.equals("module 2.4.2.2")) {
                                            SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreference.edit();
                                            edit.putString("SOURCE", "module 2.4.2.3");
                                            edit.apply();
                                        }
                                        break;
                                    case "wrong answer":
                                        // The dialog replays the current video, so the user sees
                                        // it again before the question reappears at its end.
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;
                                    case "submodule finish next uuid is":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                        mData = response.body().getData();
                                        if (mData.getParenturl() != null) {
                                            String url = mData.getParenturl();
                                            if (!url.equals("")) {
                                                SharedPreferences compStatus = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor compStatusEdit = compStatus.edit();
                                                compStatusEdit.putString("module 2.4.2", url);
                                                compStatusEdit.apply();
                                            }
                                        }

                                        SharedPreferences sharedPreferencescompStatus1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editN = sharedPreferencescompStatus1.edit();
                                        editN.putString("SOURCE", "module 2.4.3.1");
                                        editN.apply();
                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_2.this, 3);
                                        Intent resources = new Intent(SubModule2_4_2.this, SubModule2_4_3.class);
                                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        resources.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(resources);
                                        SubModule2_4_2.this.finish();

                                        break;
                                    // Reply to the "start" event. It loads the first video the
                                    // same way as a correct answer but leaves NEXTSOURCE alone,
                                    // and it sets POPUP_FLAG2_4_2 so onCreate stops showing the
                                    // instruction popup.
                                    case "ok":
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());

                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = pref.edit();
                                        edit.putString("UUID", mData.getNextuuid());
                                        edit.apply();
                                        SharedPreferences shared = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = shared.edit();
                                        editor2.putInt("POPUP_FLAG2_4_2", 1);
                                        editor2.apply();

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // Error bodies are converted to MCfu so their message can go to the shared
                        // handler in ResponseConstants; if conversion fails, the retry toast is
                        // shown instead.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                            MCfu message;

                            try {
                                message = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_2.this, message.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    lpb.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the check question from mData. playFlag is set first so a repeated end event cannot
     * stack a second dialog. The dialog cannot be cancelled, so it closes only through a
     * successful submit or onPause.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            final View mView = View.inflate(SubModule2_4_2.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule2_4_2.this).create();
            alert.setView(mView);
            alert.setCancelable(false);
            TextView tvQuestion = mView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rg = mView.findViewById(R.id.rgOption);
            rbtOption1 = mView.findViewById(R.id.rbtOption1);
            rbtOption2 = mView.findViewById(R.id.rbtOption2);
            rbtOption3 = mView.findViewById(R.id.rbtOption3);
            rbtOption4 = mView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = mView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio button is checked, so optionToSubmit has been
            // set from this question before it can be sent.
            btnSumbitCfu.setEnabled(false);
            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // The list is shuffled in place, so the answer order changes each time the dialog
            // opens. It must hold at least four options; with fewer, get throws, the catch below
            // swallows it and no dialog appears while playFlag stays 1.
            final List<MOption> mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any checked button enables submit; the warning covers a change that leaves
                    // nothing checked.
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

                    // Map the chosen text back to its option key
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
                    // The answer is sent with mData's next uuid as the current submodule id.
                    // Offline, the dialog stays open so the user can retry.
                    if (isConnected()) {
                        String nextuuid = mData.getNextuuid();
                        moduleOneCfuStartAnswer(nextuuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule2_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a local platform dialog, separate from the alert field, so onPause does not dismiss it.
     * OK reloads playlist_ID with loadVideo, which plays it from the start, and the question opens
     * again when it ends.
     */
    public void wrongAnswerDialog(String msg) {
        final View mView = View.inflate(SubModule2_4_2.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule2_4_2.this).create();
        alert.setView(mView);
        alert.setCancelable(false);
        final TextView tvlblMessage = mView.findViewById(R.id.tvlblMessage);
        TextView tvHead = mView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        tvlblMessage.setText(msg);
        Button btnOk = mView.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        // The animation style applies to this dialog's window only.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is the one LocaleHelper.onAttach returns, so getString calls in this
        // activity resolve against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off, but only once the player
        // exists.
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
        // Back only undoes a full screen entered through the full-screen button; the default back
        // handling is not invoked here.
        if (fullScreenFlag == 1) {

            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }
}
