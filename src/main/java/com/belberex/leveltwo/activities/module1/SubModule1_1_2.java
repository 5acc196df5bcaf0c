/*
 * Plays one module video in a YouTube player, then asks a multiple-choice check question and sends
 * the answer to the level-two API. onCreate runs init, which starts the player;
 * onInitializationSuccess then does one of two things. On a revisit marked "UNLOCK" it cues the
 * saved URL. Otherwise it calls moduleOneCfuStartAnswer with event "start", and an "ok" reply
 * loads the video. When the video ends, popupCfu shows the question, and submitting calls the same
 * API with event "answer". A "wrong answer" reply replays the video, and a finish reply records
 * progress and opens the next submodule. The fields mData, playlist_ID, playFlag and
 * optionToSubmit link these steps, and progress is kept in the SharedPreferences files INIT_POPUP,
 * NEXTUUID, M1COMPSTATUS, TRACKSOURCE and NEXTSOURCE.
 */
package com.belberex.leveltwo.activities.module1;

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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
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
import java.util.Objects;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule1_1_2 extends AppYouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener,
        ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Passed both to the first player initialization in initViews and to the retry in
     * onActivityResult.
     */
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Option code (getOption) of the chosen answer, set by the radio listener in popupCfu; it is
     * sent as useroption only for the "answer" event, and start requests always send "".
     */
    private String optionToSubmit = "";
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private SessionManager session;
    private AlertDialog alert;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Set to 1 only by the full-screen button; onBackPressed reads it, and rotating to landscape
     * does not set it.
     */
    private int fullScreenFlag;
    /**
     * playVideo holds the "PAUSE_PLAY" extra, and a value of "PAUSE" makes the first "ok" reply
     * cue rather than autoplay; val is the text of the checked radio button.
     */
    private String playVideo, val;
    /**
     * Data from the latest "ok" or finish reply; popupCfu and the submit button read its question,
     * options and nextuuid, so the popup needs an "ok" reply first.
     */
    private MCfuData mData;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so it holds the last video URL from an "ok" reply across instances; the wrong-answer
     * dialog reloads it.
     */
    private static String playlist_ID = "";
    private MyPlaybackEventListener playbackEventListener;
    /**
     * When 1, the end of the video opens no popup; it is set to 1 on the UNLOCK path and while the
     * popup is open, and reset to 0 on resume and after submit.
     */
    private int playFlag = 0;
    private YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        //Initialise All Widget
        init();

        Log.e("Ok","1_1_2");

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // Defaults to 0, so the instruction popup appears until an "ok" reply writes 1 under
        // POPUP_FLAG1_1_2.
        int popup_flag = prefs.getInt("POPUP_FLAG1_1_2", 0);

        if (popup_flag != 1) {
            MitraDialogs.instructionPopup(this,getString(R.string.msgSuchana),getString(R.string.beforeVideoI));
        }

        //********************Check for any flag getting from previous activity*****************
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            // If the extras have no PAUSE_PLAY key this is null; the later
            // "PAUSE".equals(playVideo) check tolerates that.
            playVideo = extras.getString("PAUSE_PLAY");
        }
        //*****************************************************

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager.backPressedL2(SubModule1_1_2.this );
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is assigned only in onInitializationSuccess, so taps made before
                // initialization are ignored.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Rewinds ten seconds, so a position of 25,000 ms seeks to 15,000 ms; below 10,000
                // ms the computed value is negative and is passed on unchanged.
                int seekPosition = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(seekPosition);
            }
        });

        // The screen starts in the "play" state; playbackEventListener also holds these two views
        // and is attached to the player later.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Toggles by the player's real state, not by a stored flag, so the label follows
                // the player even after an outside pause.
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

        //*************************************************************************************
    }

    /**
     * Stores the URL in the static field that wrongAnswerDialog uses to reload the video.
     */
    private static void geturl(String playlist_ID2) {
        playlist_ID = playlist_ID2;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        final YouTubePlayer player, boolean wasRestored) {
        // Stored first so the click handlers and the API callback can reach the player.
        this.player = player;
        try{
            // The submodule id comes from the "SubModule" extra. Without it, the code falls back
            // to the UUID saved in NEXTUUID by an earlier reply, or "" if none was saved.
            String result = getIntent().getStringExtra("SubModule");
            if(result==null){
                SharedPreferences Uuidpref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                result = Uuidpref.getString("UUID", "");
            }

            // For "UNLOCK" there is no API call: the URL saved under "module 1.1.2" is cued, and
            // playFlag 1 stops the popup at the end.
            if(result.equals("UNLOCK")){
                Log.e("Ok G","Okz 2");
                playFlag = 1;
                SharedPreferences prefs = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                String url = prefs.getString("module 1.1.2", "");
                player.cueVideo(url);
            }
            else {
                if(isConnected()){
                    // The start request sends an empty useroption; the video itself is only loaded
                    // when the "ok" reply arrives.
                    moduleOneCfuStartAnswer(result,"start");
                    SharedPreferences prf = getApplicationContext().getSharedPreferences("TRACKSOURCE",Context.MODE_PRIVATE);
                    // The TRACKSOURCE flag defaults to true and is cleared right after, so the
                    // Firebase source event fires only on the first connected start.
                    boolean firebaseFlag = prf.getBoolean("L2TRACK1_1_2",true);
                    if (firebaseFlag) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(SubModule1_1_2.this);
                    }
                    SharedPreferences.Editor edt = getApplicationContext().getSharedPreferences("TRACKSOURCE",Context.MODE_PRIVATE).edit();
                    edt.putBoolean("L2TRACK1_1_2",false);
                    edt.apply();
                }
                else {
                    AlertDialogManager.showDialog(SubModule1_1_2.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        }
        catch (Exception ex){
            // Exceptions from the branch above are printed, and the player style and listeners
            // below are still set.
            ex.printStackTrace();
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player; }
        }

        // Minimal controls are used, and play and pause go through the on-screen buttons and
        // playbackEventListener.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override public void onLoading() {}
            @Override public void onLoaded(String s) {}
            @Override public void onAdStarted() {}
            @Override public void onVideoStarted() {}
            // Leaves full screen first, then opens the question popup unless playFlag is 1 (an
            // unlocked revisit or a popup already open).
            @Override public void onVideoEnded() {
                try{
                    player.setFullscreen(false);
                    if(playFlag!=1){
                        popupCfu();
                    }
                }
                catch (Exception error){
                    error.printStackTrace();
                }
            }
            @Override public void onError(YouTubePlayer.ErrorReason errorReason) {
                Log.e("YouTubeErrorReason", " : " + errorReason.toString());
            }
        });
    }

    // Call API for Module 1 CFU
    private void moduleOneCfuStartAnswer(String currentSubModuleId,String event) {
        try{
            MBody m = new MBody();
            if(event.equals("start")){
                m.setUseroption("");
            }
            else {
                m.setUseroption(optionToSubmit);
            }
            m.setCurrentsubmoduleid(currentSubModuleId);
            m.setEvent(event);

            MResult objResult = new MResult();
            objResult.setBody(m);

            final String token = session.getUserDetails();
            final LoadingProgressBar loadingPB=new LoadingProgressBar(SubModule1_1_2.this);
            loadingPB.showProgressBar(getString(R.string.progress_msg));

            Module1 apiService = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MVideoCfu> call = apiService.startModuleOneCfu(token, "APP", objResult);
            call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingPB.dismissProgressBar();
                    if(response.isSuccessful()){
                        try {
                            // Only replies with status true are handled; a message other than the
                            // three cases below does nothing.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                switch (message) {
                                    case "ok":
                                        // Saves the data so popupCfu can later show its question
                                        // and options.
                                        mData = response.body().getData();
                                        geturl(mData.getNexturl());

                                        // "PAUSE" cues the video without playing it, and then the
                                        // flag is cleared so later loads autoplay.
                                        if ("PAUSE".equals(playVideo)) {
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        }
                                        else {
                                            player.loadVideo(mData.getNexturl());
                                        }

                                        String url = mData.getNexturl();
                                        // Only a non-empty URL is saved, so the UNLOCK path reads
                                        // the last real URL.
                                        if (!url.equals("")) {
                                            SharedPreferences.Editor editor = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editor.putString("module 1.1.2", url);
                                            editor.apply();
                                        }

                                        // The next UUID is saved so a later start without the
                                        // SubModule extra continues from here.
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();

                                        // Marks the instruction popup as seen so onCreate stops
                                        // showing it.
                                        SharedPreferences.Editor edmod = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        edmod.putInt("POPUP_FLAG1_1_2", 1);
                                        edmod.apply();
                                        break;

                                    case "wrong answer":
                                        // mData is kept as is, so the replay and the next popup
                                        // reuse the same question and nextuuid.
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;

                                    // Submodule finished: saves the next UUID, sets NEXTSOURCE to
                                    // "module 1.2.1", and stores a non-empty parent URL under
                                    // "module 1.1". It then updates the completion lists and shows
                                    // a finish dialog leading to SubModule1_2.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        SharedPreferences.Editor edt = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        edt.putString("UUID", mData.getNextuuid());
                                        edt.apply();

                                        SharedPreferences.Editor edSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        edSrc.putString("SOURCE", "module 1.2.1");
                                        edSrc.apply();

                                        String parentUrl = mData.getParenturl();
                                        if (!parentUrl.equals("")) {
                                            SharedPreferences.Editor editor2 = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editor2.putString("module 1.1", parentUrl);
                                            editor2.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_1_2.this,1,"module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_1_2.this,"module 1.1");

                                        // The message is the success prefix, then the submodule
                                        // index and title in single quotes, then the success
                                        // suffix.
                                        String message1TO5_2Success = getString(R.string.msg1TO5_2Success) + " '" +
                                                getString(R.string.M1_1_2) + " " +
                                                getString(R.string.M1_1_2T) + "' " +
                                                getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule1_1_2.this,message1TO5_2Success, SubModule1_2.class,false);
                                        break;
                                }
                            }
                        }
                        catch (Exception ex){
                            // A null body or data throws here and is caught, so the user sees a
                            // "try again" toast and nothing else changes.
                            ex.printStackTrace();
                            Toasty.error(SubModule1_1_2.this,getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                    else if (response!=null && !response.isSuccessful() &&
                            response.errorBody()!=null) {
                        // A non-2xx reply with an error body is parsed with the same client's
                        // converter into MVideoCfu, and its message goes to the shared response
                        // handler.
                        Converter<ResponseBody, MVideoCfu> converter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MVideoCfu.class, new Annotation[0]);
                        MVideoCfu errorResponse = null;
                        try {
                            errorResponse = converter.convert(Objects.requireNonNull(response.errorBody()));
                            ResponseConstants.handleCommonResponces(SubModule1_1_2.this,
                                    errorResponse.getMessage());
                        }
                        catch (IOException e) {
                            Toasty.error(SubModule1_1_2.this,
                                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            loadingPB.dismissProgressBar();
                        }
                    }
                }
                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    // Network failures and timeouts end here; the progress bar is dismissed and a
                    // time-out message shown.
                    loadingPB.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(SubModule1_1_2.this.getApplicationContext());
                }
            });

        }
        catch (Exception ex){
            Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    // To check internet connectivity
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection is handled; regaining it triggers nothing.
        if (!isConnected) {
            try{
                AlertDialogManager.showDialog(SubModule1_1_2.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
            catch (Exception ignore){ }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,YouTubeInitializationResult errorReason) {
        // Recoverable errors show a dialog whose result returns to onActivityResult with
        // RECOVERY_DIALOG_REQUEST; other errors are left as is.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    // Show popup if user enters wrong answer
    private void wrongAnswerDialog(String message) {
        View promptView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        // A framework dialog held in a local variable, separate from the alert field that onPause
        // dismisses.
        final android.app.AlertDialog alert =new android.app.AlertDialog.Builder(this).create();
        alert.setView(promptView);
        // It cannot be cancelled, so OK is the only way out. OK reloads the video, whose end opens
        // the question again, since submit reset playFlag to 0.
        alert.setCancelable(false);
        TextView tvMessage = (TextView)promptView.findViewById(R.id.tvlblMessage);
        Button btnOk = (Button) promptView.findViewById(R.id.btnOk);

        tvMessage.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


//*********************************************************************VIDEO PLAY INIT*******************************************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for this request code whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(API_KEY, this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void init() {
        // Runs before onCreate wires the click listeners, which use the views found here.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Starts initialization, and the result comes back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize(API_KEY, this);

        youTubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_2));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_2T));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(SubModule1_1_2.this);
        // The listener gets the play/pause views and is attached in onInitializationSuccess.
        playbackEventListener = new MyPlaybackEventListener(SubModule1_1_2.this, ivPlayPause, tvPlayPause);
    }


//*************************************************************ACTIVITY STATE LISTENER*******************************************************************************

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the question popup when the activity pauses; onResume then resets playFlag, so
        // the next video end can show it again.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so after a pause the popup can be shown again at the video's
        // end.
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


//**********************************************************CFU POPUP*******************************************************

    // Show CFU popup after video completion
    private void popupCfu() {
        // Set before building the dialog so the end of the video does not open a second popup
        // while this one is up.
        playFlag = 1;
        try{
            View promptView = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(promptView);
            alert.setCancelable(false);

            TextView tvQuestion = promptView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = promptView.findViewById(R.id.rgOption);
            rbtOption1 = promptView.findViewById(R.id.rbtOption1);
            rbtOption2 = promptView.findViewById(R.id.rbtOption2);
            rbtOption3 = promptView.findViewById(R.id.rbtOption3);
            rbtOption4 = promptView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = promptView.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until a radio button is checked.
            btnSumbitCfu.setEnabled(false);

            // Below Android N only the one-argument Html.fromHtml exists; newer versions use the
            // legacy-mode overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));

            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();
            // Shuffled so answers appear in a new order on each showing; exactly the first four
            // are shown, and a list with fewer throws, is caught below, and shows no popup.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {

                    // Any checked button enables submit; the warning branch only runs if the
                    // change leaves none checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() ||
                            rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);

                    } else {
                        Toasty.warning(getApplicationContext(),getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }

                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    }

                    else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    }

                    else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    }

                    else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }

                    // Maps the shown text back to its option code. With entries (A,"x") and
                    // (B,"y"), checking the button showing "y" sets optionToSubmit to "B"; if two
                    // values match, the first one wins.
                    for(int i=0;i<mOption.size();i++){
                        if(mOption.get(i).getValue().equals(val)){
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The answer is sent with the reply's nextuuid as the submodule id. The popup
                    // closes at once, and the reply decides between the wrong-answer dialog and
                    // the finish dialog.
                    if (isConnected()) {
                        String nextUuid = mData.getNextuuid();
                        moduleOneCfuStartAnswer(nextUuid, "answer");
                        alert.dismiss();
                        playFlag = 0;
                    } else {
                        AlertDialogManager.showDialog(SubModule1_1_2.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


//******************************Set language on app specific*********************************

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources load in the language LocaleHelper chooses.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

//**************************************************************************************************


//******************************Set Full Screen On Device Rotation********************************

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation alone switches full screen; it does not change fullScreenFlag.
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
    public boolean checkValidation() {
        // Always reports false; this screen has no input to validate.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back only leaves full screen entered by the button; super is not called, so otherwise
        // the press does nothing here.
        if(fullScreenFlag == 1)
        {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }

}
