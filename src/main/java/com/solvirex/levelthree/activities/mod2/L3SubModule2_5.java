/*
 * Plays one video sub-module in a YouTube player, then asks a multiple-choice question about it
 * and reports the answer to the server. onCreate runs init, which starts the player;
 * onInitializationSuccess either cues a stored replay video or posts a "start" event through
 * moduleVideoCfu, whose response fills mData and loads the video. When the video ends,
 * onVideoEnded opens popupCfu, and its submit button posts an "answer" event whose response
 * message decides what happens next. The fifty-fifty and ask-me helplines go through
 * helpLineConfirm and helpline, which rebuild the question dialog. Progress is kept in several
 * SharedPreferences files, and the helpline booleans persist across questions.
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

/**
 * The YouTube init callbacks, the ActivityInitializer hooks called from init, and onVideoEnded
 * (which opens the question dialog) are the entry points into this activity.
 */
public class L3SubModule2_5 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code given to the recoverable-error dialog; onActivityResult compares against it to
     * decide whether to initialize the player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;
    /**
     * Option key (not display text) of the chosen answer, sent as "useroption" for every event
     * except "start". It stays at its last value until a radio selection or the ask-me submit path
     * overwrites it.
     */
    private String optionToSubmit = "";
    /**
     * When 1, onVideoEnded does not open the question. It is set to 1 for an unlocked replay and
     * while the question dialog is built, and reset to 0 in onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Only the fullscreen button sets this to 1; onBackPressed uses it to leave fullscreen and
     * clears it.
     */
    private int fullScreenFlag = 0;
    /**
     * Latest data from the server: question, options, encoded right answer, next video url and
     * next uuid. popupCfu reads it directly, so a successful "ok" or correct-answer response must
     * have set it first.
     */
    private MData mData;
    private TextView tvIndex;
    private TextView tvTitle;
    private ImageView ivNavArrow;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private AlertDialog alert;
    private String val;
    /**
     * Static, so the value is shared by every instance of this activity; it holds the current
     * video id and is handed to the wrong-answer dialog.
     */
    private static String playlist_ID = "";
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvPlayPause;
    /**
     * True while the current question is limited to two options; it is cleared when a correct
     * answer moves to the next question.
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * True while ask-me preselects the right answer for the current question.
     */
    private Boolean isAskMeUsed = false;
    /**
     * Set when an ask-me request also granted fifty-fifty. On the next correct answer or at
     * finish, the level status fifty_fifty flag is set back to false, so fifty-fifty can be used
     * again later.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private SessionManager session;
    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;
    private String TAG = L3SubModule2_5.class.getSimpleName();
    private AnimatorUtils animationUtils;
    private String src;
    /**
     * "PAUSE" from the launching intent makes the first server video cued rather than loaded; it
     * is then cleared, so later videos load normally.
     */
    private String playVideo;

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init assigns every view used below, so it has to run before the click listeners are
        // attached.
        init();

        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sp.getString("SOURCE", "");

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            // If extras exist but lack the key, this becomes null; the "PAUSE".equals checks later
            // treat null like any other value and load the video.
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // The back arrow pauses playback first, so the video does not keep running behind whatever
        // AlertDialogManager.backPressedL3 shows.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule2_5.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player arrives asynchronously in onInitializationSuccess, so each control
                // ignores taps until then.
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
                // Jumps back ten seconds from the current position, for example from 25000 ms to
                // 15000 ms. Near the start the value can be negative, such as 4000 ms giving -6000
                // ms, and it is passed on unchanged.
                int temp = player.getCurrentTimeMillis() - 10 * 1000;
                player.seekToMillis(temp);
            }
        });

        // Starts in the "play" state because playback has not begun yet; after that, the button
        // and the playback listener (which was given these same two views) keep the label in step.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // The toggle reads the player's real state each time rather than keeping its own
                // flag, so it stays correct after playback changes through the player itself.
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
     * Only writes the shared static video id; it is called whenever a new video url becomes
     * current.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // Stored before any request is made, because the moduleVideoCfu response handlers call
        // player.cueVideo and player.loadVideo.
        player = youTubePlayer;

        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            // The literal "UNLOCK" selects replay mode: the parent url saved under "module 2.5" by
            // the finish branch is cued without autoplay, and playFlag = 1 keeps the question from
            // appearing when it ends.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                String pack = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).getString("module 2.5", "");
                geturl(pack);
                youTubePlayer.cueVideo(pack);
            } else {
                // The instruction popup keeps appearing until L3POPUP_FLAG2_5 becomes 1, which
                // only the "ok" branch of moduleVideoCfu writes.
                int flag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG2_5", 0);
                if (flag != 1) {
                    MitraDialogsL3.instructionPopupL3(
                            L3SubModule2_5.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                if (isConnected()) {
                    // The "start" response is what loads the video; without a connection a dialog
                    // is shown and no video is loaded.
                    moduleVideoCfu(uuid, "start");
                    SharedPreferences spf = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event fires only on the first pass: the flag defaults to true and
                    // is written as false right after.
                    boolean flags = spf.getBoolean("L3TRACK2_5", true);
                    if (flags) {
                        FireBaseCustomEvents firebaseCustomEvents = new FireBaseCustomEvents();
                        firebaseCustomEvents.generateModuleSourceEvent(L3SubModule2_5.this);
                    }
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("L3TRACK2_5", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ex) {
            // Key exception
        }

        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }

        // Style and listeners are set outside the try, so they still apply if the UUID lookup or a
        // preference read threw.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can recover from get a dialog; other failures leave the player area
        // without a video and nothing is shown.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for the recovery request code whatever resultCode the dialog
        // returned.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);

        }
    }

    /**
     * Returns the same player view from the layout that initViews initialized.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts asynchronous initialization with this activity as listener; the result arrives
        // later in onInitializationSuccess or onInitializationFailure, after the views below are
        // assigned.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_5));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_5TL3));
    }

    @Override
    public void initOther() {

        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        // Both listeners are built from views assigned in initViews, so initOther has to run after
        // it, as init does.
        playbackEventListener=new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
        playerStateChangeListener=new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);

    }

    @Override
    public void init() {
        // Order matters: the toolbar arrow, then the views, then the objects that depend on those
        // views.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The question dialog is dismissed and dropped on pause. Since onResume resets playFlag,
        // the next video end can open a fresh one.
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


    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Builds the event body (current sub-module id, user option and event name), wraps it in
     * MResult and posts it with the session's user details. The server's message text selects the
     * branch below; messages not listed there change nothing.
     */
    private void moduleVideoCfu(String uuid, String event) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("currentsubmoduleid", uuid);
            if (event.equals("start")) {
                body.put("useroption", "");
            } else {
                // For "answer", optionToSubmit has to be set before the call, either by the radio
                // listener or by the ask-me submit path.
                body.put("useroption", optionToSubmit);
            }
            body.put("event", event);


            MResult result = new MResult();
            result.setBody(body);

            String userdetails = session.getUserDetails();
            APIService.getInstance(this).videoCfuM2(userdetails, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(final JsonObject response) {

                    MCfu mcfu = (MCfu) convertToClass(response, MCfu.class);

                    try {

                        // Only status-true responses are handled; a false status is dropped
                        // silently.
                        if (mcfu.isStatus()) {

                            switch (mcfu.getMessage()) {
                                // Reply to "start": the video is loaded or cued, and the
                                // instruction popup is marked as seen so it is not shown again.
                                case "ok":
                                    mData = mcfu.getData();
                                    geturl(mData.getNexturl());
                                    // Cue shows the video without starting it; load starts
                                    // playback at once.
                                    if("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo="";
                                    }else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences sp_ = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor_ = sp_.edit();
                                    editor_.putInt("L3POPUP_FLAG2_5", 1);
                                    editor_.apply();

                                    break;
                                // Correct answer: the next video loads, the next uuid is saved,
                                // and SOURCE steps from "module 2.5.1" to "module 2.5.2" and from
                                // "module 2.5.2" to "module 2.5.3". Any other SOURCE value is left
                                // unchanged.
                                case "your answer is correct":

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mcfu.getData();
                                    geturl(mData.getNexturl());
                                    if("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo="";
                                    }else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences sp_prel3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor_prel3 = sp_prel3.edit();
                                    editor_prel3.putString("UUID", mData.getNextuuid());
                                    editor_prel3.apply();

                                    String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    if (source.equals("module 2.5.1")) {
                                        // The helpline flags cover one question only, so they are
                                        // cleared before the next question.
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // For example, when ask-me was the first helpline used,
                                        // both helplines were marked used; here fifty_fifty is set
                                        // back to false in level "2" and saved, while ask-me stays
                                        // used.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus status = LevelStatusObject.getInstance(L3SubModule2_5.this).getMLevelStatus("2");
                                            status.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_5.this).MLevelStatusUpdate("2", status);
                                        }
                                        SharedPreferences shared = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        editor.putString("SOURCE", "module 2.5.2");
                                        editor.apply();
                                    } else if (source.equals("module 2.5.2")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus status = LevelStatusObject.getInstance(L3SubModule2_5.this).getMLevelStatus("2");
                                            status.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule2_5.this).MLevelStatusUpdate("2", status);
                                        }
                                        SharedPreferences shared = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = shared.edit();
                                        editor.putString("SOURCE", "module 2.5.3");
                                        editor.apply();
                                    }
                                    break;
                                // Wrong answer: mData is left as it is, so the same question comes
                                // back after a replay of the video whose id is passed here along
                                // with the player.
                                case "wrong answer":
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID,
                                            player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;
                                // Only the next uuid is stored; no video is loaded.
                                case "video is not complete cfu already given":
                                    mData = mcfu.getData();
                                    SharedPreferences sp4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = sp4.edit();
                                    editor4.putString("UUID", mData.getNextuuid());
                                    editor4.apply();
                                    break;
                                // Finish: clears the first-time ask-me grant, saves the next uuid
                                // and the parent url (read later in the "UNLOCK" replay branch),
                                // moves SOURCE to "module 2.6", records progress, then offers
                                // L3SubModule2_6.
                                case "submodule finish next uuid is": {

                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus status = LevelStatusObject.getInstance(L3SubModule2_5.this).getMLevelStatus("2");
                                        status.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule2_5.this).MLevelStatusUpdate("2", status);
                                    }

                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mcfu.getData();

                                    SharedPreferences sp_next = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor_next = sp_next.edit();
                                    editor_next.putString("UUID", mData.getNextuuid());
                                    editor_next.apply();

                                    String pack = mData.getParenturl();

                                    // An empty parent url keeps whatever replay url was stored
                                    // before.
                                    if (!pack.equals("")) {
                                        SharedPreferences sharedPref = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("module 2.5", pack);
                                        editor.apply();
                                    }

                                    SharedPreferences sharedPref_ = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor_src = sharedPref_.edit();
                                    editor_src.putString("SOURCE", "module 2.6");
                                    editor_src.apply();

                                    SharedPreferences compSharedPref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor compEditor = compSharedPref.edit();
                                    // Marks sub-module 5 of module 2 as the furthest completed in
                                    // MODCOMPLETESOURCE.
                                    compEditor.putFloat("CURRENTMOD2", 5f);
                                    compEditor.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_5.this, 5, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_5.this, "module 2.5");
                                    // The next sub-module's index and title are wrapped in bold
                                    // HTML tags between the two success message parts.
                                    String s = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_6) +" "+getString(R.string.M2_2_6TL3)+ " ' </b>" + getString(R.string.msg1TO5_3Success);

                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_5.this,
                                            s,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule2_6.class,
                                            false);
                                    break;
                                }
                            }

                        }
                    } catch (NullPointerException ex) {

                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Network or server errors go to the shared response handler; mData, the video
                    // and the stored progress stay unchanged.
                    ResponseConstants.handleCommonResponces(L3SubModule2_5.this, errorMessage);
                }
            });
        } catch (Exception ex){
            // Key Exception
        }
    }

    private void popupCfu() {
        // Fetched once per dialog; the handlers below capture this reference and pass it to
        // helpline, which changes it and saves it.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_5.this).getMLevelStatus("2");
        // Set before building the dialog so that a second video-ended callback cannot stack
        // another question on top.
        playFlag = 1;

        try {
            View viewAlert = View.inflate(L3SubModule2_5.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule2_5.this).create();
            alert.setView(viewAlert);
            // Not cancelable, so the dialog closes only through submit, a helpline rebuild or
            // onPause.
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) viewAlert.findViewById(R.id.tvCfuQuestion);
            RadioGroup radioGroup = (RadioGroup) viewAlert.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) viewAlert.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) viewAlert.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {

                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = (RadioButton) viewAlert.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) viewAlert.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) viewAlert.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) viewAlert.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) viewAlert.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until a radio is checked or ask-me preselects the answer.
            btnSumbitCfu.setEnabled(false);


            showHelpLineAvailabilty(mLevelStatus);


            // The Html.fromHtml overload with flags exists only from API 24 (N), so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();
            // Fifty-fifty keeps the correct option plus one other. A list that already has two
            // entries is kept as it is, which matters because clear and addAll below change the
            // list mOption refers to.
            if (isFiftyFityOnUsed) {

                if (mOption.size() == 2) {

                } else {

                    List<MOption> temp = new ArrayList<>();
                    // The stored right answer is decoded to an option key, and getAnswerPos finds
                    // its index in the list.
                    String ans = Base64Decrypt.decrypt(mData.getRightanswer());
                    int possition = getAnswerPos(mOption, ans, mOption.size());
                    temp.add(mOption.get(possition));

                    // The second entry comes from RandomGenrator, called with bounds 0 and 3 and
                    // the answer's index as the excluded value.
                    int randomNumber = RandomGenrator.generateRandomNumberWithExcepts(0, 3, possition);
                    temp.add(mOption.get(randomNumber));

                    mOption.clear();
                    mOption.addAll(temp);
                }
            }
            // Shuffled after trimming, so the answer's index is looked up again below instead of
            // reusing the earlier one.
            Collections.shuffle(mOption);

            // Ask-me checks the radio at the answer's index, hides the other three and enables
            // submit. An index outside 0 to 3, such as -1 when the key is not found, is only
            // logged.
            if (isAskMeUsed) {

                String ans = Base64Decrypt.decrypt(mData.getRightanswer());
                int possition = getAnswerPos(mOption, ans, mOption.size());

                switch (possition) {
                    case 0:
                        // These checks happen before the group listener is attached, so it never
                        // sees them; that is why submit repeats the option lookup when ask-me is
                        // active.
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

            // With fifty-fifty only the first two radios are shown. Otherwise exactly four options
            // are read, by indexes 0 to 3.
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

            // Maps the checked radio's text back to an option key by comparing display values. If
            // two options have the same text, the first one wins.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        // In ask-me mode the answer was checked in code and the group listener
                        // never ran, so the option key is worked out here from the checked radio.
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

                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The answer is posted under mData's next uuid, not under the uuid used
                        // for "start".
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Cleared after submit, so the next video end can open the following
                        // question.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window lets the inflated layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen follows orientation: landscape turns it on and portrait turns it off.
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
        // Back only leaves a fullscreen entered with the button; super is not called, so the press
        // has no other effect here.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Fullscreen is turned off first so the question dialog is shown over the normal
            // layout.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Linear scan of the first size entries comparing option keys. For example, keys [b, d, a, c]
     * with answer "a" give 2; a key that is not present gives -1.
     */
    private int getAnswerPos(List<MOption> mOption, String currentAns, int size) {

        int position = -1;
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(currentAns)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {

        // After an ask-me that also granted fifty-fifty, the fifty-fifty icon is hidden if already
        // used, and neither icon pulses.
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
            // Otherwise each icon shows its "done" image if already used, or its normal image with
            // a pulse animation if still available.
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
     * Posts the helpline event for module "2", nested under a "body" key. On success it updates
     * the flags and level status, saves them and rebuilds the question dialog so the options
     * reflect the helpline.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {

        try {

            String uuid = SubModuleUUID.getSubModuleUuid(this);

            HashMap<String, Object> reqJsonBody = new HashMap<>();

            HashMap<String, Object> reqBody = new HashMap<>();
            reqBody.put("submoduleid", uuid);
            reqBody.put("module", "2");
            reqBody.put("event", event);
            reqJsonBody.put("body", reqBody);

            String userdetails = session.getUserDetails();
            APIService.getInstance(L3SubModule2_5.this).helpline(userdetails, "APP", reqJsonBody, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(final JsonObject response) {
                    CommonResponse commonResponse = (CommonResponse) convertToClass(response, CommonResponse.class);
                    if (commonResponse.isStatus()) {

                        // Ask-me also grants fifty-fifty when neither the local flag nor the
                        // stored status shows it used. For example, on a fresh level both become
                        // true and isAskMeUsedFirstTime is set, so the rebuilt dialog shows two
                        // options with the right one checked.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean isFiftyUsed = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !isFiftyUsed) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The old dialog is dismissed before popupCfu creates a replacement and
                        // assigns it to alert.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // Saved before the rebuild, so popupCfu reads the updated status for the
                        // icons.
                        LevelStatusObject.getInstance(L3SubModule2_5.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status sends the server message to the common handler, and the
                        // flags stay unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule2_5.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_5.this, errorMessage);
                }
            });
        } catch (Exception ex){
            // Key exception
        }

    }

    /**
     * Asks for confirmation before a helpline is spent. "Yes" dismisses this dialog and calls
     * helpline; "No" only dismisses it, leaving the question dialog as it was.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View viewAlert = View.inflate(L3SubModule2_5.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule2_5.this).create();
            alertHelpLineConfirm.setView(viewAlert);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = (TextView) viewAlert.findViewById(R.id.tvHeading);
            Button btnYes = (Button) viewAlert.findViewById(R.id.btnYes);
            Button btnNo = (Button) viewAlert.findViewById(R.id.btnNo);

            // Any type other than "fifty_fifty" is treated as ask-me, both for the heading and for
            // the event sent.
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
            // Window animations are set on the attributes before show, so the opening transition
            // uses the popup style.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
