/*
 * Plays the two videos of level-three sub-module 1.3.1 in a YouTube player and asks a check
 * question each time a video ends. Once the player is ready, it either replays stored URLs in
 * UNLOCK mode or sends a "start" event to videoCfu. The message in the reply chooses what happens
 * next: load the next video, advance the stored SOURCE part, show the wrong-answer dialog, or
 * finish and open L3SubModule1_4. onVideoEnded builds the question dialog in popupCfu, whose
 * submit sends an "answer" event. The fifty-fifty and ask-me helplines confirm first, call
 * helpline/, and then rebuild the dialog. mData, the helpline flags and several SharedPreferences
 * files carry state between these calls.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.MyPlaybackEventListener;
import com.welrevia.common.utilities.MyPlayerStateChangeListener;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.VideoEndedListener;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.model.MLevelStatus;
import com.solvirex.common.utility.AnimatorUtils;
import com.solvirex.common.utility.LevelStatusObject;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.RandomGenrator;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.common.utility.encryptdecrypt.Base64Decrypt;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.CommonResponse;
import com.solvirex.levelthree.model.MResult;
import com.solvirex.levelthree.model.cfu.MCfu;
import com.solvirex.levelthree.model.cfu.MData;
import com.solvirex.levelthree.model.cfu.MOption;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The init, initViews, initToolbar, initOther and checkValidation overrides come from
 * ActivityInitializer. onVideoEnded comes from VideoEndedListener and is the hook that opens the
 * question.
 */
public class L3SubModule1_3_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Holds the last URL passed to geturl. wrongAnswerDialogL3 receives it, so the video can be
     * shown again after a wrong answer.
     */
    private static String playlist_ID = "";
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private YouTubePlayer player;
    /**
     * The data of the last videoCfu reply. popupCfu reads the question, options, right answer and
     * next UUID from it, and submit reads nextuuid from it.
     */
    private MData mData;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * "PAUSE" from the PAUSE_PLAY extra makes the next reply cue its video instead of loading and
     * playing it. It is then cleared, so every later video plays at once.
     */
    private String playVideo;
    private String src;
    private SessionManager session;

    // values in video cfu
    private AlertDialog alert;

    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * The option key of the chosen answer, sent as useroption with the "answer" event; the "start"
     * event always sends "" instead.
     */
    private String optionToSubmit = "";
    private String val;
    private AnimatorUtils animationUtils;
    /**
     * When it is 1, onVideoEnded opens no question. It is set in UNLOCK mode and while a question
     * dialog is open, and reset to 0 in onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Set to 1 by the full-screen button, so that back leaves full screen.
     */
    private int fullScreenFlag = 0;

    /**
     * Per-question helpline state: fifty-fifty cuts the options to two, ask-me checks the right
     * one. isAskMeUsedFirstTime marks an ask-me that also turned on fifty-fifty, which is turned
     * back off once the answer is accepted.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsed = false;
    private Boolean isAskMeUsedFirstTime = false;

    private String TAG = "L3SubModule1_3_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must follow setContentView, because the init steps look up views with findViewById.
        init();
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        // retrieving intent values
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player can still be null until onInitializationSuccess runs, so each control
                // checks it first.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule1_3_1.this);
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
                // Steps back ten seconds: at 25,000 ms this seeks to 15,000 ms.
                int currP = player.getCurrentTimeMillis();
                currP = currP - 10000;
                player.seekToMillis(currP);
            }
        });

        // The screen starts with the play label; playbackEventListener receives the same two
        // views, so it can also change them as playback changes.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // Stored first, because the videoCfu callbacks and the controls use this.player.
        this.player = player;

        try {
            final String SUBMODULE_UUID = SubModuleUUID.getSubModuleUuid(L3SubModule1_3_1.this);
            Log.e("SubModule UUID", " : " + SUBMODULE_UUID);
            // UNLOCK mode replays without a server call: playFlag 1 keeps the question away, and
            // the "1" URL of the "module 1.3" map is cued. If that map was never stored, Gson
            // reads "" as null, the lookup throws, and the empty catch skips to the listener setup
            // below.
            if (SUBMODULE_UUID.equals("UNLOCK")) {
                playFlag = 1;
                HashMap<String, String> urls = new Gson().fromJson(getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).getString("module 1.3", ""), new TypeToken<HashMap<String, String>>() {
                }.getType());
                String url = urls.get("1");
                geturl(url);
                player.cueVideo(url);
            } else {

                // The instruction popup keeps showing until L3POPUP_FLAG1_3_1 becomes 1, which the
                // first "ok" reply writes.
                if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG1_3_1", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule1_3_1.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if (isConnected()) {
                    // The "start" reply begins the chain: its "ok" message brings the first video
                    // URL and the first question.
                    moduleVideoCfu(SUBMODULE_UUID, "start");
                    // L3TRACK1_3_1 defaults to true, so the source event fires on the first
                    // connected start only. It is then cleared for every later start.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK1_3_1", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule1_3_1.this);
                    }
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor1.putBoolean("L3TRACK1_3_1", false);
                    editor1.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule1_3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }

        // These run after the try, so the listeners are attached even when the branch above
        // throws.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The error dialog's result comes back to onActivityResult under RECOVERY_DIALOG_REQUEST,
        // where initialization is tried again.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the player arrives later through onInitializationSuccess
        // or onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_3));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_4TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule1_3_1.this);
        session = new SessionManager(L3SubModule1_3_1.this);
        // Needs ivPlayPause and tvPlayPause, which initViews has already found, because init runs
        // initViews before initOther.
        playbackEventListener = new MyPlaybackEventListener(L3SubModule1_3_1.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule1_3_1.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The question dialog is dropped when the screen pauses. onResume then resets playFlag, so
        // the question opens again the next time a video ends.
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

    private void moduleVideoCfu(String UUID, String submit) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("currentsubmoduleid", UUID);
            // Example body for a start: {"currentsubmoduleid": uuid, "useroption": "", "event":
            // "start"}; for an answer, useroption carries optionToSubmit.
            map.put("useroption", submit.equals("start") ? "" : optionToSubmit);
            map.put("event", submit);

            MResult result = new MResult();
            result.setBody(map);
            String tokenValue = session.getUserDetails();
            APIService.getInstance(L3SubModule1_3_1.this).videoCfu(tokenValue, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    MCfu mCfu = convertToClass(model, MCfu.class);
                    try {
                        // A false status, or a message that matches no case, changes nothing. The
                        // NullPointerException catch covers a reply without data.
                        if (mCfu.isStatus()) {
                            String message = mCfu.getMessage();
                            switch (message) {
                                // The first video: the instruction popup is marked as seen, and
                                // the URL is cued or played and saved.
                                case "ok":
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG1_3_1", 1);
                                    editor.apply();
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // Cued only when the screen was opened with PAUSE; clearing
                                    // playVideo makes every later video play at once.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    saveVideoUrl(mData.getNexturl());
                                    break;

                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // The next UUID is stored for the following submit and
                                    // question.
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();

                                    String prefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    // SOURCE advances one step per correct answer, through the
                                    // parts of the two videos (see nextPartSource). Any other value
                                    // leaves it unchanged. The per-video helper flags are cleared so the
                                    // next question starts without them.
                                    String nextSource = nextPartSource(prefSource);
                                    if (nextSource != null) {

                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // The fifty-fifty that came free with the first ask-me is
                                        // turned off again in the stored level status, so it
                                        // counts as unused for a later question.
                                        if (isAskMeUsedFirstTime) {

                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule1_3_1.this).getMLevelStatus("1");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule1_3_1.this).MLevelStatusUpdate("1", mLevelStatus);
                                        }
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", nextSource);
                                        editor2.apply();
                                    }
                                    saveVideoUrl(mData.getNexturl());
                                    break;

                                // Only the next UUID is kept; no video is loaded for this message.
                                case "video is not complete cfu already given":
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor5.putString("UUID", mData.getNextuuid());
                                    editor5.apply();
                                    break;

                                case "wrong answer":
                                    // playlist_ID is the URL of the current video, so that video
                                    // is the one offered again.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;

                                case "submodule finish next uuid is":

                                    // Same reset as for a correct part, so the stored status does
                                    // not keep the free fifty-fifty past the end of the
                                    // sub-module.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule1_3_1.this).getMLevelStatus("1");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule1_3_1.this).MLevelStatusUpdate("1", mLevelStatus);
                                    }

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editor7 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor7.putString("UUID", mData.getNextuuid());
                                    editor7.apply();
                                    // The two video URLs are kept as {"1": first, "2": second} under
                                    // "module 1.3", which L3SubModule1_3Unlock and the UNLOCK mode
                                    // here read.
                                    SharedPreferences urlPrefs = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                    HashMap<String, String> urlMap = new HashMap<>();
                                    // Reads the URLs kept by saveVideoUrl; a video whose URL was
                                    // never saved gets "".
                                    urlMap.put("1", urlPrefs.getString("module 1.3.1", ""));
                                    urlMap.put("2", urlPrefs.getString("module 1.3.2", ""));
                                    SharedPreferences.Editor editor4 = urlPrefs.edit();
                                    editor4.putString("module 1.3", new Gson().toJson(urlMap));
                                    editor4.apply();
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Points SOURCE at the first part of sub-module 1.4, which the
                                    // finish dialog opens next.
                                    editor2.putString("SOURCE", "module 1.4.1");
                                    editor2.apply();

                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Marks sub-module 3 of module 1 as complete, both as a float
                                    // and through SharedPrefSingleton.
                                    editor3.putFloat("CURRENTMOD1", 3.0f);
                                    editor3.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_3_1.this, 3, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_3_1.this, "module 1.3");

                                    // The sub-module name is wrapped in bold HTML tags between the
                                    // two parts of the success message.
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M1_1_4) + " " + getString(R.string.M1_1_5TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_3_1.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule1_4.class, false);
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failures and error bodies go to the shared handler, which decides what to
                    // show.
                    ResponseConstants.handleCommonResponces(L3SubModule1_3_1.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new question dialog on each call: when a video ends, and again after a helpline
     * reply so that the helpline's effect shows.
     */
    private void popupCfu() {

        // The stored helpline status of level-three module 1; a helpline already used there cannot
        // be used again, even in a new question.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule1_3_1.this).getMLevelStatus("1");

        // Blocks onVideoEnded from opening a second dialog while this one is open.
        playFlag = 1;
        try {
            View dialogView = View.inflate(L3SubModule1_3_1.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogView);
            // Not cancelable, so the dialog only closes through submit, a helpline rebuild or
            // onPause.
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) dialogView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) dialogView.findViewById(R.id.rgOption);
            imageViewFiftFifty = dialogView.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = dialogView.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refused when used for this question, or when the stored status already shows
                    // fifty-fifty as used.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule1_3_1.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();

                    } else {
                        if (!mLevelStatus.isFifty_fifty())
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        else {
                            Toast.makeText(L3SubModule1_3_1.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule1_3_1.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();

                    } else {
                        if (!mLevelStatus.isAskme())
                            helpLineConfirm("askme", mLevelStatus);
                        else {
                            Toast.makeText(L3SubModule1_3_1.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = (RadioButton) dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialogView.findViewById(R.id.btnSumbitCfu);

            // Stays disabled until an option is checked, or until ask-me checks one.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // FROM_HTML_MODE_LEGACY needs API 24; older versions use the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            }

            List<MOption> optionList=mData.getOptions();
            // The size check stops a list that already has two options from being cut again when
            // the dialog is rebuilt. Example: right answer at index 2; the list becomes that
            // option plus the one at the index RandomGenrator returns for the range 0 to 3
            // excluding 2.
            if(isFiftyFityOnUsed && optionList.size()!=2){

                List<MOption> newList= new ArrayList<>();
                // The right answer arrives Base64-encoded and decodes to an option key, which is
                // compared with getOption.
                int answerPosition=getAnswerPos(optionList,Base64Decrypt.decrypt(mData.getRightanswer()),optionList.size());
                newList.add(optionList.get(answerPosition));
                int generatedRandom=RandomGenrator.generateRandomNumberWithExcepts(0,3,answerPosition);
                newList.add(optionList.get(generatedRandom));
                optionList.clear();
                optionList.addAll(newList);

            }
            // The order changes every time the dialog is built, so positions are found only after
            // this shuffle.
            Collections.shuffle(optionList);

            if(isAskMeUsed){
                // With fifty-fifty on, the answer sits at 0 or 1. If no key matches, the result is
                // -1 and only the log line runs.
                int answerPos=getAnswerPos(optionList,Base64Decrypt.decrypt(mData.getRightanswer()),optionList.size());
                switch (answerPos){
                    case 0:
                        rbtOption1.setChecked(true);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;

                    case 1:
                        rbtOption2.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;

                    case 2:
                        rbtOption3.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;

                    case 3:
                        rbtOption4.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    default:
                        Log.e(TAG,"possition not in range");
                }
            }

            // With fifty-fifty on, only the first two radio buttons carry text; the other two are
            // hidden.
            if(isFiftyFityOnUsed){

                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);

                rbtOption1.setText(optionList.get(0).getValue());
                rbtOption2.setText(optionList.get(1).getValue());

            }else {
                rbtOption1.setText(optionList.get(0).getValue());
                rbtOption2.setText(optionList.get(1).getValue());
                rbtOption3.setText(optionList.get(2).getValue());
                rbtOption4.setText(optionList.get(3).getValue());
            }
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                    // The warning shows only when every option is unchecked, as after a check is
                    // cleared.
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
                    // The checked button's text is mapped back to its option key. Example: the
                    // text "Blue" finds the option whose value is "Blue"; if two values are equal,
                    // the first one wins.
                    for (int i = 0; i < optionList.size(); i++) {
                        if (optionList.get(i).getValue().equals(val)) {
                            optionToSubmit = optionList.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isConnected()) {

                        // Ask-me checked a button before the listener was set, so the listener
                        // never ran; this repeats its lookup, or optionToSubmit would hold an
                        // older key.
                        if(isAskMeUsed){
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
                            for (int i = 0; i < optionList.size(); i++) {
                                if (optionList.get(i).getValue().equals(val)) {
                                    optionToSubmit = optionList.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The answer is sent for the next UUID of the current reply.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // After a submit, the end of the next video may open the question again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule1_3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
     * Static, so the URL stays shared across instances of this screen.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns the player to full screen and portrait turns it back.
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
    public boolean checkValidation() {
        return false;
    }

    /**
     * Back only leaves full screen and does not call super, so leaving the screen goes through the
     * nav arrow's dialog.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            player.setFullscreen(false);
            // Full screen is left first so the dialog can be seen; playFlag 1 means a dialog is
            // already open or UNLOCK mode is on.
            if (playFlag != 1)
                popupCfu();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the index of the first option whose key equals rightAnswer, or -1 if none matches.
     * Example: keys [b, d, a] with "a" give 2.
     */
    private int getAnswerPos(List<MOption> optionList, String rightAnswer, int size) {

        int answerPosition = -1;
        for (int i = 0; i < size; i++) {
            if (optionList.get(i).getOption().equals(rightAnswer)) {
                answerPosition = i;
                break;
            }
        }
        return answerPosition;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {


        // After the first ask-me, the fifty-fifty icon is hidden instead of shown as used, and
        // neither icon pulses.
        if (isAskMeUsedFirstTime) {
            if (mLevelStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }
            if (mLevelStatus.isFifty_fifty()) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        } else {

            if (mLevelStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                // An unused helpline pulses to draw attention.
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (mLevelStatus.isFifty_fifty()) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            final String SUBMODULE_UUID = SubModuleUUID.getSubModuleUuid(L3SubModule1_3_1.this);
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("submoduleid", SUBMODULE_UUID);
            resultMap.put("module", "1");
            resultMap.put("event", event);
            // Sent as {"body": {"submoduleid": uuid, "module": "1", "event": event}}.
            map.put("body", resultMap);
            String tokenValue = session.getUserDetails();

            APIService.getInstance(L3SubModule1_3_1.this).helpline(tokenValue, "APP", map, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    CommonResponse mSuggestionResponse = convertToClass(model, CommonResponse.class);
                    if (mSuggestionResponse.isStatus()) {

                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            boolean fifty_fifty = mLevelStatus.isFifty_fifty();

                            // Ask-me turns fifty-fifty on as well, but only if fifty-fifty is
                            // unused both for this question and in the stored status. Example: a
                            // first ask-me gives two options with the right one already checked.
                            if (!isFiftyFityOnUsed && !fifty_fifty) {

                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }

                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The open dialog is closed before popupCfu builds a new one with the
                        // helpline applied.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // Stored before the rebuild, so popupCfu reads the updated status.
                        LevelStatusObject.getInstance(L3SubModule1_3_1.this).MLevelStatusUpdate("1", mLevelStatus);
                        popupCfu();

                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule1_3_1.this, mSuggestionResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule1_3_1.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }

    private void helpLineConfirm(String event, final MLevelStatus mLevelStatus) {
        try {
            // Inflate the confirmation layout
            View view = View.inflate(L3SubModule1_3_1.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule1_3_1.this).create();
            alertHelpLineConfirm.setView(view);
            // this is set the view from XML inside AlertDialog
            alertHelpLineConfirm.setCancelable(false);
            // disallow cancel of AlertDialog on click of back button and outside touch
            TextView tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            Button btnYes = (Button) view.findViewById(R.id.btnYes);
            Button btnNo = (Button) view.findViewById(R.id.btnNo);

            if (event.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // event is captured by the listener, so it must stay unassigned in this
                    // method.
                    if (event.equals("fifty_fifty")) {
                        alertHelpLineConfirm.dismiss();
                        helpline("fifty_fifty", mLevelStatus);
                    } else {
                        alertHelpLineConfirm.dismiss();
                        helpline("askme", mLevelStatus);
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertHelpLineConfirm.dismiss();
                }
            });

            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The confirm dialog opens with the phone popup animation.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The part after the given one: 1.3.1.1 to 1.3.1.3 belong to the first video, 1.3.2.1 and
     * 1.3.2.2 to the second. The last part has none; its correct answer finishes the sub-module.
     */
    private static String nextPartSource(String source) {
        switch (source) {
            case "module 1.3.1.1":
                return "module 1.3.1.2";
            case "module 1.3.1.2":
                return "module 1.3.1.3";
            case "module 1.3.1.3":
                return "module 1.3.2.1";
            case "module 1.3.2.1":
                return "module 1.3.2.2";
            default:
                return null;
        }
    }

    /**
     * Keeps the URL of the video being played: under "module 1.3.2" once SOURCE is a part of the
     * second video, else under "module 1.3.1". An empty URL is not kept.
     */
    private void saveVideoUrl(String url) {
        // SOURCE is read when this is called, so a SOURCE written earlier in the same reply
        // already counts.
        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        if (url != null && !url.equals("")) {
            SharedPreferences.Editor editor = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
            editor.putString(source.startsWith("module 1.3.2") ? "module 1.3.2" : "module 1.3.1", url);
            editor.apply();
        }
    }
}
