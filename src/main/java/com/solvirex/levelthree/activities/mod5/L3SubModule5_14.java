/*
 * Hosts one video lesson step in module 5 and, after the video ends, a single-question check whose
 * answer is graded by a server. Player initialization asks the server for the video (a "start"
 * event), and each reply, keyed by its message text, either plays the next video, stores the next
 * sub-module ID, finishes the sub-module or shows a wrong-answer dialog. When the video ends,
 * onVideoEnded opens popupCfu unless playFlag blocks it. Two helpline requests (fifty-fifty and
 * ask-me) change shared flags and then rebuild the question dialog. Progress is kept in several
 * SharedPreferences files and in the level status object for level "5".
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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own player init listener, its own ActivityInitializer (init runs
 * initToolbar, initViews, initOther in that order) and its own VideoEndedListener, which opens the
 * question dialog.
 */
public class L3SubModule5_14 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {

    /**
     * Request code passed to the player's error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;

    private YouTubePlayer player;
    /**
     * val holds the text of the checked radio button, src the "SOURCE" value read in onCreate, and
     * playVideo the "PAUSE_PLAY" extra, where "PAUSE" makes the first served video cue instead of
     * autoplay.
     */
    private String val, src, playVideo;
    /**
     * Also used as the key in the "INIT_POPUP" preferences that records whether the instruction
     * popup has been shown.
     */
    private String TAG = "L3POPUP_FLAG5_14";

    /**
     * The open question dialog, or null; onPause dismisses it and helpline dismisses it before
     * rebuilding it.
     */
    private AlertDialog alert;

    private ImageView ivReplay, ivPlayPause, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvTitle, tvIndex;
    private int playFlag = 0; //1 : CFU popup must not be shown on video end
    private int fullScreenFlag = 0; //1 : fullscreen set from the fullscreen button

    /**
     * Static, so the last video ID set by geturl is shared by every instance of this class; the
     * wrong-answer dialog gets it to replay the video.
     */
    private static String playlist_ID = "";
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Latest server payload: question, options, encoded right answer, next URL and next sub-module
     * ID. popupCfu reads it, so a video must have been served first.
     */
    private MData mData;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    private SessionManager session;
    /**
     * Option code sent with the "answer" event, found by matching the checked button's text
     * against the option values.
     */
    private String optionToSubmit = "";
    /**
     * isFiftyFityOnUsed and isAskMeUsed mark a helpline as active in this activity;
     * isAskMeUsedFirstTime marks that ask-me also used up fifty-fifty, so finishing gives that
     * fifty-fifty back.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsedFirstTime = false, isAskMeUsed = false;
    private AnimatorUtils animationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();
        // The stored source is read into src here; this class later writes "module 5.15.1" under
        // the same key when the sub-module is finished.
        SharedPreferences nextSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = nextSrc.getString("SOURCE", "");

        Bundle extras = getIntent().getExtras();
        // With no extras, playVideo is empty, so the first served video is loaded and starts
        // playing.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // The back arrow pauses playback before the shared back-press dialog so the video doesn't
        // keep running behind it.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_14.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // fullScreenFlag records that fullscreen came from this button, so onBackPressed
                // knows to leave it.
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
                // Jumps back ten seconds from the current position, e.g. 45000 ms becomes 35000
                // ms.
                int replayTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(replayTime);
            }
        });

        // The button starts in the "play" state; the click handler toggles from player.isPlaying()
        // rather than from the label.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Label and icon always show the action the next tap will take, the opposite of
                // the new state.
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
     * Stores the video ID in the static playlist_ID, which the wrong-answer dialog uses to replay.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wassRestored) {
        // Keeps the player first, because the server callback and the button handlers all reach
        // the video through this field.
        this.player = player;
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_14.this);
            Log.e("SubModule UUID", " : " + uuid);
            // "UNLOCK" marks a sub-module already open for review: no server call, no question on
            // video end, only the cached video ID.
            if (!uuid.equals("UNLOCK")) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag becomes 1 after the first "ok" reply, so the instruction popup shows
                // until the server has served a video once.
                int flag = sharedPreferences.getInt(TAG, 0);
                if (flag != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_14.this, getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);

                }
                if (isConnected()) {
                    // The "start" event sends an empty useroption; the reply's "ok" branch loads
                    // the video, so offline nothing plays.
                    moduleVideoCfu(uuid, "start");
                    SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written false right after, so the analytics
                    // source event is sent only on the first connected start.
                    Boolean trackFlag = trackSource.getBoolean("L3TRACK5_14", true);
                    if (trackFlag) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule5_14.this);
                    }
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).
                            edit();
                    edit.putBoolean("L3TRACK5_14", false);
                    edit.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // playFlag 1 stops onVideoEnded from opening the question dialog during review.
                playFlag = 1;
                SharedPreferences moduleComSou = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // This is the video ID saved by the "ok" branch of moduleVideoCfu; cueVideo loads
                // it without autoplay.
                String PlayLIstId = moduleComSou.getString("module 5.14", "");
                geturl(PlayLIstId);
                player.cueVideo(PlayLIstId);
            }

        } catch (Exception e) {
        }
        if (!wassRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // Runs even if the block above threw, because its exceptions are caught and ignored; the
        // minimal style hides the player's own controls so the custom buttons drive playback.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors get the player's dialog; any other failure leaves the
        // screen without a video.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the recovery dialog's request code triggers a retry, which calls
        // onInitializationSuccess or onInitializationFailure again.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry the player initialization after a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        // Player initialization starts here; onInitializationSuccess then sets up playback and the
        // server "start" request.
        YouTubePlayerView videoPlayer = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        videoPlayer.initialize("YOUR_YOUTUBE_API_KEY", this);

        videoPlayer.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_14));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_14TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule5_14.this);
        session = new SessionManager(L3SubModule5_14.this);
        // The playback listener gets the play/pause icon and label so it can update them when
        // playback changes from outside the custom button.
        playbackEventListener = new MyPlaybackEventListener(L3SubModule5_14.this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(L3SubModule5_14.this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing and clearing the dialog keeps a dismissed AlertDialog out of later calls.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears playFlag so the next video end can open the question dialog again, unless a later
        // step sets it back to 1.
        playFlag = 0;
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Sends one video/question event to the server; event is "start" for the initial request or
     * "answer" for a submission, and the reply's message text chooses the action.
     */
    private void moduleVideoCfu(final String submoduleId, String event) {
        try {
            HashMap body = new HashMap<>();
            body.put("currentsubmoduleid", submoduleId);
            // Only an answer carries a user option; "start" always sends an empty string.
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(body);

            final String userDetails = session.getUserDetails();
            // videoCfuM5 sends the user details as "APP" with the progress text; onSuccess and
            // onFailure below handle the reply.
            APIService.getInstance(this).videoCfuM5(userDetails, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {
                        MCfu mCfu = (MCfu) convertToClass(jsonObject, MCfu.class);
                        // A false status or a message matching no case below does nothing; a null
                        // message or payload throws a NullPointerException, which is caught and
                        // printed.
                        if (mCfu.isStatus()) {
                            String message = mCfu.getMessage();

                            switch (message) {
                                case "ok":
                                    mData = mCfu.getData();
                                    L3SubModule5_14.geturl(mData.getNexturl());
                                    // "PAUSE" cues the first served video only; playVideo is
                                    // cleared so later replies autoplay with loadVideo.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    String next = mData.getNexturl();
                                    // Only a non-empty URL is cached, so the "UNLOCK" path in
                                    // onInitializationSuccess cues the last video actually served.
                                    if (!next.equals("")) {
                                        SharedPreferences Moduleriport = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ModuleriportEdit = Moduleriport.edit();
                                        ModuleriportEdit.putString("module 5.14", next);
                                        ModuleriportEdit.apply();

                                    }

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    // Marks the instruction popup as shown, so later starts skip
                                    // it.
                                    edit.putInt(TAG, 1);
                                    edit.apply();
                                    break;
                                // The server reports the question already answered though the
                                // video isn't finished; only the next sub-module ID is stored.
                                case "video is not complete cfu already given":
                                    mData = mCfu.getData();
                                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                                    edit2.putString("UUID", mData.getNextuuid());
                                    edit2.apply();
                                    break;
                                case "submodule finish next uuid is":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    // When ask-me also used up fifty-fifty, finishing returns the
                                    // fifty-fifty to level "5" and clears both session flags so
                                    // the next sub-module can use it.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_14.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_14.this).MLevelStatusUpdate("5",
                                                mLevelStatus);
                                    }
                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = sharedPreferences1.edit();
                                    edit1.putString("UUID", mData.getNextuuid());
                                    edit1.apply();

                                    SharedPreferences src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor SourEdit = src.edit();
                                    // Sets the source the next start will read, together with the
                                    // next ID under "NEXTUUID", so that start continues at
                                    // sub-module 5.15.1.
                                    SourEdit.putString("SOURCE", "module 5.15.1");
                                    SourEdit.apply();
                                    SharedPreferences modulecompletestatus = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor modulecompletestatusEdit = modulecompletestatus.edit();
                                    // Records 14 as the current completed sub-module of module 5,
                                    // in step with the completed-list call below.
                                    modulecompletestatusEdit.putFloat("CURRENTMOD5", 14f);
                                    modulecompletestatusEdit.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_14.this, 14, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_14.this, "module 5.14");
                                    // The finish message bolds the quoted number and title of the
                                    // next sub-module between the two success strings.
                                    String finishMsg = getString(R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M5_15) + " " + getString(R.string.M5_5_15TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_14.this, finishMsg, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish,
                                            L3SubModule5_15_1.class, false);
                                    break;
                                case "wrong answer":
                                    // A wrong answer opens the replay dialog with the stored
                                    // playlist_ID and player so the video can be watched again.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Network and server errors go to the shared response handler; no local state
                    // changes.
                    ResponseConstants.handleCommonResponces(L3SubModule5_14.this, errorMessage);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the non-cancelable question dialog from mData, applies any active helpline (two
     * options for fifty-fifty, answer preselected for ask-me) and submits the choice with the
     * "answer" event.
     */
    private void popupCfu() {
        // Level "5" status says whether each helpline is already used at level scope, apart from
        // the in-session flags.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_14.this).getMLevelStatus("5");
        // playFlag 1 keeps a second video end from stacking another dialog; a successful submit
        // sets it back to 0.
        playFlag = 1;
        try {
            View layout = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(layout);
            alert.setCancelable(false);

            imageViewFiftFifty = (ImageView) layout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) layout.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A helpline active in this session only shows a toast; otherwise the level
                    // status decides between a server helpline call and an "already used" toast.
                    if (isFiftyFityOnUsed) { //global variable
                        Toast.makeText(L3SubModule5_14.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpline("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_14.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            if (isAskMeUsed) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            } else if (isFiftyFityOnUsed) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));
            }

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) { //global variable
                        Toast.makeText(L3SubModule5_14.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpline("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_14.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            final TextView tvQuestion = (TextView) layout.findViewById(R.id.tvCfuQuestion);

            RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) layout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) layout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) layout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) layout.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) layout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio button is checked, or until ask-me preselects
            // the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // Before API 24 the one-argument fromHtml is used; newer versions need a flags
            // argument.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            final List<MOption> mOption = mData.getOptions();

            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);

            // Fifty-fifty keeps the right option plus one other; the size check skips the
            // reduction when the list already holds two options, e.g. when the dialog is rebuilt.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> mOption1 = new ArrayList<>();

                String originalEncodedAnswer = mData.getRightanswer();
                // The right answer arrives encoded and is compared with option codes, not
                // displayed values; e.g. if the decoded code matches index 2 of four options,
                // index 2 is kept and a second index comes from RandomGenrator with 0, 3 and 2.
                String originalAnswer = Base64Decrypt.decrypt(originalEncodedAnswer);
                int answerPos = getAnswerPos(mOption, originalAnswer, mOption.size());
                mOption1.add(mOption.get(answerPos));
                int position2 = RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPos);
                mOption1.add(mOption.get(position2));

                // The list is cleared and refilled in place, so every later step, including the
                // listeners, sees the reduced list.
                mOption.clear();
                mOption.addAll(mOption1);
            }

            // Shuffling changes the option order on each rebuild, so ask-me must find the answer's
            // position again after it.
            Collections.shuffle(mOption);

            if (isAskMeUsed) {
                String originalEncodedAnswer = mData.getRightanswer();
                String originalAnswer = Base64Decrypt.decrypt(originalEncodedAnswer);
                // After the shuffle the answer index decides which button is checked; e.g. index 1
                // checks rbtOption2 and hides the other three. -1 (no match) falls to the default
                // and only logs.
                int answerPos = getAnswerPos(mOption, originalAnswer, mOption.size());
                switch (answerPos) {
                    case 0:
                        rbtOption1.setChecked(true);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        // The checked-change listener isn't attached yet, so this preselection
                        // does not set optionToSubmit; the submit handler works it out again for
                        // ask-me.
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

            // With fifty-fifty only two options exist, so buttons 3 and 4 are hidden; otherwise
            // four options are needed, and fewer throw, which the catch below prints.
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

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Any checked button enables submit; the warning toast covers a change that
                    // leaves none checked.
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

                    // The checked button's text is mapped back to its option code; with duplicate
                    // values the first match wins.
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
                    // Offline, the dialog stays open and a connection dialog is shown, so no
                    // answer is lost.
                    if (isConnected()) {
                        // Needed for ask-me because its preselection happened before the listener
                        // was attached, so optionToSubmit may still be empty.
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
                        // The answer goes under the next sub-module ID from mData, not the current
                        // one sent with "start".
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Clearing playFlag lets a replayed video's end open the question again,
                        // e.g. after a wrong answer.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the custom layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first option whose code equals the decoded answer, scanning only
     * the first size entries; returns -1 when none match.
     */
    private int getAnswerPos(List<MOption> mOption1, String originalAnswer, int size) {
        for (int j = 0; j < size; j++) {
            if (mOption1.get(j).getOption().equals(originalAnswer)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Sets the helpline icons from level status; in the ask-me-first-time case fifty-fifty is
     * hidden when used, and otherwise unused helplines pulse to draw attention.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After ask-me used up fifty-fifty, its icon is hidden rather than shown as done, since
        // the level status will give it back.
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

        // Rotation drives fullscreen: landscape enters it and portrait leaves it, with a null
        // check as the player may not be initialized yet.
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
     * Back only leaves fullscreen set by the button and resets its flag; with fullScreenFlag 0
     * this override does nothing.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves fullscreen first so the question dialog shows over the normal layout.
            player.setFullscreen(false);
            // playFlag 1 (review mode or a dialog already open) suppresses the question.
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to use a helpline ("fifty_fifty" or "askme") for module 5; on success it
     * updates session and level flags, saves them and rebuilds the question dialog with the help
     * applied.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String moduleUUID = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> params = new HashMap<>();
            HashMap body = new HashMap<>();
            body.put("submoduleid", moduleUUID);
            body.put("module", "5");
            body.put("event", event);
            // The helpline call sends the fields nested under "body", unlike the CFU call, which
            // passes an MResult.
            params.put("body", body);

            String userDetails = session.getUserDetails();
            APIService.getInstance(L3SubModule5_14.this).helpline(userDetails, "APP", params, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CommonResponse response = (CommonResponse) convertToClass(jsonObject, CommonResponse.class);
                    if (response.isStatus()) {
                        // Ask-me when fifty-fifty is neither active nor used at level scope also
                        // spends fifty-fifty: all three session flags become true, so the rebuilt
                        // dialog shows two options with the answer checked.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fif = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !fif) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is dismissed because popupCfu creates a new one and
                        // overwrites alert.
                        if (alert != null) {
                            alert.dismiss();
                        }

                        // Level status is saved before the rebuild so the new dialog's icons
                        // reflect the used helpline.
                        LevelStatusObject.getInstance(L3SubModule5_14.this).MLevelStatusUpdate("5",
                                mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status hands the server message to the shared handler and leaves
                        // the dialog and flags unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule5_14.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_14.this, errorMessage);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
