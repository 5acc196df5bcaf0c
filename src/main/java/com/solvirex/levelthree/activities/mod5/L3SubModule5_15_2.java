/*
 * Plays one lesson video in an embedded YouTube player and, when it ends, asks a question with up
 * to four options, reporting each step to the server and recording progress when the server says
 * the sub-module is finished. onCreate runs init (toolbar, then views, then helpers), and
 * initViews starts player initialization. onInitializationSuccess then either asks the server for
 * the video through moduleVideoCfu("start") or, for an unlocked sub-module, cues a video id read
 * from the "M5COMPSTATUS" preferences. onVideoEnded opens popupCfu unless playFlag is 1;
 * submitting calls moduleVideoCfu("answer"), and the two helplines go through helpline, which
 * rebuilds the popup. These paths share state through fields: mData holds the last server payload,
 * playlist_ID the current video id, and three booleans decide how the popup is drawn.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.GlideImageLoad;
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
 * Registers itself as the player's initialization callback in initViews and again in
 * onActivityResult, and receives onVideoEnded through VideoEndedListener.
 */
public class L3SubModule5_15_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code given to the recovery error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private String TAG = L3SubModule5_15_2.class.getSimpleName();

    /*Activity Views*/
    private ImageView imageViewFiftFifty, imageViewAskMe, ivNavArrow;
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private SessionManager session;
    /**
     * Static, so the last video id is shared by every instance of this class. geturl sets it, and
     * the wrong-answer dialog reloads it.
     */
    private static String playlist_ID = "";

    private YouTubePlayer player;

    private Button btnSumbitCfu;
    private  AlertDialog alert;

    /**
     * When 1, onVideoEnded does not open the question popup. It is set while the popup is being
     * shown and on the unlocked replay path, and reset to 0 in onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it to leave full screen.
     */
    private int fullScreenFlag = 0;

    private AnimatorUtils animationUtils;
    private RadioButton rbtOption1,rbtOption2,rbtOption3,rbtOption4;

    /**
     * Last "data" payload from the server. popupCfu reads the question, options, encoded right
     * answer and next uuid from it, and the finish branch reads the parent url.
     */
    private MData mData;
    /**
     * Option key (getOption, not the visible text) of the chosen answer. It is sent only for
     * events other than "start".
     */
    private String optionToSubmit = "";

    /**
     * True once the 50-50 helpline is active on this screen; popupCfu then shows two options
     * instead of four.
     */
    private  Boolean isFiftyFityOnUsed=false;
    /**
     * Set when ask-me is granted while 50-50 was still unused both locally and in the saved level
     * status. In that case both helplines are marked as spent, and the finish branch later clears
     * the saved 50-50 flag.
     */
    private  Boolean isAskMeUsedFirstTime=false;
    /**
     * True once ask-me is active; popupCfu then pre-selects the right answer and hides the other
     * buttons.
     */
    private  Boolean isAskMeUsed=false;


    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    private String src;
    /**
     * Holds the "PAUSE_PLAY" extra. The value "PAUSE" makes the first video from the server cued
     * instead of auto-played.
     */
    private String playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();
        SharedPreferences settings = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = settings.getString("SOURCE", "");

        // Without extras playVideo is "", so the server's video starts playing at once.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses playback before handing over to the shared back-pressed dialog, so the video does
        // not keep running behind it.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) player.pause();
                AlertDialogManager.backPressedL3(L3SubModule5_15_2.this);
            }
        });

        // Only sets the flag for onBackPressed when a player exists. Rotation also toggles full
        // screen, in onConfigurationChanged, without touching this flag.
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
                // Steps back 10 seconds from the current position, so 25,000 ms becomes 15,000 ms.
                // No lower bound is applied here: at 4,000 ms the value passed is -6,000.
                int current_position = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(current_position);
            }
        });

        // Starts in the "play" state because nothing is playing yet. The click handler below picks
        // the label and icon from isPlaying at the moment of the click.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Saves the id in the static field so the wrong-answer dialog can reload the same video later.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Stored first so the click handlers and server callbacks can reach the player even if a
        // later step throws.
        player = youTubePlayer;

        try {
            // Any value other than "UNLOCK" is sent to the server as the current sub-module id.
            // "UNLOCK" switches to the offline replay branch below.
            String submodule_Uuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_15_2.this);
            Log.e("SubModule UUID", " : " + submodule_Uuid);
            if (!submodule_Uuid.equals("UNLOCK")) {

                SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup appears until this flag is 1. Only a successful "ok" start
                // response writes the 1, so it keeps appearing after failed starts.
                int firstTime = settings.getInt("L3POPUP_FLAG5_15_2", 0);
                if (firstTime != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_15_2.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // The start event needs the network. When offline, only a dialog is shown and no
                // video is loaded.
                if (isConnected()) {
                    String event = "start";
                    moduleVideoCfu(submodule_Uuid, event);
                    SharedPreferences settings1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source analytics event fires once. The flag defaults to true and is set
                    // to false right after, whether or not the event was generated.
                    if (settings1.getBoolean("L3TRACK5_6_2", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor settings2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    settings2.putBoolean("L3TRACK5_6_2", false);
                    settings2.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule5_15_2.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Replay branch: playFlag 1 keeps the question popup from opening when this video
                // ends, until onResume resets it.
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the map that the finish branch of moduleVideoCfu writes under "module
                // 5.15" and takes its "5.15.2" entry. If the preference is absent, Gson returns
                // null for the empty string, and the exception from get goes to the catch below,
                // so nothing is cued.
                String url = new Gson().<HashMap<String, String>>fromJson(sharedPreferences.getString("module 5.15", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("5.15.2");
                geturl(url);
                // cueVideo loads the video without starting playback.
                youTubePlayer.cueVideo(url);
            }
        } catch (Exception e) {

        }

        if (!wasRestored) {
            if (player == null)
                player = youTubePlayer;
        }

        // The minimal style leaves playback to the custom buttons. The listeners from initOther
        // keep the play/pause label and icon in step with the player.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors show a dialog; other failures leave the screen without a
        // player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries with the same key as initViews for any result code from the recovery dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        // initialize returns at once; the player arrives later in onInitializationSuccess or
        // onInitializationFailure.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_15));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_15TL3));
    }

    @Override
    public void initOther() {
        // MyPlaybackEventListener receives ivPlayPause and tvPlayPause, so this must run after
        // initViews has found them.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * The order matters: initOther needs views from initViews, and onCreate attaches click
     * listeners right after init, so ivNavArrow and the player buttons must be found by then.
     */
    @Override
    public void init() {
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
        // Closing the popup on pause throws away the question on screen. onResume then sets
        // playFlag to 0, so the next end of the video can open it again.
        super.onPause();
        if(alert!=null){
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
     * Reports a video event to the server and acts on the reply's message text. "start" loads the
     * video; "answer" submits optionToSubmit and gets back either a retry or the finish data.
     */
    private void moduleVideoCfu(final String submodule_Uuid, final String event) {
        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("currentsubmoduleid", submodule_Uuid);
            // The start event carries an empty answer, so a leftover selection from an earlier
            // popup is never sent with it.
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);

            MResult result = new MResult();
            result.setBody(body);

            String token = session.getUserDetails();

            // The session token and the "APP" channel go with every call, and the progress message
            // is shown during the request.
            APIService.getInstance(this).videoCfuM5(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject output) {
                    try {
                        MCfu module5VideoCfu = convertToClass(output, MCfu.class);
                        // A reply with status false, or with a message other than the four handled
                        // below, changes nothing on screen.
                        if (module5VideoCfu.isStatus()) {
                            String message = module5VideoCfu.getMessage();

                            switch (message) {
                                case "ok":
                                    mData = module5VideoCfu.getData();
                                    geturl(mData.getNexturl());
                                    // "PAUSE" only affects the first load. It is cleared so that
                                    // later "ok" replies load and play straight away.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Marks the instruction popup as seen only now that a video
                                    // was delivered.
                                    SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putInt("L3POPUP_FLAG5_15_2", 1);
                                    editor.apply();
                                    break;
                                // The wrong-answer dialog restarts the video, and the question
                                // comes back when it ends again.
                                case "wrong answer":
                                    wrongAnswerDialog(getString(R.string.msgAtleastOneMsg),
                                            getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                    break;
                                // Only saves the next uuid and neither plays nor shows anything.
                                case "video is not complete cfu already given":
                                    mData = module5VideoCfu.getData();
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = pref.edit();
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();
                                    break;
                                case "submodule finish next uuid is":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = module5VideoCfu.getData();

                                    // helpline marks 50-50 as spent together with a first ask-me.
                                    // This undoes that in the saved level status, so only ask-me
                                    // stays recorded as used.
                                    if(isAskMeUsedFirstTime){
                                        Log.e("In First Time","In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_15_2.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed=false;
                                        isAskMeUsedFirstTime=false;
                                        LevelStatusObject.getInstance(L3SubModule5_15_2.this).MLevelStatusUpdate("5",mLevelStatus);
                                    }

                                    SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = pref1.edit();
                                    editor2.putString("UUID", mData.getNextuuid());
                                    editor2.apply();

                                    // Builds {"5.15.1": saved value, "5.15.2": parent url} and
                                    // stores it under "module 5.15" only when the parent url is
                                    // non-empty. The replay branch in onInitializationSuccess
                                    // reads the "5.15.2" entry back.
                                    String script_Uuid = mData.getParenturl();
                                    SharedPreferences settings2 = getApplicationContext().getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                    String currentUuid5151 = settings2.getString("module 5.15.1", "");
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("5.15.1", currentUuid5151);
                                    map.put("5.15.2", script_Uuid);

                                    Gson gson = new Gson();
                                    String json = gson.toJson(map);
                                    Log.e("URL", "URL" + json);
                                    if (!script_Uuid.equals("")) {
                                        SharedPreferences sharedPreferences2 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = sharedPreferences2.edit();
                                        editor3.putString("module 5.15", json);
                                        editor3.apply();
                                    }

                                    SharedPreferences settings3 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = settings3.edit();
                                    // Records 15 as the current sub-module reached in module 5.
                                    float modValue = (float) 15;
                                    editor4.putFloat("CURRENTMOD5", modValue);
                                    editor4.apply();

                                    SharedPreferences settings4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor5 = settings4.edit();
                                    // Points the next source at "module 5.16", matching the
                                    // L3SubModule5_16 screen that the finish dialog opens.
                                    editor5.putString("SOURCE", "module 5.16");
                                    editor5.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_15_2.this, 15, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_15_2.this, "module 5.15");
                                    // The HTML bold markup names the next sub-module inside the
                                    // success text for the finish dialog.
                                    String messageSubModuleFinish =
                                            getString(R.string.msg1TO5_2Success) +
                                                    "<b> ' " + getString(R.string.M5_16) + " " + getString(R.string.M5_5_16TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);

                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_15_2.this, messageSubModuleFinish,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_16.class, false);

                                    break;
                            }
                        }
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String output) {
                    // Network or server failures go to the shared handler, and no local state
                    // changes.
                    ResponseConstants.handleCommonResponces(L3SubModule5_15_2.this, output);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows a non-cancelable dialog that uses the platform AlertDialog, not the support-library
     * field alert. Its OK button closes this dialog and any open question popup, then restarts the
     * stored video from the beginning.
     */
    public void wrongAnswerDialog(String message, Drawable layoutbg, Drawable okbg, Drawable imagebg, Integer id) {
        View dialogView = null;
        dialogView = View.inflate(L3SubModule5_15_2.this, R.layout.l3layout_instructions, null);

        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(L3SubModule5_15_2.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvlblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);

        // These views come from the com.welrevia resource ids, while the rest of the dialog uses
        // this app's ids.
        LinearLayout linearRoot = (LinearLayout) dialogView.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) dialogView.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = (ImageView) dialogView.findViewById(com.welrevia.R.id.imgMitra);

        RelativeLayout rlBtnOk = (RelativeLayout) dialogView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(layoutbg);
        btnOk.setBackground(okbg);
        llTitleBack.setBackground(imagebg);
        // Glide loads the given drawable resource into the header image with full disk caching.
        GlideImageLoad.WithResourceId(L3SubModule5_15_2.this, id, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (L3SubModule5_15_2.this.alert != null) {
                    L3SubModule5_15_2.this.alert.dismiss();
                }
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Builds the question popup from mData and the saved level status for module "5". The status
     * object is read once, and the helpline click handlers use that same object.
     */
    private void popupCfu() {
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_15_2.this).getMLevelStatus("5");
        // Set before the dialog is built so a second end-of-video event cannot open a second
        // popup.
        playFlag = 1;

        try {
            View curDialog = View.inflate(L3SubModule5_15_2.this, R.layout.l3layout_cfu_common, null);
            // Kept in the field so onPause, helpline and the submit button can all dismiss it.
            alert = new AlertDialog.Builder(L3SubModule5_15_2.this).create();

            alert.setView(curDialog);
            alert.setCancelable(false);

            imageViewFiftFifty = (ImageView) curDialog.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) curDialog.findViewById(R.id.imageViewAskMe);


            // The local in-use flag is checked first, then the saved flag. The helpline request is
            // sent only when neither is set.
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_15_2.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if(!mLevelStatus.isFifty_fifty()){
                            helpline("fifty_fifty",mLevelStatus);
                        }else {
                            Toast.makeText(L3SubModule5_15_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Because of the else-if, only the ask-me icon switches when both helplines are in
            // use. showHelpLineAvailabilty, called further down, sets the ask-me icon again in
            // every branch, and sets the 50-50 icon again when isAskMeUsedFirstTime is false.
            if (isAskMeUsed) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            } else if (isFiftyFityOnUsed) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));
            }
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_15_2.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if(!mLevelStatus.isAskme()){
                            helpline("askme",mLevelStatus);
                        }else {
                            Toast.makeText(L3SubModule5_15_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            TextView tvQuestion = (TextView) curDialog.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = (RadioGroup) curDialog.findViewById(R.id.rgOption);

            rbtOption1 = (RadioButton) curDialog.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) curDialog.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) curDialog.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) curDialog.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) curDialog.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a button is checked or ask-me pre-selects the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The flagged fromHtml overload exists only from API 24 (N), so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();

            Log.e("Option Size","Option Size"+mData.getOptions().size()+isFiftyFityOnUsed);
            // 50-50 keeps the right answer plus one other option. The size check skips this when
            // only two options remain. For example, with the right answer at index 2,
            // RandomGenrator is asked for a number from 0 to 3 excluding 2, and the pair then
            // replaces the list's contents.
            if(isFiftyFityOnUsed&&mOption.size()!=2) {
                List<MOption> mOptionListForShuffle = new ArrayList<>();

                int objectPosition=0;
                // getAnswerPos compares the decoded right answer with each option key and returns
                // -1 when none matches.
                String value = Base64Decrypt.decrypt(mData.getRightanswer());
                objectPosition=getAnswerPos(mOption,value,mOption.size());

                /*Set Right Value*/
                mOptionListForShuffle.add(mOption.get(objectPosition));

                /*Generate Random Number and Set it*/
                int randomInt = RandomGenrator.generateRandomNumberWithExcepts(0,3, objectPosition);
                mOptionListForShuffle.add(mOption.get(randomInt));

                mOption.clear();
                mOption.addAll(mOptionListForShuffle);
            }

            // The order is shuffled each time the popup is built, so a rebuilt popup after a
            // helpline shows a new order.
            Collections.shuffle(mOption);

            // The position is looked up after the shuffle so the checked button matches the
            // displayed text. For example, position 1 checks rbtOption2 and hides buttons 1, 3 and
            // 4; -1 or a value above 3 only logs.
            if (isAskMeUsed) {
                int objectPosition=0;
                String value = Base64Decrypt.decrypt(mData.getRightanswer());
                objectPosition=getAnswerPos(mOption,value,mOption.size());


                switch (objectPosition){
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
                        Log.e(TAG,"possition not in range");
                        break;

                }
            }

            // With 50-50 only the first two buttons show, filled from indexes 0 and 1. Otherwise
            // indexes 0 to 3 are read, so the list needs at least four entries.
            if(isFiftyFityOnUsed){
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
            }else {
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }


            // Maps the checked button's text back to its option key. The first option with
            // matching text wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // The warning appears only when a change leaves no button checked.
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

                    for (int ind = 0; ind < mOption.size(); ind++) {
                        if (mOption.get(ind).getValue().equals(val)) {
                            optionToSubmit = mOption.get(ind).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {

                        // Ask-me checked its button before this listener was attached, so the
                        // change listener never ran for it; optionToSubmit is therefore rebuilt
                        // here from the checked button.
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

                            for (int ind = 0; ind < mOption.size(); ind++) {
                                if (mOption.get(ind).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(ind).getOption();
                                    break;
                                }
                            }
                        }

                        String event = "answer";
                        // The answer is reported under the next uuid from mData, not the id that
                        // SubModuleUUID returns.
                        String submodule_Uuid = mData.getNextuuid();
                        moduleVideoCfu(submodule_Uuid, event);
                        // The popup closes as soon as the request is sent, before the reply, and
                        // playFlag is reset so the next end of the video can ask again.
                        alert.dismiss();
                        playFlag = 0;

                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_15_2.this,
                                getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                    }
                }
            });
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Text of the checked button, shared by the change listener and the submit handler. It keeps
     * its last value if no button is checked.
     */
    private String val;

    /**
     * Scans the first size entries and returns the index of the first option whose key equals id,
     * or -1. For keys [a, b, c, d] and id "c", the result is 2.
     */
    private int getAnswerPos(List<MOption> list,String id,int size){
        int pos = -1;
        for(int i = 0 ; i < size ; i++) {
            if(list.get(i).getOption().equals(id)) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Sets the helpline icons from the saved level status. After a first ask-me, 50-50 is hidden
     * entirely when its saved flag is set and nothing pulses. Otherwise spent helplines show their
     * "done" icon and available ones pulse.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape forces full screen and portrait leaves it. fullScreenFlag is not
        // updated here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does nothing unless the full-screen button set the flag.
        // The nav arrow is the way out of this screen.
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
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to spend a helpline ("askme" or "fifty_fifty") for module "5". On success it
     * updates the flags, saves the level status and rebuilds the popup so the helpline's effect is
     * drawn.
     */
    private void helpline(final String event,MLevelStatus mLevelStatus) {
        try {
            final String submodule_Uuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_15_2.this);

            HashMap<String, Object> request = new HashMap<>();
            HashMap<String, Object> body = new HashMap<>();

            body.put("submoduleid", submodule_Uuid);
            body.put("module", "5");
            body.put("event", event);

            // The server expects the fields nested under a "body" key.
            request.put("body", body);

            String token = session.getUserDetails();

            APIService.getInstance(L3SubModule5_15_2.this).helpline(token, "APP", request, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(JsonObject output) {

                    CommonResponse cfuHelpLine = convertToClass(output, CommonResponse.class);

                    if (cfuHelpLine.isStatus()) {

                        // A first ask-me while 50-50 is unused both locally and in the saved
                        // status also marks 50-50 as spent and sets isAskMeUsedFirstTime. The next
                        // popup then shows two options with the right one pre-selected, and the
                        // finish branch later clears the saved 50-50 flag.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed=true;

                            boolean isFiftyFityOnUsedStatus = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !isFiftyFityOnUsedStatus) {
                                isFiftyFityOnUsed=true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime=true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed=true;
                        }

                        // The old popup is closed and a new one is built, because the option list
                        // and buttons depend on the flags just set.
                        if(alert!=null)alert.dismiss();
                        LevelStatusObject.getInstance(L3SubModule5_15_2.this).MLevelStatusUpdate("5",mLevelStatus);
                        popupCfu();

                    } else {
                        // A refused helpline passes the server message to the shared handler; the
                        // flags and popup stay as they were.
                        ResponseConstants.handleCommonResponces(L3SubModule5_15_2.this, cfuHelpLine.getMessage());
                    }
                }

                @Override
                public void onFailure(String output) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_15_2.this, output);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
