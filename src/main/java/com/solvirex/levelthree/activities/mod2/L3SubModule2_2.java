/*
 * Plays the videos of one sub-module in a YouTube player and, at the end of each video, asks a
 * four-option question whose answer goes to the server. onCreate runs init, which looks up the
 * views, starts the player and builds the helpers. Player setup then either sends a "start" event
 * or cues a stored video. From there, onVideoEnded opens popupCfu, and its submit button calls
 * moduleVideoCfu, whose reply message decides what happens next: load the next video, show the
 * wrong-answer dialog, or finish and point to L3SubModule2_3. Two helplines, fifty_fifty and
 * askme, go through helpLineConfirm and helpline, then rebuild the question dialog. Progress is
 * carried between screens in the NEXTSOURCE, NEXTUUID, M2COMPSTATUS, INIT_POPUP and TRACKSOURCE
 * preference files, while playFlag and the helpline flags hold the state of the current session.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Intent;
import android.content.Context;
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
 * Level three player.
 */
public class L3SubModule2_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code for the recovery dialog shown by onInitializationFailure; onActivityResult
     * matches it to retry player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Static, so every instance of this activity shares it. It holds the video id last passed to
     * geturl and is handed to wrongAnswerDialogL3 together with the player.
     */
    private static String playlist_ID = "";
    /**
     * Stays null until onInitializationSuccess runs, which is why each click handler checks it
     * first.
     */
    private YouTubePlayer player;
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private ImageView ivNavArrow;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;

    /**
     * Bound again each time popupCfu inflates a question dialog, so they always point at the views
     * of the latest dialog.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Latest data from the server: question, options, encoded right answer, next url and next
     * uuid. The finish, "your answer is correct", "ok" and "video is not complete cfu already
     * given" replies replace it; popupCfu reads it.
     */
    private MData mData;
    /**
     * val holds the text of the checked radio button, which is used to find the matching option
     * key.
     */
    private String val, src;

    /**
     * The open question dialog, kept so that onPause and helpline can dismiss it.
     */
    private AlertDialog alert;
    private SessionManager session;
    private AnimatorUtils animationUtils;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView imageViewFiftFifty, imageViewAskMe;

    /**
     * While playFlag is 1, onVideoEnded shows no question. popupCfu and the "UNLOCK" path set it
     * to 1; submit and onResume set it back to 0. fullScreenFlag is 1 after the full-screen
     * button, and onBackPressed reads it and clears it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    /**
     * The option key from MOption.getOption, not the text shown to the user. It is sent as
     * useroption with "answer" events; "start" events send an empty string instead.
     */
    private String optionToSubmit = "";
    /**
     * The value "PAUSE", taken from the launching intent, makes the next video cue instead of
     * load. The flag is then cleared, so this happens once.
     */
    private String playVideo;
    /**
     * isFiftyFityOnUsed and isAskMeUsed mark helplines used on the current question.
     * isAskMeUsedFirstTime marks that askme also consumed fifty-fifty, so that a later correct or
     * finish reply can give fifty-fifty back.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = L3SubModule2_2.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView, because every lookup in it uses findViewById on this
        // layout.
        setContentView(R.layout.player_tv_layout_a);
        init();
        SharedPreferences settings5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = settings5.getString("SOURCE", "");

        // With no extras, playVideo becomes "", so the later "PAUSE".equals checks fail and videos
        // load and play at once.
        Bundle extras2 = getIntent().getExtras();
        if (extras2 == null) {
            playVideo = "";
        } else {
            playVideo = extras2.getString("PAUSE_PLAY");
        }


        // Pauses playback before the back dialog, so the video does not keep running behind it.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule2_2.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // fullScreenFlag is set so that the next back press leaves full screen instead of
                // doing nothing.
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
                // Seeks ten seconds back from the current position; for example, at 25,000 ms it
                // seeks to 15,000 ms.
                int seekbackward = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(seekbackward);
            }
        });
        // The controls start in the "play" state before the player has loaded anything.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // Toggles on the player's actual state, not a stored flag, then sets the label and
                // icon to the action that is now available.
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
     * Stores the id in the static field that the wrong-answer dialog later receives.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            // Any value other than "UNLOCK" goes to the server as currentsubmoduleid. With
            // "UNLOCK", the server call is skipped and the video saved in M2COMPSTATUS is cued
            // instead.
            String subModuleuuid = SubModuleUUID.getSubModuleUuid(L3SubModule2_2.this);

            Log.e("SubModule UUID", " : " + subModuleuuid);
            if (!subModuleuuid.equals("UNLOCK")) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup keeps showing until an "ok" reply in moduleVideoCfu writes
                // 1 under L3POPUP_FLAG2_2.
                int firstTimeInstruction = prefs.getInt("L3POPUP_FLAG2_2", 0);
                if (firstTimeInstruction != 1) {

                    MitraDialogsL3.instructionPopupL3(L3SubModule2_2.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                // The "start" event's reply is handled by the switch in moduleVideoCfu, which also
                // loads the video.
                if (isConnected()) {
                    moduleVideoCfu(subModuleuuid, "start");
                    SharedPreferences settings = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written false right after, so the source
                    // event is sent only while the preference is still unset or true.
                    boolean track = settings.getBoolean("L3TRACK2_2", true);
                    if (track) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule2_2.this);
                    }
                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor2.putBoolean("L3TRACK2_2", false);
                    editor2.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Setting playFlag to 1 keeps onVideoEnded from opening a question on this path,
                // until onResume or a submit resets it.
                playFlag = 1;
                SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                // This key is written by the sub-module-finish branch of moduleVideoCfu when the
                // reply carries a non-empty parent url.
                String nextvideo = pref.getString("module 2.2", "");

                geturl(nextvideo);
                player.cueVideo(nextvideo);
            }

        } catch (Exception e) {

        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // These lines run after the try block, so the style and both listeners are attached even
        // when the block above threw and its exception was swallowed.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors get a dialog; any other initialization failure shows
        // nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization whenever the recovery request returns, whatever its result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The layout's YouTubePlayerView is itself the player provider, so initialize can be
        // called on it again.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives at onInitializationSuccess or
        // onInitializationFailure of this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", L3SubModule2_2.this);
        View youTubeTitleBar = youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title are fixed string resources for this sub-module.
        tvIndex.setText(getString(R.string.M2_2_2));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_2TL3));

    }

    @Override
    public void initOther() {
        // Must run after initViews: the playback listener gets ivPlayPause and tvPlayPause, which
        // would still be null before the view lookups.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);


    }

    @Override
    public void init() {
        // The order matters: initOther uses views that initViews binds, and onCreate's click
        // handlers use views from all three steps.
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
        // Dismissing the question dialog here keeps its window from outliving the paused activity.
        // The field is cleared so that helpline does not dismiss a stale dialog.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the guard so a question can be shown at the next video end after the activity
        // comes back.
        playFlag = 0;

    }

    /**
     * Sends one event, "start" or "answer", for the given sub-module id and turns the reply
     * message into the next step. Only replies with status true are acted on.
     */
    private void moduleVideoCfu(String currentSubModuleUuid, String event) {
        try {
            HashMap<String, Object> reqMap = new HashMap<>();
            reqMap.put("currentsubmoduleid", currentSubModuleUuid);
            // A "start" event never carries an answer, even if optionToSubmit still holds one from
            // an earlier question.
            reqMap.put("useroption", event.equals("start") ? "" : optionToSubmit);
            reqMap.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(reqMap);
            String userDetail = session.getUserDetails();

            APIService.getInstance(this).videoCfuM2(userDetail, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject obj) {
                    // The body is mapped to MCfu. If the mapping yields null, the catch below
                    // turns that into a try-again toast.
                    MCfu mCfu = (MCfu) convertToClass(obj, MCfu.class);
                    try {
                        if (mCfu.isStatus()) {
                            // Messages are matched exactly, and an unlisted message does nothing.
                            // A null message throws NullPointerException, which leads to the same
                            // toast.
                            switch (mCfu.getMessage()) {
                                case "submodule finish next uuid is":
                                    // If askme had also used up fifty-fifty, the stored level-"2"
                                    // status gets fifty-fifty back before the sub-module closes.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_2.this).getMLevelStatus("2");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule2_2.this).MLevelStatusUpdate("2", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences cmp = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor compEditor = cmp.edit();
                                    // Writes 2.0 as the current module number under CURRENTMOD2.
                                    compEditor.putFloat("CURRENTMOD2", (float) 2);
                                    compEditor.apply();

                                    SharedPreferences settings4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = settings4.edit();
                                    // The next sub-module's uuid is saved for the screen that
                                    // opens next.
                                    editor4.putString("UUID", mData.getNextuuid());
                                    editor4.apply();


                                    // Saved so that a later visit on the "UNLOCK" path can cue
                                    // this url; an empty url leaves the earlier saved value in
                                    // place.
                                    String nextvideo = mData.getParenturl();
                                    if (!nextvideo.equals("")) {
                                        SharedPreferences pref = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("module 2.2", nextvideo);
                                        editor.apply();
                                    }

                                    SharedPreferences settingsNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorNext = settingsNext.edit();
                                    // The source moves to the first step of the next sub-module.
                                    editorNext.putString("SOURCE", "module 2.3.1");
                                    editorNext.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_2.this, 2, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_2.this, "module 2.2");

                                    // Builds an HTML message that puts the next sub-module's index
                                    // and title in bold, as prefix + "<b> ' index title ' </b>" +
                                    // suffix.
                                    String successMsg = getString(R.string.msg1TO5_2Success)
                                            + "<b>" + " ' " + getString(R.string.M2_2_3)
                                            + " " + getString(R.string.M2_2_3TL3) + " ' " + "</b>" +
                                            getString(R.string.msg1TO5_3Success);
                                    // The finish dialog is given L3SubModule2_3 as the next
                                    // screen.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_2.this,
                                            successMsg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule2_3.class, false);
                                    break;
                                // The answer was right but the sub-module goes on, so the next
                                // video is loaded in this same player.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // Cues instead of loading once when the launch asked for a
                                    // paused start, then clears the request so later videos play
                                    // at once.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences settings2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = settings2.edit();
                                    editor2.putString("UUID", mData.getNextuuid());
                                    editor2.apply();

                                    SharedPreferences setting3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                                    // The source moves one step per correct answer: "module 2.2.1"
                                    // becomes "module 2.2.2", and "module 2.2.2" becomes "module
                                    // 2.2.3". Any other value is left as it is. The helpline flags
                                    // are cleared, so each new question starts with both helplines
                                    // offered.
                                    String currentSource = setting3.getString("SOURCE", "");
                                    if (currentSource.equals("module 2.2.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_2.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_2.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences settings5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor5 = settings5.edit();
                                        editor5.putString("SOURCE", "module 2.2.2");
                                        editor5.apply();

                                    } else if (currentSource.equals("module 2.2.2")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_2.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_2.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences settings5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor5 = settings5.edit();
                                        editor5.putString("SOURCE", "module 2.2.3");
                                        editor5.apply();
                                    }
                                    break;
                                case "wrong answer":
                                    // Passes the id last set through geturl and the live player,
                                    // so the dialog works on the video just watched.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID, player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;
                                // Reply to the "start" event: the first video is cued or loaded,
                                // and the instruction popup is marked as seen so it will not show
                                // again.
                                case "ok":
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = preferences.edit();
                                    editor1.putInt("L3POPUP_FLAG2_2", 1);
                                    editor1.apply();
                                    break;
                                // Only the next uuid is updated; playback is left as it is.
                                case "video is not complete cfu already given":
                                    mData = mCfu.getData();
                                    SharedPreferences settings = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        // Catches a null response, null data or null message from any branch
                        // above.
                        Toasty.error(L3SubModule2_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failure strings go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_2.this, error);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the question dialog from mData, applies any helpline in use, and wires the submit
     * button to send the answer. A helpline success calls it again to rebuild the dialog.
     */
    private void popupCfu() {
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_2.this).getMLevelStatus("2");
        // Keeps onVideoEnded from stacking a second question dialog while this one is open.
        playFlag = 1;
        try {
            View view = View.inflate(L3SubModule2_2.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule2_2.this).create();
            alert.setView(view);
            // The dialog cannot be cancelled, so the only way out is submitting an answer or
            // pausing the activity.
            alert.setCancelable(false);
            TextView tvQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) view.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A helpline is refused if it was used on this question or if the stored
                    // level-"2" status marks it as used.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);
            // Before Android N, Html.fromHtml takes no flags; from N onward the legacy mode is
            // passed explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            final List<MOption> optionsList = mData.getOptions();
            // Fifty-fifty clears the list from getOptions and refills it with the right option and
            // one other. A list that already has two entries, such as when the dialog is rebuilt,
            // is left alone.
            if (isFiftyFityOnUsed && optionsList.size() != 2) {
                List<MOption> refinedList = new ArrayList<>();
                // Keep the right answer and one other random option
                MOption option;
                int rightOption;
                // The stored right answer is decrypted and compared against option keys, not
                // against the text shown.
                String questionAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int possistion = getAnswerPos(optionsList, questionAnswer, optionsList.size());
                rightOption = possistion;
                // Called with bounds 0 and 3 and the right answer's position as the exception, to
                // pick the one wrong option to keep.
                int filderOption = RandomGenrator.generateRandomNumberWithExcepts(0, 3, possistion);
                option = optionsList.get(rightOption);
                refinedList.add(option);

                option = optionsList.get(filderOption);
                refinedList.add(option);
                optionsList.clear();
                optionsList.addAll(refinedList);

            }
            SharedPreferences setting3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

            String currentSource = setting3.getString("SOURCE", "");
            // Options are shuffled on every build, except when the source is "module 2.2.3", where
            // they keep the server's order.
            if (!currentSource.equals("module 2.2.3")) {
                Collections.shuffle(optionsList);
            }

            // Askme runs after the shuffle, so it finds the right answer's current index, checks
            // that button, hides the other three and enables submit. For example, index 2 checks
            // rbtOption3. An index of -1 is only logged.
            if (isAskMeUsed) {
                String questionAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int possistion = getAnswerPos(optionsList, questionAnswer, optionsList.size());
                switch (possistion) {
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

            // With fifty-fifty on, only the first two entries are shown. Otherwise four entries
            // are read, and a shorter list throws into the catch below, so no dialog appears.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(optionsList.get(0).getValue());
                rbtOption2.setText(optionsList.get(1).getValue());
            } else {
                rbtOption1.setText(optionsList.get(0).getValue());
                rbtOption2.setText(optionsList.get(1).getValue());
                rbtOption3.setText(optionsList.get(2).getValue());
                rbtOption4.setText(optionsList.get(3).getValue());
            }
            // Maps the checked button's text back to an option key. The first option whose value
            // equals that text wins, so duplicate texts resolve to the earliest one.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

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

                    for (int i = 0; i < optionsList.size(); i++) {
                        if (optionsList.get(i).getValue().equals(val)) {
                            optionToSubmit = optionsList.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Askme checks a button before this listener is attached, so no change event ever set
            // optionToSubmit; the submit path works out the key again for that case.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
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

                            for (int i = 0; i < optionsList.size(); i++) {
                                if (optionsList.get(i).getValue().equals(val)) {
                                    optionToSubmit = optionsList.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The next uuid from the latest data is sent as the current sub-module id
                        // for the answer.
                        String currentSubModuleUuid = mData.getNextuuid();
                        moduleVideoCfu(currentSubModuleUuid, "answer");
                        // The dialog closes and playFlag is reset right after sending, without
                        // waiting for the reply.
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the inflated layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off; other orientations change
        // nothing.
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
        // Back only leaves full screen when the button turned it on; in every other case the press
        // does nothing.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Full screen is left first so the question dialog is visible over the activity.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Linear search of the first size entries by option key; returns -1 if none matches. For
     * example, with keys [a, b, c, d], searching for "c" returns 2.
     */
    private int getAnswerPos(List<MOption> optionsList, String s, int size) {

        int j = 0;
        while (j < size) {

            if (optionsList.get(j).getOption().equals(s)) {

                return j;
            }
            j++;
        }
        return -1;
    }

    /**
     * After an askme that also used up fifty-fifty, the fifty-fifty icon is hidden rather than
     * shown as used. In the normal case, used helplines show their "done" image and unused ones
     * pulse.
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
     * Reports a helpline use to the server for module "2". On success it updates the session flags
     * and the stored status, saves them, and rebuilds the question dialog.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String subModuleuuid = SubModuleUUID.getSubModuleUuid(L3SubModule2_2.this);
            HashMap<String, Object> ver = new HashMap<>();
            HashMap<String, String> verbody = new HashMap<>();
            verbody.put("submoduleid", subModuleuuid);
            verbody.put("module", "2");
            verbody.put("event", event);
            ver.put("body", verbody);
            String userDetails = session.getUserDetails();
            APIService.getInstance(this).helpline(userDetails, "APP", ver, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject obj) {
                    CommonResponse resentOtp = (CommonResponse) convertToClass(obj, CommonResponse.class);
                    boolean status = resentOtp.isStatus();
                    if (status) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            final boolean fiftyFiftyUsed = mLevelStatus.isFifty_fifty();
                            // If fifty-fifty is unused both here and in the stored status, askme
                            // marks it as used too. isAskMeUsedFirstTime records this so a later
                            // correct reply can restore it.
                            if (!isFiftyFityOnUsed && !fiftyFiftyUsed) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is dismissed before popupCfu creates and stores a new one
                        // in alert.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule2_2.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();

                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule2_2.this, resentOtp.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_2.this, error);

                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Asks the user to confirm a helpline before it is used up on the server; "No" just closes the
     * dialog.
     */
    private void helpLineConfirm(final String helpLineType, final MLevelStatus mLevelStatus) {

        try {
            TextView tvHeading;
            Button btnYes, btnNo;
            View view = View.inflate(L3SubModule2_2.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule2_2.this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);
            tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            btnYes = (Button) view.findViewById(R.id.btnYes);
            btnNo = (Button) view.findViewById(R.id.btnNo);

            // Any type other than "fifty_fifty" is treated as askme, both for the heading and for
            // the event sent.
            if (helpLineType.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (helpLineType.equals("fifty_fifty")) {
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
            // Sets a custom enter and exit animation on the dialog's window before it is shown.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
