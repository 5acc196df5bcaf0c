/*
 * Plays one lesson video in a YouTube player and, when it ends, shows a multiple-choice question
 * whose answer goes to the server through moduleVideoCfu. onInitializationSuccess either asks the
 * server for the video with a "start" event or, for an "UNLOCK" submodule, cues the address saved
 * in the "M3COMPSTATUS" preferences. The server's reply message picks what follows: load the next
 * clip, advance the "NEXTSOURCE" step, finish the submodule, or show a wrong-answer dialog. Two
 * lifelines, fifty-fifty and ask-me, are confirmed in a dialog, reported through helpline, stored
 * in the level-3 MLevelStatus and applied when popupCfu rebuilds the question. playFlag, the
 * lifeline flags, mData and the static playlist_ID are the state these paths share.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class L3SubModule3_13_2  extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener,ActivityInitializer,VideoEndedListener {

    /**
     * Request code passed to the recovery dialog; onActivityResult matches it to retry player
     * setup.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private SessionManager session;
    /**
     * Static, so the last video id set through geturl is shared by every instance of this class;
     * the wrong-answer dialog receives it so the clip can be replayed.
     */
    private static String playlist_ID ="";
    private ImageView ivPlayPause,ivFullScreen;
    private ImageView ivReplay;
    private TextView tvPlayPause;
    /**
     * playFlag is 1 while the question dialog is open or a finished submodule is being replayed,
     * and onVideoEnded shows no question in that state; fullScreenFlag becomes 1 only after the
     * fullscreen icon is tapped, and onBackPressed reads it.
     */
    private int playFlag =0,fullScreenFlag = 0;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private TextView tvIndex, tvTitle;
    private ImageView ivNavArrow;
    private AlertDialog alert;
    private RadioButton rbtOption1,rbtOption2,rbtOption3,rbtOption4;
    /**
     * Text of the checked radio button, kept so it can be matched back to an option key.
     */
    private String val;
    /**
     * Latest server data: next video address, next submodule id, question, options and the encoded
     * right answer.
     */
    private MData mData;
    private Button btnSumbitCfu;
    /**
     * Option key, not the shown text, that moduleVideoCfu sends with an "answer" event; it stays
     * empty until a choice has been mapped.
     */
    private String optionToSubmit = "";
    private String playVideo,src;

    /**
     * Used by showHelpLineAvailabilty to pulse the icons of lifelines not yet used.
     */
    private AnimatorUtils animationUtils;
    /**
     * Lifeline state for this screen only: fifty-fifty active, ask-me active, and ask-me having
     * granted both lifelines in one call. The stored MLevelStatus holds the lasting record.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsed = false;
    private Boolean isAskMeUsedFirstTime = false;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    private String TAG = "L3SubModule3_16";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below are attached, since it finds ivNavArrow,
        // ivFullScreen, ivReplay, ivPlayPause and tvPlayPause.
        init();
        SharedPreferences settings = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = settings.getString("SOURCE", "");

        // A "PAUSE_PLAY" extra of "PAUSE" makes the first server video cued instead of
        // auto-played; without extras playVideo is empty and the video loads and plays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }



        // Pauses playback before the back dialog opens so the video does not keep running behind
        // it.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule3_13_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player exists only after onInitializationSuccess, so taps before then do
                // nothing.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        // Steps back ten seconds from the current position; at 25,000 ms the player seeks to
        // 15,000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player == null) {
                    return;
                }
                int time = player.getCurrentTimeMillis();
                int subTime = time - (10*1000);
                player.seekToMillis(subTime);
            }
        });

        // Starts in the "play" state; the playback listener built in initOther also receives these
        // two views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (player == null) {
                    return;
                }
                // Toggles by asking the player for its actual state rather than keeping a flag,
                // then sets the label and icon to the action the next tap will perform.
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
     * Records the video id in the static playlist_ID for the wrong-answer replay.
     */
    private static void geturl(String url) {

        playlist_ID = url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        // Stored first so the click handlers and server callbacks can drive the player.
        this.player = player;

        try {

            // "UNLOCK" means this submodule was already finished; any other value is the id sent
            // to the server.
            String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule3_13_2.this);
            Log.e("SubModule UUID", " : "+uuid);
            if (!uuid.equals("UNLOCK"))
            {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup keeps appearing until an "ok" reply in moduleVideoCfu
                // writes 1 under this key.
                int count = preferences.getInt("L3POPUP_FLAG3_13_2",0);

                if (count !=1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_13_2.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                if (isConnected()) {
                    // The "start" event sends an empty user option; its "ok" reply supplies the
                    // video to load.
                    moduleVideoCfu(uuid,"start");

                    SharedPreferences preferencesTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The key defaults to true, so the source event fires only on the first
                    // connected start; the flag is then written false on every connected start.
                    boolean flag =  preferencesTrack.getBoolean("L3TRACK3_13_2",true);

                    if (flag)
                    {
                        // call when first time
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule3_13_2.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK3_13_2",false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_13_2.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }
            else
            {
                // Replay of a finished submodule: playFlag 1 keeps onVideoEnded from opening the
                // question when this cued video ends.
                playFlag = 1;
                SharedPreferences prefs = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the JSON map saved when the submodule finished and takes its "3.13.2"
                // entry as the video id. If the saved string is empty, Gson returns null and the
                // get call throws, which the catch below absorbs, so nothing is cued.
                String json = new Gson().<HashMap<String, String>>fromJson(prefs.getString("module 3.13", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("3.13.2");
                geturl(json);
                player.cueVideo(json);
            }

        } catch (Exception e) {
        }


        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // Runs after the try block even when code inside it threw, so the minimal style and both
        // listeners are set once initialization succeeds.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only user-recoverable failures show the YouTube recovery dialog; its result comes back
        // through onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the request code is checked, so any result from the recovery dialog, whether the
        // user fixed the problem or not, starts initialization again with this activity as
        // listener.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The layout's YouTubePlayerView serves as the provider that initialize is called on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        // Starts player initialization; the outcome arrives in onInitializationSuccess or
        // onInitializationFailure, which read session and the listener fields that initOther
        // creates.
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubeView.getChildAt(0);


        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_13));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_13TL3));


    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(L3SubModule3_13_2.this);
        // The playback listener receives the same play/pause icon and label that the play/pause
        // button updates.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
        // Takes this activity, which implements VideoEndedListener through onVideoEnded.
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: initViews needs nothing from initOther, but initOther passes ivPlayPause
        // and tvPlayPause, found in initViews, to the playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing and clearing the question dialog means a later helpline success finds no
        // dialog to close; popupCfu then builds a fresh one.
        if (alert != null) {
            alert.dismiss();
            alert = null;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing playFlag lets the next video end show the question again after the screen
        // returns, including during a replay of a finished submodule.
        playFlag =0;
    }

    /**
     * Sends one video/question event for a submodule id and dispatches on the reply message. It is
     * called with "start" from onInitializationSuccess and with "answer" from the submit button.
     */
    private void moduleVideoCfu(String nextUUID, String event) {

        String Useroption = optionToSubmit;

        // A "start" event never carries an answer, so any leftover optionToSubmit is not sent.
        if (event.equals("start"))
        {
            Useroption = "";
        }

        try {
            HashMap body = new HashMap<>();

            //put json in Request body
            body.put("currentsubmoduleid", nextUUID);
            body.put("useroption", Useroption);
            body.put("event", event);

            MResult result = new MResult();
            result.setBody(body);

            // The stored user details string is passed as the auth token, together with the "APP"
            // client label and a progress message.
            String authToken = session.getUserDetails();

            APIService mAPIService = APIService.getInstance(L3SubModule3_13_2.this);
            mAPIService.videoCfuM3(authToken, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    // Converts the raw JSON to MCfu; a reply with false status does nothing here.
                    MCfu response1 = convertToClass(response, MCfu.class);

                    try {
                        if (response1.isStatus()) {
                            String message = response1.getMessage();
                            // Maps the reply message to a code: 0 next video, 1 correct answer, 2
                            // submodule finished, 3 question already answered, 4 wrong answer. Any
                            // other message leaves -1 and no case runs; a null message makes the
                            // string switch throw NullPointerException, which the catch below
                            // absorbs.
                            int x = -1;
                            switch (message)
                            {
                                case "your answer is correct":
                                    x = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    x = 2;
                                    break;
                                case "video is not complete cfu already given":
                                    x = 3;
                                    break;
                                case "wrong answer":
                                    x = 4;
                                    break;
                                case "ok":
                                    x = 0;
                                    break;

                            }

                            switch (x) {
                                case 0:
                                    mData = response1.getData();
                                    geturl(mData.getNexturl());
                                    // A "PAUSE" launch cues the first video without playing it and
                                    // then clears playVideo, so later videos load and play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    // Marks the instruction popup as seen so later starts skip it.
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor1.putInt("L3POPUP_FLAG3_13_2", 1);
                                    editor1.apply();
                                    break;

                                case 1:
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response1.getData();
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }


                                    // Saves the server's next submodule id under the "NEXTUUID"
                                    // preferences.
                                    SharedPreferences settings = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();


                                    SharedPreferences settingsSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String a = settingsSrc.getString("SOURCE", "");

                                    if (a.equals("module 3.13.2.1")) {

                                        // Each correct answer clears the screen's lifeline flags
                                        // so the next question starts without them.
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }

                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        // When ask-me also granted fifty-fifty in one call, that
                                        // fifty-fifty is handed back: the stored level-3 status
                                        // gets fifty_fifty false again and is saved.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_13_2.this).getMLevelStatus("3");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_13_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                        }

                                        SharedPreferences settingsSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        editor = settingsSource.edit();
                                        editor.putString("SOURCE", "module 3.13.2.2");
                                        editor.apply();

                                    } else if (a.equals("module 3.13.2.2")) {

                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }

                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_13_2.this).getMLevelStatus("3");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_13_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                        }

                                        SharedPreferences settingsSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        editor = settingsSource.edit();
                                        editor.putString("SOURCE", "module 3.13.2.3");
                                        editor.apply();
                                    }


                                    break;
                                // Last question of the submodule answered correctly; the same
                                // hand-back of a granted fifty-fifty happens first.
                                case 2:

                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_13_2.this).getMLevelStatus("3");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_13_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                    }

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response1.getData();

                                    SharedPreferences settingUU = getApplicationContext().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUU = settingUU.edit();
                                    editorUU.putString("UUID", mData.getNextuuid());
                                    editorUU.apply();
                                    // The parent url becomes the "3.13.2" entry of the JSON map
                                    // under "module 3.13", beside the stored "module 3.13.1"
                                    // string; onInitializationSuccess reads this entry when the
                                    // submodule is replayed as "UNLOCK". An empty url leaves the
                                    // old map in place.
                                    String url = mData.getParenturl();

                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                    String json = prefs.getString("module 3.13.1", "");

                                    HashMap<String, String> inputMap = new HashMap<>();
                                    inputMap.put("3.13.1",json);
                                    inputMap.put("3.13.2",url);

                                    Gson gson = new Gson();
                                    String jsonObj = gson.toJson(inputMap);

                                    if (!url.equals("")) {
                                        SharedPreferences.Editor editorUrl = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editorUrl.putString("module 3.13", jsonObj);
                                        editorUrl.apply();
                                    }

                                    // Moves the step to "module 3.14", records 13 as the current
                                    // module-3 progress and marks submodule 13 of "module 3"
                                    // complete.
                                    SharedPreferences sharedPrefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSource = sharedPrefSource.edit();
                                    editorSource.putString("SOURCE", "module 3.14");
                                    editorSource.apply();


                                    SharedPreferences prefsFinishModule = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorModComplete = prefsFinishModule.edit();
                                    editorModComplete.putFloat("CURRENTMOD3", 13);
                                    editorModComplete.apply();


                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_13_2.this, 13, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_13_2.this,"module 3.13");

                                    // The finish message puts the next submodule's number and
                                    // title in bold quotes; the dialog leads on to
                                    // L3SubModule3_14.
                                    String text = getString(R.string.msg1TO5_2Success)+"<b>" + " ' " +getString(R.string.M3_14)+ " "+ getString(R.string.M3_3_14TL3) + " ' " + "</b>" +getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule3_13_2.this,
                                            text,

                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),R.drawable.submodulefinish,
                                            L3SubModule3_14.class,false);

                                    break;
                                // Question already answered while the video is unfinished: only
                                // the next submodule id is saved and the player is left as it is.
                                case 3:
                                    mData = response1.getData();
                                    SharedPreferences settings9 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor9 = settings9.edit();
                                    editor9.putString("UUID", mData.getNextuuid());
                                    editor9.apply();
                                    break;

                                case 4:
                                    // Shows the wrong-answer dialog with the current video id and
                                    // the player so the clip can be watched again.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID,player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),R.drawable.wrong_ans_new);
                                    break;

                            }

                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String message) {
                    // Failed calls go to the shared handler with the failure message.
                    ResponseConstants.handleCommonResponces(L3SubModule3_13_2.this, message);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Builds the question dialog from mData and applies any active lifeline. It runs on video end
     * and again after each successful helpline call.
     */
    private void popupCfu() {
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_13_2.this).getMLevelStatus("3");
        // Set before the dialog opens so another video end cannot stack a second question; submit
        // clears it.
        playFlag = 1;
        try {
            View dialogLayout = View.inflate(L3SubModule3_13_2.this, R.layout.l3layout_cfu_common, null);

            alert = new AlertDialog.Builder(L3SubModule3_13_2.this).create();
            alert.setView(dialogLayout);
            // Not cancelable, so the dialog closes only through submit, a lifeline rebuild or
            // onPause.
            alert.setCancelable(false);

            TextView tvlable = (TextView) dialogLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) dialogLayout.findViewById(R.id.rgOption);

            imageViewFiftFifty = (ImageView) dialogLayout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) dialogLayout.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A lifeline is refused if it is already active on this screen or recorded in
                    // the stored status; otherwise a confirmation dialog comes first.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty())
                        {
                            helpLineConfirm("fifty_fifty",mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule3_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {

                        if (!mLevelStatus.isAskme())
                        {
                            helpLineConfirm("askme",mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule3_13_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            rbtOption1 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialogLayout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a choice is made or ask-me preselects the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // Html.fromHtml with a mode flag exists from Android N onward; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvlable.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvlable.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            List<MOption> options = mData.getOptions();

            // Fifty-fifty keeps the right option and one other. The size check keeps a list that
            // already holds two from being trimmed again when the dialog is rebuilt.
            if (isFiftyFityOnUsed) {
                if (options.size() != 2) {

                    List<MOption> twoOptions = new ArrayList<>();
                    // The right answer is stored encoded and is compared with each option's key,
                    // not its shown text.
                    String answer = Base64Decrypt.decrypt(mData.getRightanswer());

                    int randomPostion = getAnswerPos(options, answer, options.size());
                    twoOptions.add(options.get(randomPostion));

                    // The second option's index comes from
                    // RandomGenrator.generateRandomNumberWithExcepts, given bounds 0 and 3 and the
                    // answer index.
                    int RandomNumber = RandomGenrator.generateRandomNumberWithExcepts(0, 3, randomPostion);
                    twoOptions.add(options.get(RandomNumber));

                    options.clear();
                    options.addAll(twoOptions);

                }
            }

            // for shuffling answer options
            Collections.shuffle(options);
            // Ask-me runs after the shuffle, so the answer is found in the final order: with keys
            // shuffled to c, a, d, b and answer a, position 1 checks rbtOption2 and hides the
            // other three.
            if (isAskMeUsed) {
                String answer = Base64Decrypt.decrypt(mData.getRightanswer());
                int RandomPostion = getAnswerPos(options, answer, options.size());
                // These setChecked calls happen before the checked-change listener is attached, so
                // the listener never records this choice; the submit handler repeats the mapping
                // for ask-me. A -1 from getAnswerPos reaches default and only logs.
                switch (RandomPostion) {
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

            // With fifty-fifty only the first two buttons show; otherwise all four get text, so
            // the list must hold at least four options here.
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


            // On each change, records the checked button's text and maps it back to that option's
            // key by matching text; if two options share a text, the first one wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Submit is enabled as soon as any button is checked.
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

                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue().equals(val)) {
                            optionToSubmit = options.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Submitting needs a connection; without one a dialog shows and the question stays
            // open.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isConnected()) {

                        // Ask-me preselected the answer without firing the listener, so the choice
                        // is mapped to its key here before sending.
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


                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).getValue().equals(val)) {
                                    optionToSubmit = options.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer goes out with mData's next submodule id as the current one,
                        // then the dialog closes and playFlag clears so the next video end can ask
                        // again.
                        String nextUUID = mData.getNextuuid();
                        moduleVideoCfu(nextUUID,"answer");

                        alert.dismiss();
                        playFlag = 0;

                    } else {
                        AlertDialogManager.showDialog(L3SubModule3_13_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Rotation drives fullscreen: landscape enters it and portrait leaves it, when a player
        // exists.
        if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(player != null)
                player.setFullscreen(true);
        }

        if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
            if(player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves a fullscreen entered through the icon; super is not called, so the key
        // does not finish the activity.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /**
     * Leaves fullscreen so the question dialog can be seen, then opens it unless playFlag is 1;
     * any exception, such as one from a missing player, is ignored.
     */
    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded"," : Called");
        try {

            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        }catch (Exception e){}
    }

    /**
     * Linear search of the first size option keys for the decoded answer, returning the first
     * matching index or -1. With keys b, d, a, c and answer a it returns 2.
     */
    private int getAnswerPos(List<MOption> options, String str, int size) {
        int answerPos = -1;

        for (int index = 0; index < size; index++) {

            String RandomNumber = options.get(index).getOption();
            if (RandomNumber.equals(str)) {
                answerPos = index;
                break;
            }
        }
        return answerPos;
    }

    /**
     * Sets the lifeline icons from the stored status. After an ask-me that also granted
     * fifty-fifty, the fifty-fifty icon is hidden when used and nothing pulses; otherwise used
     * lifelines show their done icons and unused ones pulse.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {

        if (isAskMeUsedFirstTime) {
            if (mLevelStatus.isAskme())
            {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }

            if (mLevelStatus.isFifty_fifty())
            {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        } else {

            if (mLevelStatus.isAskme())
            {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }

            if (mLevelStatus.isFifty_fifty())
            {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    /**
     * Reports a lifeline event with the current submodule id and module "3", wrapping the fields
     * under a "body" key, and on success reopens the question.
     */
    private void helpline(final String event,MLevelStatus mLevelStatus)
    {
        try {

            String nextSubModuleId = SubModuleUUID.getSubModuleUuid(L3SubModule3_13_2.this);
            final HashMap<String, Object> request = new HashMap<>();
            HashMap body= new HashMap();
            body.put("submoduleid", nextSubModuleId);
            body.put("module","3");
            body.put("event", event);
            request.put("body", body);

            String token = session.getUserDetails();
            APIService mApiService  = APIService.getInstance(L3SubModule3_13_2.this);

            mApiService.helpline(token,  "APP", request, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    CommonResponse res = convertToClass(response,CommonResponse.class);
                    if (res.isStatus()) {

                        // Ask-me also grants fifty-fifty when neither the screen nor the stored
                        // status has used it, setting isAskMeUsedFirstTime so that grant can be
                        // handed back after a correct answer.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            boolean fiftyFity = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !fiftyFity) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The open question dialog is closed and rebuilt by popupCfu so the new
                        // lifeline flags take effect; the updated status is saved before the
                        // rebuild.
                        if (alert != null)
                        {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule3_13_2.this).MLevelStatusUpdate("3", mLevelStatus);
                        popupCfu();

                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule3_13_2.this, res.getMessage());
                    }
                }
                @Override
                public void onFailure(String message) {
                    ResponseConstants.handleCommonResponces(L3SubModule3_13_2.this, message);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Asks the user to confirm a lifeline; "fifty_fifty" picks that heading and event, and any
     * other type is sent as "askme".
     */
    private void helpLineConfirm(String questionType,MLevelStatus mLevelStatus) {
        try {

            View dialogLayout = View.inflate(L3SubModule3_13_2.this, R.layout.l3layout_helpline_confirm, null);

            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule3_13_2.this).create();
            alertHelpLineConfirm.setView(dialogLayout);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = dialogLayout.findViewById(R.id.tvHeading);
            Button btnYes = dialogLayout.findViewById(R.id.btnYes);
            Button btnNo = dialogLayout.findViewById(R.id.btnNo);

            if (questionType.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (questionType.equals("fifty_fifty")){
                    alertHelpLineConfirm.dismiss();
                    helpline("fifty_fifty",mLevelStatus);
                }
                    else
                {
                    alertHelpLineConfirm.dismiss();
                    helpline("askme",mLevelStatus);
                }
            }});

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // No closes only the confirmation; the question dialog underneath stays as it
                    // was.
                    alertHelpLineConfirm.dismiss();
                }
            });

            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The animation style is set before show so the confirmation opens with the popup
            // animation.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    }
