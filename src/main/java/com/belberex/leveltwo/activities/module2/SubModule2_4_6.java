/*
 * Plays one lesson video and then asks a four-choice question about it, using a remote service to
 * decide which video comes next and whether the answer was right. onCreate calls init, which
 * starts the asynchronous YouTube player setup. When the player is ready, onInitializationSuccess
 * either sends a "start" event to the server or, for the "UNLOCK" id, cues a stored URL with no
 * question. Each server reply drives playback through moduleOneCfuStartAnswer. When a video ends,
 * popupCfu shows the question, and its submit button sends an "answer" event back through the same
 * method. State is shared through several SharedPreferences files and the static playlist_ID,
 * which keeps the URL to replay after a wrong answer.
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

public class SubModule2_4_6 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code for the recovery dialog shown by onInitializationFailure; onActivityResult
     * matches it to retry player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private TextView tvIndex, tvTitle;
    private AlertDialog alert;
    private SessionManager session;
    private MCfuData mData;

    private String src;
    /**
     * Server key (not the displayed text) of the selected choice; it stays empty until a radio
     * button is picked and is sent only with the "answer" event.
     */
    private String optionToSubmit = "";
    /**
     * URL of the current video, written only through geturl; it is static, so every instance of
     * this activity shares the last value, and wrongAnswerDialog reloads it.
     */
    private static String playlist_ID = "";
    /**
     * Text of the checked radio button, used to find the matching option key.
     */
    private String val;
    /**
     * Value of the "PAUSE_PLAY" extra; when it is "PAUSE", the next video from the server is cued
     * rather than auto-played, then it is cleared so later videos start on their own.
     */
    private String playVideo;

    // play pause view
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvPlayPause;
    private ImageView ivNavArrow;
    private MyPlaybackEventListener playbackEventListener;
    private YouTubePlayer player;
    /**
     * While 1, the end of a video does not open the question; it is set for unlocked replays and
     * while the question dialog is open, and reset to 0 in onResume and after submitting.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it to leave full screen.
     */
    private int fullScreenFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because it assigns the view fields they use.
        init();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");

        if (src.equals("module 2.4.6")) {

            SharedPreferences INIT_POPUP = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
            if (INIT_POPUP.getInt("L2POPUP_FLAG2_4_6", 0) != 1) {

                MitraDialogs.instructionPopup(SubModule2_4_6.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoI));
            }
        }

        Bundle extras = getIntent().getExtras();
        // Extras may exist without "PAUSE_PLAY", leaving playVideo null; later checks use
        // "PAUSE".equals(playVideo), which tolerates null.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves for the navigation screen and closes this one, so back will not return
                // here.
                Intent i = new Intent(SubModule2_4_6.this, SubModule2_4Navigation.class);
                startActivity(i);
                finish();
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // player stays null until onInitializationSuccess runs, so early taps are ignored.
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
                // Rewinds 10 seconds with no clamping; at 4,000 ms the seek target is -6,000 ms.
                int timeMs = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(timeMs);
            }
        });

        // Starts in the paused look; the same two views are also handed to MyPlaybackEventListener
        // in initOther.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // Toggles from the player's real state instead of a stored flag, so the label
                // follows playback that started by other means.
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

    private static void geturl(String url) {

        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(final YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Stored first so the click handlers set up in onCreate can control playback from now on.
        this.player = player;
        try {
            String uuid = "";
            // The submodule id comes from the "SubModule" extra; if there are no extras or the key
            // is missing, it falls back to "UUID" in NEXTUUID, with "" as the default.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                uuid = prefs.getString("UUID", "");
            } else {
                uuid = extras.getString("SubModule");
                if (uuid == null) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    uuid = prefs.getString("UUID", "");
                }
            }
            // "UNLOCK" replays completed content: no server call, the parent URL saved under
            // "module 2.4.6" when the submodule finished is cued, and playFlag 1 keeps the
            // question from appearing.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneCfuStartAnswer(uuid, "start");

                    // fire base custom event call
                    SharedPreferences sousLang = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The key defaults to true and is set to false right after, so the custom
                    // event is sent only while the key is unset or true.
                    if (sousLang.getBoolean("L2TRACK2_4_6", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_4_6", false);
                    editor.apply();

                } else {
                    // When offline, only the dialog appears and no video is loaded.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                playFlag = 1;
                SharedPreferences Compstatus = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String url = Compstatus.getString("module 2.4.6", "");
                geturl(url);
                player.cueVideo(url);
            }

        } catch (Exception e) {
        }

        if (!wasRestored) {

            if (this.player == null) {
                this.player = player;
            }
        }
        // Cuts the built-in controls down; the custom replay, play/pause and full-screen views
        // drive playback.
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

            // Leaves full screen so the dialog is visible, then asks the question unless playFlag
            // blocks it.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);

                    if (playFlag != 1) {
                        popupCfu();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only recoverable errors get a dialog; in every other case player stays null and the
        // custom buttons do nothing.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the same initialization again on the player view; the result arrives through the
        // same two callbacks.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported; reconnecting shows nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous and reports to this activity's callbacks, which is why
        // player may still be null after onCreate returns.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay=findViewById(R.id.ivReplay);
        ivPlayPause=findViewById(R.id.ivPayPause);
        tvPlayPause=findViewById(R.id.tvPlayPause);
        ivFullScreen=findViewById(R.id.ivFullScreen);

        tvIndex=findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_4_E));

        tvTitle=findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_4_ET));

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Built after initViews because it needs ivPlayPause and tvPlayPause; it is attached to
        // the player in onInitializationSuccess.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
       ivNavArrow=findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // The order matters: initOther uses views that initViews assigns.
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
        // The question dialog is closed when the screen is left; onResume then resets playFlag, so
        // the next video end can show it again.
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

    // module cfu submit method and get , api call
    private void moduleOneCfuStartAnswer(String suuid, final String event) {

        // A "start" event always sends an empty option, and any other event sends the current
        // optionToSubmit; the id and event name complete the request body.
        try {
            MBody body = new MBody();
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(suuid);
            body.setEvent(event);

            MResult mresult = new MResult();
            mresult.setBody(body);

            String token = session.getUserDetails();
            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            // Retrofit runs the call in the background and delivers onResponse or onFailure on the
            // main thread; the progress bar is dismissed in both.
            Module2 transInstallation = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MVideoCfu> result = transInstallation.moduleTwoVideoCfuStart(token, "APP", mresult);

            result.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Replies are dispatched by their exact message text; a false status
                            // or an unknown message does nothing beyond dismissing the progress
                            // bar.
                            if (response.body().isStatus()) {

                                String responceText = response.body().getMessage();
                                switch (responceText) {
                                    // Reply to "start": it loads the first video, saves the id
                                    // that the answer will be submitted against, and marks the
                                    // instruction popup as seen.
                                    case "ok":
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        // Cues the video without playing it when the screen was
                                        // opened paused; the flag is cleared, so only the first
                                        // video is affected.
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        SharedPreferences.Editor popupEditor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                        popupEditor.putInt("L2POPUP_FLAG2_4_6", 1);
                                        popupEditor.apply();
                                        break;

                                    // A correct answer inside the submodule loads the next video,
                                    // saves the next id, and moves the source from ".1" to ".2" or
                                    // from ".2" to ".3"; any other source is left unchanged.
                                    case "your answer is correct":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();

                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        String src = prefs.getString("SOURCE", "");
                                        if (src.equals("module 2.4.6.1")) {
                                            SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            sourceEditor.putString("SOURCE", "module 2.4.6.2");
                                            sourceEditor.apply();

                                        } else if (src.equals("module 2.4.6.2")) {
                                            SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            sourceEditor.putString("SOURCE", "module 2.4.6.3");
                                            sourceEditor.apply();
                                        }
                                        break;

                                    // mData is not replaced, so the same question returns after
                                    // the replay that the dialog starts.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;

                                    // Last answer of the submodule: the parent URL is saved for
                                    // later "UNLOCK" replays if it is non-empty, the source moves
                                    // to "module 2.4.7", and the next id is stored and passed to
                                    // SubModule2_4_7 before this screen closes.
                                    case "submodule finish next uuid is":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                        mData = response.body().getData();
                                        if (mData.getParenturl() != null) {
                                            String purl = mData.getParenturl();
                                            if (!purl.equals("")) {
                                                SharedPreferences sharedPreferences = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                                                myEdit.putString("module 2.4.6", purl);
                                                myEdit.apply();
                                            }
                                        }

                                        SharedPreferences.Editor editor11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor11.putString("SOURCE", "module 2.4.7");
                                        editor11.apply();

                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_6.this,7);

                                        Intent intent = new Intent(SubModule2_4_6.this, SubModule2_4_7.class);
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor2.putString("UUID", mData.getNextuuid());
                                        editor2.apply();
                                        intent.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(intent);
                                        finish();
                                        break;

                                }

                            }
                        } catch (Exception e) {
                            // A null body or null data throws inside this block and ends here as a
                            // retry toast.
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            // Converts the error body into MCfu so its message can go to the
                            // shared response handler; a failed conversion shows the retry toast.
                            Converter<ResponseBody, MCfu> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                            MCfu errorResponse;
                            try {
                                errorResponse = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_6.this, errorResponse.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    // A network failure or timeout only shows a message; no video is loaded.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
        }

    }

    // Cfu dialog
    private void popupCfu() {
        // Set before anything else so a second end event cannot open another dialog while this one
        // is open.
        playFlag = 1;
        try {

            View popupView = View.inflate(this, R.layout.layout_cfu_common, null);

            alert = new AlertDialog.Builder(SubModule2_4_6.this).create();
            alert.setView(popupView);
            alert.setCancelable(false);

            TextView tvQuestion = (TextView) popupView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgpOption = (RadioGroup) popupView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) popupView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) popupView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) popupView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) popupView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) popupView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a choice is checked.
            btnSumbitCfu.setEnabled(false);


            // The flag-taking Html.fromHtml exists only from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            List<MOption> mOption = mData.getOptions();

            // Shuffles mData's list in place, so a later popup starts from this order. With fewer
            // than four options, get throws, the catch logs it, no dialog appears, and playFlag
            // stays 1.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgpOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The warning branch runs only when the group reports a change with nothing
                    // checked.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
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

                    // Maps the shown text back to its option key using the first equal value; for
                    // example, if the first button shows the value of the option keyed "b",
                    // checking it sets optionToSubmit to "b".
                    for (int i = 0; i < mOption.size(); i++) {
                        String combo = mOption.get(i).getValue();
                        if (combo.equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });


            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Submits against the id from the last reply and closes the dialog before the
                    // response arrives; when offline, the dialog stays open so the answer can be
                    // sent later.
                    if (isConnected()) {
                        String suuid = mData.getNextuuid();
                        moduleOneCfuStartAnswer(suuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule2_4_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
     * wrong answer popup msg
     */
    public void wrongAnswerDialog(String msg) {
        View popupView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        // This local dialog shadows the field, so onPause does not dismiss it.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule2_4_6.this).create();
        alert.setView(popupView);
        alert.setCancelable(false);

        TextView lblMessage = popupView.findViewById(R.id.tvlblMessage);
        TextView tvHead = popupView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button ok = popupView.findViewById(R.id.btnOk);
        lblMessage.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Restarts the stored video from the beginning; since playFlag was reset to 0 on
                // submit, the question opens again when the video ends.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources resolve in the language it
        // selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation switches full screen directly and leaves fullScreenFlag unchanged.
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

        // Back only leaves a full screen entered through the button; super.onBackPressed is never
        // called, so back does not close this activity.
        if(fullScreenFlag == 1){
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
