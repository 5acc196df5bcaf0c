/*
 * Plays one video of a learning sub-module in an embedded YouTube player and, when the video ends,
 * asks a multiple-choice CFU question in a dialog. The flow runs from onCreate through init, then
 * to the player's onInitializationSuccess. That method either cues a stored video (UUID "UNLOCK")
 * or posts a "start" event through moduleVideoCfu, and the server's reply chooses the video to
 * load. onVideoEnded opens popupCfu unless playFlag is 1. Submitting posts an "answer" event, and
 * the reply's message text decides whether the next video plays, the sub-module is finished, or a
 * wrong-answer dialog appears. Helplines run helpLineConfirm, then helpline, then popupCfu again,
 * sharing state through fields, the level status object and several SharedPreferences files.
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

public class L3SubModule3_4_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Option id, taken from MOption.getOption(), of the checked answer; sent as "useroption" only
     * for "answer" events, since moduleVideoCfu sends an empty string for "start".
     */
    private String optionToSubmit = "";
    private ImageView ivPlayPause, ivFullScreen, ivReplay, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * Request code given to the recovery error dialog; onActivityResult checks it to decide
     * whether to initialize the player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private SessionManager session;
    /**
     * Static, so it is shared by every instance of this screen; set only through geturl and later
     * handed to wrongAnswerDialogL3 together with the player.
     */
    private static String playlist_ID = "";
    /**
     * Data from the latest successful server reply; popupCfu reads the question, options,
     * encrypted right answer and next uuid from it, so the popup needs at least one reply with
     * data first.
     */
    private MData mData;
    /**
     * val holds the text of the checked radio button, which is mapped back to an option id by
     * comparing it with MOption values.
     */
    private String src,val;
    /**
     * Taken from the "PAUSE_PLAY" extra; when it equals "PAUSE", the next reply cues its video
     * instead of loading it, and then the value is cleared so later replies autoplay.
     */
    private String playVideo;
    private YouTubePlayer player;
    /**
     * playFlag set to 1 stops onVideoEnded from opening the CFU popup; it is set in the UNLOCK
     * branch and while a popup is open, and reset on submit and in onResume. fullScreenFlag
     * records a fullscreen request made with the button, so back can undo it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * Per-question helpline flags. isAskMeUsedFirstTime marks that an ask-me request also used up
     * fifty-fifty, which is returned to the level status after the answer.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false;
    private Boolean isAskMeUsedFirstTime = false;
    private AnimatorUtils animationUtils;
    private String TAG = L3SubModule3_4_2.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // init looks up every view used by the click listeners below, so it must run before them.
        init();
        // Read once here into the field; the correct-answer branch reads the same key again,
        // because earlier replies may have changed it.
        SharedPreferences spSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
        src = spSource.getString("SOURCE", "");
        Intent bundleextra = getIntent();
        Bundle bundle = bundleextra.getExtras();

        // With no extras, playVideo becomes empty, so the first reply loads and autoplays its
        // video. A missing key gives null, which the "PAUSE".equals checks also treat as autoplay.
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }
        // Pauses playback before showing the back dialog, so the video does not keep running
        // behind it.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.pause();
                AlertDialogManager.backPressedL3(L3SubModule3_4_2.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set fullscreen.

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
                // Set Replay 10 second
                if (player == null) {
                    return;
                }
                // Steps back 10 seconds from the current position, e.g. 25,000 ms becomes 15,000
                // ms.
                int current = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(current);
            }
        });
        // The label starts at Play, because the video is cued or loaded only after initialization;
        // the listener then toggles between the two states based on player.isPlaying().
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
     * Writes into the static playlist_ID; both the UNLOCK branch and the video-loading reply cases
     * pass their URL through here.
     */
    private static void geturl(String value) {
        playlist_ID = value;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;

        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);

            // For UNLOCK, playFlag 1 means the end of the video does not open the question. The
            // URL comes from the JSON map stored under "module 3.4" in M3COMPSTATUS, which case 2
            // of moduleVideoCfu writes. If that value is empty, Gson returns null, get throws, the
            // catch swallows it, and nothing is cued.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences sharedPref = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE); // 0 - for private mode
                String nexturl = new Gson().<HashMap<String, String>>fromJson(sharedPref.getString("module 3.4", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("3.4.2");
                geturl(nexturl);
                player.cueVideo(nexturl);
            } else {
                // The instruction popup keeps appearing until L3POPUP_FLAG3_4_2 becomes 1, which
                // only happens in the "ok" reply branch.
                int checkPopupShow = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG3_4_2", 0); // 0 - for private mode
                if (checkPopupShow != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_4_2.this, getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // Api call required when network available.
                if (isConnected()) {
                    // The "start" reply (message "ok") supplies the first video URL, so without a
                    // network no video is loaded.
                    moduleVideoCfu(uuid, "start");
                    SharedPreferences spmodsourcefb = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                    // The source event is sent only while L3TRACK3_4_2 is still true (its
                    // default); it is then set to false, so it fires once per install data.
                    Boolean chksrcfb = spmodsourcefb.getBoolean("L3TRACK3_4_2", true);
                    if (chksrcfb) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule3_4_2.this);
                    }
                    SharedPreferences.Editor edtb = spmodsourcefb.edit();
                    edtb.putBoolean("L3TRACK3_4_2", false);
                    edtb.apply();

                } else {
                    // Offline, only a dialog is shown and the player stays empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        } catch (Exception e) {

        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // The minimal style hides the YouTube controls; the layout's own buttons drive the player
        // instead.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can recover from show a dialog; other failures leave the player
        // view blank without a message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the recovery dialog starts initialization again, which calls
        // onInitializationSuccess or onInitializationFailure once more.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself acts as the Provider that is initialized again.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        // Always false; nothing in this screen calls it.
        return false;
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView;
        youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization reports back through this activity's onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View rootView = youTubeView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_4));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_4TL3));
    }

    @Override
    public void initOther() {
        // playbackEventListener updates the play/pause icon and label when playback changes; both
        // listeners are attached to the player in onInitializationSuccess.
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
        // The toolbar arrow and the player controls must exist before onCreate attaches their
        // click listeners.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Sends the sub-module id and event ("start" or "answer") to the server. The reply is acted on
     * only when its status is true. Its message string is mapped to a code 0–4, and any message
     * not listed stays at -1 and falls to default, doing nothing.
     */
    private void moduleVideoCfu(String currentsubmoduleid, String event) {
        try {
            HashMap body = null;
            body = new HashMap<String, String>();
            body.put("currentsubmoduleid", currentsubmoduleid);
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);
            MResult homeApi = new MResult();
            homeApi.setBody(body);
            String user = session.getUserDetails();
            APIService.getInstance(this).videoCfuM3(user, "APP", homeApi, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    MCfu mResponse = (MCfu) convertToClass(response, MCfu.class);
                    try {
                        // A false status is silently ignored, so the player and popup stay as they
                        // were.
                        if (mResponse.isStatus()) {
                            int res = -1;
                            String mes = mResponse.getMessage();

                            // Matching needs the exact lowercase text. A null message makes the
                            // string switch throw NullPointerException, which the catch below
                            // prints.
                            switch (mes) {
                                case "ok":
                                    res = 0;
                                    break;
                                case "your answer is correct":
                                    res = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    res = 2;
                                    break;
                                case "video is not complete cfu already given":
                                    res = 3;
                                    break;
                                case "wrong answer":
                                    res = 4;
                                    break;

                            }
                            switch (res) {
                                // "ok" answers the start event: play the returned URL and mark the
                                // instruction popup as seen.
                                case 0:
                                    mData = mResponse.getData();
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences logupdc = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editorlupdc = logupdc.edit();
                                    editorlupdc.putInt("L3POPUP_FLAG3_4_2", 1);
                                    editorlupdc.apply();

                                    break;
                                case 1:
                                    Toasty.success(getApplicationContext(),
                                            getString(R.string.msgCfuAnswer),
                                            Toast.LENGTH_SHORT, true).show();
                                    mData = mResponse.getData();
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    //Storing next uuid into sharedPref file
                                    SharedPreferences sharedPreferenceUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editorUUID = sharedPreferenceUUID.edit();
                                    editorUUID.putString("UUID", mData.getNextuuid());
                                    editorUUID.apply();

                                    SharedPreferences spSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    // The local value is read fresh and shadows the field, because
                                    // earlier correct answers in this session may have changed it.
                                    String src = spSource.getString("SOURCE", "");
                                    if (src.equals("module 3.4.2.1")) {
                                        // Clearing the per-question flags lets the next question
                                        // use each helpline again, as far as the level status
                                        // allows.
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // When ask-me also used up fifty-fifty, fifty_fifty in the
                                        // level-3 status is set back to false and saved, so only
                                        // ask-me stays spent.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_4_2.this).getMLevelStatus("3");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_4_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                        }
                                        spSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor source = spSource.edit();
                                        source.putString("SOURCE", "module 3.4.2.2");
                                        source.apply();
                                    } else if (src.equals("module 3.4.2.2")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_4_2.this).getMLevelStatus("3");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule3_4_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                        }
                                        spSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor source = spSource.edit();
                                        source.putString("SOURCE", "module 3.4.2.3");
                                        source.apply();
                                    }
                                    break;
                                // The sub-module is finished. The next uuid is stored, the parent
                                // URL is saved for UNLOCK replays, SOURCE moves to 3.5.1,
                                // completion is recorded, and the finish dialog points to
                                // L3SubModule3_5.
                                case 2:
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_4_2.this).getMLevelStatus("3");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_4_2.this).MLevelStatusUpdate("3", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(),
                                            getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = mResponse.getData();
                                    SharedPreferences sharedPreferenceUUID1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editorUUID1 = sharedPreferenceUUID1.edit();
                                    editorUUID1.putString("UUID", mData.getNextuuid());
                                    editorUUID1.apply();
                                    //Fetching data from sharedPref file
                                    String parent_url = mData.getParenturl();

                                    // The map is rebuilt with the 3.4.1 entry copied from "module
                                    // 3.4.1", so writing "module 3.4" keeps both sub-modules'
                                    // URLs.
                                    SharedPreferences sharedPrefSM = getApplicationContext().getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE); // 0 - for private mode
                                    String status_341 = sharedPrefSM.getString("module 3.4.1", "");
                                    HashMap<String, String> statusMap = new HashMap<String, String>();
                                    statusMap.put("3.4.1", status_341);
                                    statusMap.put("3.4.2", parent_url);

                                    Gson gsonx = new Gson();
                                    String json = gsonx.toJson(statusMap);
                                    // An empty parent URL leaves the stored map unchanged; a null
                                    // one throws here and is caught as NullPointerException.
                                    if (!(parent_url.equals(""))) {
                                        SharedPreferences sharedPreferenceURL = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor editorURL = sharedPreferenceURL.edit();
                                        editorURL.putString("module 3.4", json);
                                        editorURL.apply();
                                    }
                                    //changing source value
                                    SharedPreferences spSourceNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor source = spSourceNext.edit();
                                    source.putString("SOURCE", "module 3.5.1");
                                    source.apply();

                                    SharedPreferences spComp = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editorComp = spComp.edit();
                                    // Stored as a float even though the value is the whole number
                                    // 4.
                                    editorComp.putFloat("CURRENTMOD3", 4);
                                    editorComp.apply();

                                    //storing submodule as completed in share preference
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_4_2.this, 4, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_4_2.this, "module 3.4");

                                    //Dialog popup call
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_5) + " " + getString(R.string.M3_3_5TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule3_4_2.this, msg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule3_5.class, false);

                                    break;

                                // The video is not complete and the question was already answered:
                                // only the next uuid is saved, and playback is left alone.
                                case 3:
                                    mData = mResponse.getData();
                                    //Storing next uuid into sharedPref file
                                    SharedPreferences sharedPreferenceNexturl1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editorNexturl1 = sharedPreferenceNexturl1.edit();
                                    editorNexturl1.putString("UUID", mData.getNextuuid());
                                    editorNexturl1.apply();
                                    break;


                                // Wrong answer: the dialog gets the last URL from playlist_ID and
                                // the player, with the message to watch the video again.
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
                public void onFailure(String errorMessage) {
                    // Transport or server errors go to the shared response handler; no player
                    // state changes.
                    ResponseConstants.handleCommonResponces(L3SubModule3_4_2.this, errorMessage);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the question dialog from mData. The current level-3 status decides which
     * helplines can still be used. The dialog is rebuilt from scratch each time a helpline
     * succeeds.
     */
    private void popupCfu() {
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_4_2.this).getMLevelStatus("3");
        // Set to 1 so a second video-end event while the dialog is open does not stack another
        // popup.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // Not cancelable, so the dialog closes only through submit, onPause, or a successful
            // helpline rebuilding it.
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) view.findViewById(R.id.imageViewAskMe);

            //Setting the onClick Listener on the ImageView for Request to Fifty Fifty help line.
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed.equals(true)) {
                        // When Fifty Fifty Help Line is Already Used
                        Toast.makeText(L3SubModule3_4_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        // Fifty-fifty is offered only if it is unused both for this question and
                        // in the stored level status; otherwise the "already used" toast shows.
                        if (mLevelStatus.isFifty_fifty() == false) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule3_4_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            //Setting the onClick Listener on the ImageView for Request to Ask Me help line.
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed.equals(true)) {
                        // When Ask Me Help Line is Already Used
                        Toast.makeText(L3SubModule3_4_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        // The same two-level check as fifty-fifty, using the askme field of the
                        // level status.
                        if (mLevelStatus.isAskme() == false) {
                            helpLineConfirm("askme", mLevelStatus);

                        } else {
                            Toast.makeText(L3SubModule3_4_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked or ask-me checks one.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);
            String web = mData.getQuestion();
            // The question text may contain HTML; the two-argument fromHtml exists only from
            // Android N on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(web));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(web, Html.FROM_HTML_MODE_LEGACY));
            }
            List<MOption> option_list = mData.getOptions();
            /** When Fifty Fifty HelPline Activated*/
            if (isFiftyFityOnUsed == true) {
                // Hide 2 Option & Make Visible Other Two Option
                if (option_list.size() != 2) {
                    List<MOption> newValueList = new ArrayList<>();
                    //Get position of Right Answer
                    int posRight = getAnswerPos(option_list, Base64Decrypt.decrypt(mData.getRightanswer()), option_list.size());
                    newValueList.add(option_list.get(posRight));
                    // Exclude current Rand
                    int posAnotherRandom = RandomGenrator.generateRandomNumberWithExcepts(0, 3, posRight);
                    newValueList.add(option_list.get(posAnotherRandom));
                    option_list.clear();
                    option_list.addAll(newValueList);
                }
            }
            /** Shuffling an array list */
            Collections.shuffle(option_list);
            /** When Ask Me Helpline is Activate Then Remove 3 Other Option */
            if (isAskMeUsed == true) {
                // Checks the right answer and hides the other buttons. After fifty-fifty the list
                // has two entries, so pos is 0 or 1; if no option matches, pos is -1 and only the
                // log line runs.
                int pos = getAnswerPos(option_list, Base64Decrypt.decrypt(mData.getRightanswer()), option_list.size());
                switch (pos) {
                    case 0: //Show Right Answer in Option1
                    {
                        rbtOption1.setChecked(true);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                    }
                    break;
                    case 1: //Show Right Answer in Option2
                    {
                        rbtOption2.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                    }
                    break;
                    case 2: //Show Right Answer in Option3
                    {
                        rbtOption3.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                    }
                    break;
                    case 3: //Show Right Answer in Option4
                    {
                        rbtOption4.setChecked(true);

                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                    }
                    break;
                    default:
                        Log.e(TAG, "possition not in range");
                        break;
                }
            }
            // Fifty-fifty shows the first two shuffled entries on buttons 1 and 2. Otherwise four
            // entries are read, so the list must hold at least four options.
            if (isFiftyFityOnUsed == true) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(option_list.get(0).getValue());
                rbtOption2.setText(option_list.get(1).getValue());
            } else {
                rbtOption1.setText(option_list.get(0).getValue());
                rbtOption2.setText(option_list.get(1).getValue());
                rbtOption3.setText(option_list.get(2).getValue());
                rbtOption4.setText(option_list.get(3).getValue());
            }

            // Attached after any ask-me setChecked call above, so a pre-checked answer never
            // reaches this listener. Otherwise it maps the checked text to its option id; with
            // duplicate values, the first match in the list wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (rbtOption1.isChecked() != true && rbtOption2.isChecked() != true && rbtOption3.isChecked() != true && rbtOption4.isChecked() != true) {
                        Toasty.warning(getApplicationContext(),
                                getString(R.string.msgAtleastOneMsg),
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
                    for (int i = 0; i < option_list.size(); i++) {
                        if (option_list.get(i).getValue().equals(val)) {
                            optionToSubmit = option_list.get(i).getOption();
                            break;
                        }
                    }

                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        //When Ask Me is Used
                        if (isAskMeUsed == true) {
                            if (rbtOption1.isChecked() != true && rbtOption2.isChecked() != true && rbtOption3.isChecked() != true && rbtOption4.isChecked() != true) {
                                Toasty.warning(getApplicationContext(),
                                        getString(R.string.msgAtleastOneMsg),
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
                            for (int i = 0; i < option_list.size(); i++) {
                                if (option_list.get(i).getValue().equals(val)) {
                                    optionToSubmit = option_list.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The next uuid from the reply is sent as the current sub-module id of the
                        // answer event.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Cleared so the end of the next video can open a new popup.
                        playFlag = 0;
                    } else {
                        // Offline, the dialog stays open so the answer can be submitted later.
                        AlertDialogManager.showDialog(L3SubModule3_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // The transparent window background lets the rounded layout of the custom view show
            // through.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The open question dialog is closed when the screen pauses. onResume does not rebuild it,
        // so the question comes back only when a video ends again.
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation drives fullscreen: landscape turns it on and portrait turns it off.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: switch the player to full screen.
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
    protected void onResume() {
        super.onResume();
        // Resetting to 0 means that after any pause and resume, the end of the video opens the
        // question even in the UNLOCK case.
        playFlag = 0;
    }

    @Override
    public void onBackPressed() {
        // Back only leaves button-started fullscreen. super is not called, so back never finishes
        // this screen; the toolbar arrow handles leaving.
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
            if (playFlag == 1) {
            } else {
                popupCfu();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Linear search over the first listSize entries, comparing option ids, not display values;
     * returns the first match, or -1 if none, e.g. ids [b, d, a] with "d" gives 1.
     */
    private int getAnswerPos(List<MOption> option_list, String rightanswer, int listSize) {
        int index = -1;
        int i;
        for (i = 0; i < listSize; i++) {
            if (option_list.get(i).getOption().equals(rightanswer)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Two display modes. After ask-me has also used up fifty-fifty, the fifty-fifty icon is hidden
     * instead of greyed. Otherwise each icon shows a done or available image, and available ones
     * pulse.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        if (isAskMeUsedFirstTime == true) {
            if (mLevelStatus.isAskme() == true) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }
            if (mLevelStatus.isFifty_fifty() == true) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLevelStatus.isAskme() == true) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (mLevelStatus.isFifty_fifty() == true) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    /**
     * Reports a helpline use to the server under module "3". On success it records the use in the
     * level status and the per-question flags, saves the status, and rebuilds the popup so the
     * change shows.
     */
    private void helpline(final String event, MLevelStatus mLevelStatus) {
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> homeData = new HashMap<>();
            HashMap<String, String> body = new HashMap<String, String>();

            body.put("submoduleid", uuid);
            body.put("module", "3");
            body.put("event", event);

            homeData.put("body", body);
            String user = session.getUserDetails();

            APIService.getInstance(this).helpline(user, "APP", homeData, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    CommonResponse mResponse = (CommonResponse) convertToClass(response, CommonResponse.class);
                    if (mResponse.isStatus()) {
                        // Ask-me with fifty-fifty still unused in both places also uses up
                        // fifty-fifty. The rebuilt popup then narrows to two options and shows
                        // only the right one; isAskMeUsedFirstTime marks this, so the answer
                        // branches can return fifty-fifty.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fifty_fifty = mLevelStatus.isFifty_fifty();
                            if ((isFiftyFityOnUsed == false) && (fifty_fifty == false)) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The old dialog must be closed before popupCfu creates a new one, since
                        // it overwrites the alert field.
                        if (alert != null) {
                            alert.dismiss();
                        }

                        // Saved before the rebuild, so showHelpLineAvailabilty reads the updated
                        // status.
                        LevelStatusObject.getInstance(L3SubModule3_4_2.this).MLevelStatusUpdate("3", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status shows the server message; the open popup and all flags
                        // stay unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule3_4_2.this, mResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule3_4_2.this, errorMessage);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks for confirmation before using a helpline. Yes closes this dialog and calls helpline
     * with the same event; No only closes it. The question dialog stays open under it either way.
     */
    private void helpLineConfirm(final String event, MLevelStatus mLevelStatus) {
        try {
            View view = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            Button btnYes = (Button) view.findViewById(R.id.btnYes);
            Button btnNo = (Button) view.findViewById(R.id.btnNo);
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
            // Uses the same window animation style for both helpline kinds.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
