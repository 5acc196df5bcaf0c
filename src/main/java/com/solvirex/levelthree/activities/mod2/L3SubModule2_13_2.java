/*
 * Plays one video of a module 2 sub-module with the YouTube player and, when the video ends, asks
 * a check-for-understanding question whose answer is posted to the server. onCreate runs init,
 * which finds the views and starts player initialization. onInitializationSuccess then either cues
 * a stored video for an unlocked sub-module or calls moduleVideoCfu with "start" to fetch the next
 * video. onVideoEnded opens popupCfu unless playFlag is 1, and its submit button sends "answer"
 * through moduleVideoCfu, whose server message decides whether to play the next video, show a
 * wrong-answer dialog, or record completion in shared preferences and open the finish dialog. The
 * fifty-fifty and ask-me helplines run through helpLineConfirm, then helpline, then back into
 * popupCfu, sharing the flags isFiftyFityOnUsed, isAskMeUsed and isAskMeUsedFirstTime with the
 * question rendering.
 */
package com.solvirex.levelthree.activities.mod2;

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
 * Besides the player callbacks, the activity takes the init sequence from ActivityInitializer and
 * the onVideoEnded hook from VideoEndedListener, which is the only entry point to the question
 * dialog.
 */
public class L3SubModule2_13_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Request code given to the recovery error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so the last value set through geturl is shared by every instance of this activity in
     * the process; it is handed to the wrong-answer dialog together with the player.
     */
    private static String playlist_ID = "";
    /**
     * Holds the option key (MOption.getOption) of the chosen answer, not its display text; it is
     * sent only with "answer" events, while "start" sends an empty string.
     */
    private String optionToSubmit = "";
    private YouTubePlayer player;

    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;
    private TextView tvIndex;
    private TextView tvTitle;
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private ImageView ivNavArrow;

    /**
     * Last server payload from an "ok", "correct", finish or "already given" response; popupCfu
     * reads the question, options and encoded right answer from it, and submit reads the next
     * uuid, so a question can only be built after one of those responses.
     */
    private MData mData;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    /**
     * Kept as a field so onPause and a successful helpline call can dismiss the current question
     * dialog before a new one is built.
     */
    private AlertDialog alert;
    /**
     * src is read from NEXTSOURCE in onCreate; val holds the text of the checked radio button,
     * which is then matched back to an option key.
     */
    private String src, val;

    private ImageView imageViewFiftFifty, imageViewAskMe;
    private String playVideo;
    private AnimatorUtils animationUtils;
    /**
     * When 1, the end of the video does not open the question; it is set for unlocked sub-modules
     * and while the question dialog is open, and cleared on submit and in onResume.
     */
    private int playFlag = 0;
    private ImageView ivReplay;
    /**
     * Becomes 1 only through the full-screen button, so onBackPressed knows to leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * Session-only helpline flags: fifty-fifty reduces the options to two, ask-me preselects the
     * right one, and the first-time flag records that ask-me also spent fifty-fifty.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = "L3SubModule2_13_2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up views, so it must run after the layout is set.
        setContentView(R.layout.player_tv_layout_a);
        init();
        SharedPreferences SP = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = SP.getString("SOURCE", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        } else {
            // "PAUSE" makes the first video fetched in moduleVideoCfu be cued rather than loaded,
            // so it waits for the play button; the value is then cleared.
            playVideo = bundle.getString("PAUSE_PLAY");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause first so playback does not continue behind the back-navigation dialog.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule2_13_2.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Seeks back ten seconds, e.g. from 25000 ms to 15000 ms.
                int currentPossition = player.getCurrentTimeMillis();
                currentPossition = currentPossition - 10000;
                player.seekToMillis(currentPossition);
            }
        });
        // The screen starts in the paused state; the click handler below flips label and icon to
        // match the player after each toggle.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The player's own state decides the action, so the button stays right even if
                // playback was changed elsewhere.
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
     * Stores the video id in the static playlist_ID used by the wrong-answer dialog.
     */
    private static void geturl(String PlaylistID) {
        playlist_ID = PlaylistID;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // The reference is stored before the try so the buttons work even if the setup below
        // throws.
        this.player = player;
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule2_13_2.this);
            Log.e("SubModule UUID", " : " + uuid);
            // "UNLOCK" marks a sub-module already completed: playFlag 1 stops the question from
            // opening again, and the video id comes from the JSON map saved under "module 2.13" by
            // the finish branch of moduleVideoCfu, entry "2.13.2", and is cued without autoplay.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences levelModSP = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String url = new Gson().<HashMap<String, String>>fromJson(levelModSP.getString("module 2.13", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("2.13.2");
                geturl(url);
                player.cueVideo(url);
            } else {
                SharedPreferences InitPopUpFlagPref = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The instruction popup shows until the "ok" branch of moduleVideoCfu stores 1
                // under this key, so it appears only before the first successful start.
                int PopUpFlag = InitPopUpFlagPref.getInt("L3POPUP_FLAG2_13_2", 0);
                if (PopUpFlag != 1) {
                    MitraDialogsL3.instructionPopupL3(this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                if (isConnected()) {
                    // The "start" event returns the video to play; its result is handled
                    // asynchronously in moduleVideoCfu.
                    moduleVideoCfu(uuid, "start");
                    SharedPreferences GetSourceDestSP = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The module-source analytics event is sent once: the flag defaults to true
                    // and is set to false right after.
                    boolean trackFlag = GetSourceDestSP.getBoolean("L3TRACK2_17", true);
                    if (trackFlag) {
                        FireBaseCustomEvents bc = new FireBaseCustomEvents();
                        bc.generateModuleSourceEvent(L3SubModule2_13_2.this);
                    }
                    SharedPreferences.Editor SetSourceDest = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    SetSourceDest.putBoolean("L3TRACK2_17", false);
                    SetSourceDest.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_13_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        } catch (Exception e) {
        }
        if (!b && this.player == null) {
            this.player = player;
        }
        // Set outside the try so style and listeners are attached on every path, including when
        // the setup above throws.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // This listener was given ivPlayPause and tvPlayPause in initOther so it can update them
        // during playback.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors show a dialog; other failures leave the screen without a player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The player view is initialized again when the recovery dialog returns.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after the recovery dialog
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Index and title strings fix which sub-module this screen shows.
        tvIndex.setText(getString(R.string.M2_2_13));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_13TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule2_13_2.this);
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initOther must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }


    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: toolbar and views are looked up before initOther builds the listeners
        // that use them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            // Dismissing avoids a window left attached to a paused activity; nulling it makes the
            // helpline success path skip its own dismiss.
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the end-of-video question each time the screen comes back to the foreground.
        playFlag = 0;
    }

    /**
     * Posts a start or answer event for a sub-module and reacts to the server message: plays the
     * next video, shows a wrong-answer dialog, stores the next uuid or records the sub-module as
     * finished.
     */
    private void moduleVideoCfu(String uuidCurrent, String event_type) {
        try {
            HashMap<String, Object> bodyHashMap = new HashMap<>();
            bodyHashMap.put("currentsubmoduleid", uuidCurrent);
            // Example: ("abc", "start") sends useroption ""; ("abc", "answer") sends the option
            // key picked in the dialog.
            bodyHashMap.put("useroption", event_type.equals("start") ? "" : optionToSubmit);   // start ,answer
            bodyHashMap.put("event", event_type);
            MResult mResult = new MResult();
            mResult.setBody(bodyHashMap);
            // The session's user details serve as the authorization value for the request.
            String authorization = session.getUserDetails();
            final String deviceType = "APP";
            final String progressDialogMessage = getString(R.string.progress_msg);
            APIService service = APIService.getInstance(this);
            service.videoCfuM2(authorization, deviceType, mResult, progressDialogMessage, new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    MCfu mCfu = (MCfu) convertToClass(object, MCfu.class);
                    try {
                        // A false status does nothing; only exact message strings below are
                        // handled, and any other message is ignored.
                        if (mCfu.isStatus()) {
                            // A null message makes this switch throw NullPointerException, which
                            // the catch below logs.
                            switch (mCfu.getMessage()) {
                                case "ok":
                                    // First video of the sub-module: the payload is kept for the
                                    // question and the instruction popup is switched off for later
                                    // visits.
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor SPNext = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    SPNext.putInt("L3POPUP_FLAG2_13_2", 1);
                                    SPNext.apply();
                                    break;
                                case "wrong answer":
                                    // mData is not replaced here, so the next question dialog
                                    // shows the same question again.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID, player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;
                                case "video is not complete cfu already given":
                                    // Only the next uuid is stored; no video is played and no
                                    // dialog opens.
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor SPNew = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    SPNew.putString("UUID", mData.getNextuuid());
                                    SPNew.apply();
                                    break;
                                case "submodule finish next uuid is":
                                    // Undoes the fifty-fifty that a first ask-me also marked used:
                                    // e.g. ask-me taken with fifty-fifty unused sets both true in
                                    // helpline, and finishing resets fifty_fifty to false in the
                                    // persisted level status.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_13_2.this).getMLevelStatus("2");
                                        mLevelStatus.setFifty_fifty(false);   // false when used first time
                                        isFiftyFityOnUsed = false; // false when used first time
                                        isAskMeUsedFirstTime = false;  // false when used first time
                                        LevelStatusObject.getInstance(L3SubModule2_13_2.this).MLevelStatusUpdate("2", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor SPNextFinish = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    SPNextFinish.putString("UUID", mData.getNextuuid());
                                    SPNextFinish.apply();

                                    /** Save Module Sequence **/
                                    String parentUrl = mData.getParenturl();
                                    // Rebuilds the "module 2.13" map with the stored 2.13.1 entry
                                    // and this parent URL as 2.13.2, which onInitializationSuccess
                                    // reads for unlocked replays; it is saved only when parentUrl
                                    // is non-empty.
                                    SharedPreferences levelModSP = getApplicationContext().getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                    String CompUrl = levelModSP.getString("module 2.13.1", "");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("2.13.1", CompUrl);
                                    map.put("2.13.2", parentUrl);
                                    String jsonNew = new Gson().toJson(map);
                                    if (!parentUrl.equals("")) {
                                        SharedPreferences.Editor compSP = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                        compSP.putString("module 2.13", jsonNew);
                                        compSP.apply();
                                    }

                                    /** Set Next Module **/
                                    SharedPreferences.Editor compSP = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Marks 13 as the current module 2 position and points the
                                    // next source at module 2.14.
                                    compSP.putFloat("CURRENTMOD2", 13f);
                                    compSP.apply();
                                    SharedPreferences.Editor SPNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    SPNextSource.putString("SOURCE", "module 2.14");
                                    SPNextSource.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_13_2.this, 13, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_13_2.this, "module 2.13");
                                    // HTML message with the bold name of sub-module 2.14; the
                                    // finish dialog receives L3SubModule2_14 as the screen to
                                    // continue to.
                                    String message = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M2_2_14) + " " + getString(R.string.M2_2_14TL3) + " '" + " " + "</b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_13_2.this,
                                            message,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule2_14.class, false);
                                    break;
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    // A correct mid-sub-module answer works like "ok" but also
                                    // stores the next uuid and does not touch the instruction
                                    // popup flag.
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences.Editor SPNextCorrect = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    SPNextCorrect.putString("UUID", mData.getNextuuid());
                                    SPNextCorrect.apply();
                                    SharedPreferences SP = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String src = SP.getString("SOURCE", "");
                                    if (src.equals("module 2.13.2.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_13_2.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);   // false when used first time
                                            isFiftyFityOnUsed = false; // false when used first time
                                            isAskMeUsedFirstTime = false;  // false when used first time
                                            LevelStatusObject.getInstance(L3SubModule2_13_2.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences.Editor SPNextSourcePart = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        SPNextSourcePart.putString("SOURCE", "module 2.13.2.2");
                                        SPNextSourcePart.apply();
                                    }
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Network or server errors go to the shared response handler; no state in this
                    // activity changes.
                    ResponseConstants.handleCommonResponces(L3SubModule2_13_2.this, msg);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Builds and shows the question dialog from mData, applying any active helpline, and wires the
     * answer selection and submit flow.
     */
    private void popupCfu() {
        // Level "2" status holds the persisted helpline usage; it is final so the click listeners
        // can pass it on.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_13_2.this).getMLevelStatus("2");
        // Set while the dialog is open so another end-of-video event does not open a second one.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // Not cancelable, so the dialog closes only through submit or a helpline refresh.
            alert.setCancelable(false);
            TextView tvQuestion = view.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = view.findViewById(R.id.rgOption);
            imageViewFiftFifty = view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = view.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {  //Fifty Fifty
                    // The session flag is checked first, then the persisted flag; either one
                    // blocks a second use.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() { //AskMe
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {  //Helpline Unused
                            helpLineConfirm("askme", mLevelStatus);
                        } else {  // Helpline Used
                            Toast.makeText(L3SubModule2_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio button is checked or ask-me preselects one.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);
            // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            List<MOption> mOption = mData.getOptions();
            if (isFiftyFityOnUsed) {
                /** Keep the right answer and one other random option **/
                if (mOption.size() != 2) {
                    List<MOption> mOptionNew = new ArrayList<>();
                    // The right answer arrives encoded and is compared with option keys; e.g. four
                    // options with the right one at index 2 keep index 2 plus a random index
                    // between 0 and 3 other than 2.
                    int possition = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());  // use rightanswers for getting position
                    mOptionNew.add(mOption.get(possition));
                    mOptionNew.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, possition)));
                    mOption.clear();      // Clearing old options
                    mOption.addAll(mOptionNew); // Adding the reduced options
                }
                /**END**/
            }
            // Shuffling changes the displayed order, so the ask-me branch below finds the answer
            // position after the shuffle.
            Collections.shuffle(mOption);
            // Ask-me checks the button at the right answer's shuffled index, hides the rest and
            // enables submit; an index of -1 or above 3 only logs.
            if (isAskMeUsed) {
                int possition = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());  // use rightanswers for getting position
                switch (possition) {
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
            //*****************************************Hint Section************************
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


            // Maps the checked button's text back to an option key by matching display values; if
            // two options share a value, the first match wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                    // The warning shows when a change leaves no button checked.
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
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });


            // Sends the answer when online; offline it shows a connection dialog and the question
            // stays open.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // Ask-me checks its button before this change listener is attached, so
                        // optionToSubmit was never set; the checked button is read again here.
                        if (isAskMeUsed) {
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

                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The next uuid from the last payload is sent as the current sub-module id
                        // of the answer event.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Cleared so the end of the next video can show its question.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_13_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });
            // Transparent window background so the inflated layout defines the dialog's visible
            // shape.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters player full screen and portrait leaves it, when a player exists.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);

        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so back only leaves full screen; leaving the screen goes through
        // the navigation arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Full screen is left first so the question dialog is visible; any exception here is
            // ignored and no dialog opens.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the first index among the first size entries whose option key equals rightanswer, or
     * -1 if none does.
     */
    private int getAnswerPos(List<MOption> option, String rightanswer, int size) {
        for (int i = 0; i < size; i++) {
            if (option.get(i).getOption().equals(rightanswer)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the helpline icons from the persisted status; in the first-time ask-me case fifty-fifty
     * is hidden once used, otherwise used helplines get the done icon and unused ones pulse.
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
     * Reports a helpline event to the server; on success it updates session and persisted flags,
     * then rebuilds the question so the helpline takes effect.
     */
    private void helpline(String event, MLevelStatus mLevelStatus) {
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule2_13_2.this);
            HashMap<String, Object> map1 = new HashMap<>();
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("submoduleid", uuid);
            map2.put("module", "2");
            map2.put("event", event);
            map1.put("body", map2);
            String authorization = session.getUserDetails();
            final String deviceType = "APP";
            final String progressDialogMessage = getString(R.string.progress_msg);
            APIService service = APIService.getInstance(this);
            service.helpline(authorization, deviceType, map1, progressDialogMessage, new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    CommonResponse mHelpLine = (CommonResponse) convertToClass(object, CommonResponse.class);
                    if (mHelpLine.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            // The first ask-me also spends fifty-fifty when neither flag shows it
                            // used, so the rebuilt question has two options with the right one
                            // checked; isAskMeUsedFirstTime lets the finish or correct branch
                            // restore fifty_fifty later.
                            boolean fiftyFifty = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !fiftyFifty) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }

                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is dismissed because popupCfu creates a new one
                        // reflecting the updated flags.
                        if (alert != null)
                            alert.dismiss();
                        LevelStatusObject.getInstance(L3SubModule2_13_2.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status passes the server message to the shared handler and
                        // leaves all flags unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule2_13_2.this, mHelpLine.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_13_2.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Asks the user to confirm a helpline; yes closes this dialog and calls helpline with the same
     * event, no only closes it.
     */
    private void helpLineConfirm(final String event, final MLevelStatus mLevelStatus) {
        try {
            View view = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = view.findViewById(R.id.tvHeading);
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);
            if (event.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            // Uses the phone popup animation style for showing and hiding the confirmation.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
