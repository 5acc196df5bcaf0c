/*
 * Plays one YouTube lesson video and then quizzes the learner on it with a multiple-choice
 * question dialog that offers two helplines, fifty-fifty and ask-me. onCreate runs init, which
 * starts player initialization. onInitializationSuccess then either sends a "start" event to the
 * server, whose reply supplies the video URL and question in mData, or, when the sub-module lookup
 * returns "UNLOCK", cues the URL stored earlier. Each server reply's message text is mapped to a
 * status that decides what happens next: load the next video, store the next uuid, advance the
 * NEXTSOURCE step or show the finish dialog. When a video ends, popupCfu builds the question
 * dialog, and a confirmed helpline reopens it with fewer or preselected options.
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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the player's initialization callbacks, ActivityInitializer's init phases (run through
 * init) and VideoEndedListener, whose onVideoEnded opens the question dialog.
 */
public class L3SubModule4_10 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code passed to getErrorDialog; onActivityResult checks it to decide whether to retry
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Payload of the latest "ok", correct-answer, finish or already-given reply: next URL, next
     * uuid, question, options, encoded right answer and parent URL. popupCfu and the submit button
     * read it, so a reply must have arrived before the dialog can be built.
     */
    private MData mData;

    private ImageView ivNavArrow;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private TextView tvPlayPause;
    private ImageView ivFullScreen;

    private YouTubePlayer player;

    /**
     * Value of the "PAUSE_PLAY" extra. When it is "PAUSE", the first URL from the server is cued
     * rather than loaded and this is cleared, so later URLs start playing at once.
     */
    private String playVideo;
    private AnimatorUtils animationUtils;
    private SessionManager session;

    private TextView tvIndex;
    private TextView tvTitle;

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Static, so it is shared by every instance of this activity. It holds the last URL passed to
     * geturl and is handed to the wrong-answer dialog.
     */
    private static String playlist_ID = "";
    /**
     * When 1, onVideoEnded skips the question dialog. popupCfu and the unlocked path set it to 1;
     * onResume and a successful submit reset it to 0.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button; onBackPressed uses it to leave full screen and
     * reset it.
     */
    private int fullScreenFlag = 0;

    /**
     * Question dialog currently shown, if any. onPause and a successful helpline call dismiss it.
     */
    private AlertDialog alert;

    ////////// helplines ////////////
    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;

    /**
     * True once fifty-fifty has been granted for the current question; popupCfu then trims the
     * options to two. It is cleared when a correct answer moves the source from "module 4.10.1" to
     * "module 4.10.2".
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * True once ask-me has been granted for the current question; popupCfu then preselects the
     * right option and hides the others.
     */
    private Boolean isAskMeUsed = false;
    /**
     * True when a single ask-me grant also used up an unused fifty-fifty. A later correct or
     * finishing reply gives fifty-fifty back in the level record.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private String TAG = L3SubModule4_10.class.getSimpleName();

    /**
     * Text of the checked radio button. It is matched against option values to find the option
     * key.
     */
    private String val;
    /**
     * Option key sent as "useroption" with the "answer" event; the "start" event sends an empty
     * string instead.
     */
    private String optionToSubmit = "";


    /////////////DEFAULT ////////////////
    private String src;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init looks up views in this layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);

        init();

        // Reads the current step marker from the same NEXTSOURCE file that the server reply
        // handling advances.
        SharedPreferences preferencesSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = preferencesSource.getString("SOURCE", "");
        // With no extras, playVideo is empty, so the first video autoplays.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses playback before the back confirmation so the video does not keep running behind
        // the dialog.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule4_10.this);
            }
        });

        // Does nothing until initialization has stored the player. The flag records that full
        // screen was entered through this button.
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

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position, for example from 25000 ms to
                // 15000 ms.
                int currentTime = player.getCurrentTimeMillis();
                int updatedTime = currentTime - 10000;
                player.seekToMillis(updatedTime);
            }
        });

        // The button starts in its Play state. The playback event listener built in initOther also
        // receives both views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles from the player's actual state rather than a stored flag, and updates
                // the label and icon to show the next action.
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
     * Only writer of the static playlist_ID. It is called with every URL that is cued or loaded.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        // Stored before the try block, so the style and listeners below are set even if the
        // branching throws.
        player = youTubePlayer;

        try {

            // "UNLOCK" selects replay mode: no server call, just cue the URL that a finishing
            // reply saved in M4COMPSTATUS.
            String submodule_uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + submodule_uuid);
            if (!submodule_uuid.equals("UNLOCK")) {

                // The instruction popup appears on every launch until an "ok" reply sets
                // L3POPUP_FLAG4_10 to 1.
                SharedPreferences instructionPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                if (instructionPopup.getInt("L3POPUP_FLAG4_10", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule4_10.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // Without a connection, only the dialog is shown and no video is loaded.
                if (isConnected()) {
                    moduleVideoCfu(submodule_uuid, "start");
                    // The key defaults to true and is written false right after, so the source
                    // event is sent only on the first connected launch.
                    SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    if (trackSource.getBoolean("L3TRACK4_10", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK4_10", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {

                // Replay mode keeps the question dialog from opening when the replayed video ends,
                // as long as the flag stays 1; onResume resets it to 0.
                playFlag = 1;

                SharedPreferences compStatus = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                // URL saved as parenturl in the finishing (status 2) branch; it is empty if none
                // was ever saved.
                String complete = compStatus.getString("module 4.10", "");

                geturl(complete);
                player.cueVideo(complete);
            }
        } catch (Exception e) {
        }

        if (!b && player == null) {
            player = youTubePlayer;
        }

        // Minimal style, because play/pause, rewind and full screen are handled by this activity's
        // own views.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        player.setPlaybackEventListener(playbackEventListener);
        // The state change listener was built with this activity, which implements
        // VideoEndedListener.
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors show the recovery dialog; other failures leave the screen
        // without a player.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Recovery dialog result: initialization is retried on the same view whatever the result
        // code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView itself acts as the player provider.
        return findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        // Initialization runs asynchronously; player stays null until onInitializationSuccess,
        // which is why the click handlers check for null.
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_10));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_10TL3));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        // Must run after initViews, because the playback listener is given ivPlayPause and
        // tvPlayPause, which initViews looks up.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);

        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule4_10.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then the objects that depend on those views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses the question dialog while the activity is paused. Because onResume resets
        // playFlag, the next video end can open it again.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the question dialog for the next video end.
        playFlag = 0;
    }

    /**
     * Sends a video event to the server. For "start", uuid is the current sub-module and
     * useroption is empty; for "answer", uuid is mData's next uuid and useroption is
     * optionToSubmit. The reply's message text is mapped to status 0–4 and drives what happens
     * next. Text it does not recognise leaves status -1, and a false status flag skips handling,
     * so neither changes anything.
     */
    private void moduleVideoCfu(final String uuid, String eventValue) {

        try {

            final String event = eventValue;
            HashMap<String, String> body = new HashMap<>();
            body.put("currentsubmoduleid", uuid);

            if (event.equals("start")) {
                body.put("useroption", "");
            } else {
                body.put("useroption", optionToSubmit);
            }

            body.put("event", event);
            MResult result = new MResult();
            result.setBody(body);

            // Session token from SessionManager, sent with the "APP" client marker.
            String sessionToken = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule4_10.this);
            service.videoCfuM4(sessionToken, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject responce) {
                    MCfu objectAPIResponse = (MCfu) convertToClass(responce, MCfu.class);

                    try {

                        // Maps the server text to a code. For example, "wrong answer" becomes 4
                        // and "ok" becomes 0; the match must be exact.
                        int status = -1;

                        if (objectAPIResponse.isStatus()) {

                            switch (objectAPIResponse.getMessage()) {
                                case "video is not complete cfu already given":
                                    status = 3;
                                    break;
                                case "ok":
                                    status = 0;
                                    break;
                                case "your answer is correct":
                                    status = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    status = 2;
                                    break;
                                case "wrong answer":
                                    status = 4;
                                    break;
                            }

                            switch (status) {
                                case 0: { // ok
                                    // Start accepted: play the first video and remember its URL
                                    // for the wrong-answer replay.
                                    mData = objectAPIResponse.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    // Marks the instruction popup as seen, so
                                    // onInitializationSuccess stops showing it.
                                    SharedPreferences instructionPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorPopup = instructionPopup.edit();
                                    editorPopup.putInt("L3POPUP_FLAG4_10", 1);
                                    editorPopup.apply();

                                    break;
                                }
                                case 1: { // your answer is correct
                                    // Correct answer on an intermediate question: play the next
                                    // part and save the uuid that the following answer must be
                                    // sent against.
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = objectAPIResponse.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences preferencesNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUuid = preferencesNextUuid.edit();
                                    editorUuid.putString("UUID", mData.getNextuuid());
                                    editorUuid.apply();

                                    // Step "module 4.10.1" means the first question was just
                                    // answered. Helpline flags are cleared for the next question
                                    // and the step moves to "module 4.10.2", so this block runs
                                    // once per pass.
                                    SharedPreferences preferencesSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String source = preferencesSource.getString("SOURCE", "");

                                    if (source.equals("module 4.10.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // An ask-me that also used up fifty-fifty gives
                                        // fifty-fifty back in the module 4 level record, which is
                                        // then persisted.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus levelStatus = LevelStatusObject.getInstance(L3SubModule4_10.this).getMLevelStatus("4");
                                            levelStatus.setFifty_fifty(false);

                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;

                                            LevelStatusObject.getInstance(L3SubModule4_10.this).MLevelStatusUpdate("4", levelStatus);

                                        }
                                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("SOURCE", "module 4.10.2");
                                        editor.apply();
                                    }

                                    break;
                                }

                                case 2: { // submodule finish next uuid is

                                    // Same fifty-fifty give-back as for a correct intermediate
                                    // answer, applied before the sub-module closes.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus levelStatus = LevelStatusObject.getInstance(L3SubModule4_10.this).getMLevelStatus("4");
                                        levelStatus.setFifty_fifty(false);

                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;

                                        LevelStatusObject.getInstance(L3SubModule4_10.this).MLevelStatusUpdate("4", levelStatus);

                                    }

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    // Final reply: the next uuid now points at the following
                                    // sub-module.
                                    mData = objectAPIResponse.getData();

                                    SharedPreferences preferencesNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUuid = preferencesNextUuid.edit();
                                    editorUuid.putString("UUID", mData.getNextuuid());
                                    editorUuid.apply();

                                    // Saved parent URL is what the "UNLOCK" replay path cues
                                    // later. An empty value leaves any earlier one in place.
                                    String parentUrl = mData.getParenturl();
                                    if (!parentUrl.equals("")) {
                                        SharedPreferences preferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("module 4.10", parentUrl);
                                        editor.apply();
                                    }
                                    // Advances the step marker to the next sub-module.
                                    SharedPreferences preferencesSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferencesSource.edit();
                                    editor.putString("SOURCE", "module 4.11");
                                    editor.apply();

                                    // Records sub-module 10 as the highest completed in module 4,
                                    // both as a float preference and in SharedPrefSingleton's
                                    // completion lists.
                                    SharedPreferences.Editor sharedPreferences = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    sharedPreferences.putFloat("CURRENTMOD4", (float) 10);
                                    sharedPreferences.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_10.this,10,"module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_10.this, "module 4.10");
                                    // HTML message that names the next sub-module in bold between
                                    // the two success strings.
                                    String championMsg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M4_11) + " " + getString(R.string.M4_4_11TL3) + " ' " + "</b>" + getString(R.string.msg1TO5_3Success);

                                    // Finish dialog whose target is L3SubModule4_11.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_10.this,
                                            championMsg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule4_11.class,
                                            true);

                                    break;
                                }
                                case 3: { // video is not complete cfu already given

                                    // Question already answered but video not complete: only the
                                    // next uuid is updated; no video is loaded and no step
                                    // advances.
                                    mData = objectAPIResponse.getData();

                                    SharedPreferences preferencesNextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUuid = preferencesNextUuid.edit();
                                    editorUuid.putString("UUID", mData.getNextuuid());
                                    editorUuid.apply();

                                    break;
                                }

                                case 4: { // wrong answer
                                    // Wrong answer: the inherited dialog gets playlist_ID and the
                                    // player, so the same video can be replayed.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;
                                }

                            }
                        }
                    } catch (NullPointerException e) {
                        // A reply missing data throws here and is only logged; no status branch
                        // finishes.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Network or server failures are passed to the shared response handler with
                    // the message.
                    ResponseConstants.handleCommonResponces(L3SubModule4_10.this, msg);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the question dialog from mData, applying any helpline granted for this
     * question. Options are trimmed for fifty-fifty, shuffled, then preselected for ask-me. The
     * selection is turned into an option key for submission.
     */
    private void popupCfu() {

        // Level record for module 4, read once per dialog. The helpline click handlers capture it,
        // and helpline mutates and persists it.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("4");

        // Prevents a second dialog from being stacked if another video end arrives while this one
        // is open.
        playFlag = 1;

        try {
            View cfuLayout = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(cfuLayout);
            // Non-cancelable: only submit, a granted helpline or onPause closes it.
            alert.setCancelable(false);

            TextView tvCfuQuestion = cfuLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = cfuLayout.findViewById(R.id.rgOption);
            imageViewFiftFifty = cfuLayout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = cfuLayout.findViewById(R.id.imageViewAskMe);


            // Fifty-fifty is refused if already granted for this question or already recorded as
            // used for the module; otherwise confirmation is asked first.
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule4_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule4_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Same two checks for ask-me, using the askme field of the level record.
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule4_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule4_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = cfuLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = cfuLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = cfuLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = cfuLayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = cfuLayout.findViewById(R.id.btnSumbitCfu);
            // Disabled until an option is checked or ask-me preselects one.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The question text is HTML; on N and later, the flags overload of fromHtml is
            // required.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            // Declared final because the radio and submit handlers below read it.
            final List<MOption> mOption = mData.getOptions();

            // Keeps the right option plus one wrong option picked by RandomGenrator from 0 to 3
            // excluding the right position. For example, right at 2 keeps 2 and one of 0, 1 or 3.
            // The size check avoids trimming again when the dialog reopens.
            if (isFiftyFityOnUsed) {
                if (mOption.size() != 2) {
                    List<MOption> updateMOption = new ArrayList<>();
                    int optionSize = mOption.size();
                    // The encoded right answer is decoded and compared with each option's key, not
                    // its displayed value.
                    int rightOptionPossition = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), optionSize);
                    updateMOption.add(mOption.get(rightOptionPossition));
                    updateMOption.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, rightOptionPossition)));
                    mOption.clear();
                    mOption.addAll(updateMOption);
                }
            }

            // Shuffled on every showing, so positions change between openings.
            Collections.shuffle(mOption);

            // Searched after the shuffle so the checked radio matches the displayed order. For
            // example, right at index 1 checks rbtOption2 and hides the other three. If no key
            // matches, getAnswerPos returns -1 and only a log line is written.
            if (isAskMeUsed) {
                int optionSize = mOption.size();
                int rightOptionPossition = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), optionSize);
                switch (rightOptionPossition) {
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

            // With fifty-fifty, only the first two radios are used. Otherwise four options are
            // required; fewer throw and the dialog is not shown.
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

            // Enables submit once something is checked, then maps the checked text back to its
            // option key. The first option whose value matches wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {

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

                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });


            // Ask-me preselects before the change listener is registered, so that listener never
            // sets optionToSubmit. The same lookup is therefore repeated here.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isConnected()) {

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

                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is posted against mData's next uuid, not the current
                        // sub-module uuid. The reply goes through the same status mapping.
                        String next_uuid = mData.getNextuuid();
                        moduleVideoCfu(next_uuid, "answer");
                        alert.dismiss();
                        // Lets the next video end open the dialog again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });


            // Transparent window background so only the inflated layout's own shape is visible.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape forces the player into full screen, and portrait takes it out.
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
        // Leaves full screen only when it was entered through the full-screen button; back presses
        // do nothing else here.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {

        // Full screen is left first, so the dialog is not hidden behind the player.
        Log.e("onVideoEnded", " : Called");
        try {
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
        }

    }


    //////////////helpline //////////////

    private int getAnswerPos(final List<MOption> answerOption, String answer, int size) {
        // Linear search of the first size entries by option key. It returns the first matching
        // index, or -1 when none matches.
        int tempPossition = -1;

        for (int i = 0; i < size; i++) {
            if (answerOption.get(i).getOption().equals(answer)) {
                tempPossition = i;
                break;
            }
        }

        return tempPossition;
    }

    /**
     * If ask-me also used up fifty-fifty, the fifty-fifty icon is hidden entirely. Otherwise each
     * icon shows its done variant when used, or its normal variant with a pulse animation when
     * still available.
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
     * Asks the server to grant a helpline for the current sub-module of module 4. The body is
     * nested under "body". On success, it updates the flags and level record, persists them, and
     * rebuilds the question dialog. A false status passes the server message to the common
     * handler.
     */
    private void helpline(String type, MLevelStatus mLevelStatus) {

        try {
            // Current sub-module uuid, whereas answers are submitted against mData's next uuid.
            String currUuid = SubModuleUUID.getSubModuleUuid(this);
            final String event;
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", currUuid);
            body.put("module", "4");

            if (type.equals("fifty_fifty")) {
                body.put("event", "fifty_fifty");
                event = "fifty_fifty";
            } else {
                body.put("event", "askme");
                event = "askme";
            }

            map.put("body", body);

            String sessionToken = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.helpline(sessionToken, "APP", map, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {

                    CommonResponse object = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                    if (object.isStatus()) {


                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            // If fifty-fifty is unused both here and in the level record, ask-me
                            // also marks it used, so the reopened dialog shows two options with
                            // the right one checked. isAskMeUsedFirstTime records this so a
                            // correct answer can give fifty-fifty back.
                            boolean fifty = mLevelStatus.isFifty_fifty();

                            if (!isFiftyFityOnUsed && !fifty) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            // Fifty-fifty alone marks only itself used.
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The old dialog is dismissed before a new one is built with the helpline
                        // applied.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule4_10.this).MLevelStatusUpdate("4", mLevelStatus);
                        popupCfu();

                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule4_10.this, object.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule4_10.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Confirmation step before helpline spends a helpline. Yes dismisses this dialog and calls
     * helpline with the same type; No only dismisses.
     */
    private void helpLineConfirm(String type, MLevelStatus mLevelStatus) {
        try {
            View helpConfirmLayout = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(helpConfirmLayout);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = helpConfirmLayout.findViewById(R.id.tvHeading);
            Button btnYes = helpConfirmLayout.findViewById(R.id.btnYes);
            Button btnNo = helpConfirmLayout.findViewById(R.id.btnNo);

            // Any type other than "fifty_fifty" is treated as ask-me, here and in the Yes handler.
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
                    alertHelpLineConfirm.dismiss();
                }
            });

            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Applies the popup window animation style to the confirmation dialog.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
