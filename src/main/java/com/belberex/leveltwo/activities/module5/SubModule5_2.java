/*
 * Plays the video lesson for sub-module 5.2 in a YouTube player, then asks a one-question,
 * four-option quiz whose answer goes to the level-two server. Start-up runs init, which begins
 * player initialization. onInitializationSuccess then takes a sub-module id from the "SubModule"
 * extra or the stored NEXTUUID preference and sends a "start" event; its "ok" reply fills mData
 * with the quiz and gives the video id to load. When the video ends, popupCfu opens the quiz, and
 * its submit button sends an "answer" event through the same request method; the reply either
 * finishes the sub-module or reports a wrong answer and replays the video. playFlag decides
 * whether the quiz opens, the static playlist_ID keeps the last video id, and SharedPreferences
 * files carry the next uuid, the saved url and a one-time tracking flag between launches.
 */
package com.belberex.leveltwo.activities.module5;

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
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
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
import java.util.Objects;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule5_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Built in initOther with the play/pause icon and label, so it can update them when playback
     * events arrive.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Request code given to the recovery dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;
    private TextView tvIndex;
    private TextView tvTitle;
    /**
     * Set to 1 when the full-screen button is tapped; onBackPressed reads it and resets it to 0.
     * Orientation changes toggle full screen without touching it.
     */
    private int fullScreenFlag;
    /**
     * Static, so all instances share it; geturl sets it from each "ok" reply and the wrong-answer
     * dialog reloads it.
     */
    private static String playlist_ID = "";
    /**
     * Null until initialization succeeds, so the click handlers return early before then.
     */
    private YouTubePlayer player;
    /**
     * The quiz dialog; onPause dismisses it and sets it to null.
     */
    private AlertDialog alert;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Text of the radio button checked last; it is matched against option values to find the code
     * to submit.
     */
    private String val;
    /**
     * Data from the last "ok" or finish reply. popupCfu reads its question, options and next uuid,
     * so the quiz needs an "ok" reply first.
     */
    private MCfuData mData;
    /**
     * Option code sent with an "answer" event; empty until a choice is made.
     */
    private String optionToSubmit = "";
    private Button btnSumbitCfu;
    private ImageView ivNavArrow;
    private SessionManager session;
    /**
     * When 1, the quiz does not open at video end. It is set when the quiz opens and in the
     * unlocked replay path, and reset to 0 on submit and in onResume.
     */
    private int playFlag = 0;
    /**
     * Holds the "PAUSE_PLAY" extra. "PAUSE" makes the next "ok" reply cue the video instead of
     * playing it, after which the value is cleared.
     */
    private String playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below are attached, because it finds the views they
        // use.
        init();
        Bundle b = getIntent().getExtras();
        if (b == null) {
            playVideo = "";
        } else {
            // getString returns null when the key is absent; the later "PAUSE".equals check copes
            // with null.
            playVideo = b.getString("PAUSE_PLAY");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL2(SubModule5_2.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Goes ten seconds back from the current position, e.g. from 25,000 ms to 15,000
                // ms.
                int v = player.getCurrentTimeMillis();
                int x = v - 10000;
                player.seekToMillis(x);
            }
        });
        // Starts in the "play" state, since nothing plays until a reply loads the video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Chooses the action from the player's real state rather than a stored flag, then
                // matches the label and icon to it.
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
     * Stores the id in the static field so wrongAnswerDialog can reload the same video.
     */
    private static void geturl(String playlist_ID) {
        SubModule5_2.playlist_ID = playlist_ID;
    }

    /**
     * Runs once the player is ready. It requests the lesson unless the id is "UNLOCK", then
     * attaches the style and listeners.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            Bundle extras = getIntent().getExtras();
            // If the intent has no extras, value stays null and the stored UUID below is used.
            String value = extras != null ? extras.getString("SubModule") : null;
            // Falls back to the next uuid saved by an earlier reply, or an empty string if none
            // was saved; either way it is sent as the id.
            if (value == null) {
                SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                value = mSharedPreferences.getString("UUID", "");
            }
            // "UNLOCK" replays the saved url with playFlag at 1, so no quiz follows the video. Any
            // other value asks the server to start the sub-module.
            if (!(value.equals("UNLOCK"))) {
                if (isConnected()) {
                    moduleOneCfuStartAnswer(value, "start");
                    SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written false right after, so the source
                    // event is sent only while the preference is still absent.
                    boolean isFirstTime = mSharedPreferences.getBoolean("L2TRACK5_2", true);
                    if (isFirstTime) {
                        FireBaseCustomEvents fbe = new FireBaseCustomEvents();
                        fbe.generateModuleSourceEvent(SubModule5_2.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK5_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(SubModule5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                Log.e("Ok G", "Okz 2");
                playFlag = 1;
                // The url saved by a previous "ok" reply; cueVideo shows it without starting
                // playback.
                SharedPreferences mSharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String url = mSharedPreferences.getString("module 5.2", "");
                player.cueVideo(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // Minimal style hides the stock controls, so the activity's own buttons drive playback.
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
                    // Leaves full screen first so the quiz dialog shows over the normal layout.
                    player.setFullscreen(false);
                    // The quiz is skipped when it is already open or the video was opened in
                    // unlocked mode.
                    if (!(playFlag == 1)) {
                        popupCfu();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Log.e("YouTubeErrorReason", " : " + errorReason.toString());
            }
        });
    }

    /**
     * Sends one request for both events: "start" with an empty option and the current sub-module
     * id, or "answer" with optionToSubmit and the next uuid from mData. The progress bar shown
     * here is dismissed in the callbacks.
     */
    private void moduleOneCfuStartAnswer(String uuid, String event) {
        try {
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else
                mBody.setUseroption(optionToSubmit);
            mBody.setCurrentsubmoduleid(uuid);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();
            final LoadingProgressBar progressBar;
            progressBar = new LoadingProgressBar(this);
            progressBar.showProgressBar(getString(R.string.progress_msg));
            // The call runs asynchronously, so player and mData are used only once the reply comes
            // back.
            Module5 api = RetroFitClient.getClientLevel2().create(Module5.class);
            Call<MVideoCfu> call = api.startModuleFiveCfu(token, "APP", mResult);
            call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false, or with a message no case matches, leads
                            // to nothing further.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        mData = response.body().getData();
                                        // Example: an "ok" reply whose next url is "abc" sets
                                        // playlist_ID to "abc", plays or cues it, and saves it
                                        // under "module 5.2" for the unlocked path.
                                        geturl(mData.getNexturl());
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        String url = mData.getNexturl();
                                        // An empty url is not saved, so the url saved earlier
                                        // stays in place.
                                        if (!(url.equals(""))) {
                                            SharedPreferences mSharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                                            mEditor.putString("module 5.2", url);
                                            mEditor.apply();
                                        }
                                        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                                        // Storing the next uuid lets a later launch without the
                                        // "SubModule" extra resume with it.
                                        mEditor.putString("UUID", mData.getNextuuid());
                                        mEditor.apply();
                                        break;

                                    // Finish reply: stores the next uuid, sets 5.3 as the next
                                    // source, records completion and shows the finish dialog that
                                    // leads to SubModule5_3.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        SharedPreferences mSharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor mEditor1 = mSharedPreferences1.edit();
                                        mEditor1.putString("SOURCE", "module 5.3");
                                        mEditor1.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_2.this, 2, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_2.this, "module 5.2");
                                        String module = getString(R.string.msg1TO5_2Success) + " " + getString(R.string.M5_3T) + "' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_2.this, module, SubModule5_3.class, false);
                                        break;

                                    case "wrong answer":
                                        // The dialog's OK restarts the video, so the quiz appears
                                        // again when it ends.
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, including a null body or
                            // message, ends in a try-again toast.
                            e.printStackTrace();
                            Toasty.error(SubModule5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();


                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed as MVideoCfu so its message can go to the
                        // shared response handler.
                        Converter<ResponseBody, MVideoCfu> converter = RetroFitClient.getClientLevel2()
                                .responseBodyConverter(MVideoCfu.class, new Annotation[0]);
                        try {
                            MVideoCfu response1 = converter.convert(Objects.requireNonNull(response.errorBody()));
                            ResponseConstants.handleCommonResponces(SubModule5_2.this, response1.getMessage());
                        } catch (IOException e) {
                            Toasty.error(SubModule5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            progressBar.dismissProgressBar();
                        }
                    }

                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable e) {
                    // On network failure or timeout, shows the time-out message and removes the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or sending the request, such as a failure from
            // the session.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; getting it back does nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule5_2.this,
                        getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        // Errors the user cannot fix leave the player uninitialized, so the buttons stay inactive.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * Shows a wrong-answer message that cannot be cancelled; its OK restarts the video from
     * playlist_ID.
     */
    private void wrongAnswerDialog(String msg) {
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule5_2.this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        Button btnOk = view.findViewById(R.id.btnOk);
        tvlblMessage.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs initialization again after the recovery dialog returns, whatever the result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself is the provider passed back into initialization.
        return (YouTubePlayerView) this.findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);

    }


    /**
     * Player initialization starts here and finishes later in onInitializationSuccess or
     * onInitializationFailure.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_2));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_2T));
    }

    /**
     * Must run after initViews, because the playback listener is given the play/pause views found
     * there.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager aManager = new AlertDialogManager();
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always false; nothing on this screen is validated.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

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
        // Reset so the quiz can open again when a video next ends, for example after leaving while
        // the quiz was shown.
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
     * Builds the quiz from mData and needs at least four options; with fewer, get(3) throws and
     * the exception is only printed.
     */
    private void popupCfu() {
        // Set first so a second video end cannot open another copy of the quiz.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule5_2.this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            // The two-argument fromHtml exists only from API 24 (N).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

            }
            final List<MOption> mOption = mData.getOptions();
            // Shuffles the list in place, so each option's position changes every time the quiz
            // opens.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning shows only when the group is cleared and no option is checked.
                    if (rbtOption1.isChecked() ||  rbtOption2.isChecked()  || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg),
                                Toast.LENGTH_SHORT, true).show();
                    }
                    if(rbtOption1.isChecked()){
                        val = rbtOption1.getText().toString();
                    } else if(rbtOption2.isChecked()){
                        val = rbtOption2.getText().toString();
                    } else if(rbtOption3.isChecked()){
                        val = rbtOption3.getText().toString();
                    } else if(rbtOption4.isChecked()){
                        val = rbtOption4.getText().toString();
                    }
                    // Maps the shown text back to its option code; if two options share a value,
                    // the first match wins.
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        // The answer is sent with the next uuid from the "ok" reply, not the id
                        // used for "start".
                        String uuiId = mData.getNextuuid();
                        moduleOneCfuStartAnswer(uuiId, "answer");
                        // The dialog is closed and playFlag reset before the reply arrives; the
                        // reply decides what happens next.
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule5_2.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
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
     * Wraps the base context with LocaleHelper so strings load in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Landscape enters full screen and portrait leaves it; fullScreenFlag is not changed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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

    /**
     * Acts only when the full-screen button set fullScreenFlag: it leaves full screen and clears
     * the flag.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

}
