/*
 * Plays one submodule video in an embedded YouTube player, reports progress to the server and,
 * when the video ends, shows a multiple-choice check question with two helplines. Control starts
 * in onCreate, which wires the views. Player initialization then either cues an already stored
 * video or sends a "start" request. The server's reply message chooses the next video, a
 * wrong-answer dialog or the finish dialog. Shared fields carry state between these callbacks:
 * mData holds the last server data, playlist_ID the current video id, optionToSubmit the chosen
 * answer, playFlag the quiz suppression and the helpline flags. popupCfu relies on mData, so the
 * quiz can only be built after a successful server reply has filled it.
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
 * Acts as the player's initialization listener and the video-ended callback target, so the YouTube
 * library and MyPlayerStateChangeListener drive most of the flow.
 */
public class L3SubModule4_9 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    //Constants
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    // YouTube player view
    private YouTubePlayer player;
    /**
     * Created in initOther with the play/pause views and attached to the player only after
     * initialization succeeds.
     */
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private SessionManager session;
    /**
     * Holds the PAUSE_PLAY extra; when it equals "PAUSE", the next server video is cued instead of
     * loaded, and the field is then cleared so later videos autoplay.
     */
    private String playVideo;
    /**
     * Last data block from the server, holding the question, options, right answer, next uuid and
     * URLs; it stays null until a reply sets it.
     */
    private MData mData;
    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private AlertDialog alert;
    /**
     * optionToSubmit is the option key (getOption) of the selected answer and is sent only with
     * "answer" events; val is the visible text of the checked radio button, used to look that key
     * up.
     */
    private String optionToSubmit = "", val;
    private AnimatorUtils animationUtils;
    /**
     * When playFlag is 1, a video end does not open the quiz; it is set while the quiz is showing
     * or when a completed video is replayed. fullScreenFlag is 1 after the fullscreen button.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private String src;
    private Button btnSumbitCfu;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * Session-level helpline flags, separate from the stored MLevelStatus. Fifty-fifty trims the
     * options to two, ask-me preselects the right one, and isAskMeUsedFirstTime marks that ask-me
     * also switched on fifty-fifty.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    /**
     * Static, so every instance of this activity shares the last video id written through geturl;
     * the wrong-answer dialog uses it to replay.
     */
    private static String playlist_ID = "";
    private String TAG = L3SubModule4_9.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before any listener is set, because the click handlers below dereference view
        // fields that init assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        // Reads the NEXTSOURCE preference into src when the screen opens.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");

        Bundle extras = getIntent().getExtras();
        // With no extras the value is an empty string; with extras but no PAUSE_PLAY key,
        // Bundle.getString returns null. Either way, "PAUSE".equals fails and the video is loaded.
        if(extras == null){
            playVideo = "";
        } else{
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before the back dialog keeps the video from running behind it.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule4_9.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each player button returns early until onInitializationSuccess has stored a
                // player.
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
                // Jumps back ten seconds from the current position, for example from 25,000 ms to
                // 15,000 ms.
                int replay = player.getCurrentTimeMillis() - (10*1000);
                player.seekToMillis(replay);
            }
        });

        // Starts on the Play label; the toggle below and playbackEventListener keep the label in
        // step with the player.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's own state rather than a field, so the button stays
                // correct after playback changes started elsewhere.
                if (player.isPlaying()){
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
     * Stores the video id in the static field that the wrong-answer dialog later reads.
     */
    private static void geturl(String id)
    {
        playlist_ID = id;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored first so that the button handlers and later server callbacks can reach the player
        // whichever branch runs next.
        this.player = player;
        try {
            String str = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + str);
            // Any value other than "UNLOCK" starts the normal flow. "UNLOCK" cues the video saved
            // under "module 4.9" in M4COMPSTATUS, the parent URL written when the submodule
            // finished.
            if (!str.equals("UNLOCK")) {
                // L3POPUP_FLAG4_9 is written as 1 only after an "ok" reply, so the instruction
                // popup keeps appearing until a start request succeeds.
                boolean firstTimePopup4_9 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG4_9", 0) == 1;
                if (!firstTimePopup4_9) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule4_9.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                if (isConnected()) {
                    moduleVideoCfu(str, "start");
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is overwritten with false right after, so the
                    // source event fires only on the first connected start.
                    boolean check = sharedPreferences.getBoolean("L3TRACK4_9", true);
                    if (check) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule4_9.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK4_9", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // playFlag 1 keeps the replayed video from opening the quiz when it ends; cueVideo
                // loads the video without starting it.
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                String complete_status = sharedPreferences.getString("module 4.9", "");
                geturl(complete_status);
                player.cueVideo(complete_status);
            }
        } catch (Exception e) {
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        //Enables Minimal Style Playback UI.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listeners update the play/pause views and report video end back through
        // onVideoEnded.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Only user-recoverable errors get a dialog; any other failure leaves player null, so
        // every button handler returns early.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-runs initialization after the user returns from the recovery dialog, which leads
        // again to one of the two callbacks above.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView implements YouTubePlayer.Provider, so the view itself serves for
        // re-initialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView playerView = findViewById(R.id.youTubePlayerView);
        // Initialization reports back asynchronously through onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Fills the header with this submodule's index and title strings.
        tvIndex.setText(getString(R.string.M4_9));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_9TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        // Passes ivPlayPause and tvPlayPause, so initViews must already have assigned them.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * The order matters: initViews sets the play/pause views that initOther hands to
     * MyPlaybackEventListener, so swapping them would pass null views.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the quiz dialog when the activity pauses; the field is cleared so the helpline
        // callback finds no dialog to dismiss.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears quiz suppression on each resume, so the next video end shows the quiz again.
        playFlag = 0;
    }


    /**
     * Posts the body {currentsubmoduleid, useroption, event} with the session token. The reply's
     * message string picks a branch, and a false status or an unknown message changes nothing.
     */
    private void moduleVideoCfu(String currentsubmoduleid, String event) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("currentsubmoduleid", currentsubmoduleid);
            // A "start" event always sends an empty option; an "answer" event sends the key chosen
            // in the quiz, for example the key of the second option.
            hashMap.put("useroption", event.equals("start") ? "" : optionToSubmit);
            hashMap.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(hashMap);
            String token = session.getUserDetails();
            APIService.getInstance(this).videoCfuM4(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    MCfu mCfu = (MCfu) convertToClass(result, MCfu.class);
                    try {
                        if (mCfu.isStatus()) {
                            // Each case below matches the exact server wording; a null message or
                            // null data throws NullPointerException, which the catch at the end
                            // prints.
                            switch (mCfu.getMessage()) {
                                case "ok":
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // Cue or load happens once per reply; only the first reply
                                    // after a PAUSE_PLAY launch cues.
                                    if("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // Marks the instruction popup as seen, so
                                    // onInitializationSuccess skips it next time.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG4_9", 1);
                                    editor.apply();
                                    break;
                                case "your answer is correct":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    // The next uuid is saved for later requests that read
                                    // NEXTUUID.
                                    SharedPreferences.Editor ed = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    ed.putString("UUID", mData.getNextuuid());
                                    ed.apply();
                                    String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                    // Only the step after "module 4.9.1" resets the helplines and
                                    // moves SOURCE to "module 4.9.2", so the session flags start
                                    // clear for the next question.
                                    if (source.equals("module 4.9.1")) {
                                        if (isFiftyFityOnUsed) {
                                            isFiftyFityOnUsed = false;
                                        }
                                        if (isAskMeUsed) {
                                            isAskMeUsed = false;
                                        }
                                        // When ask-me also switched on fifty-fifty, the stored
                                        // fifty_fifty flag is reset to false. Example: ask-me used
                                        // with no fifty-fifty gives both flags true; after a
                                        // correct answer, fifty_fifty is saved as false again.
                                        if (isAskMeUsedFirstTime) {
                                            Log.e("In First Time","In First Time");
                                            MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_9.this).getMLevelStatus("4");
                                            mLevelStatus.setFifty_fifty(false);
                                            isFiftyFityOnUsed = false;
                                            isAskMeUsedFirstTime = false;
                                            LevelStatusObject.getInstance(L3SubModule4_9.this).MLevelStatusUpdate("4", mLevelStatus);
                                        }

                                        SharedPreferences.Editor edito = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        edito.putString("SOURCE", "module 4.9.2");
                                        edito.apply();
                                    }
                                    break;
                                case "video is not complete cfu already given":
                                    // Only the next uuid is stored here; the current video is not
                                    // replaced.
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor pre = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    pre.putString("UUID", mData.getNextuuid());
                                    pre.apply();
                                    break;
                                case "wrong answer":
                                    // Passes the id from the last geturl call and the live player
                                    // so the dialog can restart the current video.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                                case "submodule finish next uuid is":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor prefEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    prefEditor.putString("UUID", mData.getNextuuid());
                                    prefEditor.apply();
                                    // An empty parent URL leaves the earlier "module 4.9" value in
                                    // M4COMPSTATUS; otherwise it becomes the video the UNLOCK path
                                    // cues.
                                    String nexturl = mData.getParenturl();
                                    if(!nexturl.equals("")) {
                                        SharedPreferences prefed = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor prefered = prefed.edit();
                                        prefered.putString("module 4.9", nexturl);
                                        prefered.apply();
                                    }
                                    // Moves the saved progress on to the next submodule, both as
                                    // the source string and as CURRENTMOD4 = 9.
                                    SharedPreferences.Editor preferenceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    preferenceEditor.putString("SOURCE", "module 4.10.1");
                                    preferenceEditor.apply();

                                    SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    prefsEditor.putFloat("CURRENTMOD4", 9f);
                                    prefsEditor.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_9.this, 9, "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_9.this, "module 4.9");
                                    // Builds an HTML message that names the next submodule in bold
                                    // between quotes; the dialog then opens L3SubModule4_10.
                                    String msg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M4_10) + " " + getString(R.string.M4_4_10TL3) + " ' " + "</b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_9.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule4_10.class, true);
                                    break;
                            }
                        }
                    }catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorResponse) {
                    // Both transport failures and error bodies go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule4_9.this, errorResponse);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Builds a non-cancelable quiz dialog from mData and the stored helpline status for module
     * "4". playFlag is set to 1 so the dialog is not opened a second time while it is showing.
     */
    private void popupCfu() {

        // mLevelStatus is the persisted helpline usage; the click handlers check the session flag
        // first, then this stored flag.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_9.this).getMLevelStatus("4");
        playFlag = 1;
        try {
            View layout = View.inflate(L3SubModule4_9.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule4_9.this).create();
            alert.setView(layout);
            alert.setCancelable(false);
            TextView tvCfuQuestion = layout.findViewById(R.id.tvCfuQuestion);

            RadioGroup rgOption = layout.findViewById(R.id.rgOption);
            imageViewFiftFifty = layout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = layout.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText( L3SubModule4_9.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        // The confirmation dialog opens only when neither the session flag nor the
                        // stored status shows fifty-fifty as used.
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText( L3SubModule4_9.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText( L3SubModule4_9.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else  {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText( L3SubModule4_9.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rbtOption1 = layout.findViewById(R.id.rbtOption1);
            rbtOption2 = layout.findViewById(R.id.rbtOption2);
            rbtOption3 = layout.findViewById(R.id.rbtOption3);
            rbtOption4 = layout.findViewById(R.id.rbtOption4);

            btnSumbitCfu = layout.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until a radio button is checked, except in the ask-me case, which
            // enables it directly.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The flag-taking Html.fromHtml overload exists only from API 24 (N), so older devices
            // use the one-argument form.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            List<MOption> mOption = mData.getOptions();

            // Fifty-fifty keeps the right answer and one random wrong option
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> tempMoption = new ArrayList<>();
                // If no option key matches the value from Base64Decrypt.decrypt, pos is -1 and
                // mOption.get throws. The outer catch then prints the exception and the dialog is
                // not shown.
                int pos = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                tempMoption.add(mOption.get(pos));
                // The second option comes from RandomGenrator called with bounds 0 and 3 and with
                // pos as the value to exclude, so this step assumes four options before trimming.
                tempMoption.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, pos)));
                mOption.clear();
                mOption.addAll(tempMoption);
            }

            // The shuffle runs before the ask-me lookup, so the index found below already matches
            // the radio button order.
            Collections.shuffle(mOption);

            // Ask-me preselects the right answer and hides the other options
            if (isAskMeUsed) {
                // Example: if the right answer lands at index 2 after shuffling, rbtOption3 is
                // checked and the other three are hidden. Under fifty-fifty only indexes 0 and 1
                // can occur.
                int pos = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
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
                        // Reached when pos is -1; nothing is preselected and submit stays
                        // disabled.
                        Log.e(TAG, "possition not in range");
                }
            }

            // Only two texts are set under fifty-fifty, so buttons 3 and 4 are hidden.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
            } else {
                // Without fifty-fifty, four options are expected; a shorter list throws
                // IndexOutOfBoundsException, which the outer catch handles.
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Enables submit on any selection; checked buttons can only change, not clear,
                    // so the warning branch is reached only if the group is cleared.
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
                    // Maps the visible text back to the option key; if two options share the same
                    // text, the first match wins.
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The ask-me preselection happens before this group's listener is
                        // attached, so onCheckedChanged never fired for it; the key is derived
                        // again here before sending.
                        if(isAskMeUsed){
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
                            for (int j = 0; j < mOption.size(); j++) {
                                if (mOption.get(j).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(j).getOption();
                                    break;
                                }
                            }
                        }
                        // The answer is reported against mData's next uuid. The dialog is then
                        // dismissed and playFlag cleared, so the next video end opens the quiz
                        // again.
                        String nextuuid = mData.getNextuuid();
                        moduleVideoCfu(nextuuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window lets the custom layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean checkValidation() {
        // Always reports the screen as not valid; no input here goes through this check.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation alone switches fullscreen: landscape turns it on, portrait turns it off.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Used to set the player to fullScreen landscape
            if (player != null) {
                player.setFullscreen(true);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // Used to set the player to half screen in portrait mode.
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key only leaves fullscreen entered through the button and otherwise does
        // nothing; leaving the screen goes through the nav arrow dialog.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded"," : Called");
        try {
            // Fullscreen is exited first so the quiz dialog appears over the normal layout. A null
            // player or a failing popup lands in the empty catch.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception ex){
        }
    }

    /**
     * Linear search that compares option keys, not display texts, over the first size entries; it
     * returns the first matching index or -1.
     */
    private int getAnswerPos(List<MOption> listOfOption, String rightAnswer, int size){
        int pos = -1;
        for (int k = 0; k < size; k++) {
            if(listOfOption.get(k).getOption().equals(rightAnswer)){
                pos = k;
                break;
            }
        }
        return pos;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After ask-me has set both helplines at once, fifty-fifty is hidden while stored as used.
        // Otherwise each icon shows a done image when used, or a pulsing icon when still
        // available.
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
     * Posts {body: {submoduleid, module "4", event}}. On success it updates the session and stored
     * flags, saves them, and rebuilds the quiz so the helpline takes effect.
     */
    private void helpline(String event, MLevelStatus mLevelStatus) {
        try {
            String currentSubModuleUUID = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> params = new HashMap<>();

            HashMap<String, Object> mResult = new HashMap<>();
            mResult.put("submoduleid", currentSubModuleUUID);
            mResult.put("module", "4");
            mResult.put("event", event);
            params.put("body", mResult);

            String token = session.getUserDetails();
            APIService.getInstance(this).helpline(token, "APP", params, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    CommonResponse commonResponse = (CommonResponse) convertToClass(result, CommonResponse.class);
                    if (commonResponse.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            // Despite its name, this variable holds the stored fifty-fifty usage.
                            // When neither the session nor the stored status shows fifty-fifty
                            // used, ask-me also turns it on, so the rebuilt quiz shows two options
                            // with the right one preselected.
                            boolean isFiftyFityNotOnUsed = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !isFiftyFityNotOnUsed) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            // Records fifty-fifty both in the stored status and in the session
                            // flag, which the rebuilt dialog reads to trim the options.
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The old dialog is dismissed because popupCfu creates a new AlertDialog
                        // each time and overwrites the alert field.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule4_9.this).MLevelStatusUpdate("4", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status passes the server message to the shared handler, and the
                        // quiz stays as it was.
                        ResponseConstants.handleCommonResponces(L3SubModule4_9.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorResponse) {
                    ResponseConstants.handleCommonResponces(L3SubModule4_9.this, errorResponse);
                }
            });

        } catch (Exception ex) {
        }
    }

    /**
     * Asks for confirmation before spending a helpline. Yes dismisses the confirmation and calls
     * helpline with the same event name; No only dismisses it.
     */
    private void helpLineConfirm(String event, MLevelStatus mLevelStatus) {
        try {
            View layout = View.inflate(L3SubModule4_9.this, R.layout.l3layout_helpline_confirm, null);
            AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule4_9.this).create();
            alertHelpLineConfirm.setView(layout);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = layout.findViewById(R.id.tvHeading);
            Button btnYes = layout.findViewById(R.id.btnYes);
            Button btnNo = layout.findViewById(R.id.btnNo);
            // Any event other than "fifty_fifty" is treated as ask-me, both for the heading and
            // for the request.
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
            // The confirmation dialog uses the popup animation style on top of the transparent
            // window.
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
