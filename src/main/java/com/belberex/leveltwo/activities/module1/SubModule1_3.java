/*
 * Plays one YouTube lesson video and, when it ends, asks a four-option check question whose answer
 * is sent to a server, which decides the next video or ends the submodule. onCreate calls init
 * (toolbar, then views and player initialization, then helpers) and reads stored progress flags;
 * the player callback onInitializationSuccess picks a submodule id and either asks the server to
 * start it or cues a stored replay URL. moduleOneCfuStartAnswer handles each server reply by
 * loading videos, saving the next id and source in shared preferences, or marking the submodule
 * complete. The fields mData, playFlag and the static playlist_ID carry state between the player
 * callbacks, the question dialog and the API replies.
 */
package com.belberex.leveltwo.activities.module1;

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
import android.view.MenuItem;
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
import com.belberex.leveltwo.interfaces.api.Module1;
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

public class SubModule1_3 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private android.support.v7.app.AlertDialog alert;
    /**
     * val holds the text of the checked radio button; optionToSubmit is the option key matched
     * from it and is sent with an "answer" event, while a "start" event sends an empty string
     * instead.
     */
    private String val, optionToSubmit = "";
    /**
     * mData is the data from the last server reply that carried any; the question, its options and
     * the id used when answering are all read from it.
     */
    private MCfuData mData, mExtra;
    private ImageView ivNavArrow,ivReplay,ivPlayPause,ivFullScreen;
    private TextView tvIndex,tvTitle,tvPlayPause;
    /**
     * Static, so every instance shares the last URL given to geturl; the wrong-answer dialog
     * reloads it to replay the lesson.
     */
    private static String playlist_ID = "";
    private SessionManager session;
    private YouTubePlayer player;
    /**
     * playFlag set to 1 stops onVideoEnded from opening the question; fullScreenFlag is set only
     * by the fullscreen button and read by onBackPressed.
     */
    private int playFlag = 0,fullScreenFlag = 0;
    private String src,playVideo;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private MyPlaybackEventListener playbackEventListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init must run before the listeners below are attached, since it assigns ivNavArrow,
        // ivFullScreen, ivReplay and the play/pause views.
        init();
        if (savedInstanceState != null) {
            mData = (MCfuData) savedInstanceState.getSerializable("MDATA");
        }
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
        SharedPreferences pref13 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);

        // The instruction popup appears only for the first part of this submodule and only until a
        // successful "ok" reply stores L2POPUP_FLAG1_3 as 1, so it is shown at most until the
        // first video loads.
        if(src.equals("module 1.3.1")) {
            if ((pref13.getInt("L2POPUP_FLAG1_3", 0)) != 1)
                MitraDialogs.instructionPopup(SubModule1_3.this, getString(R.string.msgSuchana), getString(R.string.beforeVideo1_3I));
        }

        // A "PAUSE" value makes the first video returned by the server be cued without autoplay;
        // any other value or a missing bundle leads to loadVideo instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            playVideo = "";
        else
            playVideo = bundle.getString("PAUSE_PLAY", "");

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule1_3.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is assigned only in onInitializationSuccess, so taps before
                // initialization finishes are ignored.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                int currPosition = player.getCurrentTimeMillis();

                // jump back ten seconds
                currPosition = currPosition - 10000;
                // For example, at 25000 ms this seeks to 15000 ms; near the start the subtraction
                // can go below zero and that value is passed on as is.
                player.seekToMillis(currPosition);
            }
        });

        // Starts in the "play" state; MyPlaybackEventListener, which gets these same two views,
        // can change them later as playback events arrive.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // The label and icon show the action the next tap will perform, so pausing shows
                // "play" and playing shows "pause".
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
     * Only records the URL in the shared static field; it does not touch the player.
     */
    private static void geturl(String yotubeurl) {
        playlist_ID = yotubeurl;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Stored first so the other handlers can use the player even if the setup below throws.
        this.player = player;

        try {
            String getUUID;
            // The id comes from the "SubModule" extra when present, otherwise from the id saved
            // under NEXTUUID after the previous server reply.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                getUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                getUUID = bundle.getString("SubModule");
                if (getUUID == null)
                    getUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            }
            // "UNLOCK" replays a finished submodule from the URL saved when it completed; any
            // other id asks the server to start that submodule.
            if (!getUUID.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneCfuStartAnswer(getUUID, "start");
                    // The default of true lets the source analytics event fire once; the flag is
                    // then set to false so later openings skip it.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK1_3", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule1_3.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK1_3", false);
                    editor.apply();
                } else
                    AlertDialogManager.showDialog(SubModule1_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } else {
                // Replay mode: setting playFlag stops the question from appearing at the end,
                // though onResume clears it back to 0.
                playFlag = 1;
                SharedPreferences pref = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);

                String url = pref.getString("module 1.3", "");
                geturl(url);
                player.cueVideo(url);
            }

        } catch (Exception e) {
        }
        if (!wasRestored && this.player == null) {
            this.player = player;
        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // This listener is built in initOther and keeps the play/pause icon and text in step with
        // playback.
        player.setPlaybackEventListener(playbackEventListener);
        /** add listeners to YouTubePlayer instance **/
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {}
            @Override
            public void onLoaded(String s) {}
            @Override
            public void onAdStarted() {}
            @Override
            public void onVideoStarted() {}
            @Override
            public void onVideoEnded() {
                // Fullscreen is left first so the question dialog opens over the normal layout;
                // the question is skipped when playFlag is 1.
                try {
                    player.setFullscreen(false);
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only errors the user can fix get a dialog; its result comes back through
        // onActivityResult with RECOVERY_DIALOG_REQUEST, which starts initialization again.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView serves as the provider, so the retry reuses the same view from the
        // layout.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing, and any exception while
        // showing the dialog is ignored.
        if (!isConnected)
            try {
                AlertDialogManager.showDialog(SubModule1_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
    }

    @Override
    public boolean checkValidation() {
        // Always false, as no input on this screen is validated.
        return false;
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization runs asynchronously and ends in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View playerView = youTubePlayerView.getChildAt(0);

        ivReplay = (ImageView)findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView)findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView)findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView)findViewById(R.id.ivFullScreen);
        tvIndex = (TextView)findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_3));
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_3T));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, which initViews assigns, so initOther has to run
        // after initViews.
        playbackEventListener = new MyPlaybackEventListener(SubModule1_3.this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView)findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initViews assigns the views that initOther hands to the playback
        // listener.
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
        // Closes an open question dialog when the screen pauses; with playFlag reset in onResume,
        // the question appears again at the next video end.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Allows the question to appear at the next video end, including after the replay mode set
        // in onInitializationSuccess.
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

    /*    ****************************************************
     **********************************APIs**********************************************
     *****************************************************/

    private void moduleOneCfuStartAnswer(final String getUUIDParam, final String event) {
        try {
            MBody mBody = new MBody();
            // The "start" event sends no answer; any other event sends the option key chosen in
            // the question dialog.
            if (event.equals("start"))
                mBody.setUseroption("");
            else
                mBody.setUseroption(optionToSubmit);
            mBody.setCurrentsubmoduleid(getUUIDParam);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(this.getString(R.string.progress_msg));
            // The request carries the session token and the "APP" value as arguments, and the
            // progress bar stays up until one of the two callbacks dismisses it.
            Call<MVideoCfu> call = RetroFitClient.getClientLevel2().create(Module1.class).startModuleOneCfu(token, "APP", mResult);
            call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(Call<MVideoCfu> call, Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // The reply is dispatched on exact message text; a message
                                // matching no case changes nothing, and a null message throws and
                                // ends in the try-again dialog below.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                    case "your answer is correct":
                                        if (response.body().getMessage().equals("your answer is correct"))
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        // The new data supplies both the next video URL and the
                                        // question shown when that video ends.
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());
                                        // A "PAUSE" request only cues the first video; clearing
                                        // playVideo makes each later video autoplay through
                                        // loadVideo.
                                        if(playVideo.equals("PAUSE"))
                                        {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        }
                                        else
                                            player.loadVideo(mData.getNexturl());

                                        // Saving the next id lets the activity continue from here
                                        // when it is reopened without a "SubModule" extra.
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();

                                        SharedPreferences pref10 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                        SharedPreferences.Editor editor10 = pref10.edit();
                                        editor10.putInt("L2POPUP_FLAG1_3", 1);
                                        editor10.apply();

                                        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");

                                        // The stored source moves forward one step per successful
                                        // reply, 1.3.1 to 1.3.2 to 1.3.3; any other value is left
                                        // unchanged.
                                        if(source.equals("module 1.3.1")) {
                                            SharedPreferences.Editor editor131 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editor131.putString("SOURCE", "module 1.3.2");
                                            editor131.apply();
                                        }
                                        else if(source.equals("module 1.3.2")) {
                                            SharedPreferences.Editor editor132 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editor132.putString("SOURCE", "module 1.3.3");
                                            editor132.apply();
                                        }

                                        break;
                                    case "wrong answer":
                                        // The dialog's button restarts the last loaded URL from
                                        // zero so the lesson can be watched again before
                                        // answering.
                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));
                                        break;

                                    case "video is not complete cfu already given":
                                        // Only the data and next id are stored here; no video is
                                        // loaded and no dialog is shown.
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor14 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor14.putString("UUID", mData.getNextuuid());
                                        editor14.apply();
                                        break;

                                    case "submodule finish next uuid is":
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();
                                        // The parent URL is kept under "module 1.3" for the
                                        // "UNLOCK" replay path in onInitializationSuccess; an
                                        // empty URL leaves any earlier stored value in place.
                                        String url = mData.getParenturl();
                                        if (!url.equals("")) {
                                            SharedPreferences pref = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = pref.edit();
                                            editor2.putString("module 1.3", url);
                                            editor2.apply();
                                        }
                                        SharedPreferences.Editor editor8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        // Points the stored source at the next submodule, whose
                                        // activity is opened from the finish dialog below.
                                        editor8.putString("SOURCE", "module 1.4.1");
                                        editor8.apply();

                                        // The value 3 and "module 1" record this submodule as
                                        // complete in the shared progress lists.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_3.this, 3, "module 1");

                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_3.this, "module 1.3");
                                        String message1 = "' " + getString(R.string.M1_1_3T) + " ' " + getString(R.string.msg1TO5_1Success);
                                        String message2 = getString(R.string.msg1TO5_2Success) + " ' " + (getString(R.string.M1_1_4T)) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule1_3.this, message2, SubModule1_4.class, true);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("cdbscjhhhd","11111111111111111111111111111111");
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SubModule1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A failed HTTP reply's error body is parsed with the same Retrofit client
                        // into MCfu, and its message goes to the common response handler.
                        Converter<ResponseBody, MCfu> cerroleConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu mCfu = cerroleConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule1_3.this, mCfu.getMessage());
                        } catch (IOException e) {
                            Log.e("cdbscjhhhd","222222222222222222222222222222222");
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SubModule1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    // Runs for network errors and timeouts; the progress bar is dismissed first so
                    // it is not left on screen.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
        }

    }

        /*    ****************************************************
     **********************************CFU**********************************************
     *****************************************************/

    private void popupCfu() {
        // Set first so another video-end event cannot open a second question while this one is
        // open.
        playFlag = 1;
        try {
            View promptView = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new android.support.v7.app.AlertDialog.Builder(this).create();
            alert.setView(promptView);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) promptView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) promptView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) promptView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) promptView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) promptView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) promptView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) promptView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio button is checked, so an empty answer cannot be
            // sent.
            btnSumbitCfu.setEnabled(false);
            // Before Android N only the one-argument Html.fromHtml exists; from N on the legacy
            // mode flag is passed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText((Html.fromHtml(mData.getQuestion())));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            final List<MOption> mOption = mData.getOptions();
            // The options are shuffled so their order changes each time; at least four are needed,
            // otherwise get(3) throws, the catch below runs and no dialog is shown.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {

                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }
                    // Reads the text of whichever button is checked; if none is, val keeps its
                    // previous value.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }


                    // Maps the displayed text back to its option key; with duplicate values the
                    // first match in the shuffled list wins, and with no match optionToSubmit
                    // keeps its earlier value.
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
                public void onClick(View v) {
                    if (isConnected()) {
                        // The answer is sent against the next id from the last reply, and playFlag
                        // is cleared so the next video can ask its own question.
                        String getUUIDParam = mData.getNextuuid();
                        moduleOneCfuStartAnswer(getUUIDParam, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        // Offline, the question dialog stays open so the answer can be submitted
                        // again later.
                        AlertDialogManager.showDialog(SubModule1_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void wrongAnswerDialog(String message) {
        View promptView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);

        // A local dialog, not the alert field, so onPause does not close it.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(promptView);
        alert.setCancelable(false);
        TextView tvMessage = (TextView) promptView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) promptView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = (Button) promptView.findViewById(R.id.btnOk);

        tvMessage.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Restarts from zero and reloads playlist_ID, the URL from the most recent geturl
                // call.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen in LocaleHelper before resources are
        // loaded.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating to landscape enters fullscreen and portrait leaves it; neither changes
        // fullScreenFlag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(player != null)
                player.setFullscreen(true);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(player != null)
                player.setFullscreen(false);
        }

    }

    @Override
    public void onBackPressed() {
       // super is not called, so back never closes this screen; it only leaves fullscreen entered
       // through the fullscreen button.
       if(fullScreenFlag == 1) {
           player.setFullscreen(false);
           fullScreenFlag = 0;
       }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button runs the same confirmation as the navigation arrow.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
