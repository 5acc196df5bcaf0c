/*
 * Plays the video for submodule 3.2 in an embedded YouTube player, asks a multiple-choice check
 * question when the video ends, and records the learner's progress with the server and in
 * SharedPreferences. onCreate calls init, which binds the views and starts player initialization,
 * and then wires the custom playback buttons. Once the player is ready, onInitializationSuccess
 * picks a submodule id and sends a "start" event through moduleThreeCfuStartAnswer. Each reply's
 * message selects one of these actions: load the next video, store the next id, show the
 * wrong-answer replay dialog, or finish and move on to SubModule3_3. The player, mData, playFlag,
 * optionToSubmit and the static playlist_ID carry state between the player callbacks, the question
 * dialog and the network callback.
 */
package com.belberex.leveltwo.activities.module3;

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
import android.util.Log;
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
import com.belberex.leveltwo.interfaces.api.Module3;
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
 * Acts as the YouTube initialization listener, runs the ActivityInitializer setup steps, and
 * receives connectivity changes.
 */
public class SubModule3_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * URL of the current video, written through geturl and read by wrongAnswerDialog to replay it;
     * being static, it is shared by every instance in the process.
     */
    private static String playlist_ID = "";
    /**
     * Request code passed to the recovery error dialog so onActivityResult can tell that result
     * apart and retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * mData holds the server's latest data: question, options, next id and next video URL;
     * popupCfu and the submit handler read it.
     */
    private MCfuData mData, mExtra;
    /**
     * Option key, not display text, of the chosen answer; sent only with "answer" events, while
     * "start" sends an empty option.
     */
    private String optionToSubmit = "";
    /**
     * Display text of the checked radio button, used to look up its option key.
     */
    private String val;
    /**
     * Value of the "PAUSE_PLAY" extra; "PAUSE" makes the first loaded video cue without autoplay,
     * then the value is cleared so later videos autoplay.
     */
    private String playVideo;
    /**
     * SOURCE value from NEXTSOURCE, read at creation to decide whether to show the instruction
     * popup.
     */
    private String src;
    /**
     * Question dialog kept as a field so onPause can dismiss it.
     */
    private AlertDialog alert;
    /**
     * playFlag is 1 while the question is open or on the replay-only path, which stops
     * onVideoEnded from opening another question; fullScreenFlag is 1 after the fullscreen button
     * and is consumed by onBackPressed.
     */
    private int playFlag = 0, fullScreenFlag = 0;

    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // init binds every view and the playback listener; the click listeners below dereference
        // those views, so it must run first.
        init();

        // Restores mData only when the saved state holds a "MDATA" entry.
        if (savedInstanceState != null) {
            mData = (MCfuData) savedInstanceState.getSerializable("MDATA");
        }

        // The instruction popup appears only for SOURCE "module 3.2.1" and only while
        // L2POPUP_FLAG3_2 is not 1; the response handler sets that flag after the first "ok" or
        // correct reply, so the popup stops after that.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");

        if (src.equals("module 3.2.1")) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
            int popUpStatus = preferences.getInt("L2POPUP_FLAG3_2", 0);
            if (popUpStatus != 1) {
                MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoI));
            }
        }

        // With no extras playVideo is empty; with extras but no "PAUSE_PLAY" key it may be null,
        // which the constant-first "PAUSE".equals check later tolerates.
        Bundle PauseBundle = getIntent().getExtras();
        if (PauseBundle == null) {
            playVideo = "";
        } else {
            playVideo = PauseBundle.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule3_2.this);
            }
        });


        // Records fullscreen so a back press can leave it.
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

        // Jumps back ten seconds from the current position, e.g. 25000 ms seeks to 15000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int presentStateMilli = player.getCurrentTimeMillis();
                player.seekToMillis(presentStateMilli - 10000);
            }
        });

        // Starts with the play label because nothing plays yet; the toggle below decides from
        // player.isPlaying rather than a stored flag.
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
    }

    /**
     * Only records the URL in the static playlist_ID; it fetches nothing.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean restored) {
        this.player = player;

        try {

            Bundle UUIDBundle = getIntent().getExtras();

            String UUID;

            if (UUIDBundle == null) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                UUID = preferences.getString("UUID", "");
            } else {
                UUID = UUIDBundle.getString("SubModule");
                if (UUID == null) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    UUID = preferences.getString("UUID", "");

                }
            }

            // "UNLOCK" replays a finished submodule: it cues the parent URL that a finishing reply
            // saved under "module 3.2", and sets playFlag to 1 so no question follows. Any other
            // id sends a "start" event when online.
            if (!UUID.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleThreeCfuStartAnswer(UUID, "start");
                    // L2TRACK3_2 defaults to true and is set to false after each online start, so
                    // the source event is sent only on the first one.
                    SharedPreferences preferencesFB = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    boolean tackMFlagB = preferencesFB.getBoolean("L2TRACK3_2", true);
                    if (tackMFlagB) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editorFB = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editorFB.putBoolean("L2TRACK3_2", false);
                    editorFB.apply();
                } else {
                    AlertDialogManager.showDialog(SubModule3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                playFlag = 1;
                SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                String url = preferences.getString("module 3.2", "");
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
        }

        if (!restored && this.player == null) {
            this.player = player;
        }

        // The minimal style hides the player's own controls; the layout buttons drive playback,
        // and playbackEventListener keeps their icon and label in step.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);

        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

            public void onLoading() {
            }

            public void onLoaded(String s) {
            }

            public void onAdStarted() {
            }

            public void onVideoStarted() {
            }

            // Leaves fullscreen so the dialog is visible, then asks the question unless playFlag
            // is 1.
            public void onVideoEnded() {

                try {
                    player.setFullscreen(false);
                    if (playFlag != 1) {
                        popupCfu();
                    }
                } catch (Exception e) {
                }
            }

            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }

        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * Re-initializes for that request code whatever the result code was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
        }
    }

    /**
     * The player view itself serves as the provider used to retry initialization.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    /**
     * Only a loss of connection shows a dialog; regaining it does nothing here.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {

        // Initialization is asynchronous; the outcome arrives through this activity's
        // onInitializationSuccess or onInitializationFailure.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize(DEVELOPER_KEY, this);

        View childOne = youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_2));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_2T));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);

        // Needs ivPlayPause and tvPlayPause, which initViews binds, so initOther must run after
        // it.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input form to validate.
        return false;
    }

    /**
     * Order matters: the toolbar arrow, then the views and player, then the helpers built from
     * those views.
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

    /**
     * Dismisses the question dialog so it does not outlive the paused screen; clearing the field
     * stops a later pause from dismissing it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.alert != null) {
            this.alert.dismiss();
            this.alert = null;
        }
    }

    /**
     * Resets playFlag, so the next video end can open the question again.
     */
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
     * Builds the request body for a "start" event (empty option) or an "answer" event
     * (optionToSubmit), sends it with the session token and "APP", and shows a progress bar that
     * both callbacks dismiss.
     */
    private void moduleThreeCfuStartAnswer(final String currentsubmoduleid, final String event) {

        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(currentsubmoduleid);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            final String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(Module3.class).startModuleThreeCfu(token, "APP", mResult).enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(Call<MVideoCfu> call, Response<MVideoCfu> response) {

                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {
                            if (response.body().isStatus()) {

                                int fFlage = -1;
                                String msg = response.body().getMessage();

                                // Maps the reply message to an action code; an unknown message
                                // leaves -1, which matches no case, so only the progress bar is
                                // dismissed.
                                switch (msg) {

                                    case "submodule finish next uuid is":
                                        fFlage = 2;
                                        break;

                                    case "video is not complete cfu already given":
                                        fFlage = 3;
                                        break;

                                    case "ok":
                                        fFlage = 0;
                                        break;
                                    case "your answer is correct":
                                        fFlage = 1;
                                        break;
                                    case "wrong answer":
                                        fFlage = 4;
                                        break;
                                }

                                switch (fFlage) {

                                    // Submodule finished: stores the next id, saves a non-empty
                                    // parent URL for "UNLOCK" replays, sets SOURCE to "module
                                    // 3.3.1", marks completion, and opens the finish dialog that
                                    // leads to SubModule3_3.
                                    case 2:
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        String url = mData.getParenturl();

                                        if (!url.equals("")) {

                                            SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                            SharedPreferences.Editor editorCompStatus = preferences.edit();
                                            editorCompStatus.putString("module 3.2", url);
                                            editorCompStatus.apply();
                                        }

                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = prefs.edit();
                                        edit.putString("SOURCE", "module 3.3.1");
                                        edit.apply();

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_2.this, 2, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_2.this, "module 3.2");

                                        String msgSubmodule = "'" + " " + getString(R.string.M3_2T) + " " + "' " + getString(R.string.msg1TO5_1Success);
                                        String msgNextModule = (getString(R.string.msg1TO5_2Success)) + " " + "'" + " " + getString(R.string.M3_3T) + " " + "'" + " " + getString(R.string.msg1TO5_3Success);

                                        MitraDialogs.subModuleFinishDialog(SubModule3_2.this, msgNextModule, SubModule3_3.class, true);
                                        break;

                                    // Already answered with the video unfinished: only the next id
                                    // is stored; no video or dialog follows.
                                    case 3:
                                        mData = response.body().getData();

                                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = preferences.edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        break;

                                    // "ok" and a correct answer both move on to the next video;
                                    // only a correct answer shows the success toast.
                                    case 0:
                                    case 1:

                                        if (response.body().getMessage().equals("your answer is correct")) {
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        }

                                        mData = response.body().getData();

                                        // Remembers the URL so the wrong-answer dialog can replay
                                        // this same video.
                                        geturl(mData.getNexturl());

                                        /* opened paused: cue the video instead of starting it */
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }

                                        // Saves the next id so a restart without extras resumes
                                        // from it.
                                        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = preferences1.edit();
                                        editor2.putString("UUID", mData.getNextuuid());
                                        editor2.apply();

                                        /* instruction popup has been shown for this submodule */
                                        SharedPreferences popupPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                        SharedPreferences.Editor popupEditor = popupPrefs.edit();
                                        popupEditor.putInt("L2POPUP_FLAG3_2", 1);
                                        popupEditor.apply();

                                        // Advances SOURCE one step per accepted reply: "module
                                        // 3.2.1" becomes "module 3.2.2", which becomes "module
                                        // 3.2.3"; any other value stays unchanged.
                                        SharedPreferences source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        String sourceMethod = source.getString("SOURCE", "");
                                        if (sourceMethod.equals("module 3.2.1")) {
                                            SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor edit1 = prefs1.edit();
                                            edit1.putString("SOURCE", "module 3.2.2");
                                            edit1.apply();
                                        } else if (sourceMethod.equals("module 3.2.2")) {
                                            SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor edit1 = prefs1.edit();
                                            edit1.putString("SOURCE", "module 3.2.3");
                                            edit1.apply();
                                        }

                                        break;

                                    // Wrong answer: the dialog's OK button restarts the current
                                    // video, whose end asks the question again.
                                    case 4:
                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            Log.e("cdbscjhhhd", "11111111111111111111111111111111");
                            e.printStackTrace();
                            Toasty.error(SubModule3_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {

                        // For an error status the error body is converted to MCfu with Retrofit's
                        // converter and its message goes to the shared response handler; a
                        // conversion IOException shows a retry toast.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(
                                            MCfu.class, new Annotation[0]);
                            MCfu errorRes;
                            try {
                                errorRes = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_2.this, errorRes.getMessage());
                            } catch (IOException e) {
                                Log.e("cdbscjhhhd", "222222222222222222222222222222222");
                                e.printStackTrace();
                                Toasty.error(SubModule3_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                // Network failure or timeout shows the timeout message and dismisses the progress
                // bar.
                @Override
                public void onFailure(@NonNull Call<MVideoCfu> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(SubModule3_2.this.getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sets playFlag first so another end event cannot open a second question; the dialog cannot be
     * cancelled, and submit stays disabled until an option is checked.
     */
    private void popupCfu() {
        playFlag = 1;
        try {
            View layout = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(layout);
            alert.setCancelable(false);

            final TextView tvCfuQuestion = (TextView) layout.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = (RadioGroup) layout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) layout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) layout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) layout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) layout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) layout.findViewById(R.id.btnSumbitCfu);

            btnSumbitCfu.setEnabled(false);

            // The overload taking a mode flag exists only from API 24, so older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // Shuffles the options so their order changes each time; four are shown, so fewer than
            // four throws, the catch below logs it and no dialog appears.
            final List<MOption> mOption;
            mOption = mData.getOptions();
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // On each change, enables submit and maps the checked text back to its option key. For
            // example, with shuffled options (b,"Yes"),(a,"No") and the second button checked, val
            // is "No" and optionToSubmit becomes "a"; if two options share a value, the first
            // match wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                    if (!(rbtOption1.isChecked()) && !(rbtOption2.isChecked()) && !(rbtOption3.isChecked()) && !(rbtOption4.isChecked())) {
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

                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });

            // Sends the answer against mData's next id; only when online is the dialog dismissed
            // and playFlag reset, so offline the question stays open.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isConnected()) {

                        String uuid = mData.getNextuuid();
                        moduleThreeCfuStartAnswer(uuid, "answer");

                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a framework AlertDialog held locally; OK rewinds and reloads playlist_ID, which is why
     * case 0/1 records the URL with geturl.
     */
    public void wrongAnswerDialog(String msg) {
        final android.app.AlertDialog alert;
        View layout = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(layout);
        alert.setCancelable(false);

        final TextView tvlblMessage = (TextView) layout.findViewById(R.id.tvlblMessage);
        final TextView tvHead = (TextView) layout.findViewById(R.id.tvHead);
        final Button btnOk = (Button) layout.findViewById(R.id.btnOk);

        tvHead.setText(getString(R.string.msgM4_1mWrong));

        tvlblMessage.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    /**
     * Wraps the base context with the chosen locale so resources load in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Orientation drives fullscreen: landscape turns it on and portrait turns it off, once a
     * player exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && player != null) {
            player.setFullscreen(true);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && player != null) {
            player.setFullscreen(false);
        }

    }

    /**
     * Back only leaves fullscreen entered through the button; otherwise this method does nothing,
     * and leaving the screen goes through the navigation arrow's handler.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

}
