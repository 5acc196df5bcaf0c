/*
 * Plays the videos of this level-three module-4 submodule in an embedded YouTube player and, after
 * each video, asks a CFU quiz question whose answer decides what plays next. onCreate runs init,
 * which starts player initialization, and onInitializationSuccess then either posts a "start"
 * event through moduleVideoCfu or, for the "UNLOCK" UUID, cues a saved URL with no quiz. The
 * server reply fills mData and picks the next video; onVideoEnded opens popupCfu, whose submit
 * posts an "answer" event back through moduleVideoCfu. The fifty_fifty and askme helplines go
 * through helpLineConfirm and helpline, which then rebuild the quiz. Progress is shared with other
 * screens through several SharedPreferences files and the level-"4" status object.
 */
package com.solvirex.levelthree.activities.mod4;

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

public class L3SubModule4_3 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Static, so it is shared by every instance of this activity; it holds the latest video URL
     * passed to geturl and is handed to the wrong-answer dialog as the video to replay.
     */
    private static String playlist_ID = "";
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private TextView tvTitle, tvPlayPause, tvIndex;
    private ImageView ivNavArrow, ivReplay, ivFullScreen, ivPlayPause;
    private SessionManager session;
    private YouTubePlayer player;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private AnimatorUtils animationUtils;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    private AlertDialog alert;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * optionToSubmit holds the option key, not the display text, of the chosen answer and stays
     * empty until a choice is made. playVideo comes from the "PAUSE_PLAY" extra; "PAUSE" makes the
     * next server video cued rather than loaded.
     */
    private String optionToSubmit = "", playVideo;
    /**
     * Latest data from a server reply; popupCfu reads the question, options, right answer and next
     * UUID from it, so it must be set before the quiz opens.
     */
    private MData mData;
    /**
     * Display text of the checked radio button, used to look up the matching option key.
     */
    private String val;
    /**
     * playFlag 1 stops a finished video from opening the quiz; it is set while the quiz is open or
     * an unlocked video is cued, and cleared in onResume and after submit. fullScreenFlag records
     * that the full-screen button was used, so back can undo it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private String src;
    /**
     * Per-question helpline flags, separate from the stored level status: fifty-fifty narrows the
     * options to two, askme preselects the answer, and askme-first-time marks that askme also
     * granted fifty-fifty, which is given back to the stored status later.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = L3SubModule4_3.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because init assigns every view they attach to.
        init();
        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = preferences1.getString("SOURCE", "");

        // getString returns null when the extras lack the key; the later checks use
        // "PAUSE".equals, so a null playVideo is handled.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess, so each control checks it
                // first.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule4_3.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Lets onBackPressed know it has to leave full screen.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int getCurrentPosition = player.getCurrentTimeMillis();
                // Rewinds ten seconds: at 25000 ms the player seeks to 15000 ms.
                int seekPosition = getCurrentPosition - 10000;
                player.seekToMillis(seekPosition);
            }
        });

        // The controls start in the "play" state; the button then toggles on the player's real
        // state, not on a stored flag.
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
     * Stores the URL in the static field read by the wrong-answer dialog.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    /** START  YOUTUBE INITIALIZATION METHODS */

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Kept first so the server callback and the controls can use the player.
        player = youTubePlayer;
        try {
            // The literal "UNLOCK" means the submodule is already done; any other value is sent to
            // the server as the current submodule id.
            String currentSubModuleUUID = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + currentSubModuleUUID);

            if (!currentSubModuleUUID.equals("UNLOCK")) {
                SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // Shows the instruction popup until the "ok" reply sets this flag to 1.
                int L3POPUP_FLAG = preferences2.getInt("L3POPUP_FLAG4_3", 0);

                if (L3POPUP_FLAG != 1)
                    MitraDialogsL3.instructionPopupL3(L3SubModule4_3.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

                if (isConnected()) {
                    // The "start" event sends an empty useroption; the reply's "ok" case loads the
                    // first video.
                    moduleVideoCfu(currentSubModuleUUID, "start");
                    SharedPreferences preferences5 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The Firebase source event fires only while this stored flag is true (the
                    // default), and the flag is set false straight after, so it fires once.
                    boolean tracksource = preferences5.getBoolean("L3TRACK4_3", true);
                    if (tracksource) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor track = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    track.putBoolean("L3TRACK4_3", false);
                    track.apply();
                } else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } else {
                // Replays the URL saved under "module 4.3" by the finish case; playFlag 1 keeps
                // the quiz from opening when it ends.
                playFlag = 1;
                SharedPreferences preferences = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                String url =  preferences.getString("module 4.3", "");
                geturl(url);
                youTubePlayer.cueVideo(url);
            }
        }catch (Exception e){ }

        if (!wasRestored) {
            if (player == null)
                player = youTubePlayer;
        }
        // Attaches the helper listeners made in initOther, which init ran in onCreate before the
        // player could report success.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Only user-recoverable errors show a dialog; any other failure leaves the screen without
        // a player.
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whenever the recovery dialog returns, whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself acts as the provider that is initialized again.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /** END YOUTUBE INITIALIZATION METHODS */

    @Override
    public void initViews() {
        // initialize is asynchronous; the result comes back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        // The play/pause image uses the layout id ivPayPause.
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_3));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_3TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        // Receives the same play/pause views that the button in onCreate updates.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        // Given this activity, which implements VideoEndedListener and receives onVideoEnded.
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // initOther must follow initViews because the playback listener is built with ivPlayPause
        // and tvPlayPause, which would still be null otherwise.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no form to validate.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the open quiz on pause and nulls the field, so helpline's later dismiss is
        // skipped.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing playFlag here lets the next video end open the quiz again.
        playFlag = 0;
    }

    /***** Web Service method for Cfu Start *****/

    private void moduleVideoCfu(final String nextUUID, String event) {
        // Sends currentsubmoduleid, useroption and event; useroption is empty for "start" and is
        // optionToSubmit for "answer". The reply is handled only when its status is true, and then
        // only for the exact message strings below; any other message does nothing.
        try {
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("currentsubmoduleid", nextUUID);
            bodyMap.put("useroption", event.equals("start") ? "" : optionToSubmit);
            bodyMap.put("event", event);
            MResult result = new MResult();
            result.setBody(bodyMap);
            String token = session.getUserDetails();
            APIService.getInstance(L3SubModule4_3.this).videoCfuM4(token, "APP", result,getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    // A null model or null message throws a NullPointerException, including in the
                    // String switch, and the catch below only logs it.
                    MCfu cfuModel = convertToClass(object, MCfu.class);
                    try {
                        if (cfuModel.isStatus()) {
                            String msgCfu = cfuModel.getMessage();
                            switch (msgCfu) {
                                case "ok":
                                    // "ok" answers the start event: store the data, play the
                                    // returned URL and mark the instruction popup as shown.
                                    mData = cfuModel.getData();
                                    geturl(mData.getNexturl());

                                    // Cue shows the video without playing it; playVideo is cleared
                                    // so only the first video after a "PAUSE" extra is cued, and
                                    // later ones are loaded and played.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences.Editor prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    prefs.putInt("L3POPUP_FLAG4_3", 1);
                                    prefs.apply();
                                    break;
                                // Correct answer with more questions left: play the next video,
                                // save the next UUID, then move NEXTSOURCE from 4.3.1 to 4.3.2 or
                                // from 4.3.2 to 4.3.3; any other source value is left unchanged.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = cfuModel.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor sr_uuid = sharedPreferences.edit();
                                    sr_uuid.putString("UUID", mData.getNextuuid());
                                    sr_uuid.apply();

                                    SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String source = preferences1.getString("SOURCE", "");
                                    if (source.equals("module 4.3.1")) {
                                        // Clears the per-question helpline flags so the next quiz
                                        // shows all four options without a preselection.
                                        if(isFiftyFityOnUsed)
                                            isFiftyFityOnUsed = false;
                                        if(isAskMeUsed)
                                            isAskMeUsed = false;
                                        // When askme also granted fifty-fifty, the stored
                                        // fifty_fifty is set back to false. Example: askme with
                                        // neither helpline used sets askme and fifty_fifty true;
                                        // here fifty_fifty returns to false and askme stays true.
                                        if(isAskMeUsedFirstTime){
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_3.this).getMLevelStatus("4");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule4_3.this).MLevelStatusUpdate("4", mLevelStatus);
                                        }
                                        SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        preferences.putString("SOURCE", "module 4.3.2");
                                        preferences.apply();
                                    } else if (source.equals("module 4.3.2")) {
                                        if(isFiftyFityOnUsed)
                                            isFiftyFityOnUsed = false;
                                        if(isAskMeUsed)
                                            isAskMeUsed = false;
                                        if(isAskMeUsedFirstTime){
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_3.this).getMLevelStatus("4");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule4_3.this).MLevelStatusUpdate("4", mLevelStatus);
                                        }
                                        SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        preferences.putString("SOURCE", "module 4.3.3");
                                        preferences.apply();
                                    }
                                    break;
                                // Last question answered: save the next UUID and, when given, the
                                // parent URL for the "UNLOCK" replay, point NEXTSOURCE at module
                                // 4.4.1, record 3 as the current module-4 progress, and show the
                                // finish dialog that opens L3SubModule4_4.
                                case "submodule finish next uuid is":
                                    if(isAskMeUsedFirstTime){
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_3.this).getMLevelStatus("4");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule4_3.this).MLevelStatusUpdate("4", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = cfuModel.getData();
                                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor sh_uuid = sp.edit();
                                    sh_uuid.putString("UUID", mData.getNextuuid());
                                    sh_uuid.apply();

                                    String parentUrl = mData.getParenturl();
                                    if (!parentUrl.equals("")) {
                                        SharedPreferences preferences = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("module 4.3", parentUrl);
                                        editor.apply();
                                    }

                                    SharedPreferences sourcePreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sourcePreferences.edit();
                                    editor.putString("SOURCE", "module 4.4.1");
                                    editor.apply();
                                    SharedPreferences currentModPref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor cmEditor = currentModPref.edit();
                                    cmEditor.putFloat("CURRENTMOD4", 3);
                                    cmEditor.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_3.this, 3, "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_3.this, "module 4.3");


                                    // The bold part names the next submodule between the two parts
                                    // of the success message.
                                    String finishMessage = getString(R.string.msg1TO5_2Success)+"<b> ' "+getString(R.string.M4_4)+" "+getString(R.string.M4_4_4TL3)+" ' </b>"+getString(R.string.msg1TO5_3Success);

                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_3.this, finishMessage,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule4_4.class, true);
                                    break;
                                case "wrong answer":
                                    // Shows the rewatch dialog with the current URL and the
                                    // player, so the same video can be replayed.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                                case "video is not complete cfu already given":
                                    // Only the next UUID is saved; no video is loaded and the
                                    // source is not advanced.
                                    mData = cfuModel.getData();
                                    SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor sp_uuid = preferences2.edit();
                                    sp_uuid.putString("UUID", mData.getNextuuid());
                                    sp_uuid.apply();
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String err) {
                    // Network and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule4_3.this, err);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /***** Web Service method for Cfu Finish *****/

    /***** Popup For CFU Start *****/

    private void popupCfu() {

        // Builds and shows the quiz for the current mData using the stored level-"4" helpline
        // status. A null mData throws, and the catch at the end only logs it.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("4");
        // Set before the dialog opens so a finished video cannot open a second quiz.
        playFlag = 1;
        try {

            View dialogCfuLayout = View.inflate(this, R.layout.l3layout_cfu_common, null);
            // Kept in a field so onPause, submit and helpline can dismiss it.
            alert = new AlertDialog.Builder(L3SubModule4_3.this).create();
            alert.setView(dialogCfuLayout);
            // Not cancelable, so only submit or a granted helpline closes it.
            alert.setCancelable(false);

            TextView tvQuestion = dialogCfuLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = dialogCfuLayout.findViewById(R.id.rgOption);
            imageViewFiftFifty = dialogCfuLayout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = dialogCfuLayout.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A helpline is refused when either the per-question flag or the stored level
                    // status shows it was used.
                    if(isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule4_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if(!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        }
                        else {
                            Toast.makeText(L3SubModule4_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isAskMeUsed) {
                        Toast.makeText(L3SubModule4_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if(!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        }
                        else {
                            Toast.makeText(L3SubModule4_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = dialogCfuLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = dialogCfuLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = dialogCfuLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = dialogCfuLayout.findViewById(R.id.rbtOption4);

            btnSumbitCfu = dialogCfuLayout.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until a choice is checked or askme preselects the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The two-argument Html.fromHtml exists only from Android N, so older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            List<MOption> mOptionList = mData.getOptions();
            // Fifty-fifty keeps the correct option plus one other option whose index
            // RandomGenrator picks from 0 to 3, with the answer's index as the exception. A list
            // that already has two options is left as it is, so rebuilding the dialog does not
            // narrow it again.
            if(isFiftyFityOnUsed) {
                if (mOptionList.size() != 2) {
                    List<MOption> tempMOptionList = new ArrayList<>();
                    // The right answer is decoded with Base64Decrypt and compared with option
                    // keys, not display values.
                    int optionPossition = getAnswerPos(mOptionList, Base64Decrypt.decrypt(mData.getRightanswer()), mOptionList.size());
                    tempMOptionList.add(mOptionList.get(optionPossition));
                    tempMOptionList.add(mOptionList.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, optionPossition)));
                    mOptionList.clear();
                    mOptionList.addAll(tempMOptionList);
                }
            }

            // Shuffled on each build, so answer positions change each time the quiz is rebuilt.
            Collections.shuffle(mOptionList);
            if(isAskMeUsed) {
                // Askme finds the answer's index after the shuffle, checks its button, hides the
                // other three and enables submit; a -1 (answer not found) falls to the default and
                // only logs.
                int optionPossition = getAnswerPos(mOptionList, Base64Decrypt.decrypt(mData.getRightanswer()), mOptionList.size());
                switch (optionPossition) {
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

            // With fifty-fifty only the first two buttons are filled, so askme's index there is 0
            // or 1.
            if(isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOptionList.get(0).getValue());
                rbtOption2.setText(mOptionList.get(1).getValue());
            } else {
                rbtOption1.setText(mOptionList.get(0).getValue());
                rbtOption2.setText(mOptionList.get(1).getValue());
                rbtOption3.setText(mOptionList.get(2).getValue());
                rbtOption4.setText(mOptionList.get(3).getValue());
            }

            // Each change copies the checked button's text into val and maps it back to its option
            // key; if two options share a value, the first match wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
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
                    for (int index = 0; index < mOptionList.size(); index++) {
                        if (mOptionList.get(index).getValue().equals(val)) {
                            optionToSubmit = mOptionList.get(index).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        // Askme checks its button before this listener is attached, so no change
                        // event fires; submit reads the checked button again here to set
                        // optionToSubmit.
                        if(isAskMeUsed) {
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
                            for (int index = 0; index < mOptionList.size(); index++) {
                                if (mOptionList.get(index).getValue().equals(val)) {
                                    optionToSubmit = mOptionList.get(index).getOption();
                                    break;
                                }
                            }
                        }
                        // The next UUID from mData goes to the server as currentsubmoduleid for
                        // the answer.
                        final String nextUUID = mData.getNextuuid();
                        moduleVideoCfu(nextUUID, "answer");
                        // Closes at once; the outcome arrives later in the moduleVideoCfu
                        // callback.
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // The transparent window lets the layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***** Popup For CFU Finish *****/

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Rotating to landscape enters full screen and portrait leaves it, independent of
        // fullScreenFlag.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity; it only leaves full screen
        // when the button set the flag, and leaving the screen goes through the nav arrow.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves full screen first so the quiz dialog is visible.
            player.setFullscreen(false);
            if (playFlag != 1)
                L3SubModule4_3.this.popupCfu();


        } catch (Exception e) {
        }
    }

    /**
     * Returns the first index among the first listSize options whose key equals ans, or -1 when
     * none matches.
     */
    private int getAnswerPos(List<MOption> options, String ans, int listSize) {
        for (int i = 0; i < listSize; i++) {
            if (options.get(i).getOption().equals(ans)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * After askme-first-time, fifty-fifty is hidden when used and askme shows its done icon.
     * Otherwise each helpline shows its done icon when used, or its normal icon with a pulse
     * animation when still free.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        if(isAskMeUsedFirstTime){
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
        }else{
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
     * Posts the helpline event; on success it updates the status and flags, dismisses the open
     * quiz, saves the status and rebuilds the quiz from the same mData so the help takes effect. A
     * false status goes to the shared handler with the server message.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String currentSubModuleUUID = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> mainObj = new HashMap<>();
            HashMap<String, String> bodyObj = new HashMap<>();
            bodyObj.put("submoduleid", currentSubModuleUUID);
            bodyObj.put("module", "4");
            bodyObj.put("event", event);
            mainObj.put("body", bodyObj);
            String token = session.getUserDetails();
            APIService.getInstance(L3SubModule4_3.this).helpline(token, "APP", mainObj,getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    CommonResponse hLineResult = convertToClass(object, CommonResponse.class);

                    if (hLineResult.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fifty_fifty = mLevelStatus.isFifty_fifty();
                            // Askme used before any fifty-fifty also applies fifty-fifty, so the
                            // rebuilt quiz shows two options with the answer preselected.
                            if(!isFiftyFityOnUsed && !fifty_fifty){
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        }
                        else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule4_3.this).MLevelStatusUpdate("4", mLevelStatus);
                        popupCfu();
                    } else {
                        ResponseConstants.handleCommonResponces(L3SubModule4_3.this, hLineResult.getMessage());
                    }
                }

                @Override
                public void onFailure(String err) {
                    ResponseConstants.handleCommonResponces(L3SubModule4_3.this, err);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks for confirmation before spending a helpline; any type other than "fifty_fifty" is
     * treated as askme, and No just closes the dialog.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View dialogCfuLayout = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(dialogCfuLayout);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = dialogCfuLayout.findViewById(R.id.tvHeading);
            Button btnYes = dialogCfuLayout.findViewById(R.id.btnYes);
            Button btnNo = dialogCfuLayout.findViewById(R.id.btnNo);

            if(type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(type.equals("fifty_fifty")) {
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
            // Sets the open/close animation used for this confirm dialog.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
