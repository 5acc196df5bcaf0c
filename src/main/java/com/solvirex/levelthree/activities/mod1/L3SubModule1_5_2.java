/*
 * Plays one lesson video in an embedded YouTube player, asks a multiple-choice check question when
 * the video ends, and reports each step to a server. onCreate sets the layout and calls init,
 * which starts player initialization. The player callback then either asks the server for the
 * video with a "start" event or, when the sub-module id is "UNLOCK", cues a URL kept in local
 * preferences. When the video ends, popupCfu shows the question, and submitting sends an "answer"
 * event through moduleVideoCfu, whose response message decides what happens next. The two helpline
 * icons go through helpLineConfirm and helpline, which update the shared level-status object and
 * rebuild the question; mData, playFlag and the helpline flags carry state between these steps.
 */
package com.solvirex.levelthree.activities.mod1;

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
import android.view.LayoutInflater;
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

public class L3SubModule1_5_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code passed to getErrorDialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so every instance of this activity shares it. geturl sets it to the last video URL,
     * and the wrong-answer dialog receives it so the same video can be shown again.
     */
    private static String playlist_ID = "";
    /**
     * optionToSubmit holds the option key of the chosen answer and is sent as useroption. val
     * holds the visible text of the checked radio button. playVideo holds the PAUSE_PLAY extra.
     * src holds the NEXTSOURCE value read in onCreate.
     */
    private String optionToSubmit = "", val, playVideo, src;

    private YouTubePlayer player;

    private AnimatorUtils animationUtils;

    private SessionManager session;
    /**
     * Data from the last server response that carried data. popupCfu reads the question, options,
     * encoded right answer and next uuid from it, so the question can only be built after such a
     * response has arrived.
     */
    private MData mData;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    private TextView tvTitle, tvIndex, tvPlayPause;

    /**
     * When playFlag is 1, onVideoEnded does not open the question. popupCfu and the UNLOCK branch
     * set it to 1, and a submit or onResume clears it. fullScreenFlag is 1 only after the
     * full-screen button is used, and onBackPressed reads it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private ImageView ivNavArrow, ivFullScreen, ivReplay, ivPlayPause;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * isFiftyFityOnUsed and isAskMeUsed mark the helplines as active for the current question in
     * this activity. isAskMeUsedFirstTime marks that ask was used while fifty-fifty was still
     * free, which makes helpline grant both at once.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = L3SubModule1_5_2.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be in place before init, because init looks up every view by id.
        setContentView(R.layout.player_tv_layout_a);

        // init creates the views, the session and the player listeners that the handlers below and
        // the player callback depend on.
        init();

        // SharedPreference for track the src for next Url
        SharedPreferences prefSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The default is an empty string when no source has been stored yet.
        src = prefSrc.getString("SOURCE", "");

        // get The Extra Message From App
        Bundle extras = getIntent().getExtras();

        // A missing PAUSE_PLAY key leaves playVideo null. The later checks are written as
        // "PAUSE".equals(playVideo), so a null value simply means the video loads and plays.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Each player button checks player for null, because the buttons can be tapped before
        // onInitializationSuccess stores the player or after initialization fails.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                // Playback is paused before the back dialog, so the video does not keep running
                // behind it.
                AlertDialogManager.backPressedL3(L3SubModule1_5_2.this);

            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // fullScreenFlag records full screen entered by the button, so that onBackPressed
                // can leave it.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int movetime = player.getCurrentTimeMillis();
                // Rewinds ten seconds. For example, at 25000 ms the player seeks to 15000 ms; at
                // 4000 ms the value passed is -6000.
                movetime = movetime - 10000;
                player.seekToMillis(movetime);
            }
        });
        // The label starts as "play" because nothing plays until the server response or the cue
        // loads a video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    return;
                }
                // The toggle reads the player's own playing state rather than a stored flag, so it
                // stays correct after the player changes state by itself.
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
     * Only stores the URL in the static playlist_ID; nothing is fetched.
     */
    private static void geturl(String playList_id) {
        playlist_ID = playList_id;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {


        // The player is stored first so that the button handlers and the asynchronous server
        // callbacks can use it.
        this.player = player;
        try {
            // When SubModuleUUID returns the literal "UNLOCK", the video URL comes from local
            // preferences and no server call is made. Any other value is sent to the server as the
            // current sub-module id.
            String Uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + Uuid);

            if (!Uuid.equals("UNLOCK")) {

                SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The flag becomes 1 in the "ok" branch of moduleVideoCfu. The instruction popup
                // therefore keeps appearing until the server has delivered this video once.
                int popup = preferences.getInt("L3POPUP_FLAG1_5_2", 0);

                if (popup != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources()
                            .getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                if (isConnected()) {

                    // The "start" event asks the server for the video URL. The answer arrives
                    // asynchronously in the "ok" branch, which loads or cues the video.
                    moduleVideoCfu(Uuid, "start");

                    SharedPreferences prefSrc = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The tracking event is sent only on the first connected start, because the
                    // flag is written as false right after every connected start.
                    boolean frstTime = prefSrc.getBoolean("L3TRACK1_5_2", true);

                    if (frstTime) {

                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK1_5_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Setting playFlag to 1 keeps onVideoEnded from opening the question for this
                // replay until onResume or a submit clears it.
                playFlag = 1;
                SharedPreferences prefurl = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                // Reads the JSON map saved under "module 1.5" by the finish branch of
                // moduleVideoCfu and takes its "1.5.2" entry. If nothing was saved, Gson returns
                // null for the empty string, the get call throws, and the catch below skips the
                // cue.
                String url = new Gson().<HashMap<String, String>>fromJson(prefurl.getString("module 1.5", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("1.5.2");
                L3SubModule1_5_2.geturl(url);
                // cueVideo prepares the video without starting playback.
                player.cueVideo(url);
            }
        } catch (Exception e) {

        }


        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // These run after the try block, so the style and listeners are applied even when the
        // branch above threw.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);


    }

    @Override

    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog. For other errors the player field stays
        // null, which is why every button handler checks it.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried after the recovery dialog returns, whatever resultCode it
            // returns with.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result comes back to onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);

        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        // The index and title texts are fixed string resources for this sub-module.
        tvIndex = findViewById(R.id.tvIndex);

        tvIndex.setText(getString(R.string.M1_1_5));

        tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText(getString(R.string.M1_1_7TL3));

    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);

        // The playback listener receives the play/pause icon and label so it can update them when
        // the player changes state by itself.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

        // Receives this activity, which implements VideoEndedListener and reacts in onVideoEnded.
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // onInitializationSuccess uses the session and the listeners created in initOther, so all
        // three steps must run before that callback fires.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The question dialog is dropped when the activity pauses. onResume then clears playFlag,
        // so the next end of the video can open the question again.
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
     * Sends one video event to the server: "start" with the current sub-module id, or "answer"
     * with mData's next uuid and the chosen option key. The message string in the response selects
     * the branch, and each branch updates mData, the player and several preference files.
     */
    private void moduleVideoCfu(String uuid, final String event) {

        try {
            HashMap<String, Object> hashMapBody = new HashMap<>();
            hashMapBody.put("currentsubmoduleid", uuid);
            // A start event never carries an answer, so useroption is empty for it.
            hashMapBody.put("useroption", event.equals("start") ? "" : optionToSubmit);
            hashMapBody.put("event", event);

            MResult result = new MResult();
            result.setBody(hashMapBody);

            // The session's user details are sent as the request token.
            String token = session.getUserDetails();

            APIService.getInstance(this).videoCfu(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    MCfu cfuResult = (MCfu) convertToClass(response, MCfu.class);
                    try {
                        // A false status ends handling here with no visible effect.
                        if (cfuResult.isStatus()) {

                            // Messages are matched exactly, and any other text does nothing. A
                            // null message makes the switch throw NullPointerException, which the
                            // catch below prints.
                            switch (cfuResult.getMessage()) {

                                case "ok":
                                    // Handles the "ok" message: stores the data, records the URL
                                    // for replays, starts the video, then marks the instruction
                                    // popup as already seen.
                                    mData = cfuResult.getData();
                                    String nexturl = mData.getNexturl();

                                    L3SubModule1_5_2.geturl(nexturl);
                                    // A PAUSE extra cues only the first video and is then cleared,
                                    // so later videos load and play.
                                    if ("PAUSE".equals(playVideo))
                                    {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    }
                                    else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences prefSubModStartPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editorSubMod = prefSubModStartPopUp.edit();
                                    editorSubMod.putInt("L3POPUP_FLAG1_5_2", 1);
                                    editorSubMod.apply();

                                    break;

                                // Handles a correct answer: the response carries the next video of
                                // this sub-module, which starts like the "ok" case, and the next
                                // uuid is saved for later use.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = cfuResult.getData();
                                    L3SubModule1_5_2.geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo))
                                    {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    }
                                    else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    SharedPreferences prefurl = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefurl.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String srcUrl = preferences.getString("SOURCE", "");
                                    if (srcUrl.equals("module 1.5.2.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // When ask was used while fifty-fifty was free, helpline
                                        // also marked fifty-fifty used. That extra mark is undone
                                        // here and saved back to level "1", so fifty-fifty stays
                                        // available.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time", "In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule1_5_2.this).getMLevelStatus("1");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule1_5_2.this).MLevelStatusUpdate("1", mLevelStatus);
                                        }
                                        SharedPreferences.Editor editorS = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editorS.putString("SOURCE", "module 1.5.2.2");
                                        editorS.apply();
                                    }

                                    break;

                                // Only the next uuid is saved; the video does not change.
                                case "video is not complete cfu already given":
                                    mData = cfuResult.getData();
                                    SharedPreferences prefUrl = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = prefUrl.edit();
                                    edit.putString("UUID", mData.getNextuuid());
                                    edit.apply();
                                    break;

                                // Handles sub-module completion: it undoes the extra fifty-fifty
                                // mark as above, saves the next uuid and the completion data,
                                // points the source at "module 1.6.1", and shows the finish dialog
                                // that leads to L3SubModule1_6.
                                case "submodule finish next uuid is":
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule1_5_2.this).getMLevelStatus("1");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule1_5_2.this).MLevelStatusUpdate("1", mLevelStatus);
                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = cfuResult.getData();
                                    SharedPreferences prefuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = prefuuid.edit();
                                    editor2.putString("UUID", mData.getNextuuid());
                                    editor2.apply();

                                    String parentUrl = mData.getParenturl();
                                    // The "1.5.1" entry is copied from its own key, so the
                                    // combined map below keeps it next to this sub-module's URL.
                                    String module151Status = getApplicationContext().getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).getString("module 1.5.1", "");

                                    HashMap<String, String> actual_map = new HashMap<>();
                                    actual_map.put("1.5.1", module151Status);
                                    actual_map.put("1.5.2", parentUrl);
                                    Gson gson = new Gson();

                                    String s = gson.toJson(actual_map);

                                    // An empty parent URL leaves any map saved earlier in place.
                                    // The saved map is what the UNLOCK branch of
                                    // onInitializationSuccess reads later.
                                    if (!parentUrl.equals("")) {
                                        SharedPreferences prefurl1 = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editorD = prefurl1.edit();
                                        editorD.putString("module 1.5", s);
                                        editorD.apply();
                                    }

                                    SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor23 = preferences2.edit();
                                    editor23.putString("SOURCE", "module 1.6.1");
                                    editor23.apply();

                                    SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor prefsEditor = mPrefs.edit();
                                    // Stored as the float 5 for the current position in module 1.
                                    prefsEditor.putFloat("CURRENTMOD1", 5);
                                    prefsEditor.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_5_2.this, 5, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_5_2.this, "module 1.5");

                                    // Builds the finish message, with the next sub-module's index
                                    // and title wrapped in bold HTML tags between two message
                                    // strings.
                                    String str = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M1_1_6) + " " + getString(R.string.M1_1_8TL3) + " ' </b>"
                                            + getString(com.belberex.R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_5_2.this, str,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule1_6.class, false);
                                    break;

                                case "wrong answer":
                                    // The wrong-answer dialog receives the current video URL and
                                    // the player so the video can be watched again.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;

                            }
                        }
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorCode) {
                    // Transport or server failures go to the shared error handler with the error
                    // code.
                    ResponseConstants.handleCommonResponces(L3SubModule1_5_2.this, errorCode);
                }
            });
        } catch (Exception ex) {
        }
    }

    // CFU ON POPUP
    private void popupCfu() {
        // The level status for module "1" is read each time the question is built. The listeners
        // below capture this same object, so helpline updates exactly what was shown.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("1");
        // Blocks a second question while this one is open.
        playFlag = 1;
        try {
            View mView;
            LayoutInflater inflater;
            inflater = LayoutInflater.from(this);
            mView = inflater.inflate(R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(mView);
            // The dialog cannot be cancelled, so it closes only through submit, a helpline or
            // onPause.
            alert.setCancelable(false);
            TextView tvQuestion = (TextView) mView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) mView.findViewById(R.id.rgOption);
            imageViewFiftFifty = (ImageView) mView.findViewById(R.id.imageViewFiftFifty);

            imageViewAskMe = (ImageView) mView.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule1_5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule1_5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {

                        Toast.makeText(L3SubModule1_5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule1_5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = (RadioButton) mView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) mView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) mView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) mView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) mView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked or ask preselects the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The two-argument Html.fromHtml exists only from API 24; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }


            List<MOption> mOption = mData.getOptions();

            // Fifty-fifty keeps the right answer plus one index from RandomGenrator, which is
            // called with 0, 3 and the answer's index. The right answer is found by option key
            // after decoding the stored value. If no key matches, get(-1) throws and the outer
            // catch skips showing the dialog. The size check skips this step when the list already
            // holds two entries.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> mOption2 = new ArrayList<>();
                int option = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                mOption2.add(mOption.get(option));  // true answer
                mOption2.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, option))); // one random other option
                mOption.clear();
                mOption.addAll(mOption2);
            }


            // Shuffling happens before the answer's position is looked up, so ask preselects
            // whichever button the answer landed on.
            Collections.shuffle(mOption);
            // Ask checks the right answer's button, hides the other three and enables submit. An
            // index of -1, or one above 3, only logs.
            if (isAskMeUsed) {

                int option = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());

                // The index equals the radio button's position. For example, index 2 checks the
                // third button and hides the first, second and fourth.
                switch (option) {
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

            // With fifty-fifty, only the first two buttons get text. Without it, the list must
            // hold at least four options, or get throws and the outer catch skips the dialog.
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


            // Registered after any ask preselection, so a setChecked call made above does not
            // reach it; submit recomputes the answer for that case.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // This warning appears only when a change leaves no button checked.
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

                    // Maps the checked text back to its option key. If two options have the same
                    // text, the first match wins.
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
                public void onClick(View v) {
                    if (isConnected()) {

                        // Under ask, the button was checked before the change listener existed, so
                        // val and optionToSubmit are derived here instead.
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

                        // The answer is sent with mData's next uuid, not the SubModuleUUID value
                        // used for "start".
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();

                        playFlag = 0;
                    } else {
                        // When offline, the question stays open so the user can retry.
                        AlertDialogManager.showDialog(L3SubModule1_5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // A transparent window lets the layout's own background shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Landscape turns on full screen and portrait turns it off, whenever a player exists.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back only leaves button-entered full screen; otherwise it does
        // nothing, and leaving goes through the arrow's dialog.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Full screen is turned off first so the question dialog can be seen. If player is
            // null, the exception is swallowed and no question appears.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {

        }
    }

    // HELPLINE
    private int getAnswerPos(List<MOption> options, String answer, int size) {
        // Returns -1 when no option key equals answer. Only the first size entries are searched.
        int option = -1;

        // Compares option keys, not displayed values, with the decoded answer. For example, if the
        // third option's key equals the answer, 2 is returned. Both callers pass the full list
        // size.
        for (int i = 0; i < size; i++) {
            if (options.get(i).getOption().equals(answer))
                return i;
        }

        return option;

    }

    /**
     * Updates the helpline icons from the shared level status. After ask was used first, a
     * fifty-fifty marked used is hidden rather than shown as done. Otherwise used helplines show
     * their done image and unused ones pulse.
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
     * Reports a helpline use to the server. On success, it updates the local flags and the shared
     * level status, saves the status, and rebuilds the question so the helpline takes effect.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            // The sub-module id is read again here rather than taken from mData.
            String uuid = SubModuleUUID.getSubModuleUuid(this);

            HashMap<String, Object> hashMap = new HashMap<>();
            HashMap<String, String> hashMapBody = new HashMap<>();
            hashMapBody.put("submoduleid", uuid);
            hashMapBody.put("module", "1");
            hashMapBody.put("event", event);

            // This body is nested under a "body" key in a plain map, unlike moduleVideoCfu, which
            // uses MResult.
            hashMap.put("body", hashMapBody);

            String token = session.getUserDetails();

            APIService.getInstance(this).helpline(token, "APP", hashMap, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    CommonResponse cfuResponse = (CommonResponse) convertToClass(response, CommonResponse.class);

                    if (cfuResponse.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fiftyFifty = mLevelStatus.isFifty_fifty();

                            // When fifty-fifty is still free both locally and in the saved status,
                            // ask grants it as well, so the rebuilt question shows two options
                            // with the answer preselected. isAskMeUsedFirstTime lets the correct
                            // and finish branches undo that grant later.
                            if(!isFiftyFityOnUsed && !fiftyFifty) {
                                isFiftyFityOnUsed=true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog must be closed because popupCfu creates a new one and
                        // overwrites alert.
                        if (alert != null) {
                            alert.dismiss();
                        }

                        // The status is saved before popupCfu runs, because popupCfu reads level
                        // "1" again from LevelStatusObject.
                        LevelStatusObject.getInstance(L3SubModule1_5_2.this).MLevelStatusUpdate("1", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status passes the server's message to the shared error handler,
                        // and the question stays as it was.
                        ResponseConstants.handleCommonResponces(L3SubModule1_5_2.this, cfuResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorCode) {
                    ResponseConstants.handleCommonResponces(L3SubModule1_5_2.this, errorCode);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Asks the user to confirm a helpline before it is spent. Yes closes the dialog and calls
     * helpline; No only closes it. Any type other than "fifty_fifty" is treated as ask.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View mView;
            LayoutInflater inflater;
            inflater = LayoutInflater.from(this);
            mView = inflater.inflate(R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(mView);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = (TextView) mView.findViewById(R.id.tvHeading);

            Button btnYes = (Button) mView.findViewById(R.id.btnYes);
            Button btnNo = (Button) mView.findViewById(R.id.btnNo);

            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {

                    alertHelpLineConfirm.dismiss();

                }
            });

            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The animation is set on the window attributes before show, so it applies when the
            // dialog opens.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
