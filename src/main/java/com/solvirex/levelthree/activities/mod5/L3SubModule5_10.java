/*
 * Plays the module 5.10 video in a YouTube player and, when it ends, shows a multiple-choice quiz
 * whose answer is posted to the server. When the player is ready, it either cues a saved URL (the
 * submodule id reads UNLOCK) or calls moduleVideoCfu with the start event; that reply supplies the
 * video URL and the question data kept in mData. onVideoEnded opens popupCfu unless playFlag is 1,
 * and the submit button sends the chosen option back through moduleVideoCfu. The server's message
 * then picks a wrong-answer replay, a finish dialog leading to L3SubModule5_11, or storing the
 * next id. The two helplines go through helpline, which updates the level-5 status flags held by
 * LevelStatusObject and rebuilds the quiz with options trimmed or the right one preselected.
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

public class L3SubModule5_10 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, VideoEndedListener {

    /**
     * Request code passed to the recovery error dialog; onActivityResult matches it to
     * re-initialize the player.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private String TAG = "L3SubModule5_10";
    /**
     * Views are looked up by the init methods. The click listeners set in onCreate use these
     * fields, so init must run first.
     */
    private ImageView ivReplay, ivNavArrow, ivFullScreen, ivPlayPause;
    /**
     * The quiz dialog currently shown. It is kept so that onPause, submit and helpline can dismiss
     * it.
     */
    private AlertDialog alert;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * val holds the text of the checked radio button; optionToSubmit holds the matching option key
     * that moduleVideoCfu sends with the answer event.
     */
    private String val, optionToSubmit = "";
    private Button btnSumbitCfu;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Static, so the current video URL is shared by every instance of this screen. The
     * wrong-answer dialog receives it to replay the video.
     */
    private static String playlist_ID = "";
    private MyPlayerStateChangeListener playerStateChangeListener;
    private String src, playVideo;
    private SessionManager session;
    private MData mData;
    private AnimatorUtils animationUtils;
    /**
     * 1 while the quiz dialog is open, or after a saved video was cued in the unlock path;
     * onVideoEnded then skips the popup. Submit and onResume set it back to 0.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the full-screen button, so that back can leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * isFiftyFityOnUsed trims the quiz to two options, and isAskMeUsed preselects the right
     * answer. isAskMeUsedFirstTime marks an ask-me grant that also switched on fifty-fifty, which
     * is rolled back when the submodule finishes.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsedFirstTime = false, isAskMeUsed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Runs before the listeners below are attached, because they reference views that init
        // looks up.
        init();
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        Bundle extras = getIntent().getExtras();
        // With no extras, playVideo is empty. The "ok" reply then uses loadVideo, which starts
        // playback, rather than cueVideo.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player stays null until the asynchronous initialization succeeds, so it is
                // paused only if it exists.
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_10.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Rewinds ten seconds from the current position; at 25,000 ms it seeks to 15,000
                // ms.
                int val = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(val);
            }
        });
        // set play pause button text and icon

        tvPlayPause.setText(getString(R.string.play));
        // The button starts in the play state. The click handler below and MyPlaybackEventListener
        // switch the icon and label afterwards.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles on the player's actual state rather than on a stored flag, so the label
                // stays in step even after the listener changes playback.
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
     * Stores the URL in the static playlist_ID read by the wrong-answer dialog.
     */
    private static void geturl(String s) {
        playlist_ID = s;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Kept before anything else so the other callbacks can control playback from here on.
        this.player = player;
        try {
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subModuleUuid);

            // A submodule id of UNLOCK takes the else branch, which replays the saved URL without
            // contacting the server. Any other id starts the quiz flow.
            if (!subModuleUuid.equals("UNLOCK")) {
                // 0 until the first "ok" reply stores 1, so the instruction popup appears only
                // until the video URL has been fetched once.
                int POPUPFLAG = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG5_10", 0);

                if (POPUPFLAG != 1)
                    MitraDialogsL3.instructionPopupL3(this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeVideoII),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);


                // The start event needs the network. Without it the user only gets the connection
                // dialog, and no video is loaded.
                if (isConnected()) {
                    moduleVideoCfu(subModuleUuid, "start");

                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // Defaults to true, so the source event is sent on the first online start. The
                    // flag is then set to false, and later starts skip the event.
                    boolean trackstatus = prefs.getBoolean("L3TRACK5_10", true);
                    if (trackstatus) {
                        FireBaseCustomEvents events = new FireBaseCustomEvents();
                        events.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor trackeditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    trackeditor.putBoolean("L3TRACK5_10", false);

                    trackeditor.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Setting playFlag here stops onVideoEnded from opening the quiz while the saved
                // video is being replayed.
                playFlag = 1;
                SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the URL that an earlier "ok" reply saved under the "module 5.10" key. It
                // is empty if none was saved.
                String Url = sharedPreferences.getString("module 5.10", "");
                geturl(Url);
                player.cueVideo(Url);
            }
        } catch (Exception e) {
        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // These listeners are attached after the try block, so they are set even when the branch
        // above throws.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Only errors the user can resolve show the library's dialog. Its result comes back
        // through onActivityResult with RECOVERY_DIALOG_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initializes again once the recovery dialog returns, whatever its resultCode.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView in the layout serves as the provider for re-initialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        // Starts asynchronous initialization. onInitializationSuccess or onInitializationFailure
        // is called back on this activity.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View youTubeView = youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_10));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_10TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        // The listener needs ivPlayPause and tvPlayPause, which initViews sets. This is why init
        // calls initViews before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: views must exist before initOther builds the listeners that wrap them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing and clearing the dialog stops it from outliving the paused activity. onResume
        // then resets playFlag, so the next video end reopens the quiz.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set by popupCfu or the unlock path, so a video end after returning shows
        // the quiz.
        playFlag = 0;
    }

    /**
     * Posts one video/quiz event to the server and acts on the reply. The start event sends an
     * empty useroption; the answer event sends optionToSubmit. The reply's message selects the
     * branch below, and a message matching no case, or a false status, changes nothing.
     */
    private void moduleVideoCfu(final String cfiUUID, String event) {
        try {
            HashMap<String, Object> postparams = new HashMap<>();
            postparams.put("currentsubmoduleid", cfiUUID);
            // For start, the user option is always empty. Any other event sends the last option
            // key picked in the quiz.
            postparams.put("useroption", event.equals("start") ? "" : optionToSubmit);
            postparams.put("event", event);

            MResult result = new MResult();

            result.setBody(postparams);

            String header = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);
            apiService.videoCfuM5(header, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject dataJson) {
                    try {
                        MCfu mCfu = (MCfu) convertToClass(dataJson, MCfu.class);
                        if (mCfu.isStatus()) {
                            // The cases compare the server's exact message strings, so a change in
                            // wording falls through with no action.
                            switch (mCfu.getMessage()) {
                                case "ok":
                                    // mData holds the question, options, encoded right answer and
                                    // next id that popupCfu reads later. The quiz cannot open
                                    // before this reply.
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // When launched with PAUSE_PLAY set to PAUSE, the video is
                                    // only cued and playVideo is cleared. Later "ok" replies then
                                    // load, and so autoplay.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }

                                    String Url = mData.getNexturl();
                                    // An empty URL is not saved, so the unlock path keeps any
                                    // earlier non-empty value.
                                    if (!Url.equals("")) {
                                        SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("module 5.10", Url);
                                        editor.apply();
                                    }

                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor = pref.edit();
                                    // Marks the instruction popup as seen; onInitializationSuccess
                                    // checks this flag.
                                    editor.putInt("L3POPUP_FLAG5_10", 1);
                                    editor.apply();
                                    break;
                                case "submodule finish next uuid is":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();

                                    // Rolls back the fifty-fifty that the ask-me grant switched
                                    // on, by writing false into the level-5 status. Only the
                                    // ask-me helpline then stays marked as used.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_10.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_10.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }

                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor nexteditor = preferences.edit();
                                    // The next submodule's id goes to NEXTUUID for the following
                                    // screen.
                                    nexteditor.putString("UUID", mData.getNextuuid());
                                    nexteditor.apply();

                                    SharedPreferences modulepreferences = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor moduleeditor = modulepreferences.edit();
                                    // 10f records module 5 progress as submodule 10; NEXTSOURCE is
                                    // pointed at module 5.11.
                                    moduleeditor.putFloat("CURRENTMOD5", 10f);
                                    moduleeditor.apply();

                                    SharedPreferences sourcepreferrences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor sourceeditor = sourcepreferrences.edit();
                                    sourceeditor.putString("SOURCE", "module 5.11");
                                    sourceeditor.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_10.this, 10, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_10.this, "module 5.10");

                                    // The message wraps the next submodule's index and title in
                                    // bold HTML tags between the two fixed message parts.
                                    String moduleCompleteMsg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_11) + " " + getString(R.string.M5_5_11TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);

                                    // The finish dialog is given L3SubModule5_11.class as the
                                    // screen to open next.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_10.this, moduleCompleteMsg,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule5_11.class, false);
                                    break;
                                case "video is not complete cfu already given":

                                    mData = mCfu.getData();
                                    // The video was not finished but the quiz was already
                                    // answered, so only the next id is stored and no dialog is
                                    // shown.
                                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedpreferences.edit();
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();
                                    break;
                                case "wrong answer":
                                    // Passes the static playlist_ID and the live player so that
                                    // the dialog can replay the same video.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain),
                                            playlist_ID,
                                            player,
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.rednew),
                                            R.drawable.wrong_ans_new);
                                    break;
                            }
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String dataJson) {
                    // Network or server errors are handed to the shared response handler as raw
                    // text.
                    ResponseConstants.handleCommonResponces(L3SubModule5_10.this, dataJson);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the quiz dialog from mData and the level-5 helpline status. helpline calls
     * it again to rebuild the dialog after a helpline is granted. Any exception during the build,
     * such as fewer than four options without fifty-fifty, is caught below, and the dialog is not
     * shown.
     */
    private void popupCfu() {
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_10.this).getMLevelStatus("5");
        // Set before building so that another video end doesn't stack a second dialog.
        playFlag = 1;
        try {
            View dialogView = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogView);
            // Not cancelable: the dialog closes only by submitting or through a helpline rebuild.
            alert.setCancelable(false);
            imageViewFiftFifty = (ImageView) dialogView.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) dialogView.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The session flag is checked first. The persisted status flag then decides
                    // whether the helpline is called or the already-used message is shown.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_10.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isFifty = mLevelStatus.isFifty_fifty();
                        if (!isFifty)
                            helpline("fifty_fifty", mLevelStatus);
                        else
                            Toast.makeText(L3SubModule5_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show(); // Already used msg box
                    }
                }
            });

            if (isAskMeUsed)
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            else if (isFiftyFityOnUsed)
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_10.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isAskme = mLevelStatus.isAskme();
                        if (!isAskme) // check status and call api
                            helpline("askme", mLevelStatus);
                        else
                            Toast.makeText(L3SubModule5_10.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            TextView tvCfuQuestion = (TextView) dialogView.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOption = (RadioGroup) dialogView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialogView.findViewById(R.id.btnSumbitCfu);

            // Stays disabled until an option is checked, or until ask-me preselects the right one.
            btnSumbitCfu.setEnabled(false);

            // Must run after the two helpline image views are looked up, because it sets their
            // drawables and visibility.
            showHelpLineAvailabilty(mLevelStatus);

            // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);

            // Fifty-fifty keeps the right option plus one other. The size check skips this trim
            // when the list already holds two options.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> tempOPtList = new ArrayList<>();

                // The right answer arrives Base64-encoded and is compared against each option's
                // key, not its display text.
                String decRightAns = Base64Decrypt.decrypt(mData.getRightanswer());

                int possition = getAnswerPos(mOption, decRightAns, mOption.size());

                tempOPtList.add(mOption.get(possition));

                // Asks RandomGenrator for an index between 0 and 3, passing the right answer's
                // position as the value to exclude.
                int wrngPos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, possition);

                tempOPtList.add(mOption.get(wrngPos));

                mOption.clear();
                mOption.addAll(tempOPtList);
            }

            // Shuffled before positions are computed and texts assigned, so the ask-me index below
            // matches the radio button order.
            Collections.shuffle(mOption);

            if (isAskMeUsed) {
                String decRightAns = Base64Decrypt.decrypt(mData.getRightanswer());
                // The position is looked up in the shuffled list. With fifty-fifty active it can
                // only be 0 or 1.
                int possition = getAnswerPos(mOption, decRightAns, mOption.size());


                // Checks the radio button at the right answer's position and hides the others. -1
                // (no key matched) falls to default, which leaves nothing checked and submit
                // disabled.
                switch (possition) {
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

            // With fifty-fifty active, only the first two buttons are shown and filled. Otherwise
            // all four are filled, which needs at least four options.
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

            // Attached after any ask-me preselection, so that programmatic check does not reach
            // this listener. This is why submit repeats the lookup when ask-me is active.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rbt, @IdRes int i) {
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
                    }

                    // Takes the checked button's label, then maps it back to an option key by
                    // matching display text. The first option with that text wins.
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
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (L3SubModule5_10.this.isConnected()) {
                        // Ask-me checked the answer before the listener existed, so optionToSubmit
                        // is filled here from the preselected button.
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

                            for (int j = 0; j < mOption.size(); j++) {
                                if (mOption.get(j).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(j).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer event is posted with mData's next id as the current submodule
                        // id.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Clearing the flag lets the quiz reopen if the video is watched to the
                        // end again, for example after a wrong-answer replay.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_10.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });
            // A transparent window background lets the dialog layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first index below size whose option key equals the decoded answer, or -1 if none
     * matches. For keys A–D with answer C, it returns 2.
     */
    private int getAnswerPos(List<MOption> option, String decRightAns, int size) {
        for (int k = 0; k < size; k++) {
            if (option.get(k).getOption().equals(decRightAns)) {
                return k;
            }
        }
        return -1;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After an ask-me grant that also switched on fifty-fifty, the fifty-fifty icon is hidden
        // while that status is true, so the borrowed helpline cannot be offered.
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
            // In the normal case, used helplines show their done icon, and each unused one pulses
            // to draw attention.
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
        // Landscape enters full screen and portrait leaves it. Other orientations change nothing.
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
        // super is never called, so back doesn't finish this activity here. It only leaves full
        // screen set by the button, and the nav arrow's dialog handles leaving.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves full screen first so the quiz dialog appears over the normal layout.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server to grant a helpline (event is "askme" or "fifty_fifty") for module 5. On
     * success it updates the local flags and the level-5 status, then rebuilds the quiz through
     * popupCfu.
     */
    private void helpline(String event, MLevelStatus mLevelStatus) {
        try {
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> postParams = new HashMap<>();
            HashMap<String, Object> bodyParams = new HashMap<>();

            bodyParams.put("submoduleid", subModuleUuid);
            bodyParams.put("module", "5");
            bodyParams.put("event", event);

            postParams.put("body", bodyParams);

            String strHeader = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);
            apiService.helpline(strHeader, "APP", postParams, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject dataJson) {
                    CommonResponse commonResponse = (CommonResponse) convertToClass(dataJson, CommonResponse.class);
                    if (commonResponse.isStatus()) {
                        // Ask-me also turns on fifty-fifty when neither the session nor the stored
                        // status has used it yet. This cuts the options to two, and
                        // isAskMeUsedFirstTime marks the grant for rollback at submodule finish.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean isFiftyFifty = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !isFiftyFifty) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The open dialog is dismissed before popupCfu creates a replacement, so
                        // two quiz dialogs are never shown at once.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // Persists the updated flags so that the next popupCfu and
                        // showHelpLineAvailabilty read the new status.
                        LevelStatusObject.getInstance(L3SubModule5_10.this).MLevelStatusUpdate("5", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status reports the server's message through the shared handler
                        // and leaves the dialog as it was.
                        ResponseConstants.handleCommonResponces(L3SubModule5_10.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String dataJson) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_10.this, dataJson);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
