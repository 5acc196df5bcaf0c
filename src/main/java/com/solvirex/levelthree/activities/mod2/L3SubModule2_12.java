/*
 * Runs one lesson screen: a YouTube video followed by a multiple-choice check-for-understanding
 * (CFU) quiz, with progress driven by server replies. When the player initialises, the sub-module
 * UUID picks the path: any value other than UNLOCK asks the server for the start state through
 * moduleVideoCfu, while UNLOCK cues the saved parent video with playFlag set so no quiz follows.
 * The moduleVideoCfu callback loads the next video, stores the next UUID and moves a NEXTSOURCE
 * marker from 2.12.1 up to 2.12.4 and finally to 2.13.1. onVideoEnded opens popupCfu unless
 * playFlag is 1, and the quiz's submit button sends the chosen option key back through
 * moduleVideoCfu. The fifty-fifty and ask-me helplines go through helpLineConfirm and then
 * helpline, which updates the stored module 2 level status and rebuilds the quiz; fields and
 * several SharedPreferences files carry state between these steps.
 */
package com.solvirex.levelthree.activities.mod2;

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

public class L3SubModule2_12 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Request code used both to open the YouTube recovery dialog and to recognise its result in
     * onActivityResult, so the two uses must stay equal.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Progress marker read once in onCreate from NEXTSOURCE/SOURCE; it is empty when nothing has
     * been stored yet.
     */
    private String src;
    /**
     * Null until onInitializationSuccess assigns it, which is why the control click handlers
     * return early while it is unset.
     */
    private YouTubePlayer player;
    private ImageView ivFullScreen, ivReplay, ivPlayPause, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * Holds the PAUSE_PLAY extra; "PAUSE" makes the next server video be cued instead of loaded,
     * and it is then cleared to "" so only that first video is cued. It stays null when extras
     * exist without the key, which the "PAUSE".equals(...) checks tolerate.
     */
    private String playVideo;
    /**
     * Option key (not the display text) of the chosen answer; it is sent only with the "answer"
     * event, because "start" requests send an empty option.
     */
    private String optionToSubmit = "";
    private SessionManager session;
    /**
     * 1 suppresses the quiz when a video ends; set while the quiz is open and in UNLOCK replay
     * mode, and reset to 0 on submit and in onResume.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen icon, so onBackPressed knows full screen was entered from
     * this screen's control.
     */
    private int fullScreenFlag = 0;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    /**
     * Quiz and next-video data from the most recent CFU reply; popupCfu and the submit button read
     * it, so a quiz can only be built after a reply has filled it.
     */
    private MData mData;
    /**
     * Display text of the checked radio button, later matched back to its option key.
     */
    private String val;
    /**
     * Static URL of the current video, updated through geturl and handed to the wrong-answer
     * dialog so the same video can be replayed.
     */
    private static String playlist_ID = "";
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Dialog views re-bound on each popupCfu call; showHelpLineAvailabilty and the helpline click
     * handlers use them.
     */
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * Per-screen helpline flags: fifty-fifty trims the options to two, ask-me pre-selects the
     * right one; a correct answer or an advance in the progress marker clears both.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false;
    /**
     * Set when ask-me is granted while fifty-fifty was still unused, so both were applied
     * together; a later correct answer hands fifty-fifty back in the stored level status.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private String TAG = "L3SubModule2_12";
    private AnimatorUtils animationUtils;

    /**
     * Kept as fields because the checked-change and submit listeners read them after popupCfu has
     * returned.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // init() must run before the listeners below, since it assigns the views they attach to
        // and starts player initialisation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();
        //geytting the source from which page activity is called
        SharedPreferences preferenceManager = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The stored marker tells which step of this lesson the user came from; "" when none is
        // saved.
        src = preferenceManager.getString("SOURCE", "");

        // Launching without extras is treated as "no pause request", so the first video is loaded
        // and plays straight away.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses first so the video does not keep playing behind the leave-screen confirmation
        // dialog.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule2_12.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The flag lets the back key undo this full-screen switch.
                player.setFullscreen(true);
               fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Seeks ten seconds back from the current position, e.g. 25 000 ms becomes 15 000
                // ms.
                int msec = player.getCurrentTimeMillis() - 10000;  // 10 sec back
                player.seekToMillis(msec);
            }
        });

        //play pause in our own application
        tvPlayPause.setText(getString(R.string.play));
        // Starts in the "play" state because no video is playing yet; the handler below toggles
        // using player.isPlaying(), and MyPlaybackEventListener also receives these two views.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(L3SubModule2_12.this.getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

                } else {
                    player.play();
                    tvPlayPause.setText(L3SubModule2_12.this.getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));

                }
            }
        });

    }

    /**
     * Static setter for playlist_ID, called wherever a new video URL becomes known.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Stored first so that moduleVideoCfu callbacks and the click handlers can reach the
        // player.
        this.player = youTubePlayer;
        try {
            String suuid = SubModuleUUID.getSubModuleUuid(this);
            //Use to check only the submodule uuid
            Log.e("SubModule UUID", " : " + suuid);

            // Any UUID other than UNLOCK follows the server-driven quiz path; UNLOCK replays the
            // finished lesson.
            if (!suuid.equals("UNLOCK")) {

               //Condition for showing popup instruction
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup appears until a server "ok" reply stores 1 under
                // L3POPUP_FLAG2_12.
                int oun=    sharedPreferences.getInt("L3POPUP_FLAG2_12",0);
                if(oun!=1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // When offline no start request is sent, so no video is loaded and only the
                // connection dialog appears.
                if (isConnected()) {
                    //Api calling for cfu
                    moduleVideoCfu(suuid, "start");
                    SharedPreferences preferenceManager = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source analytics event fires only on the first visit: the key defaults
                    // to true and is written false right after, whatever its earlier value.
                    boolean xx = preferenceManager.getBoolean("L3TRACK2_12", true);
                    if (xx) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule2_12.this);
                    }

                    SharedPreferences.Editor editor11 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor11.putBoolean("L3TRACK2_12", false);
                    editor11.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {

                // Replay mode: playFlag 1 keeps the quiz from opening at the end, and the URL
                // saved by the "submodule finish" reply under "module 2.12" is cued; it is "" if
                // that reply never arrived.
                playFlag = 1;
                SharedPreferences sharedpreferences = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                String value = sharedpreferences.getString("module 2.12", "");
                geturl(value);
                player.cueVideo(value);
            }
        } catch (Exception e) {
        }
        if (!wasRestored && player == null) {
            player = youTubePlayer;

        }

        // Minimal style because this screen draws its own play, replay and full-screen controls.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // Listeners built in initOther; they report playback changes to the play/pause views and
        // to onVideoEnded.
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);



    }

    /**
     * Only user-recoverable errors show the YouTube error dialog; any other error leaves the
     * player unset.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the recovery dialog returns, initialisation is retried on the same view, which
        // calls back into the OnInitializedListener methods again.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The same YouTubePlayerView that initViews initialises.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }



    /**
     * Order matters: initViews starts player initialisation, and onInitializationSuccess later
     * uses the listeners created in initOther.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialisation result arrives on onInitializationSuccess or onInitializationFailure of
        // this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Index and title strings identify this lesson step in the header.
        tvIndex.setText(getString(R.string.M2_2_12));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_12TL3));

    }

    @Override
    public void initOther() {
        // Helpers shared by later steps: the animator pulses helpline icons and the session
        // supplies the request token.
        animationUtils = new AnimatorUtils(this);
        this.session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * Required by ActivityInitializer; the method always returns false.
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
        playFlag = 0;

    }

    /**
     * Sends a CFU event and reacts to the reply message. "start" returns the first video, "answer"
     * returns a correct, wrong or finished verdict. A false status or an unlisted message leaves
     * the screen as it is, and errors while building the request are swallowed by the outer catch.
     */
    private void moduleVideoCfu(String submoduleid, String event) {
        try {
            HashMap<String, String> requestBody = new HashMap<String, String>();
            requestBody.put("currentsubmoduleid", submoduleid);
            // For example, event "start" sends useroption "", while "answer" sends the option key
            // chosen in the quiz.
            requestBody.put("useroption", event.equals("start") ? "" : optionToSubmit);
            requestBody.put("event", event);
            MResult result = new MResult();
            result.setBody(requestBody);
            String token = session.getUserDetails();

            APIService.getInstance(this).videoCfuM2(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    // The reply JSON is mapped to MCfu through the inherited convertToClass
                    // helper.
                    MCfu model = (MCfu) convertToClass(result, MCfu.class);
                    try {
                        if (model.isStatus()) {
                            // Matching is on exact message strings; a null message makes the
                            // string switch throw NullPointerException, which the catch below
                            // absorbs.
                            switch (model.getMessage()) {

                                // Correct answer: the next video starts, the next UUID is saved,
                                // and the progress marker moves one step (2.12.1 to .2, .2 to .3,
                                // .3 to .4) while the helpline flags are cleared for the next
                                // quiz. Any other marker value is left unchanged.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer),
                                            Toast.LENGTH_SHORT, true).show();

                                    mData = model.getData();

                                    geturl(mData.getNexturl());

                                    // Cueing shows the video without starting it; loading starts
                                    // playback at once.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    uuid.putString("UUID", mData.getNextuuid());
                                    uuid.apply();
                                    String srcN = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    if(srcN.equals("module 2.12.1")){

                                       if(isFiftyFityOnUsed){
                                          isFiftyFityOnUsed=false;
                                       }
                                       if(isAskMeUsed){
                                          isAskMeUsed=false;
                                       }
                                        // When ask-me also granted fifty-fifty, setting
                                        // fifty_fifty back to false in the stored status makes
                                        // that helpline available again.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_12.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_12.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences.Editor backedForm = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        backedForm.putString("SOURCE", "module 2.12.2");
                                        backedForm.apply();
                                    }else if(srcN.equals("module 2.12.2")){

                                        if(isFiftyFityOnUsed){
                                            isFiftyFityOnUsed=false;
                                        }
                                        if(isAskMeUsed){
                                            isAskMeUsed=false;
                                        }
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_12.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_12.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences.Editor backedForm = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        backedForm.putString("SOURCE", "module 2.12.3");
                                        backedForm.apply();
                                    }else if(srcN.equals("module 2.12.3")){

                                        if(isFiftyFityOnUsed){
                                            isFiftyFityOnUsed=false;
                                        }
                                        if(isAskMeUsed){
                                            isAskMeUsed=false;
                                        }
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_12.this).getMLevelStatus("2");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_12.this).MLevelStatusUpdate("2", mLevelStatus);
                                        }
                                        SharedPreferences.Editor backedForm = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        backedForm.putString("SOURCE", "module 2.12.4");
                                        backedForm.apply();
                                    }
                                    break;
                                // Reply to "start": the first video is shown, and the instruction
                                // popup is marked as seen so later visits skip it.
                                case "ok":
                                    mData = model.getData();

                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences.Editor preferenceManager3 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    preferenceManager3.putInt("L3POPUP_FLAG2_12",1);
                                    preferenceManager3.apply();

                                    break;

                                // Only the next UUID is kept; the current video and the quiz state
                                // are left alone.
                                case "video is not complete cfu already given":
                                    mData = model.getData();
                                    SharedPreferences.Editor uuid4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    uuid4.putString("UUID", mData.getNextuuid());
                                    uuid4.apply();

                                    break;

                                // The inherited wrong-answer dialog receives the current video URL
                                // and the player so the same video can be replayed.
                                case "wrong answer":
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),L3SubModule2_12.playlist_ID,player ,getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn),getResources().getDrawable(R.color.rednew),R.drawable.wrong_ans_new);
                                    break;

                                // Last quiz of the lesson: saves the next UUID and the replay URL,
                                // points the marker at 2.13.1, records completion, and opens the
                                // finish dialog that leads to L3SubModule2_13_1.
                                case "submodule finish next uuid is":

                                    //condition for ask me and 50/50 help line and if its used firstTime
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_12.this).getMLevelStatus("2");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule2_12.this).MLevelStatusUpdate("2", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer),
                                            Toast.LENGTH_SHORT, true).show();

                                    mData = model.getData();
                                    SharedPreferences.Editor uuid2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    uuid2.putString("UUID", mData.getNextuuid());
                                    uuid2.apply();

                                    // The parent URL is stored only when non-empty; the UNLOCK
                                    // path in onInitializationSuccess cues this value.
                                    if (!mData.getParenturl().equals("")) {
                                        SharedPreferences sharedpreferences = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedpreferences.edit();
                                        editor.putString("module 2.12", mData.getParenturl());
                                        editor.apply();
                                    }
                                    SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor5.putString("SOURCE", "module 2.13.1");
                                    editor5.apply();
                                    //Saving current module which is complete
                                    SharedPreferences.Editor editor66 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Records 12 as the completed sub-module number for module 2.
                                    editor66.putFloat("CURRENTMOD2", 12);
                                    editor66.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_12.this, 12, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_12.this, "module 2.12");

                                    // HTML message that names the next lesson in bold between
                                    // quotes, wrapped in two localized phrases.
                                    String msg = getString(R.string.msg1TO5_2Success) +
                                            "<b> ' " + L3SubModule2_12.this.getString(R.string.M2_2_13) + " " + L3SubModule2_12.this.getString(R.string.M2_2_13TL3) + " ' </b>"+getString(R.string.msg1TO5_3Success) ;

                                    MitraDialogsL3.subModuleFinishDialog(
                                            L3SubModule2_12.this,
                                            msg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule2_13_1.class,
                                            true);

                                    break;
                            }
                        }
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Network and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_12.this, error);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the quiz dialog from mData. The level status is read once and captured by
     * the helpline listeners. Each helpline success dismisses this dialog and calls popupCfu
     * again, so every build reflects the current flags.
     */
    private void popupCfu() {


        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("2");
        // Blocks another popup from a second video-end callback while this one is open.
        playFlag = 1;
        try {
            View addView = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(addView);
            // Not cancelable, so the quiz can only be closed through submit or onPause.
            alert.setCancelable(false);
            //custom ids for alert
            TextView tvCfuQuestion = (TextView) addView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) addView.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) addView.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) addView.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_12.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        // isFifty_fifty() true means the helpline is already spent for module 2,
                        // so the confirm dialog opens only when it is false.
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);

                        } else {
                            Toast.makeText(L3SubModule2_12.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_12.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_12.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = (RadioButton) addView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) addView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) addView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) addView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) addView.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until an option is checked or ask-me pre-selects the answer.
            btnSumbitCfu.setEnabled(false);
            //helpline availabilty showing
            showHelpLineAvailabilty(mLevelStatus);
            //set question for cfu
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // Trimming and shuffling below go through the list returned by getOptions.
            List<MOption> options = mData.getOptions();

            // Keeps the right answer plus one other: e.g. with four options and the answer at
            // index 2, RandomGenrator picks an index from 0 to 3 other than 2, say 0, giving
            // [answer, option0]. A list already holding two is left as is, so rebuilding after
            // ask-me does not trim again.
            if (isFiftyFityOnUsed) {
                if (options.size() != 2) {
                    List<MOption> mOptions = new ArrayList<>();
                    // The stored right answer is passed through Base64Decrypt and compared with
                    // option keys, not display values.
                    int answerPosition = getAnswerPos(options, Base64Decrypt.decrypt(mData.getRightanswer()), options.size());
                    mOptions.add(options.get(answerPosition));
                    int nonAnswerPos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPosition);
                    mOptions.add(options.get(nonAnswerPos));
                    options.clear();
                    options.addAll(mOptions);
                }
            }
            // Shuffled before the ask-me lookup, so the position found below matches the displayed
            // order.
            Collections.shuffle(options);
            //ask me helpline: select the right answer and hide the other options
            if (isAskMeUsed) {
                // Finds the answer in the shuffled list, checks the matching button, hides the
                // rest and enables submit; with fifty-fifty on, the index is 0 or 1. An answer
                // that is not found gives -1 and is only logged.
                int answerPossition = getAnswerPos(options, Base64Decrypt.decrypt(mData.getRightanswer()), options.size());

                switch (answerPossition) {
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

            // Fifty-fifty shows just the first two buttons. Otherwise at least four options are
            // needed; fewer throw IndexOutOfBoundsException, the outer catch prints it and the
            // dialog is not shown.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(options.get(0).getValue());
                rbtOption2.setText(options.get(1).getValue());
            } else {
                rbtOption1.setText(options.get(0).getValue());
                rbtOption2.setText(options.get(1).getValue());
                rbtOption3.setText(options.get(2).getValue());
                rbtOption4.setText(options.get(3).getValue());
            }


            // Maps the checked button's text back to its option key; if two options share the same
            // text, the first match wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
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

                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue().equals(val)) {
                            optionToSubmit = options.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            //calling cfu api in alert dailog cklick
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The ask-me pre-selection used setChecked before the checked-change
                        // listener was attached, so that listener never fired; the key is derived
                        // here instead.
                        if (isAskMeUsed) {

                            if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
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
                            for (int i = 0; i < options.size(); i++) {

                                if (options.get(i).getValue().equals(val)) {
                                    optionToSubmit = options.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The answer is reported under the next UUID from the last reply, not the
                        // current sub-module UUID.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Resets so the next video end can open a new quiz.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect)
                        );
                    }
                }
            });

            // Transparent window so only the custom layout's own background shows.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            // Printed only; in that case playFlag stays 1, so later video ends do not reopen the
            // quiz.
            e.printStackTrace();
        }
    }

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

    @Override
    public void onBackPressed() {
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }


    @Override
    public void onVideoEnded() {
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
     * Linear search over the first numberOfOption entries by option key; e.g. keys [b, d] with
     * answer d return 1, and an absent answer returns -1.
     */
    private int getAnswerPos(List<MOption> options, String answer, int numberOfOption) {
        for (int i = 0; i < numberOfOption; i++) {
            if (options.get(i).getOption().equals(answer)) {
                return i;
            }
        }
        return -1;

    }

    /**
     * After a first-time ask-me the fifty-fifty icon is hidden when spent and nothing pulses.
     * Otherwise each icon shows its "done" image when spent, or its normal image with a pulse
     * animation when still available.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {


        if (isAskMeUsedFirstTime) {
            //help line condition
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
            //help line condition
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
     * Claims a helpline on the server, then updates local flags and the stored module 2 status and
     * rebuilds the quiz. Ask-me also applies fifty-fifty when neither the screen nor the status
     * has used it, so the rebuilt quiz shows two options with the answer checked. A false status
     * sends the server message to the shared handler.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> requestBody = new HashMap<String, Object>();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("submoduleid", uuid);
            // Module "2" matches the key used with LevelStatusObject throughout this screen.
            body.put("module", "2");
            body.put("event", event);
            requestBody.put("body", body);
            String token = session.getUserDetails();
            APIService.getInstance(this).helpline(token, "APP", requestBody, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    CommonResponse model = (CommonResponse) convertToClass(result, CommonResponse.class);
                    if (model.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean oun = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !oun) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old quiz is dismissed before popupCfu builds a new one from the
                        // updated flags.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule2_12.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();
                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule2_12.this, model.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_12.this, error);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Yes closes the confirmation and calls helpline with the same event; No only closes it,
     * leaving the quiz open.
     */
    private void helpLineConfirm(String event, MLevelStatus mLevelStatus) {
        try {
            View addView = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(addView);
            alertHelpLineConfirm.setCancelable(false);
            //custom ids for alert
            TextView tvHeading = (TextView) addView.findViewById(R.id.tvHeading);
            Button btnYes = (Button) addView.findViewById(R.id.btnYes);
            Button btnNo = (Button) addView.findViewById(R.id.btnNo);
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
            // Applies the popup window animation to this confirmation dialog.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
