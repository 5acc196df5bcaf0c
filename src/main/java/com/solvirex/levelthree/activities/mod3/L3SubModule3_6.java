/*
 * Plays the videos of one level-three submodule in a YouTube player and, when a video ends, asks a
 * multiple-choice question whose answer is posted to the server; the reply message decides whether
 * the next video loads, a wrong-answer dialog appears or the submodule finishes. onCreate runs
 * init, which starts player initialization, and then wires the player controls.
 * onInitializationSuccess either sends a "start" event through moduleVideoCfu or, for the "UNLOCK"
 * id, cues the saved video. The reply fills mData, which popupCfu and the submit button later
 * read; onVideoEnded opens popupCfu unless playFlag is 1. Helplines go helpLineConfirm, then
 * helpline, then a rebuilt popupCfu, and progress is shared through the NEXTSOURCE, NEXTUUID,
 * INIT_POPUP and M3COMPSTATUS preference files.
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
 * The player reports back through the two initialization callbacks, and onVideoEnded is the hook
 * that opens the question dialog once a video has played to the end.
 */
public class L3SubModule3_6 extends AppYouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Null until onInitializationSuccess runs, which is why every control listener returns early
     * when it is still null.
     */
    private YouTubePlayer player;

    /**
     * Static, so it holds the URL most recently passed to geturl for every instance of this
     * screen; the wrong-answer dialog receives it so the same video can be watched again.
     */
    private static String playlist_ID="";

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * 1 suppresses the question popup when a video ends; popupCfu and the UNLOCK path set it,
     * while submit and onResume clear it, so returning to the screen re-enables the popup even in
     * UNLOCK mode.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the fullscreen button, so onBackPressed knows to leave fullscreen.
     */
    private int fullScreenFlag = 0;
    private SessionManager session;
    private Button btnSumbitCfu;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    private TextView tvTitle, tvIndex, tvPlayPause;
    /**
     * optionToSubmit holds the option id of the chosen answer, sent as useroption with the
     * "answer" event; val holds the displayed text of the checked radio button while that id is
     * looked up.
     */
    private String src, val, playVideo, optionToSubmit = "";
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Latest data from a server reply; it is null until moduleVideoCfu succeeds with a message
     * that sets it, and popupCfu reads the question, options, encoded right answer and next uuid
     * from it.
     */
    private MData mData;
    /**
     * True while the 50/50 helpline is in effect for the current question; popupCfu then shows
     * only two options.
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * True while ask-me is in effect for the current question; popupCfu then preselects the right
     * answer.
     */
    private Boolean isAskMeUsed = false;
    /**
     * True when ask-me also consumed an unused 50/50; on the next correct answer or on finishing,
     * the 50/50 is handed back in the level status.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * The current question dialog; popupCfu replaces it each time, and onPause dismisses and
     * clears it.
     */
    private AlertDialog alert;
    private String TAG = "L3SubModule3_6";
    private AnimatorUtils animationUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because it is what assigns the views they are set
        // on, and it also starts player initialization.
        init();
        // SOURCE in NEXTSOURCE names the current question of this submodule; moduleVideoCfu
        // advances it from "module 3.6.1" to "3.6.2" to "3.6.3" and then to "module 3.7".
        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = sp.getString("SOURCE", "");

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            playVideo = "";
        } else {
            // When this extra equals "PAUSE", the next video that moduleVideoCfu receives is cued
            // instead of loaded, so it does not start by itself; the value is then cleared and
            // later videos load normally.
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    // Pausing first stops the video from playing on behind the back-press dialog.
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule3_6.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so onBackPressed can take the player out of fullscreen.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds: at 25,000 ms the player seeks to 15,000; at 4,000 ms the
                // target is -6,000 and is passed on as it is.
                int millis = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(millis);
            }
        });

        // The label starts as Play because nothing plays until a video arrives from the server.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's real state rather than a flag, so it stays right
                // after pauses made elsewhere, for example by the playback listener that shares
                // these two views.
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
     * Called each time a video is loaded or cued, so playlist_ID always matches the video last
     * handed to the player.
     */
    private  static void geturl( String url){
        playlist_ID=url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            final String subModuleID;

            // The id chooses the mode: any value other than "UNLOCK" starts the question flow with
            // the server, while "UNLOCK" replays the parent URL saved when this submodule
            // finished.
            subModuleID = SubModuleUUID.getSubModuleUuid(this);

            Log.e("SubModule UUID", " : " + subModuleID);

            if (!subModuleID.equals("UNLOCK")) {

                SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup keeps appearing on each open until the server's "ok" reply
                // sets L3POPUP_FLAG3_6 to 1.
                if (!(pref.getInt("L3POPUP_FLAG3_6", 0) == 1)) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                if (isConnected()) {
                    // The "start" event goes out with an empty useroption; its reply, usually
                    // "ok", brings the first video URL.
                    moduleVideoCfu(subModuleID, "start");

                    /*
                     * Fire the source event only the first time this submodule is opened */
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The default of true makes the source event fire on the first connected open;
                    // the flag is written false right after, so later opens skip it.
                    boolean firstTrigger = sp.getBoolean("L3TRACK3_6", true);
                    if (firstTrigger) {
                        FireBaseCustomEvents obj = new FireBaseCustomEvents();
                        obj.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor edt = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    edt.putBoolean("L3TRACK3_6", false);
                    edt.apply();
                } else {
                    // With no connection nothing is requested, so no video loads until the screen
                    // is opened again.
                    AlertDialogManager.showDialog(L3SubModule3_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }


            } else {
                // Set to 1 so the end of the replayed video does not open the question dialog.
                playFlag = 1;


                SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                String lastPlayUrl=preferences.getString("module 3.6", "");
                geturl(lastPlayUrl);
                // Cued rather than loaded, so the replay waits for Play; the URL is empty if the
                // finish step never saved one.
                player.cueVideo(lastPlayUrl);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        //Minimal player controls
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        //Implementing the Playback and Statechange listener
        player.setPlaybackEventListener(playbackEventListener);
        // Both listeners were created in initOther, which runs inside init during onCreate, before
        // this callback can arrive.
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can recover from get a dialog; the recovery result comes back
        // through onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried once the recovery dialog returns, whatever its result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself serves as the provider that initialization is retried on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

    }

    /**
     * ABSTRACT METHOD
     * TO INITIALIZE VIEW
     */
    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization completes asynchronously and reports through onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index and title texts are fixed for this submodule.
        tvIndex.setText(getString(R.string.M3_6));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_6TL3));

    }

    /**
     * ABSTRACT METHOD
     * TO INITIALIZE OTHER COMPONENTS TOBE USED IN UI
     */
    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        // The session supplies the token sent with both server calls.
        session = new SessionManager(L3SubModule3_6.this);

        //Implementing the Playback eventListener from player
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    /**
     * ABSTRACT METHOD
     * TO INITIALIZE TOOLBAR
     */
    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {

        // Returns false; no input on this screen is checked through this hook.
        return false;
    }

    /**
     * METHOD FOR TOOLBAR, VIEW AND OTHER COMPONENTS INITIALIZATION
     */
    @Override
    public void init() {

        // Toolbar first, then the views, which start the player, then the helpers;
        // onInitializationSuccess relies on the helpers existing by the time it runs.
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed so it is not left attached to a paused window, and clearing the
        // field lets later null checks skip it.
        if (null != alert) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume so the question can appear when the current video ends.
        playFlag = 0;
    }

    /**
     * METHOD FOR CFU FUNCTIONALITY
     */
    private void moduleVideoCfu(String cfuQuestionNo, String event) {
        try {

            // On "start" the id is the current submodule id; on "answer" the caller passes the
            // next uuid from mData.
            HashMap<String, Object> body = new HashMap<>();
            body.put("currentsubmoduleid", cfuQuestionNo);
            // The chosen option is sent only with the "answer" event; "start" sends an empty
            // string.
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(body);

            String Token = session.getUserDetails();

            ApiCallback<JsonObject> loginApiCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // The reply is handled only when status is true, and the exact message text
                    // chooses the branch; unknown messages fall to default and change nothing.
                    MCfu mCfu = (MCfu) convertToClass(jsonObject, MCfu.class);
                    try {
                        if (mCfu.isStatus()) {
                            switch (mCfu.getMessage()) {
                                // Correct answer: the next question's video is played, its uuid
                                // stored, and SOURCE moved on, with the per-question helpline
                                // flags cleared.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // A "PAUSE" request cues just this one video and is then
                                    // cleared.
                                    if("PAUSE".equals(playVideo)){
                                        player.cueVideo(mData.getNexturl());
                                        playVideo="";
                                    }else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor nextUuidEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    nextUuidEditor.putString("UUID", mData.getNextuuid());
                                    nextUuidEditor.apply();

                                    /*
                                     *  Reset helplines for the next question
                                     */
                                    SharedPreferences spt = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String source = spt.getString("SOURCE", "");
                                    // Only the SOURCE values "module 3.6.1" and "module 3.6.2"
                                    // reset helplines and advance; any other value leaves SOURCE
                                    // and the flags as they are.
                                    if (source.equals("module 3.6.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        // Ask-me had also spent the 50/50, so it is given back in
                                        // level "3" and saved before the next question.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus m = LevelStatusObject.getInstance(L3SubModule3_6.this).getMLevelStatus("3");
                                            m.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_6.this).MLevelStatusUpdate("3", m);
                                        }

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 3.6.2");
                                        editor.apply();

                                    } else if (source.equals("module 3.6.2")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus m = LevelStatusObject.getInstance(L3SubModule3_6.this).getMLevelStatus("3");
                                            m.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_6.this).MLevelStatusUpdate("3", m);
                                        }

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 3.6.3");
                                        editor.apply();

                                    }
                                    break;
                                // "ok" answers the "start" event: the first video plays and the
                                // instruction popup is marked as seen.
                                case "ok":
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if("PAUSE".equals(playVideo)){
                                        player.cueVideo(mData.getNexturl());
                                        playVideo="";
                                    }else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG3_6", 1);
                                    editor.apply();
                                    break;
                                // The video is not finished but the question was already answered,
                                // so only the next uuid is stored and the player is left alone.
                                case "video is not complete cfu already given":
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor vnc = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    vnc.putString("UUID", mData.getNextuuid());
                                    vnc.apply();
                                    break;
                                // Finish: the borrowed 50/50 is returned, the next uuid and the
                                // parent URL are saved, SOURCE moves to "module 3.7", progress is
                                // recorded, and a dialog leads on to L3SubModule3_7.
                                case "submodule finish next uuid is":
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus m = LevelStatusObject.getInstance(L3SubModule3_6.this).getMLevelStatus("3");
                                        m.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_6.this).MLevelStatusUpdate("3", m);
                                    }

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences nextUuidSF = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor nextUuidEditor1 = nextUuidSF.edit();
                                    nextUuidEditor1.putString("UUID", mData.getNextuuid());
                                    nextUuidEditor1.apply();

                                    String lastUrl=mData.getParenturl();
                                    // An empty parent URL is skipped so an earlier saved URL is
                                    // not overwritten; the UNLOCK path in onInitializationSuccess
                                    // reads this value.
                                    if (!lastUrl.equals("")){
                                        SharedPreferences comSF = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor comEdit = comSF.edit();
                                        comEdit.putString("module 3.6", lastUrl);
                                        comEdit.apply();
                                    }

                                    SharedPreferences.Editor nextPageEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    nextPageEditor.putString("SOURCE", "module 3.7");
                                    nextPageEditor.apply();

                                    SharedPreferences spCompleteModule = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editorCompleteModule = spCompleteModule.edit();
                                    // 6f marks submodule six as the current completed point of
                                    // module three.
                                    editorCompleteModule.putFloat("CURRENTMOD3", 6f);
                                    editorCompleteModule.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_6.this, 6, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_6.this, "module 3.6");

                                    // The message is built as HTML so the next submodule's number
                                    // and title appear in bold between the two fixed texts.
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_7) + " " + getString(R.string.M3_3_7TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule3_6.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule3_7.class, false);
                                    break;
                                case "wrong answer":
                                    // The dialog gets the current video URL and the player so the
                                    // video can be watched again; helpline flags stay set, so the
                                    // next popup still applies them.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    // Transport and server errors go to the shared handler; no state here changes.
                    ResponseConstants.handleCommonResponces(L3SubModule3_6.this, err);
                }
            };

            // The request carries the session token, the client type "APP" and the progress text
            // shown while it runs.
            APIService.getInstance(L3SubModule3_6.this).videoCfuM3(Token, "APP", mResult, getString(R.string.progress_msg), loginApiCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popupCfu() {

        // Level status "3" records across the level whether each helpline is spent, while the
        // isFiftyFityOnUsed and isAskMeUsed fields cover only the current question.
        final MLevelStatus m = LevelStatusObject.getInstance(L3SubModule3_6.this).getMLevelStatus("3");
        // Set while the dialog is open so another video end cannot stack a second dialog.
        playFlag = 1;
        View v;
        try {
            v = View.inflate(this, R.layout.l3layout_cfu_common, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            alert = builder.create();
            alert.setView(v);
            // Not cancelable, so the dialog closes only through submit, a helpline rebuild or
            // onPause.
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) v.findViewById(R.id.tvCfuQuestion);

            RadioGroup rgOption = (RadioGroup) v.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) v.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) v.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A helpline is refused when it is active for this question or already spent
                    // in the level; otherwise the user is asked to confirm it.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_6.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!m.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", m);
                        } else {
                            Toast.makeText(L3SubModule3_6.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_6.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!m.isAskme()) {
                            helpLineConfirm("askme", m);
                        } else {
                            Toast.makeText(L3SubModule3_6.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = (RadioButton) v.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) v.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) v.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) v.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) v.findViewById(R.id.btnSumbitCfu);

            // Kept disabled until an option is checked or ask-me preselects the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(m);

            // The question text is HTML; the flag-taking overload exists only from Android N.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> options = mData.getOptions();

            int position;

            // 50/50 keeps the right answer plus one other option; the size check skips the
            // reduction when the list already holds two entries, as when the dialog is rebuilt.
            if (isFiftyFityOnUsed && options.size() != 2) {

                List<MOption> finalList = new ArrayList<>();

                // The right answer is stored encoded; once decoded it is matched against each
                // option id, giving -1 when nothing matches.
                position = getAnswerPos(options, Base64Decrypt.decrypt(mData.getRightanswer()), options.size());

                finalList.add(options.get(position));

                // A second index is drawn by RandomGenrator with bounds 0 and 3 and the answer's
                // position passed as the exception; with the answer at 2, finalList holds options
                // 2 and the drawn one.
                int randomPos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, position);

                finalList.add(options.get(randomPos));

                // The options list is emptied and refilled with the two kept entries, so every
                // later read in this method sees only those two.
                options.clear();

                options.addAll(finalList);

            }

            // Shuffling puts the answer in a random slot; after 50/50 it would otherwise always
            // sit first.
            Collections.shuffle(options);

            if(isAskMeUsed) {
                //Current position of the answer
                int possitionOfAnswer = getAnswerPos(options, Base64Decrypt.decrypt(mData.getRightanswer()), options.size());

                //checking possiton for auto selecting for Ask ME

                switch (possitionOfAnswer) {
                    // Each case checks the answer's radio, hides the other three and enables
                    // submit; for position 1, rbtOption2 is checked.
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

            /*
             *  Fifty / Fifty
             */
            if (isFiftyFityOnUsed) {
                // With two options left, the last two radios are hidden and the first two get
                // their texts.
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);

                rbtOption1.setText(options.get(0).getValue());
                rbtOption2.setText(options.get(1).getValue());
            } else {
                // This branch reads indices 0 to 3, so the question needs at least four options.
                rbtOption1.setText(options.get(0).getValue());
                rbtOption2.setText(options.get(1).getValue());
                rbtOption3.setText(options.get(2).getValue());
                rbtOption4.setText(options.get(3).getValue());
            }


            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                    // Enables submit once any radio is checked; an uncheck with nothing left
                    // checked shows a warning instead.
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

                    // The displayed text is mapped back to its option id; if two options had equal
                    // text, the first match would win.
                    for (int j = 0; j < options.size(); j++) {

                        if (options.get(j).getValue().equals(val)) {
                            optionToSubmit = options.get(j).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {

                        // Ask-me checks its radio before this dialog's change listener is
                        // attached, so the listener never ran; val and optionToSubmit are worked
                        // out here instead.
                        if (isAskMeUsed) {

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

                            for (int j = 0; j < options.size(); j++) {

                                if (options.get(j).getValue().equals(val)) {
                                    optionToSubmit = options.get(j).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is posted against the next uuid from mData, and the reply
                        // decides what plays next.
                        String nextUUID = mData.getNextuuid();
                        moduleVideoCfu(nextUUID, "answer");
                        alert.dismiss();
                        // Cleared so the end of the next video can open the dialog again.
                        playFlag = 0;
                    } else {
                        // Without a connection the dialog stays open and nothing is sent.
                        AlertDialogManager.showDialog(L3SubModule3_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window lets the layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape enters fullscreen and rotating to portrait leaves it; other
        // orientations change nothing.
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
        // Back only leaves fullscreen entered through the button; otherwise the press does nothing
        // here, and the toolbar arrow is the way out.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {

            // Leaving fullscreen first lets the question dialog show over the normal layout.
            player.setFullscreen(false);

            // playFlag is 1 while a dialog is open or in UNLOCK replay, so no question opens then.
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Method for get possition of the option
     *
     * @param list options list
     * @param ansId answer
     * @param size number of options to search
     * @return possition of the answer in list, or -1 if not found
     */
    private int getAnswerPos(List<MOption> list, String ansId, int size) {
        // Searches only the first size entries for the first option whose id equals ansId; for ids
        // [a, b, c] and "b" it returns 1, and for "z" it returns -1.
        int answerPos = -1;
        for (int i = 0; i < size; i++) {
            if (list.get(i).getOption().equals(ansId)) {
                answerPos = i;
                break;
            }
        }

        return answerPos;

    }

    private void showHelpLineAvailabilty(MLevelStatus m) {
        // When ask-me also used the 50/50, a spent 50/50 icon is removed outright; otherwise spent
        // helplines show their done images and unused ones pulse to draw attention.
        if (isAskMeUsedFirstTime) {

            if (m.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }
            if (m.isFifty_fifty()) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        } else {
            if (m.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (m.isFifty_fifty()) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    /**
     * Posts the helpline event; on success the helpline is marked spent, the level status is saved
     * and the question dialog is rebuilt to apply it.
     */
    private void helpline(final String event, final MLevelStatus m) {
        try {

            String mSubModuleID = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> body = new HashMap<>();

            HashMap<String, Object> request = new HashMap<>();

            body.put("submoduleid", mSubModuleID);
            body.put("module", "3");
            body.put("event", event);

            // The server expects the fields nested under a "body" key.
            request.put("body", body);

            String token = session.getUserDetails();

            ApiCallback<JsonObject> loginApiCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CommonResponse resObj = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                    if (resObj.isStatus()) {

                        if (event.equals("askme")) {
                            m.setAskme(true);
                            isAskMeUsed = true;
                            // Ask-me also consumes the 50/50 when it is still unused in both the
                            // question and the level, so the rebuilt dialog shows two options with
                            // the answer checked; isAskMeUsedFirstTime records the loan.
                            if (!isFiftyFityOnUsed) {
                                if (!m.isFifty_fifty()) {
                                    m.setAskme(true);
                                    isFiftyFityOnUsed = true;
                                    m.setFifty_fifty(true);
                                    isAskMeUsedFirstTime = true;
                                }
                            }
                        } else {
                            m.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The old dialog is closed because popupCfu builds a new one and reassigns
                        // alert.
                        if (alert != null) {
                            alert.dismiss();
                        }


                        LevelStatusObject.getInstance(L3SubModule3_6.this).MLevelStatusUpdate("3", m);
                        // The rebuild shuffles the options again, so any earlier choice is lost
                        // and recomputed.
                        popupCfu();


                    } else {
                        // A false status hands the server's message to the shared handler; no flag
                        // or level status changes.
                        ResponseConstants.handleCommonResponces(L3SubModule3_6.this, resObj.getMessage());
                    }

                }

                @Override
                public void onFailure(String err) {
                    ResponseConstants.handleCommonResponces(L3SubModule3_6.this, err);
                }
            };

            APIService.getInstance(L3SubModule3_6.this).helpline(token, "APP", request, getString(R.string.progress_msg), loginApiCallback);

        } catch (Exception e) {
        }
    }

    /**
     * Shows a yes/no confirmation whose heading depends on the helpline type; yes closes it and
     * calls helpline with the matching event, no only closes it.
     */
    private void helpLineConfirm(final String type, final MLevelStatus m) {

        try {
            View v = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            final AlertDialog alertHelpLineConfirm = builder.create();
            alertHelpLineConfirm.setView(v);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = (TextView) v.findViewById(R.id.tvHeading);
            Button btnYes = (Button) v.findViewById(R.id.btnYes);
            Button btnNo = (Button) v.findViewById(R.id.btnNo);

            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("fifty_fifty")) {
                        alertHelpLineConfirm.dismiss();
                        helpline("fifty_fifty", m);
                    } else {
                        alertHelpLineConfirm.dismiss();
                        helpline("askme", m);
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertHelpLineConfirm.dismiss();
                }
            });

            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The popup animation style is applied to the window before it is shown.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
