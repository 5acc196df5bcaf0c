/*
 * Plays one YouTube lesson video for module 5 and then asks a multiple-choice question about it,
 * talking to the server at each step. init finds the views and starts player initialization, and
 * onCreate then wires custom play, pause, replay and full-screen controls. onInitializationSuccess
 * either cues a saved URL, when the submodule id is UNLOCK, or posts a "start" event through
 * moduleVideoCfu. The reply message decides what follows: load the video, show a wrong-answer
 * dialog, or save progress to several SharedPreferences files and open the finish dialog. The
 * fields mData, playFlag, optionToSubmit and the help-line flags are shared by the player
 * callbacks, the question dialog and the network callbacks.
 */
package com.solvirex.levelthree.activities.mod5;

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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own YouTube initialization listener, as the ActivityInitializer whose init runs
 * the three setup steps, and as the VideoEndedListener whose callback opens the question dialog.
 */
public class L3SubModule5_1_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer,VideoEndedListener {

    /**
     * Request code given to the YouTube error dialog; onActivityResult checks for it before
     * initializing the player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private TextView tvTitle, tvIndex;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvPlayPause;
    /**
     * Set only when initialization succeeds. Every control handler checks it for null because the
     * buttons are wired before the player exists.
     */
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private String TAG = "L3SubModule5_1_2";
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button  btnSumbitCfu;
    /**
     * Option code sent with an "answer" event. The radio-group listener or the submit handler
     * fills it by matching the checked label to an MOption; a "start" event sends an empty string
     * instead.
     */
    private String optionToSubmit = "";
    /**
     * Label text of the checked radio button, carried from the selection logic into the option
     * lookup.
     */
    private String val;
    private SessionManager session;
    /**
     * Last data block from the server. popupCfu reads its question, options, right answer and next
     * id, so the dialog needs an earlier reply to have set it.
     */
    private MData mData;
    /**
     * The open question dialog, kept so onPause and a successful help-line call can dismiss it.
     */
    private AlertDialog alert;
    private String src;
    /**
     * Static, so it is shared by every instance of this screen. geturl writes it, and the
     * wrong-answer dialog receives it so the video can be replayed.
     */
    private static String playlist_ID = "";
    /**
     * When 1, the end of the video does not open the question dialog. popupCfu and the UNLOCK path
     * set it; a submit and onResume clear it.
     */
    private int playFlag = 0;
    /**
     * Becomes 1 only through the full-screen button; onBackPressed reads it to leave full screen.
     */
    private int fullScreenFlag = 0;
    /*Help Line*/
    private ImageView imageViewFiftFifty, imageViewAskMe;
    private AnimatorUtils animationUtils;
    /**
     * Help-line state for this screen. isFiftyFityOnUsed trims the options to two, isAskMeUsed
     * preselects the right answer, and isAskMeUsedFirstTime marks the case where ask-me also
     * granted fifty-fifty.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsedFirstTime = false, isAskMeUsed = false;
    /**
     * Value of the PAUSE_PLAY extra. "PAUSE" makes the first server-supplied video be cued instead
     * of loaded, so it does not start on its own.
     */
    private String playVideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init has to run before the listeners below are attached, because it is where ivNavArrow,
        // ivFullScreen, ivReplay and ivPlayPause are looked up.
        init();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = prefs.getString("SOURCE", "");
        Bundle extras = getIntent().getExtras();
        // If the intent has no extras, playVideo stays empty, and the video will later be loaded
        // and played.
        if (extras == null) {
            playVideo= "";
        } else {
            playVideo= extras.getString("PAUSE_PLAY");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Pauses playback before the back confirmation appears, so the video does not
                    // keep running behind it.
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_1_2.this);
            }

        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Only this button sets fullScreenFlag; rotating to landscape in
                // onConfigurationChanged does not.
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
                // Steps back ten seconds from the current position. For example, at 25000 ms the
                // player seeks to 15000 ms.
                int duration = player.getCurrentTimeMillis();
                int newPosition = duration - 10000;
                player.seekToMillis(newPosition);
            }
        });

        // The player starts out not playing, so the toggle first offers play.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's own playing state. The label and icon show the action
                // the next tap will perform.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(L3SubModule5_1_2.this.getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    player.play();
                    tvPlayPause.setText(L3SubModule5_1_2.this.getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Stores a video id in the static playlist_ID. It is called from the UNLOCK path and from
     * every "ok" server reply.
     */
    private static void geturl(String uuid) {
        playlist_ID = uuid;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer yPlayer, boolean wasRestored) {
        // Keeps the player first, because the "start" request below needs it when its reply
        // arrives.
        this.player = yPlayer;
        try {
            String subModuleUUID = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subModuleUUID);
            // UNLOCK means this step was already finished. The 5.1.2 URL saved by the finish
            // branch of moduleVideoCfu is only cued, and playFlag 1 stops the question dialog from
            // opening at the end.
            if (subModuleUUID.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences prefs = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Parses the JSON map saved under "module 5.1" and takes its "5.1.2" entry. If
                // nothing was saved, the parse or lookup throws, the catch below absorbs it, and
                // nothing is cued.
                String urlString = new Gson().<HashMap<String, String>>fromJson(prefs.getString("module 5.1", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("5.1.2");
                geturl(urlString);
                yPlayer.cueVideo(urlString);
            } else {
                SharedPreferences guidePrefs = this.getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup shows until L3POPUP_FLAG5_1_2 becomes 1, which the first
                // "ok" reply in moduleVideoCfu writes.
                int isGuideVisible = guidePrefs.getInt("L3POPUP_FLAG5_1_2", 0);
                if (isGuideVisible != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII)
                            , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                            , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // The video itself comes only from the server's reply, so offline this branch
                // shows the connection dialog and leaves the player empty.
                if (isConnected()) {
                    moduleVideoCfu(subModuleUUID, "start");
                    // L3TRACK5_1_2 defaults to true, so the source event goes out on the first
                    // online start only. The flag is then written as false every time.
                    boolean firstTime = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_1_2", true);
                    if (firstTime) {
                        FireBaseCustomEvents firebaseCustomEvents = new FireBaseCustomEvents();
                        firebaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK5_1_2", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (java.lang.Exception e) {
        }

        if (!wasRestored && player == null) {
            this.player = yPlayer;
        }
        // MINIMAL style cuts the stock controls down, leaving the custom buttons to drive
        // playback. The two listeners created in initOther receive the player's events.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can fix get a dialog. Other failures leave player null, so every
        // control handler returns early.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the recovery request triggers a retry, whether or not the user finished
        // the recovery.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The same view found in initViews, returned as the provider so initialization can be
        // repeated.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization reports back later, through onInitializationSuccess or
        // onInitializationFailure, after onCreate has finished wiring the buttons.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The header shows the module index string and this step's title string.
        tvIndex.setText(getString(R.string.M5_1));

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText(getString(R.string.M5_5_1TL3));
    }

    @Override
    public void initOther() {
        // session supplies the value passed first to both API calls, and animationUtils pulses the
        // help-line icons in the question dialog.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        // Receives the play/pause icon and label, so playback events can update the same toggle
        // the buttons use.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // initViews starts player initialization before initOther creates the listeners.
        // onInitializationSuccess reads those listeners, so this relies on the result arriving
        // after init returns.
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
        // Closes the question dialog when the screen goes to the background. Together with
        // onResume clearing playFlag, the next end of the video can build the dialog again.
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
     * Posts one event for a submodule and acts on the reply. "start" sends an empty useroption;
     * "answer" sends optionToSubmit. The reply is handled only when its status is true and its
     * message equals one of four fixed strings. Any other message leaves the screen as it is.
     */
    private void moduleVideoCfu(final String currentsubmoduleid, final String event) {
        try {
            final HashMap<String, Object> body = new HashMap<>();
            body.put("currentsubmoduleid", currentsubmoduleid);
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);

            MResult result = new MResult();
            result.setBody(body);
            final String encryptedSubModuleUUID = session.getUserDetails();
            APIService.getInstance(this).videoCfuM5(encryptedSubModuleUUID, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {
                        MCfu response = (MCfu) convertToClass(jsonObject, MCfu.class);
                        // A false status skips the switch entirely, so no dialog or video change
                        // follows.
                        if (response.isStatus()) {

                            switch (response.getMessage()) {
                                case "ok":
                                    // "ok" carries the video URL, which geturl stores. A PAUSE
                                    // request cues it once and then clears playVideo; otherwise
                                    // the video is loaded and starts playing.
                                    mData = response.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences introPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = introPrefs.edit();
                                    // Marks the instruction popup as seen, so
                                    // onInitializationSuccess skips it from then on.
                                    editor.putInt("L3POPUP_FLAG5_1_2", 1);
                                    editor.apply();
                                    break;
                                case "wrong answer":
                                    // Wrong answer: the dialog receives the stored playlist_ID and
                                    // the player so the video can be watched again. mData is kept
                                    // as it was.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                                case "video is not complete cfu already given":

                                    // The reply says the question was already answered while the
                                    // video is unfinished. Only the next id is saved to NEXTUUID,
                                    // and no dialog is shown.
                                    mData = response.getData();

                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor e = preferences.edit();
                                    e.putString("UUID", mData.getNextuuid());
                                    e.apply();
                                    break;
                                case "submodule finish next uuid is":
                                    // Step finished: progress is saved, the stored URL map is
                                    // rebuilt, and the finish dialog opens with L3SubModule5_2 as
                                    // its target.
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = response.getData();

                                    // When ask-me granted fifty-fifty on this screen, fifty-fifty
                                    // is cleared again in the stored module 5 status and in the
                                    // local flags, so that help line is still available
                                    // afterwards.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatusObj = LevelStatusObject.getInstance(L3SubModule5_1_2.this).getMLevelStatus("5");
                                        mLevelStatusObj.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_1_2.this).MLevelStatusUpdate("5", mLevelStatusObj);

                                    }
                                    SharedPreferences appPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = appPreferences.edit();
                                    editor2.putString("UUID", mData.getNextuuid());
                                    editor2.apply();
                                    //URl Set here
                                    String parenturl = mData.getParenturl();
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                    // Copies the "module 5.1.1" value into the new map next to
                                    // this step's parent URL. For example, a stored "xyz" and a
                                    // parent "abc" produce a JSON object mapping 5.1.1 to xyz and
                                    // 5.1.2 to abc. The UNLOCK path later reads the 5.1.2 entry.
                                    String url = prefs.getString("module 5.1.1", "");
                                    HashMap<String, String> urlMap = new HashMap<>();
                                    urlMap.put("5.1.1", url);
                                    urlMap.put("5.1.2", parenturl);
                                    String urlString = new Gson().toJson(urlMap);
                                    Log.e("URL", "URL" + urlString);
                                    // An empty parent URL keeps the map saved earlier, so the
                                    // UNLOCK path still finds its old value.
                                    if (!parenturl.equals("")) {
                                        SharedPreferences.Editor editor3 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editor3.putString("module 5.1", urlString);
                                        editor3.apply();

                                    }
                                    SharedPreferences.Editor edNxtSrcList = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Points the next source at module 5.2.1 and records module 5
                                    // progress as 1.0 before the finish dialog opens.
                                    edNxtSrcList.putString("SOURCE", "module 5.2.1");
                                    edNxtSrcList.apply();
                                    SharedPreferences.Editor edit1 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    edit1.putFloat("CURRENTMOD5", 1.0f);
                                    edit1.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_1_2.this, 1, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_1_2.this, "module 5.1");
                                    // The quoted name of submodule 5.2 is wrapped in <b> tags
                                    // between two message strings.
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M5_2) + " " + getString(R.string.M5_5_2TL3)  + " ' " + "</b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_1_2.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_2.class, false);
                                    break;

                            }
                        }
                    } catch (NullPointerException e) {
                        // A missing field in the reply stops handling here without changing the
                        // screen.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorCode) {
                    // Network and HTTP failures go to the shared response handler with their error
                    // code.
                    ResponseConstants.handleCommonResponces(L3SubModule5_1_2.this, errorCode);
                }
            });
        } catch (Exception e) {

        }
    }

    private void popupCfu() {
        // Builds the question dialog from mData and the help-line flags. Fifty-fifty keeps the
        // right answer plus one other option; the list is shuffled; ask-me then checks the right
        // answer and hides the rest; finally the buttons get their labels. A help-line call
        // rebuilds the dialog from scratch, so the flags and mData alone decide its state.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_1_2.this).getMLevelStatus("5");
        // Set before anything else, so a second end of the video cannot open a second dialog.
        playFlag = 1;
        try {
            View mView11;
            mView11 = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(mView11);
            // Not cancelable: it closes only on submit, on a help-line rebuild, or in onPause.
            alert.setCancelable(false);
            imageViewFiftFifty = mView11.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = mView11.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        // Both the stored status and the screen flag have to show fifty-fifty as
                        // unused before confirmation is offered; otherwise only the already-used
                        // toast appears.
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);

                        } else {
                            Toast.makeText(L3SubModule5_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);

                        } else {
                            Toast.makeText(L3SubModule5_1_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            TextView tvCfuQuestion = mView11.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = mView11.findViewById(R.id.rgOption);
            rbtOption1 = mView11.findViewById(R.id.rbtOption1);
            rbtOption2 = mView11.findViewById(R.id.rbtOption2);
            rbtOption3 = mView11.findViewById(R.id.rbtOption3);
            rbtOption4 = mView11.findViewById(R.id.rbtOption4);
            btnSumbitCfu = mView11.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked, or until ask-me preselects one.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);

            // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            List<MOption> mOptions = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + "" + isFiftyFityOnUsed);
            // The size check skips trimming when the list already has two entries. For example,
            // with four options and the right answer at index 2, the list becomes option 2 plus
            // the option at the index RandomGenrator returns for 0, 3 and 2.
            if (isFiftyFityOnUsed && mOptions.size() != 2) {
                List<MOption> mOptionsFiftFi = new ArrayList<>();
                // The right answer is compared with each option's code, not its label, after
                // passing through Base64Decrypt.decrypt.
                int answerPosition = getAnswerPos(mOptions, Base64Decrypt.decrypt(mData.getRightanswer()), mOptions.size());
                mOptionsFiftFi.add(mOptions.get(answerPosition));
                mOptionsFiftFi.add(mOptions.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPosition)));
                mOptions.clear();
                mOptions.addAll(mOptionsFiftFi);
            }
            // Shuffling comes after trimming and before the ask-me lookup, so the answer position
            // is found in the same order the buttons show.
            Collections.shuffle(mOptions);

            if (isAskMeUsed) {
                // Index i maps to rbtOption(i+1). A result of -1, meaning no match, falls to
                // default, and nothing is preselected.
                int answerPosition = getAnswerPos(mOptions, Base64Decrypt.decrypt(mData.getRightanswer()), mOptions.size());
                switch (answerPosition) {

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
            // With fifty-fifty only the first two buttons get labels. Without it, indexes 0 to 3
            // are read, so the list needs at least four options.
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

            // Maps the checked button back to an option by its label. The first MOption whose
            // value equals the label sets optionToSubmit, so duplicate labels resolve to the
            // earlier option.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {

                    // While a button stays checked this always enables submit; the warning shows
                    // only if the group ends up with nothing checked.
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

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // Under ask-me the right option was checked before the group listener was
                        // attached, so the listener never set optionToSubmit. The same lookup runs
                        // here instead.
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

                            for (int i = 0; i < mOptions.size(); i++) {
                                if (mOptions.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOptions.get(i).getOption();
                                    break;
                                }
                            }
                        }
                        // The answer is posted against mData's next id, not the submodule id used
                        // for "start". playFlag is cleared so a later end of the video can open
                        // the dialog again.
                        String nextuuid = mData.getNextuuid();
                        moduleVideoCfu(nextuuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }

            });
            // A transparent window background leaves only the inflated layout visible.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Get Answer position*/
    private int getAnswerPos(List<MOption> mOptions, String rightanswer, int size) {
        // Linear search over the first size entries, comparing option codes. It returns -1 when
        // none match. For codes A, B, C, D with right answer C, it returns 2.
        for (int i = 0; i < size; i++) {
            if (mOptions.get(i).getOption().equals(rightanswer)) {
                return i;
            }

        }
        return -1;
    }
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After ask-me also granted fifty-fifty, the fifty-fifty icon is hidden rather than shown
        // as used, and nothing pulses. Otherwise each help line shows a used or unused icon, and
        // every unused one starts the pulse animation.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Rotation applies full screen to the player without touching fullScreenFlag.
            if (player != null) {
                player.setFullscreen(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only full screen entered through the button is left here. super.onBackPressed is not
        // called, so the back key never closes this screen; the toolbar arrow opens the back
        // dialog instead.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded"," : Called");
        try {
            // Leaves full screen first so the dialog is visible. playFlag 1, meaning a dialog is
            // already open or the UNLOCK replay, skips it.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*Get Help Line*/
    private void helpline(final String event, final MLevelStatus mLevelStatus) {

        // Posts a help-line event for module 5. On success it updates the flags and stored level
        // status, then rebuilds the question dialog. Ask-me also turns on fifty-fifty when neither
        // the screen nor the stored status had used it, and marks isAskMeUsedFirstTime; the finish
        // branch of moduleVideoCfu later gives that fifty-fifty back.
        try {
            String submoduleid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> jsonparams = new HashMap<>();
            HashMap<String, Object> jsonBody = new HashMap<>();
            jsonBody.put("submoduleid", submoduleid);
            jsonBody.put("module", "5");
            jsonBody.put("event", event);
            // Unlike the MResult used by moduleVideoCfu, this body is wrapped in a plain map under
            // "body".
            jsonparams.put("body", jsonBody);
            String aesKey = session.getUserDetails();
            APIService.getInstance(this).helpline(aesKey, "APP", jsonparams, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CommonResponse response = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                    if (response.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fiftyFiftyUsed = mLevelStatus.isFifty_fifty();
                            // For example, ask-me with fifty-fifty unused makes isAskMeUsed,
                            // isFiftyFityOnUsed and isAskMeUsedFirstTime all true. The rebuilt
                            // dialog then shows two options with the right one checked and the
                            // other hidden.
                            if (!isFiftyFityOnUsed && !fiftyFiftyUsed) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is closed before popupCfu creates a new one and
                        // overwrites alert.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // Saves the changed status before the rebuild, because popupCfu reads the
                        // status back from LevelStatusObject.
                        LevelStatusObject.getInstance(L3SubModule5_1_2.this).MLevelStatusUpdate("5", mLevelStatus);
                        popupCfu();
                    } else {

                        // A false status passes the reply's message to the shared handler in place
                        // of an error code.
                        ResponseConstants.handleCommonResponces(L3SubModule5_1_2.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorCode) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_1_2.this, errorCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*helplinde confirmaton*/
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {

        // Asks for confirmation before spending a help line. Only Yes calls helpline with the same
        // type; No just closes this dialog and leaves the question dialog open underneath.
        try {
            View mViewHelpLineConfirm = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(mViewHelpLineConfirm);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = mViewHelpLineConfirm.findViewById(R.id.tvHeading);
            Button btnYes = mViewHelpLineConfirm.findViewById(R.id.btnYes);
            Button btnNo = mViewHelpLineConfirm.findViewById(R.id.btnNo);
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
            // The animation style is set on the window attributes before show, so it applies to
            // the opening.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
