/*
 * Plays a lesson video and, when it ends, asks a multiple-choice check question taken from the
 * server's reply, then moves to the next clip or sub-module. onCreate wires the controls, and
 * init() starts the YouTube player. When the player is ready, onInitializationSuccess either sends
 * a "start" event through moduleVideoCfu, whose "ok" reply loads the first URL, or cues a URL
 * saved earlier. onVideoEnded opens popupCfu, and its submit button sends an "answer" event back
 * through moduleVideoCfu; the reply message then chooses the next step. The fifty-fifty and ask-me
 * helplines go through helpLineConfirm and helpline, which rebuild the question dialog. Shared
 * state lives in mData, playlist_ID, the int and Boolean flags, and several SharedPreferences
 * files.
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

/**
 * Serves as its own player-initialization callback, its own ActivityInitializer and its own
 * video-end listener, so player setup, view setup and the question flow all meet in this one
 * object.
 */
public class L3SubModule4_4 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Request code for the recoverable-error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * URL of the clip most recently set through geturl. Because it is static, it is shared by
     * every instance of the activity, and it is handed to the wrong-answer dialog.
     */
    private static String playlist_ID = "";
    /**
     * playVideo holds the "PAUSE_PLAY" extra. When it equals "PAUSE", the next clip from the
     * server is cued instead of loaded, and the field is then emptied so only that first clip is
     * held back.
     */
    private String src, playVideo;
    /**
     * Option key of the chosen answer, sent as "useroption" with the "answer" event; the "start"
     * event sends an empty string instead.
     */
    private String optionToSubmit = "";
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    /**
     * Last data object returned by the server. It supplies the question, options, encoded right
     * answer, next uuid and next and parent URLs.
     */
    private MData mData;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow,imageViewAskMe,imageViewFiftFifty;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private YouTubePlayer player;
    /**
     * Text of the checked radio button, used to find the matching option key in the option list.
     */
    private String val;
    /**
     * When playFlag is 1, the question popup is not opened on video end. It is set while a popup
     * is up and on the replay path, and cleared on resume and after submit. fullScreenFlag is 1
     * after the full-screen button is pressed and is cleared by back.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    /**
     * isFiftyFityOnUsed and isAskMeUsed mark a helpline as active for the current question.
     * isAskMeUsedFirstTime is set when ask-me is granted while fifty-fifty was still free, because
     * both are then switched on together.
     */
    private Boolean isFiftyFityOnUsed = false,isAskMeUsed=false,isAskMeUsedFirstTime = false;
    private String TAG = L3SubModule4_4.class.getSimpleName();
    private AnimatorUtils animationUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init(), since init() looks up every view in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        init();
        // Reads the current sub-module source step; an empty string is used when none is stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");
        Bundle extras = getIntent().getExtras();
        // With no extras, playVideo is empty, so the first clip loads and plays at once.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before the back dialog so the video does not keep playing behind it.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule4_4.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player is only set in onInitializationSuccess, so clicks made before the player
                // is ready are ignored.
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
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position. For example, at 25000 ms it seeks
                // to 15000 ms; at 4000 ms the computed target is -6000 ms, and that value is
                // passed to the player as it is.
                int i = player.getCurrentTimeMillis();
                i = (i - 10000);
                player.seekToMillis(i);

            }
        });

        // Starts in the "play" state; the listener below switches the label and icon to match each
        // toggle.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Chooses pause or play from the player's live state rather than a stored flag, so
                // this button stays correct even after the playback listener or other controls
                // change the state.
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
     * Records the clip URL in the static field so later code, such as the wrong-answer dialog, can
     * reach the current clip.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Keeps the ready player so the buttons, the server reply handler and onVideoEnded can
        // drive it.
        this.player = player;
        try {
            // The value "UNLOCK" selects the replay branch below; any other value is used as the
            // sub-module id in the "start" request.
            String subModuleUUID = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subModuleUUID);
            if (!subModuleUUID.equals("UNLOCK")) {
                SharedPreferences sh = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The instruction popup keeps appearing until an "ok" reply writes 1 under this
                // key, so it shows on every visit before the first clip has loaded.
                int flag = sh.getInt("L3POPUP_FLAG4_4", 0);
                if (flag != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII)
                            , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn)
                            , getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

            // Offline, no request is made and only a connection dialog is shown, so no video
            // loads.
            if (isConnected()) {
                moduleVideoCfu(subModuleUUID, "start");
                SharedPreferences source = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                // The key defaults to true and is set to false right after, so the source event
                // fires on the first connected start only.
                boolean flagFire = source.getBoolean("L3TRACK4_4", true);
                if (flagFire) {
                    FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                    fireBaseCustomEvents.generateModuleSourceEvent(this);
                }
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                editor.putBoolean("L3TRACK4_4", false);
                editor.apply();
            }else {

                AlertDialogManager.showDialog(this, getString(R.string.intr_connection)
                        , getString(R.string.intr_dissconnect));

            }} else {
                // Replay branch: the URL saved under "module 4.4" when the sub-module finished is
                // cued without autoplay. If nothing was saved, an empty string is cued. playFlag
                // is set to 1 so the end of this clip opens no question.
                SharedPreferences sharedPreferences = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                String url = sharedPreferences.getString("module 4.4","");

                playFlag = 1;
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception e) {
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // The playback listener was built with the play/pause views, so it can update them from
        // player events.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can resolve get a dialog; all other failures leave the player
        // uninitialized without notice.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization whenever the recovery dialog returns, whatever its result code.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {

        // The player view itself acts as the provider that initialize is called on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        // Always reports the form as invalid; nothing in this class calls it.
        return false;
    }

    @Override
    public void initViews() {

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        // Initialization runs asynchronously and reports back to this activity through
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View videoItself = youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_4));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_4TL3));
    }

    @Override
    public void initOther() {
        // Builds the helpers needed later: pulse animations for the helpline icons, the session
        // that supplies the request token, and the two player listeners. They must exist before
        // the player becomes ready, because onInitializationSuccess attaches the listeners.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {

        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar and player views are found first, then the helpers that
        // depend on them are created.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The question dialog is dismissed and forgotten on pause, so a later helpline reply does
        // not try to dismiss a dialog that is gone.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the suppression flag, including the one set on the replay branch, so the next
        // video end opens the question popup.
        playFlag = 0;
    }

    /**
     * Sends one step of the video-and-question flow: "start" asks for the first clip, and "answer"
     * submits optionToSubmit for the given id. The reply's message text chooses what happens next.
     */
    private void moduleVideoCfu(final String subModuleId, String event) {

        try {
            HashMap<String, String> subModHashMap = new HashMap<>();
            subModHashMap.put("currentsubmoduleid", subModuleId);
            // The "start" event never carries an answer, even if optionToSubmit still holds one
            // from an earlier question.
            subModHashMap.put("useroption", event.equals("start") ? "" : optionToSubmit);

            subModHashMap.put("event", event);
            MResult result = new MResult();
            result.setBody(subModHashMap);

            String token = session.getUserDetails();

            APIService service = APIService.getInstance(this);
            // The request carries the session token, the fixed client tag "APP" and a progress
            // message, with the map wrapped in an MResult body.
            service.videoCfuM4(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    MCfu mCfu = convertToClass(data, MCfu.class);

                    try {
                        // A false status does nothing here. A null reply or null data throws a
                        // NullPointerException that the catch below swallows.
                        if (mCfu.isStatus()) {
                            switch (mCfu.getMessage()) {
                                // The server holds a previous answer but no finished video: only
                                // the next uuid is stored, and no clip is loaded.
                                case "video is not complete cfu already given":
                                    mData = mCfu.getData();
                                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;
                                // First clip of the sub-module. Loading it also marks the
                                // instruction popup as seen.
                                case "ok":
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // Cued clips wait for the play button, while loaded clips
                                    // start at once.
                                    if("PAUSE".equals(playVideo)){
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    }else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences shpref = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor ed = shpref.edit();
                                    ed.putInt("L3POPUP_FLAG4_4", 1);
                                    ed.apply();
                                    break;
                                // Correct answer: the next clip plays, the next uuid is saved, and
                                // the stored source step advances, with both helpline flags
                                // cleared for the next question. For example, "module 4.4.1"
                                // becomes "module 4.4.2", "module 4.4.2" becomes "module 4.4.3",
                                // and any other value is left unchanged.
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());

                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences sharedPreferencesState = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editorParent = sharedPreferencesState.edit();
                                    editorParent.putString("UUID", mData.getNextuuid());
                                    editorParent.apply();

                                    SharedPreferences sharedPreferencesParentId = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String source = sharedPreferencesParentId.getString("SOURCE", "");
                                    if (source.equals("module 4.4.1")) {
                                        if (isFiftyFityOnUsed)
                                            isFiftyFityOnUsed = false;
                                        if(isAskMeUsed)
                                            isAskMeUsed = false;
                                        // Fifty-fifty was switched on only as part of ask-me, so
                                        // it is given back: fifty_fifty is set to false in level
                                        // "4" and the status is saved.
                                        if(isAskMeUsedFirstTime){
                                            Log.e("In First Time","In First Time");
                                            MLevelStatus mlevelStatus = LevelStatusObject.getInstance(L3SubModule4_4.this).getMLevelStatus("4");
                                            mlevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            LevelStatusObject.getInstance(L3SubModule4_4.this).MLevelStatusUpdate("4",mlevelStatus);

                                        }
                                        SharedPreferences s = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorSource = s.edit();
                                        editorSource.putString("SOURCE", "module 4.4.2");
                                        editorSource.apply();
                                    } else if (source.equals("module 4.4.2")) {
                                        if (isFiftyFityOnUsed)
                                            isFiftyFityOnUsed = false;
                                        if(isAskMeUsed)

                                            isAskMeUsed = false;
                                        if(isAskMeUsedFirstTime){
                                            Log.e("In First Time","In First Time");
                                            MLevelStatus mlevelStatus = LevelStatusObject.getInstance(L3SubModule4_4.this).getMLevelStatus("4");
                                            mlevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            LevelStatusObject.getInstance(L3SubModule4_4.this).MLevelStatusUpdate("4",mlevelStatus);

                                        }
                                        SharedPreferences s = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorSource = s.edit();
                                        editorSource.putString("SOURCE", "module 4.4.3");
                                        editorSource.apply();
                                    }

                                    break;
                                case "wrong answer":
                                    // Passes the current clip URL and the player to the
                                    // wrong-answer dialog; no new request is made, and the
                                    // question state stays as it was.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew),R.drawable.wrong_ans_new);
                                    break;
                                // Last question of the sub-module: the free fifty-fifty is given
                                // back, the next uuid and replay URL are saved, the source moves
                                // to "module 4.5.1", module progress is recorded, and a dialog
                                // leads to the next sub-module screen.
                                case "submodule finish next uuid is":

                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time","In First Time");
                                        MLevelStatus mlevelStatus = LevelStatusObject.getInstance(L3SubModule4_4.this).getMLevelStatus("4");
                                        mlevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        LevelStatusObject.getInstance(L3SubModule4_4.this).MLevelStatusUpdate("4",mlevelStatus);

                                    }
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences shp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor edt = shp.edit();
                                    edt.putString("UUID", mData.getNextuuid());
                                    edt.apply();
                                    String modComp = mData.getParenturl();
                                    // A non-empty parent URL is saved for the replay branch in
                                    // onInitializationSuccess; an empty one leaves any earlier
                                    // saved URL in place.
                                    if (!modComp.equals("")) {
                                        SharedPreferences sharedPreferencesSpecila = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                                        SharedPreferences.Editor editorSpecial = sharedPreferencesSpecila.edit();
                                        editorSpecial.putString("module 4.4",modComp);
                                        editorSpecial.apply();
                                    }
                                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sp1.edit();
                                    editor1.putString("SOURCE", "module 4.5.1");
                                    editor1.apply();

                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = sharedPreferences1.edit();
                                    // Records the current module number as the float 4 under
                                    // "CURRENTMOD4".
                                    editor2.putFloat("CURRENTMOD4", (float) 4);
                                    editor2.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_4.this, 4, "module 4");

                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_4.this, "module 4.4");

                                    // The message is HTML, and the next sub-module's index and
                                    // title are wrapped in bold tags.
                                    String msgData = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M4_5) + " " + getString(R.string.M4_4_5TL3) + " ' " + "</b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_4.this, msgData
                                            , getResources().getDrawable(R.color.btnbckgrdsubfinish)
                                            , getResources().getDrawable(R.color.btnsubfinish)
                                            , getResources().getDrawable(R.color.subfinishhesdnew)
                                            , R.drawable.submodulefinish, L3SubModule4_5.class,false);
                                    break;

                            }
                        }
                    }catch (NullPointerException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(String error) {
                    // Network or server errors go to the shared handler; the current dialog and
                    // flags stay unchanged.
                    ResponseConstants.handleCommonResponces(L3SubModule4_4.this, error);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Builds and shows the question dialog from mData. It reads level "4" status fresh each time,
     * so helpline use saved elsewhere is taken into account.
     */
    private void popupCfu() {
        final MLevelStatus mlevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("4");
        // Blocks a second popup from another video-end event while this one is open.
        playFlag = 1;

        try {
            View view = View.inflate(this, R.layout.l3layout_cfu_common, null);

            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // The dialog cannot be cancelled; it closes only through submit, a helpline rebuild or
            // onPause.
            alert.setCancelable(false);

            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            imageViewFiftFifty = view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = view.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A helpline is refused if it is active for this question or already spent in
                    // the saved level status; otherwise the user is asked to confirm.
                    if (isFiftyFityOnUsed){
                        Toast.makeText(L3SubModule4_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                    else if (!mlevelStatus.isFifty_fifty()) {
                        helpLineConfirm("fifty_fifty", mlevelStatus);
                    }

                    else {
                        Toast.makeText(L3SubModule4_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }

            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isAskMeUsed){
                        Toast.makeText(L3SubModule4_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                    else if (!mlevelStatus.isAskme()) {
                        helpLineConfirm("askme", mlevelStatus);
                    }

                    else {
                        Toast.makeText(L3SubModule4_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }

            });

            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a choice is checked, either by the user or by the ask-me
            // preselect below.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mlevelStatus);
            List<MOption> options;

            // Html.fromHtml without a flags argument is used below API 24 (N); newer versions take
            // the legacy mode flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));

            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            options = mData.getOptions();
            // fifty-fifty keeps the right answer plus one random other option
            if(isFiftyFityOnUsed && options.size()!= 2) {
                ArrayList<MOption> tempOptions = new ArrayList<>();
                // For example, with four options and the decrypted right answer at index 2, this
                // keeps option 2 plus one random index chosen from 0..3 other than 2. The size
                // check skips the reduction when the list already holds two entries.
                int pos = getAnswerPos(options, Base64Decrypt.decrypt(mData.getRightanswer()), options.size());
                tempOptions.add(options.get(pos));
                tempOptions.add(options.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, pos)));
                options.clear();
                options.addAll(tempOptions);
            }
            // Shuffling after the reduction moves the right answer to a random button.
            Collections.shuffle(options);
            if (isAskMeUsed) {
                // Ask-me finds the right answer's position in the shuffled list, checks that
                // button, hides the rest and enables submit. For example, if the answer lands at
                // index 1, only rbtOption2 stays visible. A result of -1 is only logged.
                int pos = getAnswerPos(options, Base64Decrypt.decrypt(mData.getRightanswer()), options.size());
                switch (pos) {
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
            // With fifty-fifty only two buttons are filled; otherwise four options are needed.
            // Fewer than four throws here, the catch below prints the error, and no dialog is
            // shown.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(options.get(0).getValue());
                rbtOption2.setText(options.get(1).getValue());

            }else {
                rbtOption1.setText(options.get(0).getValue());
                rbtOption2.setText(options.get(1).getValue());
                rbtOption3.setText(options.get(2).getValue());
                rbtOption4.setText(options.get(3).getValue());
            }



            // Maps the checked button's text back to its option key. If two options share the same
            // text, the first one in list order wins.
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

                    for (int k = 0; k < options.size(); k++) {
                        if (options.get(k).getValue().equals(val)) {

                            optionToSubmit = options.get(k).getOption();
                            break;
                        }
                    }

                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Offline, the dialog stays open with the choice intact, and only a connection
                    // notice is shown.
                    if (isConnected()) {
                        if (isAskMeUsed){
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
                            for (int k = 0; k < options.size(); k++) {
                                if (options.get(k).getValue().equals(val)) {
                                    optionToSubmit = options.get(k).getOption();
                                    break;
                                }
                            }
                        }


                        // The answer is sent under the next uuid from the last reply. Clearing
                        // playFlag lets the next video end open the next question.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");

                        alert.dismiss();
                        playFlag = 0;

                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_4.this, getString(R.string.intr_connection)
                                , getString(R.string.intr_dissconnect));

                    }
                }

            });
            // A transparent window background lets the layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Landscape forces full screen and portrait leaves it; a null player, before
        // initialization, is skipped.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)
                player.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back only leaves full screen set by the button and does nothing else here; leaving the
        // screen goes through the nav-arrow dialog.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves full screen so the question dialog is visible. Any exception, such as a null
            // player, is swallowed.
            player.setFullscreen(false);
            if (playFlag != 1)
                popupCfu();
        } catch (Exception e) {

        }

    }

    /**
     * Linear search by option key that returns the first match or -1. For example, keys [b, d, a,
     * c] with answer "a" give 2. The size argument bounds the loop and must not exceed the list
     * length.
     */
    private int getAnswerPos(List<MOption> list, String answer, int size) {
        for (int k = 0; k < size; k++) {
            if (list.get(k).getOption().equals(answer))
                return k;
        }
        return -1;
    }
    /**
     * Sets the helpline icons. After a combined ask-me grant, fifty-fifty is hidden once spent and
     * nothing pulses. Otherwise each icon shows its done or available image, and available icons
     * pulse.
     */
    private void  showHelpLineAvailabilty(MLevelStatus status){
        if (isAskMeUsedFirstTime){
            if(status.isAskme()){
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));

            }else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }
            if (status.isFifty_fifty()){
                imageViewFiftFifty.setVisibility(View.GONE);
            }else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }

        }else {
            if(status.isAskme()){
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));

            }else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (status.isFifty_fifty()){
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            }else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }


        }

    }

    /**
     * Asks the server to spend a helpline for level "4". On success it updates both the saved
     * status and this question's flags, then rebuilds the dialog so the options reflect the new
     * state.
     */
    private void helpline(final String event, final MLevelStatus mlevelStatus) {


        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> objectMap = new HashMap();
            HashMap<String, Object> modMap = new HashMap<>();
            // The id comes from SubModuleUUID, not from mData, so this reports against the
            // sub-module being shown.
            modMap.put("submoduleid", uuid);
            modMap.put("module", "4");
            modMap.put("event", event);
            objectMap.put("body", modMap);

            String token = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);
            apiService.helpline(token, "APP", objectMap, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    CommonResponse commonResponse = convertToClass(data, CommonResponse.class);
                    if (commonResponse.isStatus()) {
                        if (event.equals("askme")) {
                            mlevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean flag=    mlevelStatus.isFifty_fifty();
                            // Ask-me also switches on fifty-fifty when fifty-fifty is neither
                            // active nor spent, so the rebuilt dialog shows two options with the
                            // answer preselected. isAskMeUsedFirstTime records this, so a later
                            // correct answer gives the fifty-fifty back.
                            if (!(isFiftyFityOnUsed) && !flag) {
                                isFiftyFityOnUsed = true;
                                mlevelStatus.setAskme(true);
                                mlevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;

                            }
                        } else {
                            mlevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is closed before popupCfu builds a new one; alert may be
                        // null after onPause.
                        if(alert!=null)
                            alert.dismiss();
                        LevelStatusObject.getInstance(L3SubModule4_4.this).MLevelStatusUpdate("4", mlevelStatus);
                        popupCfu();


                    } else {
                        // A false status shows the server's message through the shared handler,
                        // and the flags stay unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule4_4.this, commonResponse.getMessage());
                    }

                }

                @Override
                public void onFailure(String error) {
                    ResponseConstants.handleCommonResponces(L3SubModule4_4.this, error);
                }
            });

        } catch (Exception ex) {

        }
    }


    /**
     * Confirms a helpline before it is spent. Yes closes this dialog and calls helpline with the
     * same type; No only closes it.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mlevelStatus) {

        try {
            View view = View.inflate(this, R.layout.l3layout_helpline_confirm, null);

            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = view.findViewById(R.id.tvHeading);
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);

            // Any type other than "fifty_fifty" is treated as ask-me for the heading and for the
            // request sent.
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
                        helpline("fifty_fifty", mlevelStatus);
                    } else {
                        alertHelpLineConfirm.dismiss();

                        helpline("askme", mlevelStatus);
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
            // Applies the popup animation style to the confirm dialog's window before it is shown.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
