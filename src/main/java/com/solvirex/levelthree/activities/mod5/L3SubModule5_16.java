/*
 * Plays one lesson video in a YouTube player and then quizzes the learner with a single-answer
 * multiple-choice dialog, using a backend for the video URL, answer checking and helplines.
 * onCreate calls init, which starts player initialization. onInitializationSuccess either cues a
 * stored URL (when the sub-module UUID reads "UNLOCK") or calls moduleVideoCfu with "start", whose
 * reply fills mData with the question, options and next URL. When the video ends, onVideoEnded
 * opens popupCfu from mData, and submitting sends the choice through moduleVideoCfu with "answer",
 * whose reply message picks a replay, a completion or a stored next UUID. Helplines run
 * helpLineConfirm, then helpline, which updates the module "5" level status and rebuilds the
 * dialog; several SharedPreferences files carry state to other screens.
 */
package com.solvirex.levelthree.activities.mod5;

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
import com.welrevia.common.utilities.SharedPrefSingleton;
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
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Fulfils the initializer contract through init, receives player setup results as the
 * initialization listener, and opens the quiz from the video-ended callback.
 */
public class L3SubModule5_16 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Stays null until onInitializationSuccess runs, which is why every button handler checks it
     * before use.
     */
    private YouTubePlayer player;
    /**
     * Request code for the recovery dialog; onActivityResult retries player setup only when this
     * code comes back.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Created in initOther with the play/pause icon and label so it can keep them in sync with
     * playback, and attached to the player in onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * The quiz dialog currently shown, if any; onPause dismisses and clears it, and helpline
     * dismisses it before popupCfu builds a new one.
     */
    private AlertDialog alert;
    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;
    private TextView tvIndex;
    private TextView tvTitle;
    private ImageView ivNavArrow;
    /**
     * The four answer slots; with fifty-fifty active only the first two are filled and the other
     * two are hidden.
     */
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Visible text of the checked option, used only to find that option's key in the option list.
     */
    private String val;
    /**
     * Option key sent as "useroption" with the "answer" event; the "start" event always sends an
     * empty string instead.
     */
    private String optionToSubmit = "";
    /**
     * Also used as the log tag when ask-me finds no matching option position.
     */
    private String TAG = "L3POPUP_FLAG5_16";
    private SessionManager session;
    /**
     * Data from the latest reply that carried it; popupCfu reads its question, options, encrypted
     * right answer and next UUID, so a popup before any reply fails inside its own catch.
     */
    private MData mData;
    /**
     * Static, so its value is shared by every instance of this screen; it is passed to the
     * wrong-answer dialog as the video to replay.
     */
    private static String playlist_ID = "";
    private String src;
    /**
     * Taken from the "PAUSE_PLAY" extra; "PAUSE" makes the first "ok" reply cue the video without
     * starting it, then it is cleared so later replies autoplay.
     */
    private String playVideo;

    private AnimatorUtils animationUtils;
    /**
     * When 1, the end of the video does not open the quiz; it is set while the quiz is open or a
     * stored URL is cued, and reset to 0 by onResume and by a submit.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, so onBackPressed knows to return the player to its
     * inline view.
     */
    private int fullScreenFlag = 0;
    /**
     * True once fifty-fifty is applied on this screen, including when ask-me grants it; popupCfu
     * then cuts the options to two.
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * Marks that ask-me was taken while fifty-fifty was still unused, which also switched
     * fifty-fifty on; the finish reply resets this and gives fifty-fifty back in the level status.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private Boolean isAskMeUsed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up views in it.
        setContentView(R.layout.player_tv_layout_a);
        init();

        // The stored "SOURCE" value is read here, and the finish reply overwrites it with the next
        // sub-module for the next screen.
        SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = sourcePref.getString("SOURCE", "");

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses the video first so it does not keep playing behind the back confirmation dialog.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_16.this);
            }
        });

        // Records the switch so that a later back press can leave full screen.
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

        // Jumps back ten seconds from the current position; for example, at 45000 ms it seeks to
        // 35000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int currentPosition = player.getCurrentTimeMillis();
                int replayTime = currentPosition - 10000;
                player.seekToMillis(replayTime);
            }
        });


        // Starts in the "play" state; after this the playback listener and the toggle below keep
        // the icon and label in step.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Chooses the action from the player's real state, not from the icon, so the icon
                // cannot get out of step with playback.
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
     * Stores the URL in the shared static field so that a wrong answer can replay this video.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    /**
     * Runs once the player is ready; it decides whether to fetch quiz data from the server or just
     * cue a video that was already completed.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        String uuid = null;
        try {
            // Any exception here, such as a null UUID failing the equals call, is swallowed, and
            // the style and listeners below are still attached.
            uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            // "UNLOCK" reuses the URL saved by an earlier "ok" reply, cueing it without autoplay;
            // playFlag 1 keeps the quiz from opening when that replay ends.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences source = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String url = source.getString("module 5.16", "");
                geturl(url);
                player.cueVideo(url);
            } else {
                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The instruction popup keeps appearing until an "ok" reply stores 1 under this
                // key.
                int initialPopup = sharedPrefs.getInt("L3POPUP_FLAG5_16", 0);
                if (initialPopup != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_16.this, getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                // The "start" event asks the server for the video URL and the quiz data; without a
                // connection only the disconnect dialog is shown.
                if (isConnected()) {
                    moduleVideoCfu(uuid, "start");
                    SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // Defaults to true, so the source event is sent the first time; the flag is
                    // then written as false whatever its earlier value was.
                    Boolean track = sourcePref.getBoolean("L3TRACK5_16", true);
                    if (track) {
                        FireBaseCustomEvents firebaseEvent = new FireBaseCustomEvents();
                        firebaseEvent.generateModuleSourceEvent(L3SubModule5_16.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK5_16", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule5_16.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // The listeners are attached on every initialization, after the try block, so playback
        // sync and the end-of-video callback work on both paths.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Errors the user cannot fix are dropped with no message; recoverable ones show the
        // library dialog, whose result comes back in onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the user acts in the recovery dialog, setup is started again on the same view with
        // this activity as the listener.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the provider, so a retry reinitializes the same view that
     * initViews set up.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        // Initialization is started before the other views are found; the handlers cope because
        // they do nothing while the player field is null.
        YouTubePlayerView youTubPlayer = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // This call is asynchronous. The player field stays null until onInitializationSuccess
        // runs, and the button handlers in onCreate skip the player while it is null.
        youTubPlayer.initialize("YOUR_YOUTUBE_API_KEY", this);

        View decor = youTubPlayer.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_16));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_16TL3));
    }

    /**
     * Must run after initViews, because the playback listener is given ivPlayPause and
     * tvPlayPause, which are only found there.
     */
    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);

        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * The order matters: the toolbar arrow and the player controls are found before initOther
     * builds the listeners that use them.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }


    /**
     * Dismissing here avoids keeping a dialog attached to a paused window; the quiz comes back
     * when the video next ends, since onResume resets playFlag.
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

    /**
     * Sends one video/quiz event ("start" or "answer") for the given sub-module and reacts to the
     * reply message. The body goes into an MResult with the session token, source "APP" and a
     * progress message. A reply is acted on only when its status is true, and the message must
     * match one of four exact strings; any other message leaves the screen unchanged.
     */
    private void moduleVideoCfu(String uuid, String action) {

        try {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("currentsubmoduleid", uuid);
            // On "start" no answer exists yet, so an empty option goes out; on "answer" the key
            // chosen in the quiz is sent.
            param.put("useroption", action.equals("start") ? "" : optionToSubmit);
            param.put("event", action);
            MResult mResult = new MResult();
            mResult.setBody(param);

            String token = session.getUserDetails();

            APIService mModuleApiService = APIService.getInstance(this);
            mModuleApiService.videoCfuM5(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        // A null reply, a null message in the switch or null data throws
                        // NullPointerException, which the catch below logs.
                        MCfu mCfu = (MCfu) convertToClass(result, MCfu.class);
                        if (mCfu.isStatus()) {
                            switch (mCfu.getMessage()) {
                                // "ok" carries the video URL and the quiz: the data is stored, the
                                // URL is cued or loaded, and the URL is saved for the "UNLOCK"
                                // path.
                                case "ok":
                                    mData = mCfu.getData();
                                    playlist_ID = mData.getNexturl();
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    String next = mData.getNexturl();

                                    // An empty URL is not saved, so an earlier saved URL is kept.
                                    if (!next.equals("")) {
                                        SharedPreferences prefs = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("module 5.16", next);
                                        editor.apply();
                                    }

                                    // Marks the instruction popup as seen, so
                                    // onInitializationSuccess does not show it again.
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                                    editor2.putInt("L3POPUP_FLAG5_16", 1);
                                    editor2.apply();
                                    break;
                                // The dialog gets the player and the shared URL so that the
                                // learner can watch the video again before another try.
                                case "wrong answer":  // WRONG ANSWER
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID, player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);

                                    break;
                                // Only the next UUID is saved for other screens; no dialog is
                                // shown and the video is left as it is.
                                case "video is not complete cfu already given":  // Video is not complete , cfu already given
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;

                                // Completion: after a success toast, it saves the next UUID, the
                                // next source and the completion progress, and then shows the
                                // dialog that opens the next screen.
                                case "submodule finish next uuid is":  // Submodule finish , it's next uuid is
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer),
                                            Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    // Ask-me taken first had also switched fifty-fifty on, so
                                    // fifty-fifty is given back in the stored level status and the
                                    // local flags are cleared.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_16.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_16.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }
                                    SharedPreferences.Editor editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editorNext.putString("UUID", mData.getNextuuid());
                                    editorNext.apply();

                                    SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = sourcePref.edit();
                                    editor3.putString("SOURCE", "module 5.17.1");
                                    editor3.apply();

                                    SharedPreferences sourcePref24 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor24 = sourcePref24.edit();
                                    // Records 16 as the sub-module just completed in module 5,
                                    // alongside the completed-list update below.
                                    float MOD5 = 16;
                                    editor24.putFloat("CURRENTMOD5", MOD5);
                                    editor24.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_16.this,16,"module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_16.this,"module 5.16");

                                    // The finish message names sub-module 5.17 in bold, and the
                                    // dialog opens L3SubModule5_17_1.
                                    String upcomingModuleDisplay = getString(R.string.M5_17) + " "+ getString(R.string.M5_5_17TL3);
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + upcomingModuleDisplay + " ' " + "</b>"
                                            + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_16.this, msg, getResources().
                                            getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule5_17_1.class, false);
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String message) {
                    // Transport or server failures go to the shared handler, which decides what
                    // the user sees.
                    ResponseConstants.handleCommonResponces(L3SubModule5_16.this, message);
                }
            });
        } catch (Exception e) {
        }


    }

    /**
     * Builds and shows the quiz dialog from mData, applying any helpline already in use. The level
     * status is read once and captured by the helpline buttons, and helpline later changes that
     * same object. Any exception, such as mData being null or an option index out of range, is
     * printed and no dialog appears.
     */
    private void popupCfu() {
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("5");

        // Set first so that another video-ended callback cannot stack a second quiz on top of this
        // one.
        playFlag = 1;
        try {
            View mInflatedLayout = android.view.View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(mInflatedLayout);
            // The dialog cannot be cancelled, so it closes only by a submit, a helpline rebuild or
            // onPause.
            alert.setCancelable(false);

            imageViewFiftFifty = mInflatedLayout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = mInflatedLayout.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A helpline already active on this screen only shows a toast; one used
                    // earlier in the module, per the level status, shows the "already used"
                    // message instead.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_16.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_16.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // Because this is an else-if, the fifty-fifty "in use" icon is set only when ask-me is
            // not in use.
            if(isAskMeUsed){
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            }else if(isFiftyFityOnUsed){
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));
            }
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_16.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_16.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            TextView tvCfuQuestion = mInflatedLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rbtnGroup = mInflatedLayout.findViewById(R.id.rgOption);
            rbtOption1 = mInflatedLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = mInflatedLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = mInflatedLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = mInflatedLayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = mInflatedLayout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a choice is made, either by the learner or by ask-me
            // below.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // This is mData's own list, so the cut below changes it in place; later popups see two
            // options, and the size check stops a second cut.
            final List<MOption> mOption = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);

            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> tempOption = new ArrayList<>();
                // Keeps the right option plus one other: with 4 options and the answer at index 2,
                // it keeps index 2 and another index that RandomGenrator picks with 2 excluded. If
                // the decrypted answer matches no key, position is -1 and get throws, so no dialog
                // is shown.
                String isAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int position = getAnswerPos(mOption, isAnswer, mOption.size());
                tempOption.add(mOption.get(position));
                int Anotherposition = RandomGenrator.generateRandomNumberWithExcepts(0, 3, position);
                tempOption.add(mOption.get(Anotherposition));

                mOption.clear();
                mOption.addAll(tempOption);
            }
            // The shuffle runs on every open, so the option order changes each time; ask-me looks
            // up the position after the shuffle so that it points at the slot actually shown.
            Collections.shuffle(mOption);
            if (isAskMeUsed) {
                String isAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int position = getAnswerPos(mOption, isAnswer, mOption.size());
                // Ask-me checks the slot that holds the right answer, hides the other three slots
                // and enables submit; with fifty-fifty also on, the position can only be 0 or 1.
                switch (position) {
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
                        Log.e(TAG, "possition not in range");
                        break;
                }
            }

            // The fifty-fifty path fills two slots, and the other path expects at least four
            // options; a shorter list throws and is caught below.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);

                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
            } else {
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }
            // Finds the chosen option's key by matching the checked button's text against option
            // values, and takes the first match when values repeat. The warning shows only if the
            // group ends up with nothing checked.
            rbtnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (!(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg),
                                Toast.LENGTH_SHORT, true).show();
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

                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // On submit, the answer is sent with mData's next UUID as the sub-module id, the
            // dialog is closed and playFlag goes back to 0. Offline, the dialog stays open and
            // only the disconnect dialog is shown.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // Ask-me checks its slot before the change listener is attached, so the
                        // listener never ran and the key has to be worked out again here.
                        if (isAskMeUsed) {
                            if (!(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())) {
                                Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg),
                                        Toast.LENGTH_SHORT, true).show();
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

                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_16.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window lets the inflated layout's own background and shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Searches by option key, not by display text, over the first listSize entries and returns the
     * first matching index, or -1 when none matches.
     */
    private int getAnswerPos(List<MOption> optionList, String dAnswer, int listSize) {
        for (int i = 0; i < listSize; i++) {
            if (optionList.get(i).getOption().equals(dAnswer)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the helpline icons from the stored level status. Right after ask-me granted
     * fifty-fifty, the fifty-fifty icon is hidden rather than shown as done. Otherwise a used
     * helpline shows its "done" image and an unused one pulses to draw attention.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {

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

    /**
     * Turning to landscape enters full screen and turning to portrait leaves it; the null check
     * covers rotation before the player is ready.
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
     * The back press is handled here: it only brings a full-screen player back inline, and the nav
     * arrow dialog is the way to leave the screen. fullScreenFlag is 1 only after the player
     * existed, so the player is not null here.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /**
     * Always returns false; nothing in this screen's shown code depends on it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Leaves full screen first so that the quiz dialog can be seen; playFlag 1 means a quiz is
     * already open or this was a replay of a completed video, so no popup opens.
     */
    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server to use a helpline for module "5" on the current sub-module. Unlike
     * moduleVideoCfu, the body map is nested under a "body" key directly. On a true status it
     * updates the flags and the level status, saves the status, and rebuilds the quiz so the
     * helpline takes effect.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            final String uuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> finalParam = new HashMap<String, Object>();
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("submoduleid", uuid);
            param.put("module", "5");
            param.put("event", event);
            finalParam.put("body", param);
            String token = session.getUserDetails();

            APIService.getInstance(this)
                    .helpline(token, "APP", finalParam, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            CommonResponse response = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                            if (response.isStatus()) {
                                // Ask-me taken while fifty-fifty is still unused, both locally and
                                // in the level status, also turns fifty-fifty on. The rebuilt quiz
                                // is then cut to two options with the answer checked, and
                                // isAskMeUsedFirstTime lets the finish reply give fifty-fifty
                                // back.
                                if (event.equals("askme")) {
                                    mLevelStatus.setAskme(true);
                                    isAskMeUsed = true;

                                    boolean secondHLine = mLevelStatus.isFifty_fifty();
                                    if (!isFiftyFityOnUsed && !secondHLine) {
                                        isFiftyFityOnUsed = true;
                                        mLevelStatus.setAskme(true);
                                        mLevelStatus.setFifty_fifty(true);
                                        isAskMeUsedFirstTime = true;
                                    }
                                } else {
                                    mLevelStatus.setFifty_fifty(true);
                                    isFiftyFityOnUsed = true;
                                }
                                // The old dialog is closed before popupCfu builds its replacement,
                                // so the two dialogs never stack.
                                if (alert != null) {
                                    alert.dismiss();
                                }
                                LevelStatusObject.getInstance(L3SubModule5_16.this).MLevelStatusUpdate("5", mLevelStatus);
                                popupCfu();
                            } else {
                                // A false status passes the server's message to the shared
                                // handler, and the flags are left unchanged.
                                ResponseConstants.handleCommonResponces(L3SubModule5_16.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            ResponseConstants.handleCommonResponces(L3SubModule5_16.this, errorMessage);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a yes/no dialog before spending a helpline. Yes closes it and calls helpline; any type
     * other than "fifty_fifty" is sent as "askme". No only closes it, and the level status is left
     * unchanged.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View mInflatedLayout = android.view.View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(mInflatedLayout);
            alertHelpLineConfirm.setCancelable(false);

            TextView helpLineHeading = mInflatedLayout.findViewById(R.id.tvHeading);

            Button btnYes = mInflatedLayout.findViewById(R.id.btnYes);
            Button btnNo = mInflatedLayout.findViewById(R.id.btnNo);

            if (type.equals("fifty_fifty")) {
                helpLineHeading.setText(getString(R.string.fiftyfifty));
            } else {
                helpLineHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("fifty_fifty")) {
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
            // Sets this dialog's enter and exit animation from the popup style before it is shown.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
