/*
 * Plays a level-three module video in a YouTube player and, when the video ends, asks a
 * multiple-choice check question that the server supplies, then moves on when the answer is
 * accepted. onCreate runs init (toolbar, views, listeners), and the player callback
 * onInitializationSuccess either cues a saved video (UUID "UNLOCK") or sends a "start" event
 * through moduleVideoCfu, whose "ok" reply loads the video URL. onVideoEnded opens popupCfu, whose
 * submit button sends an "answer" event back through moduleVideoCfu. The server message picks the
 * outcome: wrong-answer dialog, finish dialog leading to L3SubModule5_9, or nothing new. Shared
 * state is mData (the last server data), playFlag (blocks the dialog), the helpline flags, and the
 * alert dialog.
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
 * onVideoEnded comes from VideoEndedListener and opens the question dialog; the
 * ActivityInitializer methods set up views and helpers; the two YouTube callbacks receive the
 * player.
 */
public class L3SubModule5_8 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Stays null until onInitializationSuccess, which is why the click handlers return early when
     * it is unset.
     */
    private YouTubePlayer player;
    /**
     * imageViewFiftFifty and imageViewAskMe belong to the question dialog and are looked up again
     * each time popupCfu inflates it.
     */
    private ImageView ivReplay, ivFullScreen, imageViewFiftFifty, imageViewAskMe, ivNavArrow, ivPlayPause;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * The same request code is given to the error dialog and matched in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private String TAG = L3SubModule5_8.class.getSimpleName();
    /**
     * playVideo holds the PAUSE_PLAY extra; when it is "PAUSE", the first "ok" reply cues the
     * video without playing it, and then the value is cleared. val holds the text of the checked
     * radio button, used to look up its option code.
     */
    private String playVideo, src, val;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    /**
     * The option code of the chosen answer; it is sent as useroption only with the "answer" event.
     */
    private String optionToSubmit = "";
    /**
     * The last data from the server: question, options, encoded right answer, next UUID and next
     * URL. popupCfu reads it, so it must be set before a video end opens the dialog.
     */
    private MData mData;
    /**
     * Static, so the last video URL is shared by every instance of this activity; it is passed to
     * the wrong-answer dialog.
     */
    private static String playlist_ID = "";
    /**
     * True while the fifty-fifty help is in effect; an ask-me granted on a first attempt also sets
     * it.
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * Set when an ask-me grant also grants fifty-fifty; on a finished submodule, that fifty-fifty
     * is given back.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private AnimatorUtils animationUtils;
    /**
     * True after ask-me succeeds; the dialog then pre-selects the right answer.
     */
    private Boolean isAskMeUsed = false;
    private SessionManager session;
    /**
     * playFlag 1 stops onVideoEnded from opening the dialog. fullScreenFlag 1 records fullscreen
     * entered by the button, so back press can leave it.
     */
    private int playFlag = 0, fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must follow setContentView, because init looks up views in that layout.
        init();

        SharedPreferences nextSource = this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = nextSource.getString("SOURCE", "");

        // With no extras the value is ""; with extras but no key it is null, and since the later
        // check puts the "PAUSE" literal first, null is simply treated as not paused.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses the video before the back-confirmation dialog opens.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_8.this);
            }
        });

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

        // Seeks 10 seconds back from the current time: at 25,000 ms it seeks to 15,000; at 4,000
        // ms the value -6,000 is passed to seekToMillis unchanged.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int replay = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(replay);
            }
        });

        // Starts on the play state. MyPlaybackEventListener also receives these two views in
        // initOther.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Decides by asking the player, not by a stored flag, so the button matches
                // playback started elsewhere, such as loadVideo.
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
     * Only stores the URL in the static playlist_ID for later replays; nothing is fetched.
     */
    private static void geturl(String url) {
        L3SubModule5_8.playlist_ID = url;
        return;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors get a dialog; other failures leave the player blank with no
        // message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried whenever the recovery dialog returns, whatever its resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The provider is the player view from the layout, the same one initViews initializes.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Requests player setup; the result comes back through onInitializationSuccess or
        // onInitializationFailure. init calls initOther after this, and the success callback reads
        // the listeners that initOther creates.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_8));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_8TL3));
    }

    /**
     * YouTube player view initialization success call-back
     *
     * @param provider YouTube player provider
     * @param player   YouTube player object
     * @param wasRestored To check whether player restored or not
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // The stored reference is what the click handlers, onVideoEnded and the server replies
        // use.
        this.player = player;
        try {
            String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule5_8.this);
            Log.e("SubModule UUID", " : " + subModuleUUID);
            // "UNLOCK" skips the server: the saved video is cued and the question is suppressed.
            // Any other UUID starts the server flow.
            if (!subModuleUUID.equals("UNLOCK")) {
                SharedPreferences prefpopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
                // The instruction popup keeps showing until an "ok" reply stores 1 under
                // L3POPUP_FLAG5_8.
                int popup5_8 = prefpopup.getInt("L3POPUP_FLAG5_8", 0);
                if (popup5_8 != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_8.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII) , getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if (isConnected()) {
                    // The "start" event sends an empty useroption; the reply, handled in
                    // moduleVideoCfu, brings the video URL.
                    moduleVideoCfu(subModuleUUID,"start");
                    SharedPreferences track_source = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the Firebase source event fires on the first connected
                    // open only; the flag is then stored as false.
                    Boolean flag = track_source.getBoolean("L3TRACK5_8", true);
                    if (flag) {
                        FireBaseCustomEvents myCustomEvents = new FireBaseCustomEvents();
                        myCustomEvents.generateModuleSourceEvent(L3SubModule5_8.this);
                    }

                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor2.putBoolean("L3TRACK5_8", false);
                    editor2.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule5_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // playFlag 1 keeps onVideoEnded from opening the dialog. The cued id is the URL an
                // "ok" reply saved, or "" if none was saved.
                playFlag = 1;
                SharedPreferences pref = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE); // 0 - for private mode
                String playlistId = pref.getString("module 5.8", "");
                geturl(playlistId);
                player.cueVideo(playlistId);
            }
        } catch (Exception e) {
        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        // Specify player controller
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void initOther() {
        // Must run after initViews, because the playback listener is built with ivPlayPause and
        // tvPlayPause.
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initViews finds the views that initOther hands to the playback
        // listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // No validation is done here; the result is always false.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // when  activity is paused, videview alertdialog must be disconnected
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // when activity is onResume set its value to 0
        playFlag = 0;
    }

    /**
     * Fetching moudle cfu from API
     */
    private void moduleVideoCfu(String currentsubmoduleid,String event) {
        try {
            HashMap<String, String> cfuMap = new HashMap<>();
            cfuMap.put("currentsubmoduleid", currentsubmoduleid);
            if(event.equals("start")){
                cfuMap.put("useroption","");
            }else{
                cfuMap.put("useroption", optionToSubmit);
            }
            cfuMap.put("event",event);
            MResult result = new MResult();
            result.setBody(cfuMap);
            String userData = session.getUserDetails();
            APIService apiService = APIService.getInstance(this);
            apiService.videoCfuM5(userData,"APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        MCfu cfu = (MCfu) convertToClass(response, MCfu.class);
                        // Replies whose status is false, and messages outside the four cases,
                        // change nothing.
                        if (cfu.isStatus()) {
                            String message = cfu.getMessage();
                            switch (message) {
                                // The question was already answered: only the next UUID is stored,
                                // and no video is loaded.
                                case "video is not complete cfu already given":
                                    mData = cfu.getData();
                                    SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = nextUuid.edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;
                                // Answer accepted: the submodule is marked finished and the dialog
                                // to the next submodule is shown.
                                case "submodule finish next uuid is":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = cfu.getData();

                                    // If ask-me was granted with fifty-fifty on a first attempt,
                                    // fifty-fifty is stored as unused again and the local flags
                                    // are cleared, so only ask-me stays used for module 5.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_8.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_8.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }

                                    // Stores the next UUID, "module 5.9" as the next source, 8 as
                                    // the current module-5 position, and records submodule 8 of
                                    // "module 5" as complete.
                                    SharedPreferences nextUuid2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = nextUuid2.edit();
                                    editor3.putString("UUID", mData.getNextuuid());
                                    editor3.apply();

                                    SharedPreferences nextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = nextSource.edit();
                                    editor4.putString("SOURCE", "module 5.9");
                                    editor4.apply();
                                    SharedPreferences modCompleteSource = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorCurrentId = modCompleteSource.edit();
                                    editorCurrentId.putFloat("CURRENTMOD5", 8);
                                    editorCurrentId.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_8.this,8,"module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_8.this, "module 5.8");

                                    // HTML text with the next submodule's number and title in
                                    // bold; the finish dialog is given L3SubModule5_9 as its
                                    // target.
                                    String msgSuccess = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_9)+" "+getString(R.string.M5_5_9TL3) + " ' </b>" + (getString(R.string.msg1TO5_3Success));
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_8.this, msgSuccess, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_9.class, false);
                                    break;
                                // A video to watch: geturl keeps the URL for replays, and a
                                // pending "PAUSE" cues the video once instead of autoplaying it.
                                case "ok":
                                    mData = cfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    String url = mData.getNexturl();
                                    // A non-empty URL is saved under "module 5.8" so that the
                                    // "UNLOCK" branch can cue it later; then the instruction popup
                                    // is switched off.
                                    if (!url.equals("")) {
                                        SharedPreferences.Editor editor22 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editor22.putString("module 5.8", url);
                                        editor22.apply();
                                    }
                                    SharedPreferences mypref2 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = mypref2.edit();
                                    editor1.putInt("L3POPUP_FLAG5_8", 1);
                                    editor1.apply();
                                    break;
                                case "wrong answer":
                                    String wrongmsg = getString(R.string.msgPleaseWatchVideoAgain);
                                    // The wrong-answer dialog receives the stored URL and the
                                    // player so that the video can be shown again.
                                    wrongAnswerDialogL3(wrongmsg, playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Network or server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_8.this, error);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Generating CFU
     */
    private void popupCfu() {
        // Fetched once per dialog; the helpline click listeners capture it, and helpline changes
        // this same object.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_8.this).getMLevelStatus("5");
        // Blocks further video-end events while the dialog is open; submit resets it to 0.
        playFlag = 1;
        try {
            View popup = View.inflate(L3SubModule5_8.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule5_8.this).create();
            alert.setView(popup);
            // Not cancelable, so the dialog closes only through submit, a successful helpline call
            // or onPause.
            alert.setCancelable(false);

            imageViewFiftFifty = (ImageView) popup.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) popup.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A help already in effect in this activity is refused locally. One recorded
                    // as used in the level status shows the already-used message. Otherwise
                    // helpline calls the server and reopens the dialog.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_8.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpline("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_8.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // These in-use images are set before showHelpLineAvailabilty runs, and that method
            // sets the same views again.
            if (isAskMeUsed) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            } else if (isFiftyFityOnUsed) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));
            }

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_8.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpline("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_8.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            TextView tvCfuQuestion = (TextView) popup.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) popup.findViewById(R.id.rgOption);

            rbtOption1 = (RadioButton) popup.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) popup.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) popup.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) popup.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) popup.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until an option is checked or ask-me pre-selects one.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The flag argument of Html.fromHtml exists only from API 24 (N), so older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // The options list is changed in place below by clear, addAll and shuffle.
            final List<MOption> mOption = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);
            // Keeps the right answer plus one other option; a list that already has two options is
            // left alone.
            if (isFiftyFityOnUsed && (mOption.size() != 2)) {
                List<MOption> tempList = new ArrayList<>();

                // Index of the option whose code equals the decoded right answer.
                int answerPos = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());

                tempList.add(mOption.get(answerPos));
                // The second option's index comes from RandomGenrator, given 0, 3 and answerPos.
                // For example, with the answer at index 2, tempList holds option 2 and the option
                // at the returned index.
                tempList.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPos)));

                mOption.clear();
                mOption.addAll(tempList);
            }

            // Shuffling means the right answer, placed first by the trim above, does not always
            // land on the first button.
            Collections.shuffle(mOption);

            if (isAskMeUsed) {
                // The position is found after the shuffle, so it matches the buttons filled below.
                // For example, pos 2 checks rbtOption3 and hides the other three; -1 matches no
                // case and is only logged.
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
                        Log.e(TAG, "possition not in range");
                        break;
                }
            }

            // Fifty-fifty shows two buttons. Otherwise exactly four buttons are filled, which
            // reads option indices 0 to 3.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                final MOption mOption1 = mOption.get(0);
                final MOption mOption2 = mOption.get(1);
                rbtOption1.setText(mOption1.getValue());
                rbtOption2.setText(mOption2.getValue());
            } else {
                final MOption mOption1 = mOption.get(0);
                final MOption mOption2 = mOption.get(1);
                final MOption mOption3 = mOption.get(2);
                final MOption mOption4 = mOption.get(3);
                rbtOption1.setText(mOption1.getValue());
                rbtOption2.setText(mOption2.getValue());
                rbtOption3.setText(mOption3.getValue());
                rbtOption4.setText(mOption4.getValue());
            }

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // A check change enables submit; the chosen text is then mapped back to its
                    // option code by matching option values, and the first option with that text
                    // wins.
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

                    for(int i = 0; i < mOption.size(); i++) {
                        if(mOption.get(i).getValue().equals(val)) {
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

                        // With ask-me, the option was checked before this group's listener was
                        // attached, so the listener never set val or optionToSubmit; they are
                        // worked out here.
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

                            for(int i = 0; i < mOption.size(); i++) {
                                if(mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        // The "answer" event is sent with mData's next UUID as the current
                        // submodule id; the reply arrives in moduleVideoCfu.
                        String currentSubModuleId = mData.getNextuuid();
                        moduleVideoCfu(currentSubModuleId,"answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the inflated layout supply the dialog's look.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the first size options by option code; returns -1 when none matches.
     */
    private int getAnswerPos(List<MOption> mOption, String rightanswer, int size) {
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(rightanswer)) {
                return i;
            }
        }
        return -1;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After a first-attempt ask-me, the fifty-fifty icon is hidden when fifty-fifty is
        // recorded as used. Otherwise icons show a done state, or pulse when the help is still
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


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters fullscreen and portrait leaves it; other orientation values change
        // nothing.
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
        // Back only leaves fullscreen entered by the button. Since super is not called, back never
        // closes the activity from here; leaving goes through the arrow's dialog.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;

        }
    }
    /**
     * method call on video end
     */
    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Fullscreen is left first so that the dialog is visible; playFlag 1 (dialog already
            // open, or "UNLOCK" replay) suppresses it.
            player.setFullscreen(false);
            if (playFlag != 1)
                popupCfu();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Checking for helpline options
     * @param event represents helpline type e:g : askme or fifty_fifty
     * @param mLevelStatus represents a object of levelstatus
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        // Sends the submodule id, module "5" and the help type. On success, the flags and the
        // stored level status are updated, and the dialog is rebuilt so the help takes effect.
        try {
            String currentSubModuleId = SubModuleUUID.getSubModuleUuid(L3SubModule5_8.this);
            HashMap<String, Object> helpLineMap = new HashMap<>();
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("submoduleid", currentSubModuleId);
            bodyMap.put("module", "5");
            bodyMap.put("event", event);

            helpLineMap.put("body", bodyMap);
            String userData = session.getUserDetails();
            APIService apiService = APIService.getInstance(L3SubModule5_8.this);
            apiService.helpline(userData,"APP", helpLineMap, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    CommonResponse commonResponse = (CommonResponse) convertToClass(response, CommonResponse.class);
                    if (commonResponse.isStatus()) {
                        // Example of a first ask-me with neither help used before: both helps are
                        // marked used and all three flags become true, so popupCfu trims to two
                        // options and then pre-selects the right one.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean isFiftyFityUsedFirstAttempt = mLevelStatus.isFifty_fifty();

                            if (!isFiftyFityOnUsed && !isFiftyFityUsedFirstAttempt) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }

                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The open dialog is dismissed before popupCfu builds a new one with the
                        // updated flags.
                        if (alert != null)
                            alert.dismiss();

                        LevelStatusObject.getInstance(L3SubModule5_8.this).MLevelStatusUpdate("5", mLevelStatus);

                        popupCfu();
                    } else {
                        // A false status passes the server message to the shared handler; nothing
                        // is marked used.
                        ResponseConstants.handleCommonResponces(L3SubModule5_8.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_8.this, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
