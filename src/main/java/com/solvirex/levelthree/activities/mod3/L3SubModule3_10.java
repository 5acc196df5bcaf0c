/*
 * Plays one video sub-module and then asks a multiple-choice check question whose answer goes to a
 * server; the server's reply picks the next video and marks when the sub-module is finished.
 * onCreate builds the views and controls through init, and player setup ends in
 * onInitializationSuccess, which either sends a "start" event through moduleVideoCfu or, for an
 * unlocked sub-module, cues a saved URL. When a video ends, onVideoEnded opens popupCfu unless
 * playFlag is 1, and the submit button sends an "answer" event back through moduleVideoCfu. The
 * two help options go through helpLineConfirm and helpline, which update the saved level status
 * and rebuild the question. Calls share mData, the help flags, playFlag and the SharedPreferences
 * files NEXTSOURCE, NEXTUUID, INIT_POPUP, TRACKSOURCE and M3COMPSTATUS.
 */
package com.solvirex.levelthree.activities.mod3;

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
 * Activity for this sub-module: YouTubePlayer.OnInitializedListener supplies the player callbacks,
 * ActivityInitializer the init phases, and VideoEndedListener the onVideoEnded hook that opens the
 * question.
 */
public class L3SubModule3_10 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * The two help icons come from the question dialog's view and are reassigned each time
     * popupCfu runs, so they stay null until the first dialog is built.
     */
    private ImageView imageViewAskMe, imageViewFiftFifty, ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    /**
     * Option buttons of the dialog currently open; button 1 to 4 show option list entries 0 to 3.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;

    /**
     * Text of the checked option, used to look the option code back up in the option list.
     */
    private String val;
    /**
     * Option code sent with an "answer" event; a "start" event sends an empty string instead,
     * whatever this holds.
     */
    private String optionToSubmit = "";

    /**
     * Question dialog currently open; onPause and helpline dismiss it, and popupCfu replaces it.
     */
    private AlertDialog alert;

    /**
     * Latest data from the server: popupCfu reads the question, options and right answer from it,
     * and submit reads the next uuid. It stays null until a reply carries data.
     */
    private MData mData;

    /**
     * Request code for the player's recovery dialog; onActivityResult retries initialization when
     * it comes back.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so it holds one value for every instance of this class: the URL set by the last
     * geturl call, which the wrong-answer dialog replays.
     */
    private static String playlist_ID = "";
    private YouTubePlayer player;
    /**
     * Value of the "PAUSE_PLAY" extra; "PAUSE" makes the next video cued instead of loaded, and it
     * is then cleared so this applies only once.
     */
    private String playVideo;

    private AnimatorUtils animationUtils;

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private TextView tvPlayPause;
    private TextView tvIndex;
    private TextView tvTitle;

    private String src;

    /**
     * 1 stops onVideoEnded from opening the question; set while a question is open or for an
     * unlocked sub-module, reset to 0 on submit and in onResume.
     */
    private int playFlag = 0;
    /**
     * 1 after the full-screen button; onBackPressed uses it to leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * True while fifty-fifty is active for this question, which cuts the options to two.
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * True while ask-me is active, which pre-checks the right option and hides the others.
     */
    private Boolean isAskMeUsed = false;
    /**
     * True when ask-me also granted fifty-fifty; a correct answer or finish then resets the saved
     * fifty_fifty status to false.
     */
    private Boolean isAskMeUsedFirstTime = false;

    private String TAG = "L3SubModule3_10";

    //Session Manager Class
    private SessionManager session;

    /**
     * Sets the layout before init, because every findViewById in init needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");

        Bundle bundle = getIntent().getExtras();

        // With no extras, playVideo is empty, so the next video is loaded rather than cued.
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        // Back arrow pauses playback before showing the shared back-pressed dialog; the hardware
        // back key does not take this route.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule3_10.this);
            }
        });

        // Sets fullScreenFlag so a later back press leaves full screen instead of being ignored.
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

        // Replay jumps back 10 seconds from the current time: at 25000 ms it seeks to 15000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int position = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(position);
            }
        });

        // Starts with the "play" label and icon since nothing plays yet; the playback listener
        // receives these same views too.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        // Toggles from the player's real state, not a stored flag, so label and icon match what
        // the player is doing when clicked.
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
     * Stores the URL in the static playlist_ID; called whenever a new video URL is taken from the
     * server or preferences.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    /**
     * Runs once the player view is ready. The player is stored first so the button handlers and
     * server callbacks can use it. A uuid of "UNLOCK" means replay: no server call, only the saved
     * URL is cued.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            if (!uuid.equals("UNLOCK")) {
                // The instruction popup shows until an "ok" reply from the server writes 1 under
                // this key.
                int popUp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L3POPUP_FLAG3_10", 0);
                if (popUp != 1) {
                    MitraDialogsL3.instructionPopupL3(this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                // The "start" event is only sent when online; offline, a dialog is shown and no
                // video is loaded.
                if (isConnected()) {
                    moduleVideoCfu(uuid, "start");
                    // TRACKSOURCE defaults to true, so the Firebase event fires on the first start
                    // only; the flag is then written as false.
                    boolean trackPush = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK3_10", true);
                    if (trackPush) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editorTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editorTrack.putBoolean("L3TRACK3_10", false);
                    editorTrack.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_10.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            } else {
                // playFlag 1 keeps the question from opening when the replayed video ends, until
                // something resets the flag.
                playFlag = 1;
                // URL written under "module 3.10" by the sub-module-finish branch of
                // moduleVideoCfu; it is cued, not played.
                String mUrl = getSharedPreferences("M3COMPSTATUS",
                        MODE_PRIVATE).getString("module 3.10", "");
                geturl(mUrl);
                player.cueVideo(mUrl);
            }
        } catch (Exception e) {

        }

        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }
        // Style and listeners are attached after any cue or load above, in both branches.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors get a dialog; any other failure leaves the view without a
        // player.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried whenever the recovery request returns, whatever the result
            // code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youtubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

        // Starts player setup; the outcome arrives later in onInitializationSuccess or
        // onInitializationFailure.
        youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youtubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_10));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_3_10TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);

        //Session Manager Class
        session = new SessionManager(this);

        // The playback listener is given the play/pause icon and label so it can update them; both
        // listeners are attached to the player only in onInitializationSuccess.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar and views are found before initOther and before any click
        // listener is set in onCreate.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open question so it is not left showing when the activity pauses; playFlag
        // keeps its value until onResume.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so the question can open again on the next video end, for example after onPause
        // closed an open question.
        playFlag = 0;
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Sends a "start" or "answer" event for a sub-module uuid and acts on the reply. A reply with
     * status false, or with a message not matched below, changes nothing.
     */
    private void moduleVideoCfu(String uuid, String event) {
        try {

            HashMap<String, Object> hMapBody = new HashMap<>();
            hMapBody.put("currentsubmoduleid", uuid);
            // For "start" the answer is empty; for any other event it is the option code picked in
            // the question dialog.
            hMapBody.put("useroption", event.equals("start") ? "" : optionToSubmit);
            hMapBody.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(hMapBody);

            String userTokenId = session.getUserDetails();
            APIService.getInstance(this).videoCfuM3(userTokenId,
                    "APP", mResult, getString(R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject resp) {

                            MCfu mCfu = (MCfu) convertToClass(resp, MCfu.class);
                            try {
                                if (mCfu.isStatus()) {
                                    // Branches on the exact reply message text.
                                    switch (mCfu.getMessage()) {
                                        // Correct answer: loads the next video, saves the next
                                        // uuid and moves NEXTSOURCE along the sub-module's parts.
                                        case "your answer is correct":
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                            mData = mCfu.getData();

                                            geturl(mData.getNexturl());

                                            // "PAUSE" from the launch extras cues the video once;
                                            // later videos are loaded and play at once.
                                            if ("PAUSE".equals(playVideo)) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }

                                            SharedPreferences.Editor editorUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editorUUID.putString("UUID", mData.getNextuuid());
                                            editorUUID.apply();

                                            String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                            if (source.equals("module 3.10.1")) {

                                                // Help flags clear so the next question starts
                                                // without help. If ask-me had also granted
                                                // fifty-fifty, the saved fifty_fifty status goes
                                                // back to false, so fifty-fifty can be used again.
                                                if (isFiftyFityOnUsed) {
                                                    isFiftyFityOnUsed = false;
                                                }
                                                if (isAskMeUsed) {
                                                    isAskMeUsed = false;
                                                }
                                                if (isAskMeUsedFirstTime) {
                                                    Log.e("In First Time", "In First Time");
                                                    MLevelStatus status = LevelStatusObject.getInstance(L3SubModule3_10.this).getMLevelStatus("3");
                                                    status.setFifty_fifty(false);

                                                    isFiftyFityOnUsed = false;
                                                    isAskMeUsedFirstTime = false;
                                                    LevelStatusObject.getInstance(L3SubModule3_10.this).MLevelStatusUpdate("3", status);
                                                }
                                                // Example: SOURCE "module 3.10.1" becomes "module
                                                // 3.10.2" here; the next branch turns "module
                                                // 3.10.2" into "module 3.10.3", and any other value
                                                // stays as it is.
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor.putString("SOURCE", "module 3.10.2");
                                                editor.apply();
                                            } else if (source.equals("module 3.10.2")) {
                                                if (isFiftyFityOnUsed) {
                                                    isFiftyFityOnUsed = false;
                                                }
                                                if (isAskMeUsed) {
                                                    isAskMeUsed = false;
                                                }
                                                if (isAskMeUsedFirstTime) {
                                                    Log.e("In First Time", "In First Time");
                                                    MLevelStatus status = LevelStatusObject.getInstance(L3SubModule3_10.this).getMLevelStatus("3");
                                                    status.setFifty_fifty(false);

                                                    isFiftyFityOnUsed = false;
                                                    isAskMeUsedFirstTime = false;
                                                    LevelStatusObject.getInstance(L3SubModule3_10.this).MLevelStatusUpdate("3", status);
                                                }
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor.putString("SOURCE", "module 3.10.3");
                                                editor.apply();
                                            }

                                            break;

                                        // Wrong answer: the dialog gets playlist_ID, the URL from
                                        // the last geturl call, so the same video can be watched
                                        // again.
                                        case "wrong answer":
                                            wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                                    playlist_ID, player,
                                                    getResources().getDrawable(R.color.btnbckgrdwrong),
                                                    getResources().getDrawable(R.color.wrongbtn),
                                                    getResources().getDrawable(R.color.rednew),
                                                    R.drawable.wrong_ans_new);
                                            break;

                                        // Reply to "start": loads the first video and marks the
                                        // instruction popup as seen, so onInitializationSuccess
                                        // skips it next time.
                                        case "ok":
                                            mData = mCfu.getData();

                                            geturl(mData.getNexturl());

                                            if ("PAUSE".equals(playVideo)) {
                                                player.cueVideo(mData.getNexturl());
                                                playVideo = "";
                                            } else {
                                                player.loadVideo(mData.getNexturl());
                                            }

                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                            editor.putInt("L3POPUP_FLAG3_10", 1);
                                            editor.apply();
                                            break;

                                        // Only the next uuid is saved; the video and NEXTSOURCE
                                        // are left as they are.
                                        case "video is not complete cfu already given":
                                            mData = mCfu.getData();

                                            SharedPreferences.Editor editorUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editorUuid.putString("UUID", mData.getNextuuid());
                                            editorUuid.apply();
                                            break;

                                        // Sub-module finished: saves the next uuid and the replay
                                        // URL, points NEXTSOURCE at "module 3.11.1" and shows the
                                        // finish dialog that leads to L3SubModule3_11.
                                        case "submodule finish next uuid is":
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus status = LevelStatusObject.getInstance(L3SubModule3_10.this).getMLevelStatus("3");
                                                status.setFifty_fifty(false);

                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule3_10.this).MLevelStatusUpdate("3", status);
                                            }
                                            //Success
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                            mData = mCfu.getData();

                                            SharedPreferences.Editor editorUuid1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editorUuid1.putString("UUID", mData.getNextuuid());
                                            editorUuid1.apply();

                                            String purl = mData.getParenturl();

                                            // An empty parent URL keeps whatever replay URL was
                                            // saved before.
                                            if (!purl.equals("")) {
                                                SharedPreferences.Editor editorComp = getSharedPreferences("M3COMPSTATUS",
                                                        MODE_PRIVATE).edit();
                                                editorComp.putString("module 3.10", purl);
                                                editorComp.apply();
                                            }

                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 3.11.1");
                                            editor2.apply();

                                            //MODCOMPLETESOURCE
                                            SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                            editor3.putFloat("CURRENTMOD3", 10);
                                            editor3.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_10.this, 10, "module 3");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule3_10.this, "module 3.10");

                                            // Message text with the next sub-module's number and
                                            // title in bold between quotes, read as HTML by the
                                            // dialog.
                                            String message = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_11) + " " + getString(R.string.M3_3_11TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);

                                            //sub module 3.10 is completed...
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule3_10.this, message, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule3_11.class, false);
                                            break;
                                    }

                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Network or server failures go to the shared handler; nothing here
                            // changes.
                            ResponseConstants.handleCommonResponces(L3SubModule3_10.this, errorMsg);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Builds and shows the question dialog from mData. The level status is read once at the start,
     * and both help click handlers use that same object.
     */
    private void popupCfu() {
        MLevelStatus tempStatus = LevelStatusObject.getInstance(this).getMLevelStatus("3");
        // Marks a question as open so a further video end does not build a second dialog.
        playFlag = 1;
        try {
            View view = View.inflate(this, R.layout.l3layout_cfu_common, null);

            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // Not cancelable: only submit, a granted help option (which rebuilds it) or onPause
            // closes it.
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) view.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fifty-fifty is refused if it is active in this session or the saved status
                    // says it is used; otherwise a confirmation is asked for first.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!tempStatus.isFifty_fifty())
                        helpLineConfirm("fifty_fifty", tempStatus);
                    else
                        Toast.makeText(L3SubModule3_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!tempStatus.isAskme())
                        helpLineConfirm("askme", tempStatus);
                    else
                        Toast.makeText(L3SubModule3_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                }
            });

            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until an option is checked, or until ask-me checks one.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(tempStatus);

            // The two-argument Html.fromHtml exists only from Android N, so older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }


            List<MOption> mOption = mData.getOptions();

            // Fifty-fifty keeps the right answer plus one random other option
            if (isFiftyFityOnUsed) {
                // Keeps the right option plus one other. Example: four options with the right one
                // at index 2; random2 is drawn from 0 to 3 except 2, say 0, so the list becomes
                // [option 2, option 0]. A list that already has two entries is left alone.
                if (mOption.size() != 2) {
                    List<MOption> tempList = new ArrayList<>();
                    int rightPosition = getAnswerPos(mOption,
                            Base64Decrypt.decrypt(mData.getRightanswer()),
                            mOption.size());
                    tempList.add(mOption.get(rightPosition));
                    int random2 = RandomGenrator.generateRandomNumberWithExcepts(0,
                            3, rightPosition);
                    tempList.add(mOption.get(random2));
                    mOption.clear();
                    mOption.addAll(tempList);
                }
            }
            // Shuffled each time the dialog is built, so option order differs between openings.
            Collections.shuffle(mOption);

            // Ask-me finds the right option's index after the shuffle, checks the matching button,
            // hides the rest and enables submit; index 0 maps to rbtOption1, up to 3 for
            // rbtOption4.
            if (isAskMeUsed) {
                int rightPosition = getAnswerPos(mOption,
                        Base64Decrypt.decrypt(mData.getRightanswer()),
                        mOption.size());
                switch (rightPosition) {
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

            // With fifty-fifty only the first two buttons are filled; otherwise the list needs at
            // least four entries.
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

            // Maps the checked button's text back to its option code; the first option with equal
            // text wins.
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

                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Submit sends the answer only when online; offline, the dialog stays open.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {


                        // Ask-me checked its button before this listener was attached, so val and
                        // optionToSubmit were never set by a click; they are worked out here
                        // instead.
                        if (isAskMeUsed) {
                            if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                                btnSumbitCfu.setEnabled(true);
                            } else {
                                Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                            }

                            if (rbtOption1.isChecked()) val = rbtOption1.getText().toString();
                            else if (rbtOption2.isChecked()) val = rbtOption2.getText().toString();
                            else if (rbtOption3.isChecked()) val = rbtOption3.getText().toString();
                            else if (rbtOption4.isChecked()) val = rbtOption4.getText().toString();

                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is sent for the next uuid from the server's data, not the
                        // uuid of this sub-module.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        // Closing the dialog and resetting playFlag lets the next video's end open
                        // a new question.
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule3_10.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }

                }
            });

            // Transparent window background, so only the inflated layout's own look shows.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning the device to landscape puts the player in full screen, and portrait takes it
        // out.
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
     * Back only leaves full screen; super is not called, so the back key never closes this screen,
     * and the back arrow is the way out.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    /**
     * The player leaves full screen first, then the question opens unless playFlag is 1.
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
     * Index of the first of the first size options whose code equals answer, or -1 if none does.
     */
    private int getAnswerPos(List<MOption> mOption, String answer, int size) {
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(answer)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the help icons from the saved status. When ask-me also granted fifty-fifty, a used
     * fifty-fifty hides its icon. Otherwise used options show their "done" image and unused ones
     * pulse.
     */
    private void showHelpLineAvailabilty(MLevelStatus tempStatus) {
        if (isAskMeUsedFirstTime) {
            if (tempStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }

            if (tempStatus.isFifty_fifty()) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        } else {
            if (tempStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }

            if (tempStatus.isFifty_fifty()) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    /**
     * Asks the server to grant a help option for this sub-module. On success it updates the status
     * and flags, saves the status for level "3" and rebuilds the question with the help applied.
     */
    private void helpline(String event, MLevelStatus mLevelStatus) {
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> mHashParam = new HashMap<>();
            HashMap<String, String> hMapBody = new HashMap<>();
            hMapBody.put("submoduleid", uuid);
            hMapBody.put("module", "3");
            hMapBody.put("event", event);
            // Body goes under a "body" key in a plain map, unlike moduleVideoCfu, which wraps it
            // in MResult.
            mHashParam.put("body", hMapBody);

            String userTokenId = session.getUserDetails();


            APIService.getInstance(this).helpline(userTokenId, "APP",
                    mHashParam, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject resp) {

                            CommonResponse mCommonResponse = (CommonResponse) convertToClass(resp, CommonResponse.class);


                            if (mCommonResponse.isStatus()) {
                                // Ask-me also grants fifty-fifty when neither the session nor the
                                // saved status has used it. Example: fresh status gives askme and
                                // fifty_fifty true, both session flags true and
                                // isAskMeUsedFirstTime true, so the question shows two options
                                // with the right one checked.
                                if (event.equals("askme")) {
                                    mLevelStatus.setAskme(true);
                                    isAskMeUsed = true;
                                    boolean tempFiftyFitySelection = mLevelStatus.isFifty_fifty();
                                    if (!isFiftyFityOnUsed && !tempFiftyFitySelection) {
                                        isFiftyFityOnUsed = true;
                                        mLevelStatus.setAskme(true);
                                        mLevelStatus.setFifty_fifty(true);
                                        isAskMeUsedFirstTime = true;
                                    }
                                } else {
                                    mLevelStatus.setFifty_fifty(true);
                                    isFiftyFityOnUsed = true;
                                }
                                // The old dialog closes before popupCfu builds a new one and
                                // replaces alert.
                                if (alert != null)
                                    alert.dismiss();

                                // Saved before popupCfu reads the status again, so the icons show
                                // the updated state.
                                LevelStatusObject.getInstance(L3SubModule3_10.this).MLevelStatusUpdate("3", mLevelStatus);

                                popupCfu();

                            } else {
                                ResponseConstants.handleCommonResponces(L3SubModule3_10.this,
                                        mCommonResponse.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ResponseConstants.handleCommonResponces(L3SubModule3_10.this, errorMsg);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Asks for confirmation before using a help option; "fifty_fifty" names fifty-fifty and any
     * other value means ask-me. Yes calls helpline with that choice, and No only closes the
     * dialog.
     */
    private void helpLineConfirm(String s, MLevelStatus tempStatus) {
        try {
            View view = View.inflate(this, R.layout.l3layout_helpline_confirm, null);

            AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            Button btnYes = (Button) view.findViewById(R.id.btnYes);
            Button btnNo = (Button) view.findViewById(R.id.btnNo);

            if (s.equals("fifty_fifty"))
                tvHeading.setText(getString(R.string.fiftyfifty));
            else
                tvHeading.setText(getString(R.string.miSangu));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.equals("fifty_fifty")) {
                        alertHelpLineConfirm.dismiss();
                        helpline("fifty_fifty", tempStatus);
                    } else {
                        alertHelpLineConfirm.dismiss();
                        helpline("askme", tempStatus);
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
            // Uses the popup window animation style for opening and closing.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
