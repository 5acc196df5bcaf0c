/*
 * Plays a lesson video in a YouTube player and, when it ends, asks a four-option question whose
 * answer is posted to a server, which then decides what plays next. init() wires the views and
 * starts player initialization. onInitializationSuccess resolves the sub-module id and sends a
 * "start" event, and the response fills mData and loads the next video. onVideoEnded opens
 * popupCfu, whose submit button sends an "answer" event through the same request method, and the
 * server message then reloads, moves on to SubModule3_10_2 or offers a replay. Progress lives in
 * the SharedPreferences files NEXTUUID, NEXTSOURCE, INIT_POPUP, TRACKSOURCE and M3COMPSTATUS, and
 * in memory in player, mData, playFlag and the static playlist_ID.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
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
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module3;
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

public class SubModule3_10_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code given to the recovery error dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Value of the "PAUSE_PLAY" extra. When it is "PAUSE", the first video from the server is cued
     * instead of auto-played, and then it is cleared so later videos start at once.
     */
    private String playVideo;
    private android.support.v7.app.AlertDialog alert;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * val is the visible text of the checked radio button, and optionToSubmit is the option key
     * looked up from that text, which is sent with an "answer" event.
     */
    private String optionToSubmit = "", val;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private SessionManager session;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Set to 1 only by the full-screen button, so that onBackPressed can leave full screen.
     */
    private int fullScreenFlag=0;
    /**
     * Latest data from the server (next video URL, next uuid, parent URL, question and options).
     * popupCfu and the submit button read it, so a response must have arrived before the video
     * ends.
     */
    private MCfuData mData;
    private String src;
    private MCfuData mExtra;
    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;
     /**
      * Static, so it outlives this activity instance. It holds the last video id given to the
      * player, and the wrong-answer dialog replays it.
      */
     private static  String playlist_ID="";
    /**
     * 1 while the question dialog is up or in "UNLOCK" replay mode, which stops onVideoEnded from
     * opening another question; onResume and a submit while online reset it to 0.
     */
    private int playFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        init();
        // Restores mData only when a value was saved under "MDATA".
        if (savedInstanceState != null){
            mData = (MCfuData) savedInstanceState.getSerializable("MDATA");
        }


        SharedPreferences sharedpreferencess = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = sharedpreferencess.getString("SOURCE", "");


        if (src.equals("module 3.10.1.1")) {
            SharedPreferences sharedPreferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int AlertFlag = sharedPreferencesPopup.getInt("L2POPUP_FLAG3_10_1", 0);
            if (AlertFlag != 1) {
                MitraDialogs.instructionPopup(SubModule3_10_1.this, getString(R.string.msgSuchana), getString(R.string.beforeVideoI));
            }
        }


        // With no extras playVideo becomes "", so the first video is loaded and played instead of
        // cued.
        Bundle extra = getIntent().getExtras();
        if (extra == null) {
            playVideo = "";
        } else {
            playVideo = extra.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule3_10_1.this);
            }
        });

        // Records full screen entered by the button; rotating the device changes full screen
        // without touching this flag.
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds, e.g. at 25,000 ms it seeks to 15,000 ms.
                int valueToBeSeek = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(valueToBeSeek);
            }
        });

        // Starts on "Play" because nothing plays until the server answers; the handler below picks
        // the new label and icon from isPlaying() at click time.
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
       * Stores the id the wrong-answer replay will load; it is called before each cue or load.
       */
      private static void geturl(String l) {
            playlist_ID=l;
        }


     @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Stored first because the button handlers and the state callbacks all read player.
        player = youTubePlayer;

        try {
           // Sub-module id comes from the "SubModule" extra, falling back to the stored UUID in
           // NEXTUUID when there are no extras or the extra is absent, and to "" when nothing is
           // stored.
           String subModuleUuid=null;
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences sharedPreferencess = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subModuleUuid = sharedPreferencess.getString("UUID", "");
            }else{
                subModuleUuid = extras.getString("SubModule");
                if (subModuleUuid == null) {
                    SharedPreferences sharedPreferencess = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subModuleUuid = sharedPreferencess.getString("UUID", "");
                }
            }
            // "UNLOCK" replays a finished sub-module: no server call, the URL saved under "module
            // 3.10" by the finish branch is cued, and playFlag 1 keeps the question from
            // appearing.
            if (!subModuleUuid.equals("UNLOCK"))
             {

                // The "start" response loads the video, so offline the player stays empty behind
                // the dialog.
                if (isConnected()) {
                    moduleThreeCfuStartAnswer(subModuleUuid, "start");
                    SharedPreferences sharedPreferencesTrackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The analytics event fires only on the first online visit; the flag is
                    // written false afterwards either way.
                    boolean isUserComingFirstTime = sharedPreferencesTrackSource.getBoolean("L2TRACK3_10_1", true);
                    if (isUserComingFirstTime) {
                        //Google analytics for generate event
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule3_10_1.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK3_10_1", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(SubModule3_10_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }


            }else
            {
               playFlag=1;
                SharedPreferences sharedPreferencesTrackSource1 = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String  trackSubModuleUuidServerUrl3= sharedPreferencesTrackSource1.getString("module 3.10","");
                SubModule3_10_1.geturl(trackSubModuleUuidServerUrl3);
                player.cueVideo(trackSubModuleUuidServerUrl3);



            }

        } catch (Exception e) {

        }
        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }
        // Minimal style hides most built-in controls; the custom rewind, play/pause and
        // full-screen buttons drive the player instead.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

        // Listener built in initOther; it is handed the play/pause icon and label so playback
        // changes can update them.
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
                // Leaves full screen, then shows the question only when playFlag is not 1 (no
                // dialog already open and not in replay mode).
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors get a dialog; for others the player stays uninitialized and
        // the controls return early on null.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization whatever resultCode the recovery dialog returned.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

     /**
      * The player view is itself the provider, so the same view is initialized again.
      */
     private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return  (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported; regaining it does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule3_10_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        // Initialization is asynchronous and ends in onInitializationSuccess or
        // onInitializationFailure.
        final YouTubePlayerView youTubePlayerView =  (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_10));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_10T));
     }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(SubModule3_10_1.this);
        // Needs ivPlayPause and tvPlayPause, so it must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(SubModule3_10_1.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * Order matters: views must exist before initOther builds the playback listener, and all must
     * exist before onCreate sets click handlers.
     */
    @Override
    public void init() {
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
        // Closes an open question dialog when the screen pauses; onResume resets playFlag, so the
        // next video end can show it again.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the guard so the question can appear at the next video end after returning.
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

    @Override
    public boolean checkValidation() {
        // Always false.
        return false;
    }

    /**
     * Posts one event: "start" sends an empty option, anything else sends optionToSubmit. The
     * session's user details go as the auth value, and a progress bar stays up until onResponse or
     * onFailure.
     */
    private void moduleThreeCfuStartAnswer(String currentSubModuleId, String startORanswer) {
        try {
            MBody mBody = new MBody();
            if (startORanswer.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }

            mBody.setCurrentsubmoduleid(currentSubModuleId);
            mBody.setEvent(startORanswer);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String auth = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_10_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // Asynchronous Retrofit call; the callbacks below update views and the player.
            RetroFitClient.getClientLevel2().create(Module3.class).startModuleThreeCfu(auth, "APP", mResult).enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only responses with status true are acted on, and messages not
                            // listed below are ignored.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // "ok" and a correct answer both load the next video; only the
                                    // correct answer shows the success toast.
                                    case "ok":
                                    case "your answer is correct": {
                                        if (response.body().getMessage().equals("your answer is correct")) {
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        }
                                        mData = response.body().getData();
                                        // Saved before loading so a wrong-answer replay uses this
                                        // same video.
                                        SubModule3_10_1.geturl(mData.getNexturl());
                                        // Cued (no auto-play) only for the first video after
                                        // arriving with "PAUSE"; afterwards videos load and play.
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getNexturl());
                                                                                playVideo = "";
                                        }else{
                                            player.loadVideo(mData.getNexturl());
                                        }
                                        // Saving the next uuid lets a launch without extras resume
                                        // from the right step.
                                        SharedPreferences sharedPreferencess = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editors = sharedPreferencess.edit();
                                        editors.putString("UUID", mData.getNextuuid());
                                        editors.apply();
                                        // Stops the instruction popup in onCreate from showing
                                        // again.
                                        SharedPreferences sharedPreferencessD1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorsD1 = sharedPreferencessD1.edit();
                                        editorsD1.putInt("L2POPUP_FLAG3_10_1", 1);
                                        editorsD1.apply();
                                        SharedPreferences sharedPreferencess1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String source = sharedPreferencess1.getString("SOURCE", "");
                                        if (source.equals("module 3.10.1.1")) {
                                            SharedPreferences sharedpreferencess = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpreferencess.edit();
                                            editor.putString("SOURCE", "module 3.10.1.2");
                                            editor.apply();
                                        } else if (source.equals("module 3.10.1.2")) {
                                            SharedPreferences sharedpreferencess = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpreferencess.edit();
                                            editor.putString("SOURCE", "module 3.10.1.3");
                                            editor.apply();
                                        }

                                        break;
                                    }

                                    case "submodule finish next uuid is": {
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        SharedPreferences sharedPreferencess = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editors = sharedPreferencess.edit();
                                        editors.putString("UUID", mData.getNextuuid());
                                        editors.apply();
                                         String trackSubModuleUuidServerUrl = mData.getParenturl();
                                        if (!trackSubModuleUuidServerUrl.equals("")) {
                                            SharedPreferences sharedPreferencesTrackSource1 = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = sharedPreferencesTrackSource1.edit();
                                            editor1.putString("module 3.10", trackSubModuleUuidServerUrl);
                                            editor1.apply();
                                        }
                                        SharedPreferences sharedpreferencess = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedpreferencess.edit();
                                        editor.putString("SOURCE", "module 3.10.2.1");
                                        editor.apply();
                                        Intent intent = new Intent(SubModule3_10_1.this, SubModule3_10_2.class);
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");
                                        intent.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(intent);
                                        SubModule3_10_1.this.finish();
                                        break;
                                    }

                                    // Only records the next uuid; the current video and dialog
                                    // state stay unchanged.
                                    case "video is not complete cfu already given": {
                                        mData = response.body().getData();
                                        SharedPreferences sharedPreferencess = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editors = sharedPreferencess.edit();
                                        editors.putString("UUID", mData.getNextuuid());
                                        editors.apply();
                                        break;
                                    }

                                    // The wrong-answer dialog replays the video from the start,
                                    // which leads to the question again.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("cdbscjhhhd","11111111111111111111111111111111");
                            e.printStackTrace();
                            // Any exception while handling a successful response, such as a
                            // missing body or data, ends in a retry toast.
                            Toasty.error(SubModule3_10_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Non-2xx replies with a body are parsed as MCfu, and its message goes to
                        // the shared response handler.
                        Converter<ResponseBody, MCfu> error = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                        MCfu errorResponse;
                        try {
                            errorResponse = error.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_10_1.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            Log.e("cdbscjhhhd","222222222222222222222222222222222");
                            e.printStackTrace();
                            Toasty.error(SubModule3_10_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MVideoCfu> call, Throwable t) {
                    // Network failure or timeout: shows the timeout message and removes the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(SubModule3_10_1.this.getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Sets playFlag first so another video-end event cannot open a second dialog; the dialog
     * cannot be cancelled and only closes through submit.
     */
    private void popupCfu() {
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
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            // Question text is HTML; FROM_HTML_MODE_LEGACY is passed only on Android N and newer,
            // where that overload exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // Options are shuffled, then the first four fill the buttons. With fewer than four,
            // get() throws and the catch below only prints the trace, so no dialog appears.
            final List<MOption> mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rgOption, @IdRes int checkedId) {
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

                    // Maps the chosen text back to its option key; if two options share a text,
                    // the first match wins.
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
                    // The answer is posted under mData's next uuid. The dialog closes and playFlag
                    // resets only when online; offline it stays open for another try.
                    if (isConnected()) {
                        String nextUuid = mData.getNextuuid();
                        moduleThreeCfuStartAnswer(nextUuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule3_10_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
     * Modal notice for a wrong answer; OK restarts the stored video, whose end brings the question
     * back.
     */
    public void wrongAnswerDialog(String message) {
        View promptView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(promptView);
        alert.setCancelable(false);
        TextView tvlblMessage = (TextView) promptView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) promptView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) promptView.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Seeks to 0 and then loads playlist_ID from its start.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
                
            }
        });
        // Custom enter/exit animation and a transparent background so the inflated layout gives
        // the dialog its look.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so resources resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off; fullScreenFlag is left as is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(player!=null) {
                player.setFullscreen(true);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
             if(player!=null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen only when the button entered it. Otherwise nothing happens here,
        // and the toolbar arrow's handler is the way out.
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
     }
}
