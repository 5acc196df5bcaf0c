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

public class L3SubModule2_10 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code for the recoverable-error dialog; onActivityResult matches on it to retry
     * player initialisation.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Key passed to both initialize calls, the first in initViews and the retry in
     * onActivityResult.
     */
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Answer buttons of the quiz dialog, looked up again each time popupCfu inflates a fresh
     * dialog view.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;

    private ImageView ivReplay, ivPlayPause, ivFullScreen, imageViewFiftFifty, imageViewAskMe;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView ivNavArrow;
    private YouTubePlayer player;
    /**
     * Data from the latest "ok", "your answer is correct", finish or already-given reply; popupCfu
     * reads the question, options, encoded right answer and next UUID from it, so the quiz needs
     * one of those replies to have arrived first.
     */
    private MData mData;
    /**
     * Text of the checked option, matched back against option values to find the option key to
     * submit.
     */
    private String val;

    private SessionManager session;
    /**
     * Option key sent with the "answer" event; a "start" request sends an empty string instead.
     */
    private String optionToSubmit = "";
    private AnimatorUtils animationUtils;

    /**
     * When 1, onVideoEnded skips the quiz; it is set while a quiz dialog is open or during an
     * unlocked replay, and reset to 0 in onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, so onBackPressed can leave full screen first.
     */
    private int fullScreenFlag = 0;

    /**
     * Helpline state for the current question: fifty-fifty trims the options to two, ask-me
     * preselects the right one, and the first-time flag marks an ask-me that also used up
     * fifty-fifty, which a later correct or finish reply gives back.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    private String TAG = L3SubModule2_10.class.getSimpleName();

    /**
     * Static, so the id stays across instances; set through geturl and handed to the wrong-answer
     * dialog so it replays the same video.
     */
    private static String playlist_ID = "";
    private String src;

    /**
     * Value of the PAUSE_PLAY extra; when it equals "PAUSE", the next video is only cued rather
     * than auto-played, and the field is cleared after that first use.
     */
    private String playVideo;
    /**
     * Quiz dialog currently shown; it is dismissed in onPause and before a helpline rebuilds the
     * quiz.
     */
    private AlertDialog alert;

    /**
     * Builds the views, reads the intent extra and wires the toolbar and player controls; the
     * player only arrives later in onInitializationSuccess, so each control handler checks it for
     * null first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // init has to run first: it fills ivNavArrow, ivReplay, ivPlayPause, tvPlayPause and
        // ivFullScreen, which the listeners below are attached to.
        init();

        // The SOURCE read here goes only into src; the correct-answer branch of moduleVideoCfu
        // reads NEXTSOURCE afresh.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sp.getString("SOURCE", "");


        // With no extras playVideo becomes empty; with extras but no PAUSE_PLAY key it may be
        // null, which the later "PAUSE".equals checks accept.
        Bundle gotVideoURL = getIntent().getExtras();
        if (gotVideoURL == null) {
            playVideo = "";
        } else {
            playVideo = gotVideoURL.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses before the back-confirmation dialog appears so the video does not keep
                // running behind it.
                if (player != null) player.pause();
                AlertDialogManager.backPressedL3(L3SubModule2_10.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so the next back press leaves full screen instead of doing nothing.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Steps back ten seconds from the current position; for example, at 25,000 ms it
                // seeks to 15,000 ms.
                int pos = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(pos);

            }
        });

        // The control starts in the "play" state; playbackEventListener also holds these two views
        // and can switch them as playback changes.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's real state rather than a stored flag, so the label stays
                // right even after playback is started or stopped elsewhere.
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
     * Keeps the current video id in the static playlist_ID for the wrong-answer replay.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    /**
     * Keeps the player, then for a locked sub-module shows the instruction popup and requests
     * "start", or for an unlocked one cues the saved video without the quiz; finally sets the
     * style and attaches the listeners.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;

        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            // "UNLOCK" marks a sub-module that can be replayed; any other value is the sub-module
            // UUID sent to the server.
            if (!uuid.equals("UNLOCK")) {

                SharedPreferences s = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag becomes 1 once the first "ok" reply loads a video, so the instruction
                // popup keeps appearing until that has happened.
                int i = s.getInt("L3POPUP_FLAG2_10", 0);

                if (i != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule2_10.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // Offline, no "start" request is made, so no video loads and mData stays unset
                // until the screen is opened again.
                if (isConnected()) {
                    moduleVideoCfu(uuid, "start");

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event fires only on the first online visit; the flag is written
                    // false straight after, whether or not it fired.
                    boolean track = sharedPreferences.getBoolean("L3TRACK2_10", true);
                    if (track) {
                        FireBaseCustomEvents event = new FireBaseCustomEvents();
                        event.generateModuleSourceEvent(L3SubModule2_10.this);
                    }
                    SharedPreferences.Editor edit1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    edit1.putBoolean("L3TRACK2_10", false);
                    edit1.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Replay mode: playFlag 1 stops onVideoEnded from opening the quiz for the cued
                // video.
                playFlag = 1;

                SharedPreferences sharedPreferences = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                // The "module 2.10" entry is the parent URL saved by the finish reply; if none was
                // ever saved, an empty id is cued.
                geturl(sharedPreferences.getString("module 2.10", ""));

                player.cueVideo(sharedPreferences.getString("module 2.10", ""));

            }
        } catch (Exception e) {
        }


        if (!wasRestored)
            if (this.player == null)
                this.player = player;


        // MINIMAL style leaves navigation to the activity's own replay, play/pause and full-screen
        // buttons.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // Attached after the branch above, so both the locked and unlocked paths get the listeners
        // that report video end and playback changes.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    /**
     * Only recoverable errors get a dialog; on other failures the player stays null and every
     * control handler returns early.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialisation after the recovery dialog closes, whatever its result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
        }
    }

    /**
     * YouTubePlayerView itself is the Provider, so the view is returned for re-initialisation.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        // Initialisation is asynchronous; its outcome comes back through onInitializationSuccess
        // or onInitializationFailure.
        YouTubePlayerView youTubeView = findViewById(R.id.youTubePlayerView);
        youTubeView.initialize(DEVELOPER_KEY, this);
        youTubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_10));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_10TL3));


    }

    /**
     * The listeners built here are attached to the player in onInitializationSuccess; the playback
     * listener gets the play/pause views so it can update them.
     */
    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (findViewById(R.id.ivNavArrow));
    }

    /**
     * Order matters: initOther passes ivPlayPause and tvPlayPause to MyPlaybackEventListener, and
     * those are only set once initViews has run.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always returns false; nothing in this class calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Closing the quiz here leaves no dialog behind; onResume then resets playFlag, so the next
     * video end can show the quiz again.
     */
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
     * Posts the sub-module id, the event and the chosen option, then branches on the reply's
     * message; "start" passes the current sub-module UUID with an empty option, "answer" passes
     * mData's next UUID with optionToSubmit.
     */
    private void moduleVideoCfu(String submoduleid, final String event) {
        try {

            HashMap<String, Object> map = new HashMap<>();
            map.put("currentsubmoduleid", submoduleid);
            map.put("useroption", event.equals("start") ? "" : optionToSubmit);
            map.put("event", event);
            MResult result = new MResult();
            result.setBody(map);

            String AUTHORIZATION_KEY = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.videoCfuM2(AUTHORIZATION_KEY, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject msg) {
                    MCfu mModuleCfu = convertToClass(msg, MCfu.class);
                    try {
                        // A reply with a false status is not handled here; only onFailure routes
                        // errors to handleCommonResponces, and message strings matched by no case
                        // are ignored.
                        if (mModuleCfu.isStatus()) {
                            switch (mModuleCfu.getMessage()) {
                                // Last question answered right: stores the next UUID, marks
                                // progress 10 for module 2, saves the parent URL for later
                                // replays, points NEXTSOURCE at 2.11.1 and shows the finish dialog
                                // that moves on to L3SubModule2_11.
                                case "submodule finish next uuid is":
                                    // An earlier ask-me that also used fifty-fifty gets the
                                    // fifty-fifty use back in the shared level-2 status.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus status = LevelStatusObject.getInstance(L3SubModule2_10.this).getMLevelStatus("2");
                                        status.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule2_10.this).MLevelStatusUpdate("2", status);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mModuleCfu.getData();
                                    SharedPreferences nextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor nextUuidEdit = nextUUID.edit();
                                    nextUuidEdit.putString("UUID", mData.getNextuuid());
                                    nextUuidEdit.apply();

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor sourceEdit = sharedPreferences.edit();
                                    sourceEdit.putFloat("CURRENTMOD2", 10.0f);
                                    sourceEdit.apply();

                                    String parenturl = mData.getParenturl();
                                    // An empty parent URL keeps whatever was saved under "module
                                    // 2.10" before.
                                    if (!parenturl.equals("")) {
                                        SharedPreferences spurl = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor spurledit = spurl.edit();
                                        spurledit.putString("module 2.10", parenturl);
                                        spurledit.apply();
                                    }
                                    SharedPreferences s1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor sourceEdit1 = s1.edit();
                                    sourceEdit1.putString("SOURCE", "module 2.11.1");
                                    sourceEdit1.apply();

                                    // Records sub-module 10 as complete in the module 2 list.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_10.this,10, "module 2");

                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_10.this, "module 2.10");

                                    String string = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_11) + " " + getString(R.string.M2_2_11TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_10.this, string, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_11.class, false);
                                    break;

                                // The wrong-answer dialog gets playlist_ID, the video just
                                // watched, so the learner can view it again before the quiz.
                                case "wrong answer":
                                    L3SubModule2_10.this.wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;

                                // Reply to "start": loads the first video and sets the popup flag
                                // so the instruction popup is not shown again.
                                case "ok":
                                    mData = mModuleCfu.getData();

                                    geturl(mData.getNexturl());

                                    // A "PAUSE" request cues the video without starting it, and
                                    // only once, since playVideo is cleared; later videos load and
                                    // play.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else
                                        player.loadVideo(mData.getNexturl());
                                    SharedPreferences s = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = s.edit();
                                    edit.putInt("L3POPUP_FLAG2_10", 1);
                                    edit.apply();

                                    break;

                                // Correct answer mid-sequence: the next video loads, the next UUID
                                // is saved and the helplines reset, while NEXTSOURCE steps from
                                // 2.10.1 to 2.10.2 and then to 2.10.3.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mModuleCfu.getData();
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else
                                        player.loadVideo(mData.getNexturl());

                                    SharedPreferences nextUUID1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor nextUuidEdit1 = nextUUID1.edit();
                                    nextUuidEdit1.putString("UUID", mData.getNextuuid());
                                    nextUuidEdit1.apply();

                                    SharedPreferences currentSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String source = currentSource.getString("SOURCE", "");
                                    // Flags reset and NEXTSOURCE advance only for these two
                                    // sources; for example "module 2.10.1" clears the helpline
                                    // flags and becomes "module 2.10.2", while any other value
                                    // leaves both as they were.
                                    if (source.equals("module 2.10.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus status = LevelStatusObject.getInstance(L3SubModule2_10.this).getMLevelStatus("2");
                                            status.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_10.this).MLevelStatusUpdate("2", status);
                                        }
                                        SharedPreferences s2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor nextSourceEdit = s2.edit();
                                        nextSourceEdit.putString("SOURCE", "module 2.10.2");

                                        nextSourceEdit.apply();
                                    } else if (source.equals("module 2.10.2")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }

                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus status = LevelStatusObject.getInstance(L3SubModule2_10.this).getMLevelStatus("2");
                                            status.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_10.this).MLevelStatusUpdate("2", status);
                                        }
                                        SharedPreferences s2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor nextSourceEdit = s2.edit();
                                        nextSourceEdit.putString("SOURCE", "module 2.10.3");

                                        nextSourceEdit.apply();

                                    }
                                    break;
                                // The quiz for this video was already answered: only the next UUID
                                // is saved and no video is loaded.
                                case "video is not complete cfu already given":
                                    mData = mModuleCfu.getData();
                                    SharedPreferences nextUUID2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor nextUuidEdit2 = nextUUID2.edit();
                                    nextUuidEdit2.putString("UUID", mData.getNextuuid());

                                    nextUuidEdit2.apply();
                                    break;

                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_10.this, msg);
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Builds the quiz dialog from mData, applies any fifty-fifty or ask-me state to the options,
     * and submits the chosen option key; playFlag stays 1 while it is open.
     */
    private void popupCfu() {

        // Level-2 status object, final so the helpline listeners can pass it on; helpline changes
        // it and calls popupCfu again, which fetches it anew.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("2");
        playFlag = 1;
        try {
            final View view = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // Not cancelable, so the dialog closes only on submit, on a helpline rebuild or in
            // onPause.
            alert.setCancelable(false);
            TextView tvQuestion = view.findViewById(R.id.tvCfuQuestion);

            RadioGroup group = view.findViewById(R.id.rgOption);


            imageViewFiftFifty = view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = view.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked or ask-me preselects one.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);


            // Before Android N the one-argument fromHtml is used; N and later take the legacy mode
            // flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();

            // Fifty-fifty keeps the right answer plus one random other option
            if (isFiftyFityOnUsed && mOption.size() != 2) {

                List<MOption> mOption2 = new ArrayList<>();

                // The encoded right answer is decoded and matched against option keys; for example
                // with keys A to D and answer C the right option sits at index 2, and the second
                // kept index comes from RandomGenrator over 0 to 3 with 2 excepted.
                int position = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());

                mOption2.add(mOption.get(position));

                int random = RandomGenrator.generateRandomNumberWithExcepts(0, 3, position);

                mOption2.add(mOption.get(random));

                mOption.clear();
                mOption.addAll(mOption2);


            }

            // Shuffled before ask-me looks up the answer, so the index found matches the button
            // the text will go on.
            Collections.shuffle(mOption);

            if (isAskMeUsed) {
                // The index in the shuffled list is the button index; for example, if the right
                // answer lands at index 1, rbtOption2 is checked and the other three are hidden.
                int position = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());

                switch (position) {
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

            // With fifty-fifty only the first two buttons show; otherwise exactly four options are
            // read, index 0 to 3.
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


            // Maps the checked button back to an option key by comparing display texts; if two
            // options shared a text, the first match would be submitted.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                    // Only shows the warning when no button is checked; once one is, submit
                    // becomes enabled.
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
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {

                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });


            // Sends the answer and closes the dialog when online; offline, the dialog stays open
            // and a connection notice is shown.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {

                        // Ask-me preselects the answer without firing the checked-change listener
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
                            for (int j = 0; j < mOption.size(); j++) {
                                if (mOption.get(j).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(j).getOption();
                                    break;
                                }
                            }

                        }

                        // The "answer" event is sent with mData's next UUID rather than the
                        // current sub-module UUID.
                        String nextuuid = mData.getNextuuid();
                        moduleVideoCfu(nextuuid, "answer");
                        alert.dismiss();
                        // Reset so the end of the next video may open the quiz again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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


    /**
     * Landscape forces full screen and portrait leaves it; fullScreenFlag is not touched here, so
     * back press only knows about full screen entered through the button.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.player != null) {
                this.player.setFullscreen(true);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.player != null) {
                this.player.setFullscreen(false);
            }
        }
    }

    /**
     * Back press only leaves full screen entered through the button; otherwise this override does
     * nothing, so leaving the screen goes through ivNavArrow's dialog.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;

        }
    }

    /**
     * Leaves full screen so the dialog can be seen, then opens the quiz unless playFlag is 1
     * because a quiz is already open or the video is an unlocked replay.
     */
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
     * Linear scan over the first length entries, returning the first index whose option key equals
     * rightAnswer, or -1 when none matches; for example keys [B, D, A, C] with answer A give 2.
     */
    private int getAnswerPos(List<MOption> mOption, String rightAnswer, int length) {
        int position = -1;
        for (int i = 0; i < length; i++) {
            if (mOption.get(i).getOption().equals(rightAnswer)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * After an ask-me that also used fifty-fifty, the fifty-fifty icon is hidden if used and
     * nothing pulses; otherwise each used helpline shows its done icon and each unused one pulses.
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
     * Reports a helpline use to the server; on success updates the local flags and shared level-2
     * status, then rebuilds the quiz so the new state is applied. The payload here is wrapped
     * under a "body" key.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> mapParent = new HashMap<>();
            HashMap<String, Object> map = new HashMap<>();
            map.put("submoduleid", uuid);
            map.put("module", "2");
            map.put("event", event);

            mapParent.put("body", map);

            String Authorization = session.getUserDetails();

            APIService service = APIService.getInstance(this);
            service.helpline(Authorization, "APP", mapParent, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject msg) {
                    CommonResponse response = convertToClass(msg, CommonResponse.class);

                    if (response.isStatus()) {

                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            // Ask-me is tied to the current question and makes popupCfu preselect
                            // the right answer.
                            isAskMeUsed = true;


                            // First ask-me use also consumes fifty-fifty when that is still unused
                            boolean fifty_fifty = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !fifty_fifty) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }

                        } else {
                            // Fifty-fifty makes popupCfu keep only the right option and one other.
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The old dialog closes before popupCfu creates a new one and stores it in
                        // alert.
                        if (alert != null) {
                            alert.dismiss();
                        }


                        // The status is saved before the rebuild, so popupCfu fetches the updated
                        // helpline state.
                        LevelStatusObject.getInstance(L3SubModule2_10.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status passes the server's message to the shared handler, and
                        // the quiz stays as it was.
                        ResponseConstants.handleCommonResponces(L3SubModule2_10.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_10.this, msg);
                }

            });

        } catch (Exception e) {

        }
    }


    /**
     * Shows a yes/no dialog for one helpline; Yes closes it and calls helpline, No just closes it,
     * and the quiz dialog stays open behind it either way.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View view = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = view.findViewById(R.id.tvHeading);

            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);

            // Any type other than "fifty_fifty" is treated as ask-me, both for the heading and for
            // the request sent on Yes.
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
            // Sets the window's enter and exit animation before showing.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;

            alertHelpLineConfirm.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
