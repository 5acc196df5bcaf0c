/*
 * Plays one lesson video in a YouTube player and, when it ends, asks a multiple-choice check
 * question. It reports the start and each answer to the server, then follows the server's reply to
 * load the next video, save the next submodule id, or finish the submodule. Control runs from
 * onCreate through init, which starts asynchronous player setup, to onInitializationSuccess, which
 * either sends the "start" event or cues the already-finished video. A video ending opens popupCfu
 * unless playFlag is 1. The two helplines go helpLineConfirm, then helpline, then a rebuilt
 * popupCfu. Methods share mData, playFlag, the helpline flags and several SharedPreferences keys.
 */
package com.solvirex.levelthree.activities.mod3;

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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own player-initialization callback, as the ActivityInitializer whose init hooks
 * build the screen, and as the VideoEndedListener whose onVideoEnded opens the question popup.
 */
public class L3SubModule3_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Used by both player initialize calls: the first in initViews and the retry in
     * onActivityResult.
     */
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Static, so it is shared by every instance of this screen and kept across them. geturl is its
     * only setter, and it holds the URL last loaded or cued. The wrong-answer dialog receives it
     * so that same video can be offered again.
     */
    private static String playlist_ID = "";


    /**
     * The same request code is given to the recovery error dialog and checked in onActivityResult,
     * so both must use this constant.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private Button btnSumbitCfu;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow, imageViewFiftFifty, imageViewAskMe;
    private YouTubePlayer player;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private SessionManager session;
    private MData mData;
    /**
     * optionToSubmit is the option key sent with an "answer" event, while "start" always sends "".
     * val is the text of the checked radio button. playVideo is the "PAUSE_PLAY" extra: "PAUSE"
     * makes the first server video cue instead of autoplay.
     */
    private String optionToSubmit = "", val, playVideo;
    /**
     * playFlag 1 stops onVideoEnded from opening the popup. It is set while a popup is open or
     * when the submodule is unlocked, and cleared on resume and after submit. fullScreenFlag
     * becomes 1 only through the full-screen button, and onBackPressed uses it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private AlertDialog alert;
    private String src;

    /**
     * Helpline state for the current question. popupCfu reads it to trim, pre-check or hide
     * options, and a correct answer or submodule finish clears it.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private AnimatorUtils animationUtils;
    private String TAG = "L3SubModule3_2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");

        // With no extras, playVideo is "". If extras exist without the key, it is null.
        // "PAUSE".equals(null) is false, so the video still autoplays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses first so the video does not keep playing behind the back-press dialog.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule3_2.this);
            }
        });
        // Only this path sets fullScreenFlag. Rotating to landscape goes full screen without
        // setting it, so a later back press will not leave full screen.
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
        // Rewinds ten seconds from the current position. For example, at 25,000 ms it seeks to
        // 15,000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int rewindMillis = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(rewindMillis);
            }
        });

        // Starts on the play label and icon, because no video is loaded until the server replies.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        // player stays null until onInitializationSuccess runs, so taps before that do nothing.
        // The label and icon follow the state the tap switches to.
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
     * The only writer of playlist_ID. It runs whenever a video URL is loaded or cued.
     */
    private static void geturl(String purl) {
        playlist_ID = purl;
    }

    /**
     * Saves the player and then picks a path from the stored submodule id. Any exception inside
     * the try is swallowed, so the player style and both listeners are still attached afterwards.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        player = youTubePlayer;
        try {
            String Suuid = SubModuleUUID.getSubModuleUuid(L3SubModule3_2.this);
            Log.e("SubModule UUID", " : " + Suuid);
            // "UNLOCK" means this submodule is already finished. Nothing is sent to the server;
            // the completed video stored under "module 3.2" is cued without autoplay. playFlag 1
            // stops the question popup when that video ends.
            if (!Suuid.equals("UNLOCK")) {
                SharedPreferences popUpPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                int flag = popUpPrefs.getInt("L3POPUP_FLAG3_2", 0);
                // The instruction popup keeps showing on every start until the server first
                // answers "ok". That reply stores flag 1 under L3POPUP_FLAG3_2.
                if (flag != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_2.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // Without a connection no start event is sent, so no video or question data ever
                // arrives on this visit.
                if (isConnected()) {
                    moduleVideoCfu(Suuid, "start");
                    // L3TRACK3_2 defaults to true and is set to false after the first connected
                    // start. The source event is therefore sent only on that first start.
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    Boolean track = preferences.getBoolean("L3TRACK3_2", true);
                    if (track) {
                        FireBaseCustomEvents firebaseevents = new FireBaseCustomEvents();
                        firebaseevents.generateModuleSourceEvent(L3SubModule3_2.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK3_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                playFlag = 1;
                SharedPreferences compCm3Url = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String getCompUrl = compCm3Url.getString("module 3.2", "");
                geturl(getCompUrl);
                youTubePlayer.cueVideo(getCompUrl);

            }


        } catch (Exception e) {
        }
        if (!b && player == null) {
            player = youTubePlayer;
        }
        // MINIMAL style leaves playback to the screen's own replay, play/pause and full-screen
        // buttons. The listeners keep the play/pause label in step and report when the video ends.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable failures show Google's error dialog. Any other failure leaves the
        // player uninitialized with no message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization after the recovery dialog returns, whatever the resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(API_KEY, this);
        }
    }

    /**
     * Returns the same view that initViews initialized, so the retry reuses that player view.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

    }

    @Override
    public void initViews() {
        // initialize returns at once. The result arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        playerView.initialize(API_KEY, L3SubModule3_2.this);
        playerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title texts are fixed for this submodule, whatever video the server sends.
        tvIndex.setText(getString(R.string.M3_2));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_2TL3));

    }

    @Override
    public void initOther() {
        // Both listeners are built here, after initViews. MyPlaybackEventListener needs
        // ivPlayPause and tvPlayPause to already be found.
        animationUtils = new AnimatorUtils(L3SubModule3_2.this);
        session = new SessionManager(L3SubModule3_2.this);
        playbackEventListener = new MyPlaybackEventListener(L3SubModule3_2.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule3_2.this);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar arrow and the views must exist before initOther hands them to
        // the listeners, and before onCreate attaches click handlers.
        initToolbar();
        initViews();
        initOther();
    }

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
        // Clearing playFlag here means any suppression set earlier, including by an unlocked
        // submodule, is dropped on every resume.
        super.onResume();
        playFlag = 0;
    }


    /**
     * Sends one video check event. Event is "start" or "answer", and Suuid is the submodule id to
     * report. The reply's message text is mapped to an action code, and any unlisted message
     * leaves -1, so nothing happens. A false status is ignored too.
     */
    private void moduleVideoCfu(String Suuid, final String Event) {
        try {
            HashMap<String, String> mapData = new HashMap<>();
            mapData.put("currentsubmoduleid", Suuid);
            // A start never carries an answer. Only "answer" sends the option key chosen in
            // popupCfu.
            if (Event.equals("start")) {
                mapData.put("useroption", "");
            } else {
                mapData.put("useroption", optionToSubmit);

            }
            mapData.put("event", Event);
            MResult mResult = new MResult();
            mResult.setBody(mapData);
            String authtoken = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule3_2.this);
            service.videoCfuM3(authtoken, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    // A reply with missing data throws NullPointerException inside the handlers
                    // below. It is caught and printed, and the screen is left as it was.
                    MCfu cfu = (MCfu) convertToClass(model, MCfu.class);
                    try {
                        if (cfu.isStatus()) {
                            int action = -1;
                            switch (cfu.getMessage()) {
                                case "ok":
                                    action = 0;
                                    break;
                                case "your answer is correct":
                                    action = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    action = 2;
                                    break;
                                case "video is not complete cfu already given":
                                    action = 3;
                                    break;
                                case "wrong answer":
                                    action = 4;
                                    break;
                            }
                            switch (action) {
                                // First reply to "start": mData now holds the question, the
                                // options and the next video URL.
                                case 0: {
                                    mData = cfu.getData();
                                    geturl(mData.getNexturl());

                                    // "PAUSE" is honoured once, and playVideo is cleared so later
                                    // videos autoplay.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG3_2", 1);
                                    editor.apply();
                                    break;
                                }
                                // A correct answer that does not end the submodule brings the next
                                // question's data and video. The next submodule id is saved under
                                // NEXTUUID.
                                case 1: {
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = cfu.getData();
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences shared = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String source = (shared.getString("SOURCE", ""));
                                    // Each accepted answer moves the stored source one step along,
                                    // from 3.2.1 to 3.2.2. The per-question helpline
                                    // flags are reset so the next question starts without them.
                                    if (source.equals("module 3.2.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // An "askme" used while fifty-fifty was still free also
                                        // used up fifty-fifty. On a correct answer fifty-fifty is
                                        // given back in the saved level-3 status, so the next
                                        // question can use it.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_2.this).getMLevelStatus("3");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                        }
                                        SharedPreferences.Editor e = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        e.putString("SOURCE", "module 3.2.2");
                                        e.apply();
                                    }
                                    break;
                                }
                                // Last answer of the submodule. It runs the same fifty-fifty
                                // give-back, saves the next id, and stores the finished video URL.
                                case 2: {
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_2.this).getMLevelStatus("3");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = cfu.getData();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    // The URL is saved only when it is non-empty. The "UNLOCK"
                                    // path in onInitializationSuccess cues what is stored here,
                                    // and "" otherwise.
                                    if (!mData.getParenturl().equals("")) {
                                        SharedPreferences compoleteurl = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorcurl = compoleteurl.edit();
                                        editorcurl.putString("module 3.2", mData.getParenturl());
                                        editorcurl.apply();
                                    }
                                    // Finishing the submodule points the next source at 3.3.1. It
                                    // records 2 as the current module-3 position, stored as a
                                    // float.
                                    SharedPreferences.Editor editorsrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editorsrc.putString("SOURCE", "module 3.3.1");
                                    editorsrc.apply();
                                    SharedPreferences.Editor ecse = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    ecse.putFloat("CURRENTMOD3", 2);
                                    ecse.apply();
                                    // This marks submodule 2 as complete in the module 3 list
                                    // before the finish dialog offers L3SubModule3_3.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_2.this, 2, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_2.this, "module 3.2");
                                    // Builds an HTML message with the next module's number and
                                    // title in bold, inside quotes.
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_3) + " " + getString(R.string.M3_3_3TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule3_2.this,
                                            msg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule3_3.class,
                                            false);

                                    break;
                                }
                                // The server reports no new check for this video. Only the next id
                                // is saved, and the current video and question stay.
                                case 3: {
                                    mData = cfu.getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;
                                }
                                // Wrong answer: the dialog gets the current video URL and the
                                // player, so that video can be shown again.
                                case 4:
                                    wrongAnswerDialogL3(
                                            getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID,
                                            player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;

                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule3_2.this, errorMessage);
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * The level-3 status is read once here. Both helpline click handlers use this same object, and
     * helpline updates it before saving.
     */
    private void popupCfu() {
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_2.this).getMLevelStatus("3");
        // Set before the dialog is built, so another video end while it is open will not stack a
        // second popup.
        playFlag = 1;
        try {
            View layout = View.inflate(L3SubModule3_2.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule3_2.this).create();
            alert.setView(layout);
            // Not cancelable: only submit, or a helpline that rebuilds it, closes it.
            alert.setCancelable(false);
            /** find view by id */
            TextView tvCfuQuestion = (TextView) layout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) layout.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) layout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) layout.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!mLevelStatus.isFifty_fifty()) {
                        helpLineConfirm("fifty_fifty", mLevelStatus);
                    } else {
                        Toast.makeText(L3SubModule3_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!mLevelStatus.isAskme()) {
                        helpLineConfirm("askme", mLevelStatus);
                    } else {
                        Toast.makeText(L3SubModule3_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rbtOption1 = (RadioButton) layout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) layout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) layout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) layout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) layout.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until an option is checked or "askme" pre-selects one.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);
            // The two-argument Html.fromHtml is only available from API 24 (N), so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            List<MOption> mOption = mData.getOptions();

            // The right answer is stored encoded and is decoded before it is matched against
            // option keys. The list from getOptions is cleared and refilled in place, down to the
            // right option plus one drawn by RandomGenrator over 0 to 3 with the right index
            // passed in. A list of exactly two is left alone, so a popup rebuilt after a helpline
            // is not trimmed twice.
            if (isFiftyFityOnUsed) {
                if (mOption.size() != 2) {
                    List<MOption> mOptions = new ArrayList<>();
                    int rightOptionPos = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                    mOptions.add(mOption.get(rightOptionPos));
                    mOptions.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, rightOptionPos)));
                    mOption.clear();
                    mOption.addAll(mOptions);
                }
            }
            // Shuffled on every build, so an option's place changes each time. For that reason
            // "askme" looks up the right position again after shuffling.
            Collections.shuffle(mOption);
            // The right button is checked and the other three become INVISIBLE, which keeps their
            // space in the layout. The switch only covers positions 0 to 3. If no option key
            // matches, getAnswerPos returns -1 and the default branch logs it.
            if (isAskMeUsed) {
                int rightOptionPos = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                switch (rightOptionPos) {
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

            // With fifty-fifty, buttons 3 and 4 are GONE and only two texts are set. Otherwise the
            // list must hold at least four options. Fewer throws IndexOutOfBoundsException, the
            // catch below takes it, and no popup appears.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.GONE);
                rbtOption4.setVisibility(View.GONE);
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());

            } else {
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }

            // Maps the checked button's text back to its option key. The first option whose value
            // matches wins, so two options with the same text always submit the first key.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (!(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else
                        btnSumbitCfu.setEnabled(true);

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
            // Offline, a dialog is shown and the popup stays open for another try.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The "askme" check happens before this listener is attached, so the
                        // change listener never fired for it. This branch reads the checked button
                        // again so optionToSubmit is set.
                        if (isAskMeUsed) {
                            if (!(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())) {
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
                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is reported under the id the server returned in mData, not
                        // the one from SubModuleUUID.
                        String Suuid = mData.getNextuuid();
                        moduleVideoCfu(Suuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape turns full screen on and portrait turns it off. fullScreenFlag is not changed
     * either way.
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
     * super is never called, so back never closes this screen. It only leaves button-started full
     * screen, and the nav arrow handles leaving.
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
            if ((playFlag != 1))
                popupCfu();
        } catch (Exception e) {
        }
    }

    /**
     * Linear search by option key over the first size entries. It returns the first match, or -1.
     * For example, keys [b, d, a, c] with right answer "a" give 2.
     */
    private int getAnswerPos(List<MOption> mOption, String rightAnswer, int size) {
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(rightAnswer))
                return i;
        }
        return -1;
    }

    /**
     * After an "askme" that also used up fifty-fifty, the fifty-fifty icon is hidden once its
     * status is marked used, and nothing pulses. Otherwise each icon shows its used or available
     * image, and available ones pulse.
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
     * The request nests the submodule id, module "3" and event under a "body" key. On success the
     * status and local flags are updated, the current popup is closed, the status is saved, and
     * popupCfu rebuilds the question with the helpline applied.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String suuid = SubModuleUUID.getSubModuleUuid(L3SubModule3_2.this);
            HashMap<String, Object> requestMap = new HashMap<>();
            HashMap<String, String> mapData = new HashMap<>();
            mapData.put("submoduleid", suuid);
            mapData.put("module", "3");
            mapData.put("event", event);
            requestMap.put("body", mapData);
            String authtoken = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule3_2.this);


            service.helpline(authtoken, "APP", requestMap, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CommonResponse response = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                    if (response.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            // If fifty-fifty is free both in the status and locally, "askme" uses
                            // it too and sets isAskMeUsedFirstTime. The rebuilt popup then shows
                            // two options with the right one checked.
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
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule3_2.this).MLevelStatusUpdate("3", mLevelStatus);
                        popupCfu();

                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule3_2.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule3_2.this, errorMessage);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Asks the user to confirm before a helpline is spent. Any type other than "fifty_fifty" gets
     * the "askme" heading and request.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View layout = View.inflate(L3SubModule3_2.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule3_2.this).create();
            alertHelpLineConfirm.setView(layout);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = (TextView) layout.findViewById(R.id.tvHeading);
            Button btnYes = (Button) layout.findViewById(R.id.btnYes);
            Button btnNo = (Button) layout.findViewById(R.id.btnNo);
            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }
            // The confirm dialog is closed before the request, so the rebuilt question popup is
            // not hidden behind it.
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

            // Declining spends nothing, and the question popup stays open behind.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertHelpLineConfirm.dismiss();
                }
            });
            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Sets the confirm dialog's window animation through the window attributes before it
            // is shown.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
