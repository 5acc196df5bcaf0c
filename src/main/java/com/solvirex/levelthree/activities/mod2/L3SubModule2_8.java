/*
 * Plays a YouTube video for submodule 2.8 and, when the video ends, shows a multiple-choice
 * question dialog whose answer is posted to the server. The server's reply message decides what
 * happens next: load the next video, offer a re-watch dialog, or mark the submodule complete and
 * open the next one. onCreate calls init, which binds views and starts player initialization.
 * onInitializationSuccess then either sends a "start" request or, when the submodule UUID reads
 * "UNLOCK", cues the video URL saved at completion. Two helplines, fifty-fifty and ask-me, are
 * confirmed in helpLineConfirm, recorded by helpline, and applied by rebuilding the question
 * dialog; progress lives in several SharedPreferences files and in the shared level status for
 * module "2".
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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for submodule 2.8 that acts as its own player-initialization listener, as the init chain
 * through ActivityInitializer, and as the VideoEndedListener whose onVideoEnded opens the question
 * dialog.
 */
public class L3SubModule2_8 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code handed to the YouTube error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Key passed to both initialize calls, the one in initViews and the retry in onActivityResult.
     */
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Null until onInitializationSuccess runs, which is why every click handler checks it before
     * use.
     */
    private YouTubePlayer player;
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    /**
     * When 1, onVideoEnded does not open the question dialog; set to 1 by the UNLOCK branch and
     * while the dialog is built, reset to 0 in onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Becomes 1 only through the fullscreen button; onBackPressed reads it to leave fullscreen and
     * clears it.
     */
    private int fullScreenFlag = 0;

    //backArrow
    private ImageView ivNavArrow;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * playVideo holds the PAUSE_PLAY extra; the value "PAUSE" makes the next server video be cued
     * instead of auto-loaded, after which it is cleared. src holds the NEXTSOURCE "SOURCE" value
     * read at creation.
     */
    private String playVideo, src;

    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * val is the text of the checked radio button; optionToSubmit is the option key found for that
     * text and is sent as "useroption" with the "answer" event.
     */
    private String val, optionToSubmit = "";
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * Per-dialog helpline state: fifty-fifty cuts the options to two, ask-me preselects the right
     * answer. The third flag marks ask-me taken while fifty-fifty was still unused, which grants
     * both; a later correct or finishing reply resets the stored fifty-fifty status.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    /**
     * Static, so its value is shared by every instance of this class; written only through geturl
     * and passed to the wrong-answer dialog as the video to replay.
     */
    private static String playlist_ID = "";
    private String TAG = "L3SubModule2_8";
    /**
     * Latest server data: next video URL, question, options, encoded right answer and next UUID.
     * popupCfu and the submit button read it, so it must be set by an "ok" or correct reply before
     * the video ends.
     */
    private MData mData;
    /**
     * The question dialog; onPause dismisses and clears it, and helpline dismisses it before
     * building a new one.
     */
    private AlertDialog alert;
    private SessionManager session;
    private AnimatorUtils animationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before init, because init looks up every view with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        // "SOURCE" tracks which question of this submodule is current, from module 2.8.1 up to
        // 2.9.1 once finished, and is advanced by the reply handler.
        SharedPreferences sharedPrefGetData = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = sharedPrefGetData.getString("SOURCE", "");

        Bundle extras = getIntent().getExtras();

        // Without extras playVideo is empty, so the first server video is loaded and starts
        // playing rather than being cued.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses first so the video does not keep playing behind the back-confirmation
                // dialog.
                if (player != null) player.pause();
                AlertDialogManager.backPressedL3(L3SubModule2_8.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Records fullscreen in fullScreenFlag so that the back key can leave it again.
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Jumps back 10 seconds; at 25000 ms the target is 15000 ms. Near the start the
                // value goes negative, e.g. 4000 gives -6000, and is passed on as is.
                int pastTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(pastTime);
            }
        });

        // The label starts as "play" because the player is not yet playing when the screen opens.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's own isPlaying state rather than a stored flag, so
                // it stays correct after listener-driven state changes.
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
     * Writes the shared static playlist_ID so that the wrong-answer dialog can replay the current
     * video.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // Kept before the try so the reply callbacks and click handlers can use the player even if
        // the block below throws.
        this.player = player;
        try {
            // Any UUID other than "UNLOCK" is sent to the server as the current submodule;
            // "UNLOCK" takes the else branch, which cues the URL that the finish reply stored
            // under "module 2.8".
            String nextUUID = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + nextUUID);
            if (!nextUUID.equals("UNLOCK")) {
                SharedPreferences sharedPrefGetData = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // INIT_POPUP flag becomes 1 only after the first "ok" reply, so the instruction
                // popup reappears on each start until the server has answered once.
                int flag = sharedPrefGetData.getInt("L3POPUP_FLAG2_8", 0);
                if (flag != 1)
                    MitraDialogsL3.instructionPopupL3(L3SubModule2_8.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                // The start request and the analytics event run only with a connection; otherwise
                // a connection dialog is shown and no video loads.
                if (isConnected()) {
                    moduleVideoCfu(nextUUID, "start");
                    SharedPreferences sharedPref44 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // TRACKSOURCE defaults to true, so the source event fires on the first
                    // connected start; the write below then stores false, and later starts skip
                    // it.
                    boolean track = sharedPref44.getBoolean("L3TRACK2_8", true);
                    if (track) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule2_8.this);
                    }

                    SharedPreferences sharedPref5 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    SharedPreferences.Editor editor5 = sharedPref5.edit();
                    editor5.putBoolean("L3TRACK2_8", false);
                    editor5.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule2_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Blocks the question dialog on video end, since this branch replays an already
                // completed submodule.
                playFlag = 1;
                SharedPreferences sharedPref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                String playlist_ID = sharedPref.getString("module 2.8", "");
                geturl(playlist_ID);
                // cueVideo prepares the stored URL without auto-play; an empty string is used when
                // nothing was saved.
                player.cueVideo(playlist_ID);
            }
        } catch (Exception e) {
        }


        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // These run after the try, so the style and listeners are attached even when the block
        // above failed.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors get the platform dialog; for other errors nothing is shown and
        // the player stays null.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Retries initialization for any result code returned from the recovery dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    @Override
    public void initViews() {
        // initialize is asynchronous; the player arrives later through onInitializationSuccess or
        // onInitializationFailure.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize(DEVELOPER_KEY, this);

        youTubeView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_8));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_8TL3));
    }

    @Override
    public void initOther() {
        // Runs after initViews because the playback listener receives ivPlayPause and tvPlayPause,
        // which must already be bound.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(L3SubModule2_8.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule2_8.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar arrow, then views and player setup, then the helpers that
        // depend on those views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the question dialog so its window does not outlive the paused screen; clearing
        // the field also stops helpline from dismissing a stale dialog.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopening the screen resets the flag, so the next video end shows the question dialog
        // again.
        playFlag = 0;
    }


    /**
     * Sends one CFU request: "start" asks for the first video with an empty useroption, "answer"
     * sends optionToSubmit. The reply's message text picks one of five cases below.
     */
    private void moduleVideoCfu(String nextUUID, String flow) {
        try {
            HashMap<String, String> requestHash = new HashMap<>();
            requestHash.put("currentsubmoduleid", nextUUID);
            String selected_value = "";
            if (flow.equals("start")) {
                // it will give empty value when we give req body key start
                selected_value = "";
            } else {
                selected_value = optionToSubmit;
            }
            requestHash.put("useroption", selected_value);
            requestHash.put("event", flow);


            MResult result = new MResult();
            result.setBody(requestHash);

            String auth = session.getUserDetails();
            ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // convertToClass is inherited from the base activity and maps the raw JSON
                    // onto MCfu.
                    MCfu response = (MCfu) convertToClass(jsonObject, MCfu.class);
                    try {
                        // A false status, or a message that matches no case, leaves the screen
                        // unchanged.
                        if (response.isStatus()) {
                            String message = response.getMessage();
                            switch (message) {
                                // First video for this step; after this reply the INIT_POPUP flag
                                // stops the instruction popup from showing again.
                                case "ok":
                                    mData = response.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences sharedPrefIntroPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editorGetP = sharedPrefIntroPopUp.edit();
                                    editorGetP.putInt("L3POPUP_FLAG2_8", 1);
                                    editorGetP.apply();
                                    break;

                                // Opens a dialog to re-watch the current video, using the static
                                // playlist_ID that geturl last stored.
                                case "wrong answer":
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;

                                // Correct answer with more questions: loads the next video, saves
                                // the next UUID, and steps SOURCE forward, e.g. "module 2.8.1"
                                // becomes "module 2.8.2" and "module 2.8.2" becomes "module
                                // 2.8.3"; any other value is left unchanged.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String val = sharedPref.getString("SOURCE", "");
                                    if (val.equals("module 2.8.1")) {
                                        // Clears the per-question helpline flags so the next
                                        // question's dialog starts with all options and none
                                        // preselected.
                                        if (isFiftyFityOnUsed)
                                            isFiftyFityOnUsed = false;
                                        if (isAskMeUsed)
                                            isAskMeUsed = false;

                                        // When ask-me also granted fifty-fifty, the stored
                                        // fifty_fifty for module "2" is set back to false and
                                        // saved, so fifty-fifty can be used again.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_8.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_8.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }

                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", "module 2.8.2");
                                        editor2.apply();
                                    } else if (val.equals("module 2.8.2")) {
                                        if (isFiftyFityOnUsed)
                                            isFiftyFityOnUsed = false;
                                        if (isAskMeUsed)
                                            isAskMeUsed = false;

                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_8.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_8.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", "module 2.8.3");
                                        editor2.apply();
                                    }
                                    break;

                                // Only stores the next UUID; no video or question changes.
                                case "video is not complete cfu already given":
                                    mData = response.getData();
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor3.putString("UUID", mData.getNextuuid());
                                    editor3.apply();
                                    break;

                                // Last question answered: restores the stored fifty-fifty if
                                // ask-me had granted it, saves the next UUID, saves the parent URL
                                // for the UNLOCK replay path, sets SOURCE to "module 2.9.1",
                                // records 8 as CURRENTMOD2, marks submodule 8 of module 2
                                // complete, and shows the finish dialog.
                                case "submodule finish next uuid is":
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_8.this).getMLevelStatus("2");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule2_8.this).MLevelStatusUpdate("2", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.getData();
                                    SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor5.putString("UUID", mData.getNextuuid());
                                    editor5.apply();
                                    final String m2compstatus = mData.getParenturl();
                                    // An empty parent URL keeps whatever "module 2.8" already
                                    // held.
                                    if (!m2compstatus.equals("")) {
                                        SharedPreferences shard7 = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor7 = shard7.edit();
                                        editor7.putString("module 2.8", m2compstatus);
                                        editor7.apply();
                                    }
                                    SharedPreferences.Editor editor8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor8.putString("SOURCE", "module 2.9.1");
                                    editor8.apply();

                                    SharedPreferences modCompletePref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor myedit = modCompletePref.edit();
                                    myedit.putFloat("CURRENTMOD2", 8f);
                                    myedit.apply();

                                    //set submodule complete
                                    String submoduleID = "8";
                                    // parseInt turns "8" into 8, the submodule number stored in
                                    // the completed list of "module 2".
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_8.this, Integer.parseInt(submoduleID), "module 2");
                                    //get submodule uid
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_8.this, "module 2" + "." + submoduleID);
                                    //show dialog
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M2_2_9) + " " + getString(R.string.M2_2_9TL3) + " ' " + "</b>" + getString(R.string.msg1TO5_3Success);
                                    // The finish dialog carries L3SubModule2_9 as its target, and
                                    // its message names submodule 2.9.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_8.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_9.class, false);

                                    break;
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Network or server failures go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_8.this, errorMsg);
                }
            };
            APIService apiService = APIService.getInstance(this);
            // Sends the request with the session's auth value, the "APP" client tag, the body
            // wrapped in MResult and a progress message.
            apiService.videoCfuM2(auth, "APP", result, getString(R.string.progress_msg), apiCallback);
        } catch (Exception e) {
        }
    }

    private void popupCfu() {
        // Reads the stored level status once; both helpline click handlers and
        // showHelpLineAvailabilty use this same object.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_8.this).getMLevelStatus("2");
        // Stops a second video end from opening another dialog while this one is up.
        playFlag = 1;
        try {
            View dialoglayout = View.inflate(this, R.layout.l3layout_cfu_common, null);

            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialoglayout);
            // Not cancelable, so the dialog closes only through submit or a helpline rebuild.
            alert.setCancelable(false);

            TextView tvQuestion = (TextView) dialoglayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) dialoglayout.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) dialoglayout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) dialoglayout.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fifty-fifty is refused if already used for this question or if the stored
                    // level status marks it used.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_8.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty())
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        else
                            Toast.makeText(L3SubModule2_8.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ask-me follows the same rule: the local flag and the stored level status
                    // must both allow it.
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_8.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme())
                            helpLineConfirm("askme", mLevelStatus);
                        else
                            Toast.makeText(L3SubModule2_8.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rbtOption1 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialoglayout.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) dialoglayout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio is checked or ask-me preselects one.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            List<MOption> mOptions = mData.getOptions();
            // Keeps the right option plus one other chosen at random from indices 0 to 3, skipping
            // the answer, e.g. answer at 2 and random 0 leaves [option 2, option 0]. The size
            // check skips trimming a list that is already down to two.
            if (isFiftyFityOnUsed && mOptions.size() != 2) {
                List<MOption> option = new ArrayList<>();
                String answer = Base64Decrypt.decrypt(mData.getRightanswer());
                int answerPos = getAnswerPos(mOptions, answer, mOptions.size());
                option.add(mOptions.get(answerPos));
                int randomPos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPos);
                option.add(mOptions.get(randomPos));
                mOptions.clear();
                mOptions.addAll(option);
            }

            // Shuffled on every build, so option positions change between rebuilds; the ask-me
            // position is computed after this.
            Collections.shuffle(mOptions);

            // Ask-me finds the right answer's shuffled index, checks that radio, hides the other
            // three and enables submit; e.g. index 1 checks rbtOption2.
            if (isAskMeUsed) {
                String answer = Base64Decrypt.decrypt(mData.getRightanswer());
                int answerPos = getAnswerPos(mOptions, answer, mOptions.size());
                switch (answerPos) {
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
                }
            }

            // With fifty-fifty only the first two radios are filled and the others hidden;
            // otherwise four options are read, indices 0 to 3.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOptions.get(0).getValue());
                rbtOption2.setText(mOptions.get(1).getValue());
            } else {
                rbtOption1.setText(mOptions.get(0).getValue());
                rbtOption2.setText(mOptions.get(1).getValue());
                rbtOption3.setText(mOptions.get(2).getValue());
                rbtOption4.setText(mOptions.get(3).getValue());
            }

            // Attached after ask-me's setChecked, so that preselection does not reach this
            // listener.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Submit is enabled only once some radio is checked; otherwise a warning is
                    // shown.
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

                    // Maps the checked text back to its option key; with duplicate texts the first
                    // match wins.
                    for (int i = 0; i < mOptions.size(); i++) {
                        if (mOptions.get(i).getValue().equals(val)) {
                            optionToSubmit = mOptions.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isConnected()) {
                        // The ask-me preselection happened before the change listener existed, so
                        // val and optionToSubmit are derived here again from the checked radio.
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

                            for (int i = 0; i < mOptions.size(); i++) {
                                if (mOptions.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOptions.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // Sends the answer for the UUID the server returned, closes the dialog and
                        // lets the next video end open a new one.
                        String nextUUID = mData.getNextuuid();
                        moduleVideoCfu(nextUUID, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // Transparent window background, so only the inflated layout shows.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the player to fullscreen and portrait switches it back; a null player
        // is skipped.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape Code here
            if (player != null) {
                player.setFullscreen(true);
            }
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait code here.
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    /**
     * Back only leaves fullscreen when the button set it, and super is not called, so the key
     * never closes the screen here; the arrow handles leaving.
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
        // Exits fullscreen first so the question dialog shows over the normal layout, then opens
        // it unless playFlag is 1.
        Log.e("onVideoEnded", " : Called");
        try {

            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Linear search over the first size entries for an option whose key equals the decoded answer;
     * returns the first match index, or -1 when none matches.
     */
    private int getAnswerPos(List<MOption> option, String answer, int size) {
        int answerPos = -1;
        for (int i = 0; i < size; i++) {
            if (option.get(i).getOption().equals(answer)) {
                answerPos = i;
                break;
            }
        }
        return answerPos;
    }

    /**
     * Sets the helpline icons from the stored status. After ask-me granted both, fifty-fifty is
     * hidden once it is used; otherwise used helplines get the done icon and unused ones pulse.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        if (isAskMeUsedFirstTime) {
            boolean askme = mLevelStatus.isAskme();
            boolean fifty = mLevelStatus.isFifty_fifty();

            if (askme) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }

            if (fifty) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }

        } else {
            boolean askme = mLevelStatus.isAskme();
            boolean fifty = mLevelStatus.isFifty_fifty();

            if (askme) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }

            if (fifty) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    /*************************************************
     *
     * help line
     *
     *************************************************/
    private void helpline(final String event, final MLevelStatus mLevelStatus) {

        // Posts the helpline event for module "2" and this submodule, with the fields nested under
        // a "body" key. On success it updates the flags and the stored level status, then rebuilds
        // the question dialog so the helpline takes effect.
        try {
            String module = "2";
            String submoduleid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> bodymain = new HashMap();
            HashMap<String, String> body = new HashMap();
            body.put("submoduleid", submoduleid);
            body.put("module", module);
            body.put("event", event);
            bodymain.put("body", body);

            String auth = session.getUserDetails();
            ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CommonResponse response = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                    // A false status sends the server message to the shared handler and leaves all
                    // flags as they were.
                    if (response.isStatus()) {
                        if (event.equals("askme")) {
                            // update mlevelstatus here
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean val = mLevelStatus.isFifty_fifty();
                            // Ask-me taken while fifty-fifty is unused both locally and in storage
                            // also applies fifty-fifty to this question and marks it as first
                            // time, so the reply handler can give fifty-fifty back later.
                            if (!isFiftyFityOnUsed && !val) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            // update mlevelstatus here
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is dismissed before popupCfu builds a fresh one with the
                        // options trimmed or preselected.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // update shared prefs
                        LevelStatusObject.getInstance(L3SubModule2_8.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();
                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule2_8.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_8.this, errorMsg);
                }
            };
            APIService apiService = APIService.getInstance(L3SubModule2_8.this);
            apiService.helpline(auth, "APP", bodymain, getString(R.string.progress_msg), apiCallback);
        } catch (Exception e) {
        }
    }

    /*  open dialog method
     */
    private void helpLineConfirm(String event, final MLevelStatus mLevelStatus) {

        // Shows a yes/no confirmation for one helpline; yes dismisses it and calls helpline with
        // the same event name.
        try {
            View dialoglayout = View.inflate(this, R.layout.l3layout_helpline_confirm, null);

            // Local dialog that shadows the field, so onPause and helpline never dismiss this
            // confirmation.
            final AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setView(dialoglayout);
            alert.setCancelable(false);

            TextView heading = (TextView) dialoglayout.findViewById(R.id.tvHeading);
            Button btnYes = (Button) dialoglayout.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialoglayout.findViewById(R.id.btnNo);

            // "fifty_fifty" gets its own heading; any other event gets the ask-me heading.
            if (event.equals("fifty_fifty")) {
                heading.setText(getString(R.string.fiftyfifty));
            } else {
                heading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event.equals("fifty_fifty")) {
                        alert.dismiss();
                        helpline("fifty_fifty", mLevelStatus);
                    } else {
                        alert.dismiss();
                        helpline("askme", mLevelStatus);
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //set animation
            alert.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            // Shown with the popup window animation set above.
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false; this screen has no form input to check.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
