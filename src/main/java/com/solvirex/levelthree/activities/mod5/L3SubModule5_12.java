/*
 * Plays one sub-module video in a YouTube player and, once it ends, asks a multiple-choice
 * question whose answer is posted to the server. onCreate runs init, reads the PAUSE_PLAY extra
 * and wires the custom play, replay, full-screen and back buttons. When the player is ready, a
 * stored "UNLOCK" uuid cues the saved video; any other uuid makes moduleVideoCfu post a "start"
 * event, and its "ok" reply supplies the video id and the question data kept in mData.
 * onVideoEnded opens popupCfu unless playFlag is 1, and the submit button posts an "answer" event
 * whose reply either records completion in several SharedPreferences files and offers the next
 * sub-module, or offers the video again. The fifty-fifty and ask-me helplines go through helpline,
 * which updates the module "5" level status held by LevelStatusObject and reopens the question
 * with fewer options or the answer preselected.
 */
package com.solvirex.levelthree.activities.mod5;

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

public class L3SubModule5_12 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Tag for the log line written when ask-me finds no matching answer position.
     */
    private String TAG = "L3SubModule5_12";
    /**
     * Request code for the recovery dialog; onActivityResult matches it before it initializes the
     * player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Null until onInitializationSuccess assigns it, which is why every button handler checks it
     * first.
     */
    private YouTubePlayer player;
    private ImageView ivPlayPause, ivReplay, ivFullScreen, ivNavArrow;
    private TextView tvPlayPause, tvTitle, tvIndex;

    /**
     * Last video id handed to geturl; wrongAnswerDialogL3 gets it to offer the same video again.
     * Being static, it is shared by every instance of this activity.
     */
    private static String playlist_ID = "";

    private SessionManager session;
    /**
     * Data from the latest "ok", finish or "cfu already given" reply; popupCfu reads the question,
     * options, right answer and next uuid from it, so an "ok" reply has to arrive before the video
     * ends.
     */
    private MData mData;
    /**
     * Text of the checked radio button, used to look up the matching option key.
     */
    private String val;

    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Option key sent as useroption with the "answer" event; empty until a radio button is checked
     * or ask-me preselects one.
     */
    private String optionToSubmit = "";

    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * The open question dialog; onPause dismisses and clears it, submit dismisses it, and helpline
     * dismisses it before opening a new one.
     */
    private AlertDialog alert;
    private AnimatorUtils animationUtils;
    /**
     * Value of the PAUSE_PLAY extra, or "" when the intent has no extras; "PAUSE" makes the next
     * "ok" reply cue the video instead of loading it.
     */
    private String playVideo;
    private String src;
    /**
     * 1 while the question dialog is open or an unlocked video has been cued; onVideoEnded opens
     * the dialog only when this is not 1. Submit and onResume set it back to 0.
     */
    private int playFlag = 0;
    /**
     * Set to 1 by the full-screen button so onBackPressed knows to leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * Fifty-fifty trims the options to two, ask-me preselects the right one, and the first-time
     * flag marks an ask-me that also took fifty-fifty, which the finish reply undoes.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsedFirstTime = false, isAskMeUsed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init looks up views in this layout.
        setContentView(R.layout.player_tv_layout_a);
        init();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");

        // getString returns null when the extra is missing; the "ok" branch compares with
        // "PAUSE".equals, so null simply means load and play.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        // Pauses playback before the shared back dialog so the video does not keep running behind
        // it.
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_12.this);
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

        // Jumps back ten seconds: at 25,000 ms the player seeks to 15,000 ms.
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                int i = player.getCurrentTimeMillis();
                i = i - 10000;
                player.seekToMillis(i);
            }
        });

        // Starts in the Play state; the handler below toggles label and icon from
        // player.isPlaying, and MyPlaybackEventListener is given the same two views.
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
     * Stores the id in the static playlist_ID used by the wrong-answer dialog.
     */
    private static void geturl(String id) {
        playlist_ID = id;
    }

    /**
     * Keeps the player, then either cues a stored video for an unlocked sub-module or requests the
     * video from the server, and finally attaches style and listeners in every case.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        try {
            String uuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_12.this);
            Log.e("SubModule UUID", " : " + uuid);
            // Unlocked path: no server call; the video id saved by an earlier "ok" reply under
            // "module 5.12" is cued, so it loads without playing. playFlag 1 keeps the end of that
            // video from opening the question until onResume resets it.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences sharedPreferencesEnd = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String nextu = sharedPreferencesEnd.getString("module 5.12", "");
                geturl(nextu);
                player.cueVideo(nextu);
            } else {
                // The instruction popup shows until the "ok" reply stores L3POPUP_FLAG5_12 as 1.
                SharedPreferences sharedPreferencesInit = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                int status = sharedPreferencesInit.getInt("L3POPUP_FLAG5_12", 0);
                if (status != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_12.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // The "start" event returns the video id and question; without a connection
                // nothing is requested and only the offline dialog appears.
                if (isConnected()) {
                    moduleVideoCfu(uuid, "start");

                    // The flag defaults to true and is written false right after, so the source
                    // event goes out only on the first online opening.
                    SharedPreferences firebasePreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    boolean status1 = firebasePreferences.getBoolean("L3TRACK5_12", true);
                    if (status1) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule5_12.this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK5_12", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule5_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        if (!wasRestored && this.player == null) {
            this.player = player;
        }

        // Listeners are attached after both branches; the playback listener keeps the custom play
        // and pause views in step with the player.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    /**
     * Only user-recoverable errors get a dialog; other failures leave the screen without a player.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /**
     * Checks only the request code, so any result from the recovery dialog triggers another
     * initialization.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The layout's YouTubePlayerView is the provider that initialize is called on.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * initialize reports back through onInitializationSuccess or onInitializationFailure; the
     * remaining lines bind the control views and set the sub-module number and title.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_12));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_12TL3));
    }

    /**
     * onInitializationSuccess hands both listeners to the player, so they have to be built here
     * during init.
     */
    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        session = new SessionManager(this);
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
        playerStateChangeListener = new MyPlayerStateChangeListener(this);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    /**
     * Toolbar, views, then helpers; onCreate calls this right after setContentView.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Dismisses the question so its window does not outlive the pause; the answer is lost, and
     * after onResume the dialog opens again when the video next ends.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    /**
     * Clearing the flag lets a question dismissed in onPause open again at the next end of the
     * video.
     */
    @Override
    protected void onResume() {
        super.onResume();

        playFlag = 0;
    }

    /**
     * Posts currentsubmoduleid, useroption and event in an MResult body; "start" always sends an
     * empty option, any other event sends optionToSubmit. The reply is acted on only when its
     * status is true, and then by its exact message text; unknown messages are ignored.
     */
    private void moduleVideoCfu(String uuid, String event) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("currentsubmoduleid", uuid);
            if (event.equals("start")) {
                params.put("useroption", "");
            } else {
                params.put("useroption", optionToSubmit);
            }
            params.put("event", event);

            MResult body = new MResult();
            body.setBody(params);

            String jwt_token = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            // Sends the session token and "APP" with the request and shows the progress message
            // while it runs.
            service.videoCfuM5(jwt_token, "APP", body, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    try {
                        // A null message makes the String switch throw a NullPointerException,
                        // which this try block catches along with null data.
                        MCfu mCfu = (MCfu) convertToClass(model, MCfu.class);

                        if (mCfu.isStatus()) {

                            switch (mCfu.getMessage()) {
                                // Sub-module passed: the next uuid, the current position 12.0, the
                                // next source "module 5.13" and the completed list are stored
                                // before the dialog leading to L3SubModule5_13 opens.
                                case "submodule finish next uuid is": {
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();

                                    // When ask-me also consumed fifty-fifty on first use,
                                    // fifty-fifty is marked unused again in the level status, so
                                    // only ask-me stays spent.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_12.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_12.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }

                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();

                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    editor2.putFloat("CURRENTMOD5", 12.0f);
                                    editor2.apply();

                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor3.putString("SOURCE", "module 5.13");
                                    editor3.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_12.this, 12, "module 5");

                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_12.this, "module 5.12");
                                    // Bold tags wrap the next sub-module's number and title inside
                                    // the success text.
                                    String msg1_1 = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_13) + " " + getString(R.string.M5_5_13TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_12.this, msg1_1, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_13.class, false);
                                    break;
                                }
                                // Only the next uuid is stored; no video is loaded and no question
                                // follows.
                                case "video is not complete cfu already given":
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;

                                // cueVideo loads without playing and is used once for a "PAUSE"
                                // launch, after which playVideo is cleared; otherwise loadVideo
                                // starts playback.
                                case "ok":
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }


                                    String nexturl = mData.getNexturl();
                                    // A non-empty id is saved under "module 5.12", the key the
                                    // unlocked path reads when this screen opens again.
                                    if (!nexturl.equals("")) {
                                        SharedPreferences sharedPreferencesVideoEnd = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editorVideoEnd = sharedPreferencesVideoEnd.edit();
                                        editorVideoEnd.putString("module 5.12", nexturl);
                                        editorVideoEnd.apply();
                                    }

                                    // Marks the instruction popup as shown so later openings skip
                                    // it.
                                    SharedPreferences sharedPreferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editorPopup = sharedPreferencesPopup.edit();
                                    editorPopup.putInt("L3POPUP_FLAG5_12", 1);
                                    editorPopup.apply();
                                    break;

                                case "wrong answer":
                                    // The base-class dialog gets the stored video id and the
                                    // player so the video can be watched again.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                            }

                        }


                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Network or server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_12.this, msg);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds and shows the question dialog from mData and the current helpline flags; helpline
     * calls it again after each helpline so the options are rebuilt.
     */
    private void popupCfu() {
        // Read once and captured by the helpline listeners, so helpline updates this same status
        // object.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_12.this).getMLevelStatus("5");
        // Stops another end-of-video event from opening a second dialog while this one is shown.
        playFlag = 1;
        try {
            AlertDialog.Builder builder;
            View dialogView = View.inflate(L3SubModule5_12.this, R.layout.l3layout_cfu_common, null);
            builder = new AlertDialog.Builder(L3SubModule5_12.this);
            alert = builder.create();
            alert.setView(dialogView);
            // Not cancelable, so it closes only through submit, a helpline or onPause.
            alert.setCancelable(false);

            imageViewFiftFifty = (ImageView) dialogView.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) dialogView.findViewById(R.id.imageViewAskMe);
            // "In used" means fifty-fifty is already applied on this screen; the level status
            // decides between calling the server and the already-used message.
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_12.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpline("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_12.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // The else-if means that when both helplines are active only the ask-me icon is
            // swapped here.
            if (isAskMeUsed) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            } else if (isFiftyFityOnUsed) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));
            }
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_12.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpline("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_12.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            TextView tvCfuQuestion = (TextView) dialogView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) dialogView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialogView.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until a radio button is checked or ask-me preselects the answer.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);
            int sdk = Build.VERSION.SDK_INT;
            // The two-argument Html.fromHtml exists only from Android N; older versions use the
            // single-argument form.
            if (sdk < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);

            // Keeps the right option plus one other picked from 0 to 3 except the right index;
            // with the answer at index 2 the list becomes that option and one of 0, 1 or 3. The
            // size check skips trimming when two options remain.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> options = new ArrayList<>();
                int index = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                options.add(mOption.get(index));
                options.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, index)));
                mOption.clear();
                mOption.addAll(options);
            }
            // Reorders the options every time the dialog opens, so the right one has no fixed
            // slot.
            Collections.shuffle(mOption);
            if (isAskMeUsed) {
                // Finds the right answer after the shuffle, checks its radio button and hides the
                // rest; with the answer at position 1, rbtOption2 is checked and 1, 3 and 4 are
                // hidden. A position of -1 only logs.
                int index = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                switch (index) {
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

            // Two options fill only the first two buttons; with both helplines active the
            // preselected answer is therefore at position 0 or 1.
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

            // Maps the checked button's text back to its option key; the first option with equal
            // text wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup rg, @IdRes int i) {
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

                    for (int i1 = 0; i1 < mOption.size(); i1++) {
                        if (mOption.get(i1).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i1).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The ask-me preselection happens before the group listener is attached,
                        // so optionToSubmit is worked out here from the checked button instead.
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

                        // The next uuid from mData goes out as currentsubmoduleid with the
                        // "answer" event.
                        String nextuuid = mData.getNextuuid();
                        moduleVideoCfu(nextuuid, "answer");

                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });


            // A transparent window lets the dialog layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search of the first s options for a key equal to the given answer; returns -1 if none
     * matches. For keys b, d, a, c and answer a it returns 2.
     */
    private int getAnswerPos(List<MOption> mOption, String rightanswer, int s) {
        int index = -1;
        for (int i = 0; i < s; i++) {
            if (mOption.get(i).getOption().equals(rightanswer)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * On the first-time path, a used fifty-fifty is hidden and nothing pulses; otherwise each
     * helpline shows a done icon or, while still available, pulses.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        if (isAskMeUsedFirstTime) {//called for first time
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
        } else {//Called for other than first time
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
     * Landscape switches the player to full screen and portrait leaves it; Android calls this only
     * for changes the activity handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
     * Back only leaves full screen and never closes the screen; leaving goes through the nav
     * arrow's dialog.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }


    /**
     * Leaves full screen first so the question dialog is visible, then opens it unless playFlag is
     * 1.
     */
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
     * Always false; this screen has no form to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Unlike moduleVideoCfu, the request body is a map nested under "body", carrying the
     * sub-module uuid, module "5" and the helpline name.
     */
    private void helpline(String event, MLevelStatus mLevelStatus) {
        try {
            String suuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_12.this);
            HashMap<String, Object> params = new HashMap<>();
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("submoduleid", suuid);
            obj.put("module", "5");
            obj.put("event", event);//askme,fifty_fifty

            params.put("body", obj);
            String jwt_token = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_12.this);
            service.helpline(jwt_token, "APP", params, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject model) {
                    CommonResponse updates = (CommonResponse) convertToClass(model, CommonResponse.class);
                    if (updates.isStatus()) {
                        // Ask-me used while fifty-fifty is free both here and in the status also
                        // spends fifty-fifty and sets the first-time flag, so the reopened dialog
                        // shows two options with the answer checked.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fif = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !fif) {//fifty-fifty not used yet, so ask-me also takes it
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The old dialog is closed before the status is stored and popupCfu
                        // rebuilds it with the new flags.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule5_12.this).MLevelStatusUpdate("5", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status is passed with its message to the shared handler, and the
                        // dialog stays unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule5_12.this, updates.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_12.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
