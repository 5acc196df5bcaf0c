/*
 * Plays one lesson video in a YouTube player and, once it ends, asks a CFU multiple-choice
 * question in a dialog, with server replies driving progress through the submodule. onCreate
 * builds the views through init and wires the custom player controls. When the player is ready, it
 * either cues a stored video for an unlocked submodule or sends a "start" event through
 * moduleVideoCfu; the reply gives the video to play and the question data kept in mData.
 * onVideoEnded opens popupCfu unless playFlag is 1, and submitting sends an "answer" event whose
 * reply message picks the next step. The two lifelines go through helpLineConfirm and helpline,
 * which update the shared level status for module "4" and rebuild the dialog, while progress
 * markers are kept in several SharedPreferences files read and written across these steps.
 */
package com.solvirex.levelthree.activities.mod4;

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
import java.util.Map;

/**
 * The activity is its own player initialization listener, so the YouTube view reports success or
 * failure back here. It is also the video-end listener that opens the question dialog.
 */
public class L3SubModule4_6_2 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ActivityInitializer,
        VideoEndedListener {

    /**
     * Request code for the recoverable-error dialog; onActivityResult compares against it before
     * retrying player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Null until onInitializationSuccess runs, so every click handler checks it before touching
     * the player.
     */
    private YouTubePlayer player;
    private SessionManager session;
    private String src;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * The two lifeline icons are looked up again each time popupCfu inflates a new dialog, so they
     * always refer to the dialog currently open.
     */
    private ImageView imageViewFiftFifty, imageViewAskMe, ivNavArrow, ivPlayPause, ivReplay, ivFullScreen;
    /**
     * Holds the open CFU dialog so that onPause and helpline can dismiss it. It is set to null
     * after onPause closes it.
     */
    private AlertDialog alert;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * Last question payload from the server: question text, options, encoded right answer, next
     * video url and next uuid. popupCfu reads it, so a start or correct-answer reply must have
     * arrived before a video end can build the dialog.
     */
    private MData mData;
    /**
     * Option key (not the visible text) of the chosen answer, sent as "useroption" with the
     * "answer" event. It keeps the previous value until a new choice is mapped.
     */
    private String optionToSubmit = "";
    private AnimatorUtils animationUtils;

    /**
     * Static, so the id of the video last loaded is shared by every instance of this activity. It
     * is passed to the wrong-answer dialog together with the player.
     */
    private static String playlist_ID = "";
    /**
     * Taken from the PAUSE_PLAY extra. The value "PAUSE" makes the next server-supplied video be
     * cued instead of auto-played, and is then cleared so later videos load and play.
     */
    private String playVideo;
    /**
     * When 1, onVideoEnded skips the question dialog. It is set during unlocked replay and while
     * the dialog is open, and cleared on submit and in onResume.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the fullscreen button, so onBackPressed knows to leave fullscreen.
     */
    private int fullScreenFlag = 0;
    // Lifeline usage flags
    private Boolean isFiftyFityOnUsed = false;
    /**
     * True after ask-me succeeded; popupCfu then pre-checks the correct option and hides the
     * others.
     */
    private Boolean isAskMeUsed = false;
    /**
     * Set only when ask-me also consumed an unused fifty-fifty. After a correct answer this tells
     * the reply handler to give fifty-fifty back in the stored level status.
     */
    private Boolean isAskMeUsedFirstTime = false;
    /**
     * Text of the checked radio button, later matched against option values to find the option
     * key.
     */
    private String val;

    private String TAG = L3SubModule4_6_2.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every init step looks views up with
        // findViewById.
        setContentView(R.layout.player_tv_layout_a);
        init();
        // For navigation
        SharedPreferences sharedpreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedpreferences1.getString("SOURCE", "");

        // With no extras playVideo becomes ""; with extras but no PAUSE_PLAY key it may be null,
        // which the "PAUSE".equals checks handle.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses playback before the back dialog opens, so the video does not keep running
                // behind it.
                if (player != null) player.pause();
                AlertDialogManager.backPressedL3(L3SubModule4_6_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Records that fullscreen came from the button, so a later back press restores the
                // normal layout.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back ten seconds from the current position, e.g. 25000 ms becomes 15000
                // ms.
                int playTime = player.getCurrentTimeMillis();
                playTime = playTime -10000;
                player.seekToMillis(playTime);
            }
        });

        // Starts in the "play" state because nothing plays until the server reply loads a video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The label and icon show the action the next tap will perform: after pausing they
                // offer play, after playing they offer pause.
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
     * Only writer of playlist_ID apart from the reply handler; used when the unlocked path cues a
     * stored video.
     */
    private static  void geturl(String url){
        playlist_ID = url;
    }

    // Player initialized
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored before the try block so the player reference exists even if the steps below
        // throw.
        this.player = player;
        try {
            // The value "UNLOCK" selects replay mode; any other value is treated as the current
            // submodule id and sent with the start event.
            String uuId = SubModuleUUID.getSubModuleUuid(L3SubModule4_6_2.this);
            Log.e("SubModule UUID", " : " + uuId);

            // Unlocked submodule: replay the stored video without the CFU flow
            if (uuId.equals("UNLOCK")) {
                // Blocks the question dialog, since the unlocked replay only shows the video
                // again.
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the JSON map saved under "module 4.6" by the submodule-finish branch and
                // takes key "2", which holds that reply's parent url; e.g. a stored
                // {"1":"a","2":"b"} yields "b". Any failure here ends the try block silently.
                String jsonresponse = new Gson().<HashMap<String, String>>fromJson(sharedPreferences.getString("module 4.6", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("2");
                geturl(jsonresponse);
                // Cueing loads the video without starting it, so the user starts it with the play
                // control.
                player.cueVideo(jsonresponse);
            } else {
                //Start Popup
                SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag becomes 1 once the "ok" start reply has been handled; while the key is
                // missing it reads 0 and the instruction popup is shown.
                Boolean isStart = sharedpreferences.getInt("L3POPUP_FLAG4_6_2", 0) == 1;
                if (!isStart) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule4_6_2.this, getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // internet connectivity
                if (isConnected()) {
                    // Start Video ----------------------------------------------
                    moduleVideoCfu(uuId, "start");
                    // For source tracking
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the source event is sent only on the first visit; the
                    // write just below stores false for every later visit.
                    Boolean deleteFnkEvent = sharedPreferences.getBoolean("L3TRACK4_6_2", true);
                    if (deleteFnkEvent) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule4_6_2.this);
                    }
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor1.putBoolean("L3TRACK4_6_2", false);
                    editor1.apply();
                    //------------------------------------------------------------
                } else {
                    // Offline, no start request is sent, so no video is loaded and mData stays
                    // unset.
                    AlertDialogManager.showDialog(L3SubModule4_6_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // Ignore
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }

        // The minimal style leaves playback control to the play/pause, replay and fullscreen views
        // in this layout.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // Both listeners come from initOther; they keep the play/pause views updated and deliver
        // video-end events.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors show a dialog; any other failure leaves the player uninitialized
        // and the controls do nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried after the recovery dialog returns, whatever the result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The same layout view serves as the provider for the retry in onActivityResult.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        // Starts asynchronous setup; the outcome arrives later in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = youTubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);

        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_6));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_6TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule4_6_2.this);
        session = new SessionManager(L3SubModule4_6_2.this);
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters only in that each step finds its own views; the player listeners are
        // created last in initOther.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the question dialog when the activity leaves the foreground; onResume then clears
        // playFlag so the next video end can build a fresh one.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing playFlag here also re-allows the dialog after an unlocked replay once the
        // activity resumes.
        playFlag = 0;
    }

    @Override
    public boolean checkValidation() {
        // Always false; nothing in this activity calls it.
        return false;
    }

    /*
     * function for video start or answer submission CFU
     * */
    private void moduleVideoCfu(String subModuleId, String event) {
        // Any exception while building or sending the request is swallowed, so a failed call
        // leaves the screen unchanged.
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("currentsubmoduleid", subModuleId);
            // The start event carries an empty option; only "answer" sends the mapped
            // optionToSubmit.
            if (event.equals("start")) {
                body.put("useroption", "");
            } else {
                body.put("useroption", optionToSubmit);
            }
            body.put("event", event);
            MResult result = new MResult();
            result.setBody(body);
            // The user's API key from the session authenticates both server calls in this
            // activity.
            String apiKey = session.getUserDetails();
            APIService.getInstance(L3SubModule4_6_2.this).videoCfuM4(apiKey, "APP", result,
                    getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            // The reply is converted into MCfu; if the conversion gives null, the
                            // NullPointerException below is caught and printed.
                            final MCfu myBody = (MCfu) convertToClass(result, MCfu.class);
                            try {
                                // A reply with status false is ignored here without any message.
                                if (myBody.isStatus()) {
                                    String message = myBody.getMessage();
                                    // Maps the server's message text to a case number; an unknown
                                    // message leaves -1, which matches no case, so nothing
                                    // happens.
                                    int caseId = -1;
                                    switch (message) {
                                        case "wrong answer":
                                            caseId = 4;
                                            break;
                                        case "ok":
                                            caseId = 0;
                                            break;
                                        case "your answer is correct":
                                            caseId = 1;
                                            break;
                                        case "submodule finish next uuid is":
                                            caseId = 2;
                                            break;
                                        case "video is not complete cfu already given":
                                            caseId = 3;
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (caseId) {
                                        // Case 1, correct answer on a middle question: play the
                                        // next video, store the next uuid and move the source
                                        // marker one step.
                                        case 1:
                                            // Correct answer, load the next video
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                            // Save data in local
                                            mData = myBody.getData();
                                            // Keeps the static id in step with the loaded video so
                                            // a later wrong answer replays this one.
                                            playlist_ID = mData.getNexturl();
                                            // A "PAUSE" launch cues only the first video and then
                                            // clears playVideo, so later videos auto-play.
                                            if ("PAUSE".equals(playVideo)) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }

                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor.putString("UUID", mData.getNextuuid());
                                            editor.apply();

                                            String bckSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                            if (bckSrc.equals("module 4.6.2.1")) {
                                                // Lifelines reset per question, so the next question
                                                // starts without them in this activity; the level
                                                // status keeps its own record.
                                                if (isFiftyFityOnUsed) {
                                                    isFiftyFityOnUsed = false;
                                                }
                                                if (isAskMeUsed) {
                                                    isAskMeUsed = false;
                                                }
                                                // When ask-me also took fifty-fifty, fifty-fifty is
                                                // handed back by setting it false and saving the
                                                // module "4" status, so it can be used on a later
                                                // question.
                                                if (isAskMeUsedFirstTime) {
                                                    Log.e("In First Time", "In First Time");
                                                    MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_6_2.this).getMLevelStatus("4");
                                                    mLevelStatus.setFifty_fifty(false);
                                                    isFiftyFityOnUsed = false;
                                                    isAskMeUsedFirstTime = false;
                                                    LevelStatusObject.getInstance(L3SubModule4_6_2.this).MLevelStatusUpdate("4", mLevelStatus);
                                                }
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor1.putString("SOURCE", "module 4.6.2.2");
                                                editor1.apply();
                                            } else if (bckSrc.equals("module 4.6.2.2")) {
                                                if (isFiftyFityOnUsed) {
                                                    isFiftyFityOnUsed = false;
                                                }
                                                if (isAskMeUsed) {
                                                    isAskMeUsed = false;
                                                }
                                                if (isAskMeUsedFirstTime) {
                                                    Log.e("In First Time", "In First Time");
                                                    MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_6_2.this).getMLevelStatus("4");
                                                    mLevelStatus.setFifty_fifty(false);
                                                    isFiftyFityOnUsed = false;
                                                    isAskMeUsedFirstTime = false;
                                                    LevelStatusObject.getInstance(L3SubModule4_6_2.this).MLevelStatusUpdate("4", mLevelStatus);
                                                }
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor1.putString("SOURCE", "module 4.6.2.3");
                                                editor1.apply();
                                            }
                                            break;
                                        // Case 2, the last answer of the submodule: store
                                        // completion data, point the source at the next submodule
                                        // and show the finish dialog.
                                        case 2:
                                            //Submodule Complete
                                            if(isAskMeUsedFirstTime){
                                                Log.e("In First Time","In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_6_2.this).getMLevelStatus("4");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule4_6_2.this).MLevelStatusUpdate("4",mLevelStatus);
                                            }
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                            mData = myBody.getData();
                                            // Set next Uuid
                                            SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor1.putString("UUID", mData.getNextuuid());
                                            editor1.apply();
                                            // Update module completion status
                                            String mod4ModuleUrl = mData.getParenturl();
                                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("M4COMPSTATUS",Context.MODE_PRIVATE);
                                            String module4SixOneN = sharedPreferences.getString("module 4.6.1", "");
                                            Map<String, String> map = new HashMap<>();
                                            map.put("1", module4SixOneN);
                                            map.put("2", mod4ModuleUrl);

                                            Gson gson = new Gson();
                                            String newUrl = gson.toJson(map);
                                            Log.e("djwhcjkwe", "****= " + newUrl);
                                            if (!mod4ModuleUrl.equals(""))
                                            {
                                                SharedPreferences.Editor compStatusEditor = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).edit();
                                                compStatusEditor.putString("module 4.6", newUrl);
                                                compStatusEditor.apply();
                                            }

                                            SharedPreferences.Editor currentSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            // Progress now points at the first part of submodule
                                            // 4.7.
                                            currentSource.putString("SOURCE", "module 4.7.1");
                                            currentSource.apply();

                                            SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                            // Records 6 as the current submodule completed in
                                            // module 4.
                                            editor3.putFloat("CURRENTMOD4", 6);
                                            editor3.apply();
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_6_2.this, 6, "module 4");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule4_6_2.this, "module 4.6");

                                            // HTML text that names the next submodule in bold
                                            // quotes; the finish dialog offers L3SubModule4_7 as
                                            // the next screen.
                                            String M4End = getString(R.string.msg1TO5_2Success) + "<b> ' "
                                                    + getString(R.string.M4_7) + " " + getString(R.string.M4_4_7TL3)
                                                    + " ' </b>" + getString(R.string.msg1TO5_3Success);

                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule4_6_2.this, M4End, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish,
                                                    L3SubModule4_7.class, false);
                                            break;
                                        // Case 3, the question for this video was already
                                        // answered: only the next uuid is stored, and no video is
                                        // loaded.
                                        case 3:
                                            // Video is not complete System CFU already given
                                            mData = myBody.getData();
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor2.putString("UUID", mData.getNextuuid());
                                            editor2.apply();
                                            break;
                                        // Case 4, wrong answer: the dialog receives the current
                                        // video id and the player, with a message asking the user
                                        // to watch the video again.
                                        case 4:
                                            // Wrong answer then reload cfu
                                            wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID,player,
                                                    getResources().getDrawable(R.color.btnbckgrdwrong),getResources().getDrawable(R.color.wrongbtn),
                                                    getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                            break;
                                        // Case 0, start accepted: load the video and mark the
                                        // instruction popup as shown, so it does not appear on
                                        // later visits.
                                        case 0:
                                            mData = myBody.getData();
                                            playlist_ID = mData.getNexturl();
                                            if ("PAUSE".equals(playVideo)) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }
                                            SharedPreferences.Editor popupEditor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                            popupEditor.putInt("L3POPUP_FLAG4_6_2", 1);
                                            popupEditor.apply();
                                            break;
                                    }
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Network or server errors go to the shared response handler, and the
                            // screen state is left as it was.
                            ResponseConstants.handleCommonResponces(L3SubModule4_6_2.this, errorMsg);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /*
     * Dialog for the CFU popup
     * */
    private void popupCfu() {
        // Fetched once per dialog; both lifeline handlers and helpline share this object, so a
        // lifeline update is visible to the rebuilt dialog.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_6_2.this).getMLevelStatus("4");
        // Blocks a second dialog if another video-end event arrives while this one is open.
        playFlag = 1;
        try {
            View view = View.inflate(L3SubModule4_6_2.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule4_6_2.this).create();
            alert.setView(view);
            // Not cancelable, so the dialog closes only through submit, a lifeline, or onPause.
            alert.setCancelable(false);

            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            imageViewFiftFifty = view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = view.findViewById(R.id.imageViewAskMe);
            // A lifeline counts as used if either the local flag or the stored level status says
            // so; both cases show the "already used" toast.
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule4_6_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!mLevelStatus.isFifty_fifty()) {
                        helpLineConfirm("fifty_fifty", mLevelStatus);
                    } else {
                        Toast.makeText(L3SubModule4_6_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule4_6_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!mLevelStatus.isAskme()) {
                        helpLineConfirm("askme", mLevelStatus);

                    } else {
                        Toast.makeText(L3SubModule4_6_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //-------------------------
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked, or until ask-me pre-checks one.
            btnSumbitCfu.setEnabled(false);
            // Show lifeline notification
            showHelpLineAvailabilty(mLevelStatus);

            // Android N and later need the flag overload of Html.fromHtml; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            else
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            final List<MOption> myOptions = mData.getOptions();
            //Fifty Fifty Life Line set its 2 option only
            if (isFiftyFityOnUsed) {
                if (myOptions.size() != 2) {
                    List<MOption> newList = new ArrayList<>();
                    // The encoded right answer is decoded and matched against option keys to find
                    // its position in the list before shuffling.
                    int correctAnswerPos = getAnswerPos(myOptions, Base64Decrypt.decrypt(mData.getRightanswer()), myOptions.size());
                    newList.add(myOptions.get(correctAnswerPos));
                    // Keeps the correct option plus one more, whose index comes from
                    // RandomGenrator with bounds 0 and 3 and the correct position passed to it.
                    newList.add(myOptions.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, correctAnswerPos)));
                    myOptions.clear();
                    myOptions.addAll(newList);
                }
            }
            // Shuffling changes the display order each time, so the correct option added first
            // does not stay in the first slot.
            Collections.shuffle(myOptions);
            //If AskMe life line is true then set correct anwser now
            if (isAskMeUsed) {
                // The position is looked up again after the shuffle because it decides which
                // button is checked; e.g. position 2 checks the third button and hides the other
                // three. With fifty-fifty also active only 0 or 1 can occur.
                int correctAnswerPos = getAnswerPos(myOptions, Base64Decrypt.decrypt(mData.getRightanswer()), myOptions.size());
                switch (correctAnswerPos) {
                    case 0:
                        // This check happens before the group listener is attached at the end of
                        // this method, so the listener does not map this answer; the submit
                        // handler does that mapping itself.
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
                        // Reached when no option key matches the decoded answer (position -1);
                        // nothing is pre-checked and submit stays disabled.
                        Log.e(TAG, "possition not in range");
                        break;
                }
            }
            // Option available
            if (isFiftyFityOnUsed) {
                // Only two options shown, hide the others
                rbtOption3.setVisibility(View.GONE);
                rbtOption4.setVisibility(View.GONE);
                // Button i shows option i of the shuffled list, which is what the text lookup
                // below relies on.
                rbtOption1.setText(myOptions.get(0).getValue());
                rbtOption2.setText(myOptions.get(1).getValue());
            } else {
                rbtOption1.setText(myOptions.get(0).getValue());
                rbtOption2.setText(myOptions.get(1).getValue());
                rbtOption3.setText(myOptions.get(2).getValue());
                rbtOption4.setText(myOptions.get(3).getValue());
            }

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup rgp, @IdRes int checkedId) {
                    // Any checked button enables submit; the warning only appears if the change
                    // leaves nothing checked.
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
                    // Maps the visible text back to its option key; the first option with matching
                    // text wins, so two options with the same text would both submit the earlier
                    // key.
                    for (int i = 0; i < myOptions.size(); i++) {

                        if (myOptions.get(i).getValue().equals(val)) {
                            optionToSubmit = myOptions.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Submit the selected answer
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        // Repeats the text-to-key mapping only for ask-me, because that
                        // pre-selection never triggered the group listener.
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
                            for (int i = 0; i < myOptions.size(); i++) {

                                if (myOptions.get(i).getValue().equals(val)) {
                                    optionToSubmit = myOptions.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is sent against the next uuid from the last reply, not
                        // against the SubModuleUUID value used for the start event.
                        String currentSubmoduleId = mData.getNextuuid();
                        moduleVideoCfu(currentSubmoduleId, "answer");
                        alert.dismiss();
                        // Cleared only after a submit, so the next video end can open the dialog
                        // again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_6_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // Transparent window background, so only the inflated layout's own shape is visible.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *
     * Orientation change listener fullscreen mode listener
     * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape enters fullscreen and turning to portrait leaves it; fullScreenFlag
        // is not changed by rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    /*
     * onBackPressed listener for setting player in non fullscreen mode
     * */
    @Override
    public void onBackPressed() {
        // Back only leaves fullscreen entered through the button; otherwise the press has no
        // effect here, and the nav arrow opens the back dialog instead.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /*
     * Video end listener for showing popup after video ended
     * */
    @Override
    public void onVideoEnded() {
        // popup current module time has ended
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves fullscreen first so the question dialog appears over the normal layout.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception ignored) {
        }
    }

    /*
     * function for getting position of correct option for the lifelines
     * */
    private int getAnswerPos(List<MOption> myOptions, String rightAnswer, int size) {
        // Scans only the first size entries and returns the index of the option whose key equals
        // the decoded answer, or -1 when none does.
        for (int i = 0; i < size; i++) {
            if (myOptions.get(i).getOption().equals(rightAnswer)) {
                return i;
            }
        }
        return -1;
    }

    /*
     * function for showing helperLine on lifeline icon
     * */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After ask-me has taken fifty-fifty too, the fifty-fifty icon is hidden if the status
        // marks it used and no icon pulses; otherwise each used lifeline shows its done icon and
        // each unused one pulses.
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

    /*
     * function for lifeline selection
     * */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            // The lifeline request uses the SubModuleUUID value together with module "4" and the
            // lifeline name as the event.
            String currSubModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule4_6_2.this);
            HashMap<String, Object> parentobj = new HashMap<>();
            HashMap<String, Object> body = new HashMap<>();
            body.put("submoduleid", currSubModuleUuid);
            body.put("module", "4");
            body.put("event", event);
            // Unlike the CFU call, this body is nested under a "body" key in a plain map.
            parentobj.put("body", body);
            String apiKey = session.getUserDetails();
            APIService.getInstance(L3SubModule4_6_2.this).helpline(apiKey, "APP", parentobj,
                    getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            CommonResponse myBody = (CommonResponse) convertToClass(result, CommonResponse.class);
                            if (myBody.isStatus()) {
                                // Ask-me also takes fifty-fifty when neither the local flag nor
                                // the status marks it used; e.g. a status with both false ends
                                // with both true, and the dialog shows two options with the
                                // correct one pre-checked.
                                if (event.equals("askme")) {
                                    mLevelStatus.setAskme(true);
                                    isAskMeUsed = true;
                                    boolean fillFifFif = mLevelStatus.isFifty_fifty();
                                    if (!isFiftyFityOnUsed && !fillFifFif) {
                                        isFiftyFityOnUsed = true;
                                        mLevelStatus.setAskme(true);
                                        mLevelStatus.setFifty_fifty(true);
                                        isAskMeUsedFirstTime = true;
                                    }
                                } else {
                                    // Fifty-fifty alone marks only its own lifeline, so the
                                    // rebuilt dialog shows two shuffled options with nothing
                                    // pre-checked.
                                    mLevelStatus.setFifty_fifty(true);
                                    isFiftyFityOnUsed = true;
                                }
                                // Closes the old dialog, saves the updated status, then builds a
                                // new dialog that applies the new flags.
                                if (alert != null) alert.dismiss();
                                LevelStatusObject.getInstance(L3SubModule4_6_2.this).MLevelStatusUpdate("4", mLevelStatus);
                                popupCfu();
                            } else {
                                // A rejected request keeps all flags as they were and passes the
                                // server message to the shared handler.
                                ResponseConstants.handleCommonResponces(L3SubModule4_6_2.this, myBody.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            ResponseConstants.handleCommonResponces(L3SubModule4_6_2.this, msg);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /*
     * function for lifeline confirmation alert
     * */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View view = View.inflate(L3SubModule4_6_2.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule4_6_2.this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = view.findViewById(R.id.tvHeading);
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);
            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches close the confirmation before calling helpline with the same
                    // lifeline name, so the question dialog behind it is replaced only when the
                    // server accepts.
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
                public void onClick(View view) {
                    // Declining only closes the confirmation; the question dialog stays open with
                    // its current options.
                    alertHelpLineConfirm.dismiss();
                }
            });
            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
