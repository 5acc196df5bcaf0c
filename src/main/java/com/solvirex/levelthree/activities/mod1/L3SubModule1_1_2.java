/*
 * Plays a lesson video in a YouTube player and, when the video ends, asks a multiple-choice check
 * question whose data came from the server. The flow has three steps. When the player is ready, a
 * "start" request returns the next video id and the question in mData. onVideoEnded then opens
 * popupCfu. The chosen option goes back to the server as an "answer" event. The reply's message
 * text picks the next step: play the next video, show a wrong-answer dialog, or record completion
 * in SharedPreferences and offer the next submodule. Two helplines, fifty_fifty and askme, each
 * need a confirm dialog and a helpline call, then rebuild the question dialog. Shared state is
 * player, mData, playFlag, which gates the popup, and the three helpline flags.
 */
package com.solvirex.levelthree.activities.mod1;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for one sub-lesson video with its check question. It receives player setup,
 * playback-end and screen callbacks, and builds its views through init.
 */
public class L3SubModule1_1_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to retry player
     * setup.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private String TAG = "L3SubModule1_1_2";
    /**
     * Display text of the checked radio button, used to look up the option key to submit.
     */
    private String val;
    /**
     * Option key sent as useroption with an "answer" event; "start" events send an empty string
     * instead.
     */
    private String optionToSubmit = "";
    /**
     * Set to 1 while a question dialog is open, or when an unlocked video is replayed;
     * onVideoEnded opens the question only when this is not 1.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it to leave full screen.
     */
    private int fullScreenFlag = 0;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;
    private TextView tvIndex;
    private TextView tvTitle;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private String src;
    private String playVideo;
    /**
     * Static, so it is shared by every instance of this class; holds the last video id passed to
     * geturl, which the wrong-answer dialog receives.
     */
    private static String playlist_ID = "";
    private SessionManager session;

    private ImageView ivNavArrow;
    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;
    private AlertDialog alert;

    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    private Button btnSumbitCfu;
    private MData mData;
    private AnimatorUtils animationUtils;
    /**
     * Helpline flags for the current screen session, separate from the saved MLevelStatus.
     * isAskMeUsedFirstTime marks that askme also granted fifty_fifty.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsedFirstTime = false;
    private Boolean isAskMeUsed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run right after the layout is set, because the click listeners below need the
        // views it looks up.
        setContentView(R.layout.player_tv_layout_a);
        init();

        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE" , "");
        Bundle extras = getIntent().getExtras();

        // With PAUSE_PLAY set to "PAUSE", the next video is cued instead of loaded, so it waits
        // for the user to press play.
        if (extras == null) {
            playVideo= "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule1_1_2.this);
            }
        });

        // Only this button sets fullScreenFlag; entering full screen by rotation leaves it at 0.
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
                int currentTimeMillis = player.getCurrentTimeMillis();
                currentTimeMillis -= 10000;
                player.seekToMillis(currentTimeMillis);
            }
        });

        // The label and icon show the action the next tap will take, so they start as Play before
        // anything plays.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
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
     * Keeps the id in the static field for the wrong-answer dialog in moduleVideoCfu.
     */
    private static void geturl(String playlistID) {

        playlist_ID = playlistID;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        this.player = player;

        try {
            String uuid =   SubModuleUUID.getSubModuleUuid(L3SubModule1_1_2.this);

            Log.e("SubModule UUID", " : "+uuid);

            // In the UNLOCK case the stored id under "module 1.1.2" is cued with no server call.
            // playFlag 1 stops onVideoEnded from opening the question until something resets it,
            // such as onResume or a submit.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                String module112 = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).getString("module 1.1.2", "");
                geturl(module112);
                player.cueVideo(module112);

            } else {
                SharedPreferences sfpInitPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The instruction popup shows each time until case 0 of moduleVideoCfu stores 1
                // under this key after a successful start.
                int isPopupOnOf = sfpInitPopup.getInt("L3POPUP_FLAG1_1_2", 0);

                if (isPopupOnOf != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule1_1_2.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                if (isConnected()) {
                    // The "start" reply fills mData with the question and next video id; popupCfu
                    // needs that data.
                    moduleVideoCfu(uuid, "start");

                    SharedPreferences pref1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The key defaults to true and is set to false right after, so the analytics
                    // event fires only the first time this path runs.
                    if (pref1.getBoolean("L3TRACK1_1_2", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule1_1_2.this);
                    }
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor1.putBoolean("L3TRACK1_1_2", false);
                    editor1.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule1_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }


        if (!wasRestored && (this.player == null)) {
            this.player = player;
        }
        // Listeners are attached after the try block, so they are set even when the branch above
        // threw. MINIMAL style leaves most playback control to the activity's own buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {

        // Only user-recoverable errors get the platform's error dialog; its result returns through
        // onActivityResult with RECOVERY_DIALOG_REQUEST. Other failures show nothing.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the recovery dialog, player setup is started again on the same view; success or
        // failure comes back through the two callbacks above.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // initialize returns at once; the player arrives later in onInitializationSuccess, so
        // player stays null until then and the buttons check for it.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_1));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_2TL3));
    }

    @Override
    public void initOther() {
        // Listeners are only built here; onInitializationSuccess attaches them once the player
        // exists. The playback listener gets the play/pause icon and label so it can work with
        // them.
        session = new SessionManager(this);

        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);

        animationUtils = new AnimatorUtils(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // Order matters: initOther passes ivPlayPause and tvPlayPause, which initViews must have
        // looked up first.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The question dialog is closed when the activity pauses. Clearing the field lets
        // helpline's null check skip dismissing it again.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets the gate so the next video end can open the question again.
        playFlag = 0;
    }

    private void moduleVideoCfu(String currentSubModuleId, String event) {
        // Sends one video event to the server and routes on the reply's message text. Requests
        // hold currentsubmoduleid, useroption and event, wrapped as the body of an MResult.
        try {
            HashMap<String, Object> request = new HashMap<>();
            request.put("currentsubmoduleid", currentSubModuleId);
            // Only "start" sends an empty option; any other event sends the key last picked in the
            // question dialog.
            request.put("useroption", event.equals("start") ? "" : optionToSubmit);
            request.put("event", event);

            MResult result = new MResult();
            result.setBody(request);

            String secrateKey = session.getUserDetails();

            APIService.getInstance(this).videoCfu(secrateKey, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {

                    try {

                        MCfu mCfu = (MCfu) convertToClass(data, MCfu.class);

                        // Replies whose status is false are ignored here, with no message to the
                        // user.
                        if (mCfu.isStatus()) {

                            String message = mCfu.getMessage();
                            int anInt;
                            // Turns the message text into a code for the switch below. The match
                            // is exact and case-sensitive, and any other text gives -1, which the
                            // default case ignores.
                            switch (message) {
                                case "ok":
                                    anInt = 0;
                                    break;
                                case "your answer is correct":
                                    anInt = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    anInt = 2;
                                    break;
                                case "video is not complete cfu already given":
                                    anInt = 3;
                                    break;
                                case "wrong answer":
                                    anInt = 4;
                                    break;
                                default:

                                    anInt = -1;
                                    break;
                            }

                            switch (anInt) {
                                case 0:
                                    // Start reply: store the question data, remember the next
                                    // video id, and cue or load it; after one cue playVideo is
                                    // cleared so later videos autoplay.
                                    mData = mCfu.getData();

                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());

                                        playVideo= "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    // Turns off the instruction popup for later visits once a
                                    // start has succeeded.
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    editor2.putInt("L3POPUP_FLAG1_1_2", 1);
                                    editor2.apply();
                                    break;
                                // Correct answer that is not the last one: play the next video and
                                // store the next uuid. The next answer is then sent with that uuid
                                // through mData.
                                case 1:
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_LONG, true).show();

                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());

                                        playVideo= "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    String source =  getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE" , "");

                                    if(source.equals("module 1.1.2.1")){

                                        if(isFiftyFityOnUsed == true){
                                            isFiftyFityOnUsed = false;
                                        }

                                        if(isAskMeUsed==true){
                                            isAskMeUsed = false;
                                        }

                                        // When askme also granted fifty_fifty, the saved
                                        // fifty_fifty mark is undone so that helpline stays
                                        // available later in the level.
                                        if(isAskMeUsedFirstTime==true){
                                            Log.e("In First Time", "In First Time");
                                            LevelStatusObject levelStatusObject = LevelStatusObject.getInstance(L3SubModule1_1_2.this);
                                            MLevelStatus mLevelStatus = levelStatusObject.getMLevelStatus("1");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule1_1_2.this).MLevelStatusUpdate("1",mLevelStatus);
                                        }

                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 1.1.2.2");
                                        editor1.apply();
                                    }

                                    break;

                                // Submodule finished. The same fifty_fifty rollback as above runs
                                // first, then completion is recorded and the finish dialog leads
                                // to L3SubModule1_2.
                                case 2:

                                    if(isAskMeUsedFirstTime==true){
                                        Log.e("In First Time", "In First Time");
                                        LevelStatusObject levelStatusObject = LevelStatusObject.getInstance(L3SubModule1_1_2.this);
                                        MLevelStatus mLevelStatus = levelStatusObject.getMLevelStatus("1");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule1_1_2.this).MLevelStatusUpdate("1",mLevelStatus);
                                    }

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = mCfu.getData();

                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor3.putString("UUID", mData.getNextuuid());
                                    editor3.apply();

                                    // The parent url is this submodule's video id. It is saved
                                    // with the 1.1.1 id as a JSON object keyed "1.1.1" and "1.1.2"
                                    // under "module 1.1", but only when that id is not empty.
                                    String module112 = mData.getParenturl();

                                    String source11 = getApplicationContext().getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).getString("module 1.1.1", "");
                                    HashMap<String, String> subModuleObj = new HashMap<>();
                                    subModuleObj.put("1.1.1", source11);
                                    subModuleObj.put("1.1.2", module112);


                                    Gson gson = new Gson();
                                    String jsonString = gson.toJson(subModuleObj);

                                    if (!module112.equals("")) {
                                        SharedPreferences.Editor editor4 = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                        editor4.putString("module 1.1", jsonString);
                                        editor4.apply();
                                    }


                                    SharedPreferences.Editor editorCompleteModuleSource = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Module progress and the next source key are written whatever
                                    // the parent url was.
                                    editorCompleteModuleSource.putFloat("CURRENTMOD1", 1.0f);
                                    editorCompleteModuleSource.apply();

                                    SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor5.putString("SOURCE", "module 1.2.1");
                                    editor5.apply();


                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_1_2.this, 1, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_1_2.this, "module 1.1");


                                    // HTML text for the finish dialog; the submodule name is
                                    // wrapped in bold tags between quote marks.
                                    String yetToTake = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M1_1_2) + " " + getString(R.string.M1_1_3TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);

                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_1_2.this, yetToTake, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule1_2.class, false);
                                    break;

                                // Question already answered for a video that is not complete: only
                                // the next uuid is stored, and no video or dialog changes.
                                case 3:
                                    mData = mCfu.getData();

                                    SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor6.putString("UUID", mData.getNextuuid());
                                    editor6.apply();
                                    break;

                                // Wrong answer: the dialog gets the last video id from geturl and
                                // the player, so the video can be watched again.
                                case 4:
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
                public void onFailure(String msg) {
                    // Network or server failures go to the shared response handler with the
                    // failure message.
                    ResponseConstants.handleCommonResponces(L3SubModule1_1_2.this, msg);
                }
            });
        } catch (Exception ignored) {
        }
    }


    /**
     * Builds and shows the question dialog from mData. It is called again after each helpline, so
     * the layout reflects the current helpline flags.
     */
    private void popupCfu() {
        // Level status for module "1" is read once per dialog, and all the listeners below use
        // that same object.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("1");

        // Stops onVideoEnded from opening a second dialog while this one is open.
        playFlag = 1;

        try {

            View v = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(v);
            // Not cancelable, so the dialog closes only through submit, a helpline reload, or
            // onPause.
            alert.setCancelable(false);


            imageViewFiftFifty = v.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = v.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A helpline is refused when it was used this session or the saved status
                    // marks it as used; otherwise a confirm dialog opens.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule1_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {

                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);

                        } else {
                            Toast.makeText(L3SubModule1_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule1_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {

                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule1_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            TextView tvCfuQuestion = v.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = v.findViewById(R.id.rgOption);
            rbtOption1 = v.findViewById(R.id.rbtOption1);
            rbtOption2 = v.findViewById(R.id.rbtOption2);
            rbtOption3 = v.findViewById(R.id.rbtOption3);
            rbtOption4 = v.findViewById(R.id.rbtOption4);
            btnSumbitCfu = v.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked, or until askme preselects the
            // answer below.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);

            // Before API 24 only the one-argument fromHtml exists; later versions need a mode
            // flag, and LEGACY keeps the older behavior.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }


            List<MOption> mOptions = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);

            // Fifty-fifty keeps two options: the right one and one random other index. The right
            // answer is decoded and matched against option keys, not display text. For four
            // options with the answer at index 2, the result is option 2 plus, say, option 0. A
            // list that already has two entries is left as it is.
            if (isFiftyFityOnUsed && mOptions.size() != 2) {
                List<MOption> tempData = new ArrayList<>();
                int possition = getAnswerPos(mOptions, Base64Decrypt.decrypt(mData.getRightanswer()), mOptions.size());
                tempData.add(mOptions.get(possition));
                tempData.add(mOptions.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, possition)));


                mOptions.clear();
                mOptions.addAll(tempData);
            }

            // Shuffling after the reduction moves the right answer to a random slot each time the
            // dialog is built.
            Collections.shuffle(mOptions);

            // Askme checks the right answer's button and hides the other three. If the answer
            // lands at index 1, rbtOption2 is checked and buttons 1, 3 and 4 go invisible. Any
            // index outside 0 to 3 is only logged.
            if (isAskMeUsed) {

                int possition = getAnswerPos(mOptions, Base64Decrypt.decrypt(mData.getRightanswer()), mOptions.size());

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


            // With fifty-fifty only two options remain, so only two slots get text and slots 3 and
            // 4 are hidden; otherwise all four slots are filled in shuffled order.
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

            // Maps the checked button's text back to its option key. The first option whose value
            // matches wins, so with "Paris" checked, the key of the first "Paris" option becomes
            // optionToSubmit.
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

                    for (int i = 0; i < mOptions.size(); i++) {
                        if (mOptions.get(i).getValue().equals(val)) {
                            optionToSubmit = mOptions.get(i).getOption();
                            break;
                        }
                    }
                }
            });
            // The askme preselection ran before the listener above was attached, so no change
            // event fired for it. Submit therefore reads the checked option again when askme is
            // active.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        if (isAskMeUsed == true) {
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
                        // The answer is sent under the uuid from the last reply. The dialog then
                        // closes and playFlag is reset so a later video end can ask again.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");

                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule1_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // Transparent window background, so only the inflated layout's own shape is drawn.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan over the first len options comparing option keys, not display values. It returns
     * the first match's index, or -1 when none match; with keys [a, b, c, d] and actual "c" it
     * returns 2.
     */
    private int getAnswerPos(List<MOption> mOptions, String actual, int len) {

        for (int i = 0; i < len; i++) {
            if (mOptions.get(i).getOption().equals(actual)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Shows the helpline icons from the saved status. After askme has also granted fifty_fifty, a
     * used fifty_fifty icon is hidden. Otherwise used helplines switch to their done images and
     * unused ones pulse.
     */
    private void showHelpLineAvailabilty(MLevelStatus status) {


        if (isAskMeUsedFirstTime == true) {

            if (status.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }
            if (status.isFifty_fifty()) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }

        } else {

            if (status.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (status.isFifty_fifty()) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }


    }

    /**
     * Full screen follows the device orientation: landscape enters it and portrait leaves it.
     * Other orientation values change nothing, and nothing happens before the player exists.
     */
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

        // Back only leaves full screen that was entered with the full-screen button. super is not
        // called, so this method never closes the activity; the navigation arrow's path goes
        // through AlertDialogManager instead.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves full screen first so the question dialog shows over the normal layout, then
            // opens it unless playFlag is 1.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a helpline use for module "1" to the server. On success it updates the saved status
     * and session flags, then rebuilds the question dialog.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {

            String uuid =   SubModuleUUID.getSubModuleUuid(L3SubModule1_1_2.this);
            HashMap<String, Object> request = new HashMap<>();


            HashMap<String, Object> body = new HashMap<>();
            body.put("submoduleid",uuid);
            body.put("module","1");
            body.put("event", event);
            // The helpline request nests its fields under a "body" key, unlike moduleVideoCfu,
            // which sets the body on an MResult.
            request.put("body", body);

            String secretKey = session.getUserDetails();

            APIService.getInstance(this).helpline(secretKey, "APP", request, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(JsonObject data) {
                    CommonResponse commonResponse = (CommonResponse) convertToClass(data, CommonResponse.class);

                    if (commonResponse.isStatus()) {
                        // Askme always marks askme as used. If fifty_fifty is unused both in this
                        // session and in the saved status, askme also switches it on and sets
                        // isAskMeUsedFirstTime. Cases 1 and 2 of moduleVideoCfu later undo that
                        // saved fifty_fifty mark.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            Boolean status = mLevelStatus.isFifty_fifty();
                            if (isFiftyFityOnUsed == false && status == false) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The open question dialog is replaced: it is closed, the status saved,
                        // and popupCfu builds a new one that reduces or preselects options based
                        // on the updated flags.
                        if (alert != null)
                            alert.dismiss();

                        LevelStatusObject.getInstance(L3SubModule1_1_2.this).MLevelStatusUpdate("1",mLevelStatus);
                        popupCfu();

                    } else {
                        // A false status sends the server's message to the shared handler, and no
                        // flags change.
                        ResponseConstants.handleCommonResponces(L3SubModule1_1_2.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {

                    ResponseConstants.handleCommonResponces(L3SubModule1_1_2.this, msg);

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks the user to confirm a helpline before calling the server. Yes closes the dialog and
     * calls helpline with the same event; No only closes it.
     */
    private void helpLineConfirm(final String event, final MLevelStatus levelStatus) {
        try {
            View v = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(v);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = v.findViewById(R.id.tvHeading);
            Button btnYes = v.findViewById(R.id.btnYes);
            Button btnNo = v.findViewById(R.id.btnNo);

            // Any event other than "fifty_fifty" is treated as askme for the heading and for the
            // call made by Yes.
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
                        helpline("fifty_fifty", levelStatus);

                    } else {
                        alertHelpLineConfirm.dismiss();
                        helpline("askme", levelStatus);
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
            // Sets the window's enter and exit animation style before showing the dialog.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
