/*
 * Plays one sub-module video in an embedded YouTube player and, when the video ends, shows a
 * multiple-choice check question that the server supplies. Once the player is ready,
 * onInitializationSuccess either cues a URL saved on an earlier visit (sub-module id "UNLOCK") or
 * calls moduleVideoCfu with "start", and the reply fills mData with the video URL, question,
 * options and next uuid. onVideoEnded opens popupCfu, whose helplines go through helpline() and
 * rebuild the dialog, and whose submit button calls moduleVideoCfu with "answer". The server's
 * message string then picks the next step, and playFlag plus the helpline flags carry state
 * between these calls.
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
import java.util.Map;

public class L3SubModule5_6_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, VideoEndedListener {
    /**
     * Log tag used only for the out-of-range answer position in popupCfu.
     */
    private String TAG = L3SubModule5_6_2.class.getSimpleName();
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private Button btnSumbitCfu;
    private SessionManager session;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private AlertDialog alert;
    private String val;
    /**
     * Static, so the value is shared by every instance of this activity; geturl writes it and the
     * wrong-answer dialog reads it to replay the video.
     */
    private static String playlist_ID = "";
    private String playVideo;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private YouTubePlayer player;
    /**
     * Holds the option key (getOption), not the visible text; moduleVideoCfu sends it as
     * useroption for every event except "start".
     */
    private String optionToSubmit = "";
    private AnimatorUtils animationUtils;
    private MyPlaybackEventListener playbackEventListener;
    private MyPlayerStateChangeListener playerStateChangeListener;
    /**
     * Null until the first successful server reply; popupCfu reads the question, options,
     * encrypted right answer and next uuid from it.
     */
    private MData mData;
    private String src;
    /**
     * playFlag 1 stops onVideoEnded from opening the question, and it is set for the saved-URL
     * replay and while the dialog is open. fullScreenFlag is 1 only after the full-screen button,
     * and onBackPressed checks it.
     */
    private int playFlag = 0, fullScreenFlag = 0;
    /**
     * Per-screen helpline state, kept across popupCfu rebuilds. isAskMeUsedFirstTime marks that
     * ask-me also granted fifty-fifty, which the finish branch undoes.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsedFirstTime = false, isAskMeUsed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Runs before the listeners below because they attach to views that init() looks up.
        init();

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedPreferences.getString("SOURCE", "");
        Bundle extras = getIntent().getExtras();
        // A "PAUSE" value in PAUSE_PLAY makes the first "ok" reply cue the video instead of
        // starting it.
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo = extras.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    // Pauses playback so the video does not keep running behind the
                    // back-navigation dialog.
                    player.pause();
                }
                AlertDialogManager.backPressedL3(L3SubModule5_6_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so the next back press only leaves full screen.
                fullScreenFlag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds, e.g. at 25000 ms the player seeks to 15000 ms; the value is
                // passed as computed, with no lower bound applied.
                int currentTimeMillis = player.getCurrentTimeMillis();
                currentTimeMillis = currentTimeMillis - 10000;
                player.seekToMillis(currentTimeMillis);
            }
        });


        // Starts in the "play" state because nothing is playing yet; playbackEventListener also
        // receives these two views in initOther.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles by asking the player for its real state, so the label follows the player
                // rather than a local flag.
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
     * Stores the given value in the static playlist_ID, replacing any earlier one.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Kept so the buttons, callbacks and onVideoEnded can control the same player.
        player = youTubePlayer;

        try {
            String uuid = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + uuid);
            // "UNLOCK" replays a finished video from prefs without a server call, and playFlag 1
            // keeps the question from showing again at its end.
            if (uuid.equals("UNLOCK")) {
                playFlag = 1;
                SharedPreferences finalOutput = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the JSON map saved under "module 5.6" by the finish branch and takes key
                // "5.6.2". If that pref is missing, Gson returns null for "", the get throws, and
                // the catch below skips the rest of the try.
                String video_url = new Gson().<HashMap<String, String>>fromJson(finalOutput.getString("module 5.6", ""), new TypeToken<HashMap<String, String>>() {}.getType()).get("5.6.2");
                geturl(video_url);
                youTubePlayer.cueVideo(video_url);
            } else {
                SharedPreferences finalOutput = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup shows until the first "ok" reply stores 1 under this key.
                int l3popupVideoFlag5 = finalOutput.getInt("L3POPUP_FLAG5_6_2", 0);
                if (l3popupVideoFlag5 != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoII), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                //CHECK INTERNET
                if (isConnected()) {
                    // The "start" reply supplies the video URL and question through the "ok"
                    // branch of moduleVideoCfu.
                    moduleVideoCfu(uuid, "start");

                    //TRACK SOURCE ID
                    finalOutput = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event is sent only while this flag is still at its default true;
                    // it is set to false after the first connected visit.
                    boolean firstVideoTrackFlag = finalOutput.getBoolean("L3TRACK5_6_2", true);
                    if (firstVideoTrackFlag) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor track = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    track.putBoolean("L3TRACK5_6_2", false);
                    track.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }


        if (!wasRestored) {
            if (player == null) {
                player = youTubePlayer;
            }
        }

        // These run even when the try block failed, so the player always gets the minimal style
        // and the shared listeners.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can resolve get a dialog; others leave the player uninitialized
        // with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initializes again after the recovery dialog returns; the request code keeps other
        // results out.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after the recovery dialog
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself acts as the provider for reinitialization.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization finishes asynchronously in onInitializationSuccess or
        // onInitializationFailure, after the lookups below.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        // Header index and title for this sub-module.
        tvIndex.setText(getString(R.string.M5_6));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_6TL3));

    }

    @Override
    public void initOther() {
        // Must run after initViews because the playback listener takes ivPlayPause and
        // tvPlayPause.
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
        // Order matters: the toolbar and views must exist before initOther builds listeners over
        // them.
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
        // Closes the question dialog when leaving the foreground; clearing the field stops
        // helpline() from dismissing a dialog that is already gone.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to the foreground clears the suppression, so the next video end can show the
        // question again.
        playFlag = 0;
    }

    /**
     * Posts a video/question event for the given sub-module id and reacts to the server's reply
     * message. "start" sends an empty useroption, and "answer" sends optionToSubmit.
     */
    private void moduleVideoCfu(final String uuid, final String event) {
        try {

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("currentsubmoduleid", uuid);
            if (event.equals("start")) {
                hashMap.put("useroption", "");
            } else {
                hashMap.put("useroption", optionToSubmit);
            }
            hashMap.put("event", event);


            // The map becomes the request body inside MResult; the call sends the session token
            // and "APP" as its first two arguments.
            MResult requestGet = new MResult();
            requestGet.setBody(hashMap);
            String token = session.getUserDetails();
            APIService mApiService = APIService.getInstance(this);
            mApiService.videoCfuM5(token, "APP", requestGet, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject msg) {
                    try {

                        MCfu mCfu = (MCfu) convertToClass(msg, MCfu.class);
                        // Only replies with status true are handled, and the exact message string
                        // picks the branch; unknown messages do nothing.
                        if (mCfu.isStatus()) {
                            switch (mCfu.getMessage()) {
                                case "ok":
                                    // Saves the reply for popupCfu and records the URL for replays
                                    // from the wrong-answer dialog.
                                    mData = mCfu.getData();
                                    geturl(mData.getNexturl());
                                    // playVideo is cleared after one cue, so later "ok" replies
                                    // load and play at once.
                                    if ("PAUSE".equals(playVideo)) {
                                        player.cueVideo(mData.getNexturl());
                                        playVideo = "";
                                    } else {
                                        player.loadVideo(mData.getNexturl());
                                    }
                                    SharedPreferences finalOutput = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor border = finalOutput.edit();
                                    // Marks the instruction popup as seen for this sub-module.
                                    border.putInt("L3POPUP_FLAG5_6_2", 1);
                                    border.apply();
                                    break;

                                case "submodule finish next uuid is":
                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    mData = mCfu.getData();
                                    // When ask-me also granted fifty-fifty (see helpline),
                                    // finishing resets fifty_fifty to false in module 5's status,
                                    // so that helpline becomes available again.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_6_2.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_6_2.this).MLevelStatusUpdate("5", mLevelStatus);

                                    }

                                    //FINAL OUTPUT
                                    SharedPreferences nextuuidSf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor uuidSf = nextuuidSf.edit();
                                    uuidSf.putString("UUID", mData.getNextuuid());
                                    uuidSf.apply();
                                    String parentUrl = mData.getParenturl();

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);

                                    // Builds a map with "5.6.1" from the saved pref and "5.6.2"
                                    // from the reply's parent URL, serialized as JSON; the
                                    // "UNLOCK" path reads "5.6.2" back.
                                    String url5_6_1 = sharedPreferences.getString("module 5.6.1", "");
                                    Map<String, String> url = new HashMap<>();
                                    url.put("5.6.1", url5_6_1);
                                    url.put("5.6.2", parentUrl);
                                    Gson gson = new Gson();
                                    String compString = gson.toJson(url);
                                    Log.e("URL", "URL" + compString);

                                    // The map is saved only with a non-empty parent URL; a null
                                    // parent URL throws here and is caught by the
                                    // NullPointerException handler.
                                    if (!parentUrl.equals("")) {
                                        SharedPreferences edit = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor m1_1 = edit.edit();
                                        m1_1.putString("module 5.6", compString);
                                        m1_1.apply();
                                    }

                                    // Marks module 5.7 as the next source.
                                    SharedPreferences finalOutPut = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor sourceid = finalOutPut.edit();
                                    sourceid.putString("SOURCE", "module 5.7");
                                    sourceid.apply();

                                    //SubModuleCompeletion
                                    SharedPreferences sp = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    // Records sub-module 6 as the current completed point of
                                    // module 5.
                                    float subModuleID = 6;
                                    editor.putFloat("CURRENTMOD5", subModuleID);
                                    editor.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_6_2.this, 6, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_6_2.this, "module 5.6");

                                    //POPUP
                                    String hm = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_7) + " " + getString(R.string.M5_5_7TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                    // The finish dialog leads on to L3SubModule5_7.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_6_2.this, hm, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_7.class, false);

                                    break;
                                case "video is not complete cfu already given":
                                    // Only the next uuid is stored; no dialog or playback change
                                    // happens in this case.
                                    mData = mCfu.getData();
                                    SharedPreferences nextUuidPrefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor nextUuidEditor = nextUuidPrefs.edit();
                                    nextUuidEditor.putString("UUID", mData.getNextuuid());
                                    nextUuidEditor.apply();
                                    break;
                                case "wrong answer":
                                    // Passes the stored URL and player so the dialog can replay
                                    // the video.
                                    wrongAnswerDialogL3(getString(R.string.msgPleaseWatchVideoAgain), playlist_ID, player, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                                    break;
                                default:
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Network or server failures go to the shared response handler with the
                    // failure text.
                    ResponseConstants.handleCommonResponces(L3SubModule5_6_2.this, msg);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds and shows the question dialog from mData, applying any helpline already used on this
     * screen. It is called again after each helpline grant, so it must rebuild all state from the
     * fields.
     */
    private void popupCfu() {
        // Final because the helpline click listeners read and pass on this same status object.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("5");
        // Stops another video-end event from opening a second dialog while this one is up.
        playFlag = 1;
        try {

            final View updateView = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(updateView);
            // Not cancelable, so only submit or a helpline rebuild closes it.
            alert.setCancelable(false);

            //helplines
            imageViewFiftFifty = updateView.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = updateView.findViewById(R.id.imageViewAskMe);

            //click listeners
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first check blocks reuse on this screen; the second blocks reuse already
                    // recorded in module 5's status.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_6_2.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpline("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_6_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            //helpline images
            if (isAskMeUsed) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_itra_in_use));
            } else if (isFiftyFityOnUsed) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_in_use));
            }

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_6_2.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpline("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_6_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            final TextView tvQuestion = (TextView) updateView.findViewById(R.id.tvCfuQuestion);
            final RadioGroup rgOptions = (RadioGroup) updateView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) updateView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) updateView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) updateView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) updateView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) updateView.findViewById(R.id.btnSumbitCfu);
            // Disabled until an option is chosen, or until ask-me preselects one.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);
            // The two-argument fromHtml exists only from API 24 (N), so older devices use the
            // deprecated form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();
            Log.e("Option Size", "Option Size" + mData.getOptions().size() + isFiftyFityOnUsed);
            // Fifty-fifty keeps the right answer plus one other option. The size check stops a
            // rebuild from trimming a list that already has two entries.
            if (isFiftyFityOnUsed) {
                if (mOption.size() != 2) {
                    List<MOption> randomMOptionList = new ArrayList<>();

                    // If the decrypted answer matches no option key, the position is -1 and get
                    // throws; the outer catch then drops the dialog.
                    int posDecryptAnswer = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                    randomMOptionList.add(mOption.get(posDecryptAnswer));
                    // RandomGenrator is given bounds 0 and 3 and the answer index to leave out.
                    randomMOptionList.add(mOption.get(RandomGenrator.generateRandomNumberWithExcepts(0, 3, posDecryptAnswer)));
                    mOption.clear();
                    mOption.addAll(randomMOptionList);
                }
            }
            // Shuffling means the answer position differs between showings, so ask-me looks it up
            // again below.
            Collections.shuffle(mOption);
            if (isAskMeUsed) {
                // Ask-me checks the button at the answer's shuffled position, hides the other
                // three and enables submit.
                int posDecryptAnswer = getAnswerPos(mOption, Base64Decrypt.decrypt(mData.getRightanswer()), mOption.size());
                switch (posDecryptAnswer) {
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
                        // Reached when the answer was not found (-1) or lies past the fourth
                        // button.
                        Log.e(TAG, "possition not in range");
                }
            }
            // Fifty-fifty shows only the first two buttons, which hold the two kept options.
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

            // Maps the checked button's text back to its option key for submission. If two options
            // shared a text, the first one in the list would be used.
            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }

                }
            });
            // Ask-me checks its button before this listener exists, so onCheckedChanged never ran
            // for it; submit therefore recomputes optionToSubmit here.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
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
                        // The answer is sent under the next uuid from the last reply, not the
                        // current sub-module id.
                        String uuid = mData.getNextuuid();
                        moduleVideoCfu(uuid, "answer");
                        alert.dismiss();
                        // Cleared after dismissal so a later video end can show the question
                        // again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_6_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // Transparent window background so only the inflated layout's own shape shows.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first option whose key equals name within the first size entries,
     * or -1 if none match. For example, keys a, b, c, d with name c give 2.
     */
    private int getAnswerPos(List<MOption> mOption, String name, int size) {
        int posDecryptAnswer = -1;
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(name)) {
                return i;
            }
        }
        return posDecryptAnswer;
    }

    /**
     * The first-time branch covers ask-me having also granted fifty-fifty: the fifty-fifty icon is
     * hidden if the status marks it used. Otherwise used helplines show their "done" image, and
     * unused ones pulse.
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
        // Follows device rotation: landscape enters full screen and portrait leaves it, when a
        // player exists.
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
        // Back only leaves full screen; without calling super it never closes the activity, so
        // leaving goes through the nav arrow's dialog.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

    @Override
    public void onVideoEnded() {
        Log.e("onVideoEnded", " : Called");
        try {
            // Leaves full screen first so the dialog is visible; if player is null, the exception
            // is caught and no question shows.
            player.setFullscreen(false);
            if (playFlag != 1) {
                popupCfu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to grant a helpline ("askme" or "fifty_fifty") for module 5. On success it
     * updates the level status and this screen's flags, then rebuilds the dialog so the grant
     * takes effect.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> postData = new HashMap<>();

            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", subModuleUuid);
            body.put("module", "5");
            body.put("event", event);
            postData.put("body", body);

            String userAuth = session.getUserDetails();
            APIService mApiService = APIService.getInstance(this);
            mApiService.helpline(userAuth, "APP", postData, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject msg) {
                    CommonResponse response = (CommonResponse) convertToClass(msg, CommonResponse.class);
                    if (response.isStatus()) {
                        // Ask-me is always recorded; if fifty-fifty is unused both here and in the
                        // status, it is granted too and marked as first-time use.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            boolean fiftyUsed = mLevelStatus.isFifty_fifty();

                            if (!isFiftyFityOnUsed && !fiftyUsed) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The open dialog is replaced, not changed in place, because popupCfu
                        // reapplies all helpline effects from the flags.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule5_6_2.this).MLevelStatusUpdate("5", mLevelStatus);
                        popupCfu();
                    } else {
                        // A status-false reply passes the server's message to the shared handler,
                        // and the dialog stays unchanged.
                        ResponseConstants.handleCommonResponces(L3SubModule5_6_2.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_6_2.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
