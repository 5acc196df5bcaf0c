/*
 * Plays a module video in a YouTube player and, when it ends, asks the user a four-option question
 * whose answer is posted to the server. Once the player finishes initializing, the activity either
 * asks the server to start the submodule, using an id from the intent or from shared preferences,
 * or, for an "UNLOCK" entry, only cues a stored video with no quiz. Each server reply sets the
 * next video URL and next uuid. These are kept in shared preferences and the static playlist_ID,
 * so the answer path, the wrong-answer replay and later launches all read the same state. The
 * playFlag field stops the video-end listener from opening the quiz while it is 1.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.modelfive.cfu.MCfu;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MOption;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MVideoCfu;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule4_4 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code passed to the YouTube recovery error dialog; onActivityResult matches it to
     * re-initialize the player.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    //CFU
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Submit button of the quiz dialog; it stays disabled until one of the four radio buttons is
     * checked.
     */
    private Button btnSumbitCfu;
    /**
     * Last data returned by the server: question, options, next video URL and next uuid. The quiz
     * and the submit handler read it, so it must be set by a response before popupCfu runs.
     */
    private MCfuData mData;
    /**
     * Current quiz dialog. onPause dismisses it and sets it to null.
     */
    private AlertDialog CFUDailogalert;

    //Toolbar
    private ImageView ivNavArrow;

    //Views
    private String src;
    /**
     * Media controls drawn over the player; they drive the YouTubePlayer held in player.
     */
    private ImageView ivReplay, ivPlayPause, ivFullScreen;

    private TextView tvTitle, tvIndex, tvPlayPause;

    //local var
    private String val;
    /**
     * Option code of the checked answer, sent with the "answer" event. It stays empty until a
     * radio button is checked.
     */
    private String optionToSubmit = "";
    /**
     * Built in initOther from the play/pause views, then attached to the player on initialization.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Null until onInitializationSuccess, so every control handler returns early while it is
     * unset.
     */
    private YouTubePlayer player;
    private SessionManager session;
    /**
     * When 1, the end of a video does not open the quiz. It is set by popupCfu and the UNLOCK
     * path, and reset to 0 by the submit button and onResume.
     */
    private int playFlag = 0;
    /**
     * Value of the "PAUSE_PLAY" extra. "PAUSE" makes the first video only cue instead of autoplay,
     * and is then cleared.
     */
    private String playVideo;
    /**
     * Set to 1 only by the full-screen button; onBackPressed uses it to leave full screen.
     */
    private int fullScreenFlag = 0;
    /**
     * Static, so the latest video URL stays the same for every instance of this activity. The
     * wrong-answer dialog reloads it.
     */
    private static String playlist_ID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs right after the layout is set, because each listener below uses views that
        // initToolbar and initViews look up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();

        // Read from the same preference that the correct-answer and finish branches rewrite.
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        //Getting pause or play condition from intent java
        Bundle bundle = getIntent().getExtras();
        // A launch with no extras gets an empty mode, so the first video loads and plays rather
        // than only being cued.
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY", "");
        }

        /* ================= On Back button pressed ================================= */

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar arrow routes back navigation through a shared helper; the hardware
                // back key is handled separately in onBackPressed.
                AlertDialogManager.backPressedL2(SubModule4_4.this);

            }
        });

        //ImageView to make full Screen
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player arrives asynchronously, so a tap before initialization has nothing to
                // act on.
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });


        //ImageView replay the video
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position: at 25000 ms it seeks to 15000 ms.
                int seeekTo = player.getCurrentTimeMillis();
                int seeekTo1 = seeekTo - 10000;
                player.seekToMillis(seeekTo1);
            }
        });

        //Play pause Button
        //by default play button will show;
        tvPlayPause.setText(getString(R.string.play));
        // The label and icon start in the "play" state; the playback listener and the toggle below
        // keep them in sync afterwards.
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The toggle asks the player for its real state instead of keeping its own flag,
                // so it stays correct after playback listener changes.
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
     * Stores the URL the player was last given, so wrongAnswerDialog can replay the same video.
     */
    private static void geturl(String playlistID) {
        playlist_ID=playlistID;

    }

    /* =============== Youtube Player ===============================*/
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
        // Stored first so the control handlers and the server callback can use the player.
        player = youTubePlayer;


        try {

            // The submodule id comes from the "SubModule" extra; if there are no extras or that
            // key is missing, it falls back to the uuid saved by the last server reply.
            String s1 = "";
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                s1 = uuid;

            } else {
                s1 = bundle.getString("SubModule");
                if (s1 == null) {
                    String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    s1 = uuid;

                }
            }

            // "UNLOCK" marks a finished submodule. In that case no request is sent, and the video
            // saved by the finish branch is cued with the quiz suppressed.
            if (!s1.equals("UNLOCK")) {

                if (isConnected()) {
                    // The "start" event has an empty user option. Its reply picks the video to
                    // load and the next uuid.
                    moduleOneCfuStartAnswer(s1, "start");


                    // The "L2TRACK4_4" flag defaults to true and is set to false right after, so
                    // the source event is logged only on the first connected start.
                    boolean isFirebaseTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK4_4", true);
                    if (isFirebaseTrack == true) {
                        FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
                        customEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK4_4", false);
                    editor.apply();


                } else {
                    AlertDialogManager.showDialog(SubModule4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {

                // Suppresses the quiz for the replayed video.
                playFlag=1;
                SharedPreferences prefs2 = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                // Written under "module 4.4" by the finish branch of the server callback; it is
                // empty if that branch never stored a parent URL.
                String  statusUrl = prefs2.getString("module 4.4", "");
                geturl(statusUrl);
                youTubePlayer.cueVideo(statusUrl);

            }
        } catch (Exception e) {

        }

        if (!restored && player == null) {
            player = youTubePlayer;
        }
        // Player setup runs after the try block, so it still happens if choosing the video threw.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                try {
                    youTubePlayer.setFullscreen(false);

                    if (playFlag != 1) {
                        popupCfu();
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only errors the user can fix get a dialog. Closing it returns through onActivityResult
        // with RECOVERY_DIALOG_REQUEST.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried after the recovery dialog; success leads back to
            // onInitializationSuccess.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /*################### Network Connection Intenet Listener ######################################*/
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is reported; regaining it does nothing here.
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(SubModule4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }


        }
    }


    @Override
    public void initViews() {
        /*  ***************** Youtube *********************    */
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Registers this activity as the init listener, so onInitializationSuccess or
        // onInitializationFailure runs later, after onCreate finishes.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View child = youTubePlayerView.getChildAt(0);


        /*  ***************** Rl Media Controller *********************    */
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_4));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4T));

    }

    @Override
    public void initOther() {
        /*  ***************** Remove Focus Edittext *********************    */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        /*  ***************** Session Management  *********************    */
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so init calls initViews before initOther.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // Order matters: the toolbar and views must be found before initOther builds the playback
        // listener from them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here avoids showing a dialog attached to a paused window. The reference is
        // cleared so the submit handler is not left with a stale dialog.
        if (CFUDailogalert != null) {
            CFUDailogalert.dismiss();
            CFUDailogalert = null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets a video that ends after returning open the quiz again.
        playFlag = 0;


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }


    /* ******************* Module 4 Video Api **********************
     * */


    private void moduleOneCfuStartAnswer(final String currentsubmoduleid, String usionEvent) {
        // Sends the "start" or "answer" event for a submodule id. The asynchronous reply sets
        // mData, the video, the stored uuid and source, or opens the wrong-answer or finish
        // dialog.
        try {


            MBody mbody = new MBody();

            // Only an "answer" event carries the user's choice; a start sends an empty option.
            if (usionEvent.equals("start")) {
                mbody.setUseroption("");
            } else
                mbody.setUseroption(optionToSubmit);
            mbody.setCurrentsubmoduleid(currentsubmoduleid);
            mbody.setEvent(usionEvent);

            MResult result = new MResult();
            result.setBody(mbody);

            //Getting User Details
            String token = session.getUserDetails();

            // The progress bar is dismissed in both onResponse and onFailure, so every reply
            // closes it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


            Module4 cfuApi = RetroFitClient.getClientLevel2().create(Module4.class);

            // The session token and the "APP" value go with the wrapped body.
            Call<MVideoCfu> video_submit_stepResponseCall = cfuApi.startModuleFourCfu(token, "APP", result);

            video_submit_stepResponseCall.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only a status-true body is handled, and the message text picks the
                            // branch. A null body throws here, and the catch shows the retry
                            // toast.
                            if (response.body().isStatus()) {

                                String message = response.body().getMessage();

                                switch (message) {

                                    case "ok":
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        // "PAUSE" mode cues the first video without playing it and
                                        // is then cleared, so later videos load and play.
                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }


                                        // The next uuid is saved so a later launch without extras,
                                        // and the UNLOCK check, can find where to resume.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        break;

                                    case "your answer is correct":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());

                                        if (playVideo.equals("PAUSE")) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getNexturl());
                                        }

                                        editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();


                                        String str = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        // Moves the source one step along the sequence: 4.4.1
                                        // becomes 4.4.2 and 4.4.2 becomes 4.4.3. Other values stay
                                        // unchanged.
                                        if (str.equals("module 4.4.1")) {
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 4.4.2");
                                            editor2.apply();
                                        } else if (str.equals("module 4.4.2")) {
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 4.4.3");
                                            editor2.apply();
                                        }
                                        break;
                                    case "submodule finish next uuid is":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();

                                        // The parent URL is saved only when it is present and
                                        // non-empty; the UNLOCK path cues it later.
                                        if (mData.getParenturl() != null) {
                                            String parenturl = mData.getParenturl();
                                            if (!parenturl.equals("")) {
                                                SharedPreferences.Editor editor2 = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).edit();
                                                editor2.putString("module 4.4", parenturl);
                                                editor2.apply();
                                            }

                                        }

                                        // The next source jumps to the first step of submodule
                                        // 4.5.
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", "module 4.5.1");
                                        editor2.apply();


                                        SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor4.putString("UUID", mData.getNextuuid());
                                        editor4.apply();


                                        // Records submodule progress for module 4, then shows the
                                        // finish dialog that opens SubModule4_5.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_4.this, 4, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_4.this, "module 4.4");
                                        String message1 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_5T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule4_4.this, message1, SubModule4_5.class, false);


                                        break;
                                    case "wrong answer":

                                        // The wrong-answer dialog replays the current video, and a
                                        // new quiz follows when that video ends.
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));

                                        break;

                                    // Any other message is ignored, and the progress bar is
                                    // already gone.
                                    default:
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }


                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // An error body is parsed as MCfu so its message can go to the shared
                        // response handler. A parse failure falls back to the retry toast.
                        Converter<ResponseBody, MCfu> converter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);

                        MCfu error;

                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_4.this, error.getMessage());
                        } catch (IOException v) {
                            v.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    // A network or timeout failure gets a timeout message; no state changes.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {

        }

    }


    /* ****************************** END OF Api Module 4 ***********************/


    /* *************** CFU DAILOG *********************
     *
     * */
    private void popupCfu() {

        // Set before building the dialog, so a second video-end event cannot open another quiz
        // while this one is up.
        playFlag = 1;
        try {

            View dialogView = View.inflate(this, R.layout.layout_cfu_common, null);
            CFUDailogalert = new AlertDialog.Builder(this).create();
            CFUDailogalert.setView(dialogView);
            // Not cancelable, so the user can leave only by submitting an answer.
            CFUDailogalert.setCancelable(false);


            TextView tvQuestion = (TextView) dialogView.findViewById(R.id.tvCfuQuestion);


            RadioGroup rgOption = (RadioGroup) dialogView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogView.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) dialogView.findViewById(R.id.btnSumbitCfu);
            btnSumbitCfu.setEnabled(false);

            // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml((mData.getQuestion())));
            } else {
                tvQuestion.setText(Html.fromHtml((mData.getQuestion()), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();
            // Shuffles the option list returned by getOptions, then fills exactly four buttons. A
            // list with fewer than four entries throws at get, the catch logs it, and no dialog is
            // shown.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Submit is enabled once any option is checked. The check callback fires only
                    // on a selection here, so the warning branch is a fallback.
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


                    // Maps the checked button's text back to its option code by the first equal
                    // value. For example, if the shuffled list is [B, D, A, C] and the second
                    // button is checked, index 1 matches and D's option code is sent.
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
                    // Offline, the dialog stays open so the user can retry.
                    if (isConnected()) {
                        String uuid = null;
                        // The uuid from the last reply identifies the question being answered.
                        uuid = mData.getNextuuid();

                        moduleOneCfuStartAnswer(uuid, "answer");

                        CFUDailogalert.dismiss();
                        // Cleared so the next video's end, such as a wrong-answer replay, opens
                        // the quiz again.
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });


            CFUDailogalert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            CFUDailogalert.show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Non-cancelable notice for a wrong answer. Its OK button restarts the video stored in
     * playlist_ID from the beginning.
     */
    public void wrongAnswerDialog(String msg) {
        View dialogView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        tvMessage.setText(msg);

        /* *************** BUTTON METHODS *********************************** */
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // The stored URL is the one the last reply gave, so the same video plays again,
                // and its end reopens the quiz.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no form to validate.
        return false;
    }

    //**********************************Language *******************
    @Override
    protected void attachBaseContext(Context newBase) {

        // Wraps the base context so resources resolve in the language chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // Checks the orientation of the screen for landscape and portrait mode
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation drives full screen: landscape turns it on and portrait turns it off.
        // fullScreenFlag is not changed here.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player != null)

                player.setFullscreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the back key never closes the activity. It only leaves full
        // screen entered through the full-screen button.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;

        }
    }
}
