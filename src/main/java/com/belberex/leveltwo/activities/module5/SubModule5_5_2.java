/*
 * Plays one YouTube lesson video and then asks a four-option multiple-choice question about it,
 * reporting "start" and "answer" events to a Retrofit service. The activity ID comes from the
 * "SubModule" intent extra or from the NEXTUUID preference. onInitializationSuccess sends a
 * "start" request, and its "ok" reply fills mData and loads the video. When the video ends,
 * popupCfu shows the question and submits the chosen option key through the same request method.
 * The reply then either finishes the activity and opens the finish dialog, or shows a wrong-answer
 * dialog that replays the video. The player, mData, playFlag, optionToSubmit and the static
 * playlist_ID carry state between these callbacks, so the player must be initialised and a reply
 * received before the quiz can work.
 */
package com.belberex.leveltwo.activities.module5;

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
import com.belberex.leveltwo.interfaces.api.Module5;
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
import retrofit2.Retrofit;

public class SubModule5_5_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code given to the YouTube error dialog; onActivityResult matches it to retry player
     * initialisation.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvPlayPause, tvIndex, tvTitle;
    /**
     * Holds only the question dialog so onPause can dismiss it; the wrong-answer dialog uses its
     * own local variable instead.
     */
    private AlertDialog alert;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Video ID from the last "ok" reply, reloaded by the wrong-answer dialog; being static, it is
     * shared by every instance of this activity.
     */
    private static String playlist_ID = "";
    /**
     * Option key of the chosen answer (MOption.getOption, not the shown text); sent only with the
     * "answer" event.
     */
    private String optionToSubmit="";
    /**
     * Text of the checked radio button, used to look up the matching option key.
     */
    private String val;
    /**
     * Data from the latest "ok" or finish reply; it stays null until a reply arrives.
     */
    private MCfuData mData;

    private YouTubePlayer player;
    /**
     * When 1, the end of the video does not open the question; set by the UNLOCK path and by
     * popupCfu, and cleared by onResume and after a submit.
     */
    private int playFlag = 0;
    /**
     * Becomes 1 only through the full-screen button; onBackPressed reads it to leave full screen.
     */
    private int fullScreenFlag;
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;

    /**
     * Value of the "PAUSE_PLAY" extra; "PAUSE" makes the first video cue without autoplay.
     */
    private String playVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // Must run before the listeners below, because the views they attach to are looked up
        // inside init.
        init();

        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        // With no extras, playVideo is empty, so the "ok" reply autoplays with loadVideo.
        if (b == null) {
            playVideo = "";
        }else {
            playVideo = b.getString("PAUSE_PLAY");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                AlertDialogManager.backPressedL2(SubModule5_5_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The player is null until onInitializationSuccess, so each control ignores taps
                // before then.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Rewinds by 10 seconds; for example, a position of 25000 ms seeks to 15000 ms.
                int timeMillis = 10000;
                int currentPosition = player.getCurrentTimeMillis();
                currentPosition -= timeMillis;
                player.seekToMillis(currentPosition);
            }
        });

        // Starts showing the Play label and icon; the play/pause button and
        // MyPlaybackEventListener later switch them.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Toggles playback and swaps the label and icon to offer the opposite action.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }
                else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

    }


    /**
     * Stores the video ID in the static field that wrongAnswerDialog reloads.
     */
    private static void geturl(String url)
    {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean b) {

        SharedPreferences  preferences ;
        SharedPreferences.Editor  editor;

        // Stored first, so the control buttons and the network callback can use the player.
        this.player = player;

        try{

            Intent intent = getIntent();
            Bundle b1 = intent.getExtras();
            String subModule = b1.getString("SubModule");
            // Without the extra, the activity falls back to the next ID saved by an earlier server
            // reply.
            if (subModule == null){
                preferences= getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);

                String uuid = preferences.getString("UUID", "");
                subModule = uuid;
            }

            // "UNLOCK" replays an already cached video without any request, and sets playFlag to 1
            // so no question follows.
            if (!subModule.equals("UNLOCK"))
            {
                if (isConnected()) {
                    moduleOneCfuStartAnswer(subModule,"start");
                    preferences=getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the source event fires only on the first
                    // connected launch; it is then stored as false.
                    boolean trackSource = preferences.getBoolean("L2TRACK5_5_2", true);
                    if (trackSource == true){
                        FireBaseCustomEvents l2track = new FireBaseCustomEvents();
                        l2track.generateModuleSourceEvent(SubModule5_5_2.this);
                    }
                    editor =getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK5_5_2", false);
                    editor.apply();
                }
                else {
                    AlertDialogManager.showDialog(SubModule5_5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else
            {
                Log.e("Ok G" ,"Okz 2");
                playFlag=1;
                // Reads the video ID that the "ok" branch cached; it is empty if that branch never
                // ran.
                preferences=getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String nexturl= preferences.getString("module 5.5.2", "");
                player.cueVideo(nexturl);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        if(!b && this.player == null) {
            this.player = player;

        }

        // Minimal player chrome, because the layout supplies its own replay, play/pause and
        // full-screen controls.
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
                try{
                    // Leaves full screen before the question dialog is shown over the activity.
                    player.setFullscreen(false);

                    // Skips the question when the UNLOCK path or an already open question has set
                    // the flag.
                    if(playFlag!=1) {
                        popupCfu();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

                // Playback errors are only logged; the screen does not change.
                String reason = " : " + errorReason.toString();
                Log.e("YouTubeErrorReason", reason);

            }
        });
    }

    /*MODULE FIVE SUBMODULE CFU START / ANSWER*/
    private void moduleOneCfuStartAnswer(String cuuid, final String event) {

        try {
            MBody body = new MBody();
            if(event.equals("start")){
                body.setUseroption("");
            }else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(cuuid);
            body.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(body);
            // Token from SessionManager, passed as the first argument of startModuleFiveCfu.
            String tok = session.getUserDetails();

            final LoadingProgressBar pDialog = new LoadingProgressBar(SubModule5_5_2.this);
            pDialog.showProgressBar(getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClientLevel2();

            Module5 methodService = retrofit.create(Module5.class);

            Call<MVideoCfu> module5Call = methodService.startModuleFiveCfu(tok, "APP", mResult);

            module5Call.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {

                    SharedPreferences preferences;
                    SharedPreferences.Editor editor;

                    // Dismissed before any branch, so the progress bar closes for every reply,
                    // successful or not.
                    pDialog.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            MVideoCfu mVideoCfu = response.body();

                            // A false status, or any message other than the three cases below,
                            // leaves the screen unchanged.
                            if (mVideoCfu.isStatus()) {
                                switch (mVideoCfu.getMessage()) {
                                    case "ok":
                                        mData = mVideoCfu.getData();

                                        geturl(mData.getNexturl());

                                        // "PAUSE" cues only the first video and is then cleared,
                                        // so later loads autoplay.
                                        if("PAUSE".equals(playVideo)){
                                            player.cueVideo(mData.getNexturl());
                                            playVideo = "";
                                        }else {
                                            player.loadVideo(mData.getNexturl());
                                        }

                                        String url = mData.getNexturl();

                                        // An empty URL is not cached, so it never overwrites a
                                        // previously saved video ID.
                                        if (!(url.equals(""))){
                                            preferences=getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            editor = preferences.edit();
                                            editor.putString("module 5.5.2", url);
                                            editor.apply();
                                        }

                                        // Saved next ID; onInitializationSuccess reads it when the
                                        // activity is reopened without a "SubModule" extra.
                                        preferences=getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        editor = preferences.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        break;

                                    // Final reply: it saves the next ID and next source, updates
                                    // the completion lists, and shows a dialog that moves on to
                                    // SubModule5_6_1.
                                    case "submodule finish next uuid is":
                                        mData = mVideoCfu.getData();

                                        preferences=getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        editor = preferences.edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        preferences=getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        editor = preferences.edit();
                                        editor.putString("SOURCE", "module 5.6.1");
                                        editor.apply();

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_5_2.this, 5, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_5_2.this,"module 5.5");

                                        String dialog =getString(R.string.msg1TO5_2Success)+" " + getString(R.string.M5_6T) +" " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_5_2.this,dialog,SubModule5_6_1.class,false);
                                        break;

                                    // The server rejected the answer; the dialog lets the learner
                                    // rewatch the video from the start.
                                    case "wrong answer":
                                        //Its wrong, ask student to rewatch video
                                        wrongAnswerDialog(getString(R.string.msg1TO5_1WrongAnsVd));
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule5_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            // Error bodies are decoded into MVideoCfu with the same client's
                            // converter, and the message goes to
                            // ResponseConstants.handleCommonResponces.
                            Converter<ResponseBody, MVideoCfu> converter =
                                    RetroFitClient.getClientLevel2()
                                            .responseBodyConverter(MVideoCfu.class, new Annotation[0]);

                            MVideoCfu error;
                            try {
                                error = converter.convert(Objects.requireNonNull(response.errorBody()));
                                ResponseConstants.handleCommonResponces(SubModule5_5_2.this,error.getMessage());

                            } catch (IOException e) {
                                Toasty.error(SubModule5_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                pDialog.dismissProgressBar();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MVideoCfu> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    pDialog.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers a dialog, and any exception from showing it is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule5_5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

        // Only user-recoverable errors show the error dialog; its result returns to
        // onActivityResult with RECOVERY_DIALOG_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    /*AFTER WRONG ANSWER*/
    private void wrongAnswerDialog(String lang) {

        // Uses a local dialog, so onPause does not dismiss it; it cannot be cancelled and closes
        // only through OK.
        final View popupView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(popupView);
        alert.setCancelable(false);
        TextView title= (TextView) popupView.findViewById(R.id.tvlblMessage);
        Button ok= (Button) popupView.findViewById(R.id.btnOk);
        title.setText(lang);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Restarts from zero and reloads the stored video. playFlag was reset after
                // submitting, so the question appears again when the video ends.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });

        // Applies the animation style and a transparent window background, so only the inflated
        // layout's own background is visible.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialisation after any return from the recovery dialog, whatever resultCode
        // is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
    /**
     * YouTubePlayerView acts as the player provider that onActivityResult re-initialises.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youtubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialisation is asynchronous; the result arrives later in onInitializationSuccess or
        // onInitializationFailure.
        youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youtubeView.getChildAt(0);

        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_5));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5T));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(this);
        // Receives the play/pause views so playback events can update them; it must be created
        // after initViews has looked them up.
        playbackEventListener = new MyPlaybackEventListener(SubModule5_5_2.this,ivPlayPause,tvPlayPause);
    }

    @Override
    public void init() {
        // The order matters: initOther needs the play/pause views found by initViews.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the question dialog when the activity pauses and drops the reference, so a later
        // pause does not dismiss it again.
        if(alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears the flag, so a video that ends afterwards shows the question unless
        // something sets the flag to 1 again.
        playFlag=0;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    /*AFTER VIDEO COMPLETION*/
    private void popupCfu() {

        // Set on entry, so further video-ended events do not open a second question dialog.
        playFlag=1;
        try {
            final View popupView = View.inflate(SubModule5_5_2.this, R.layout.layout_cfu_common, null);

            alert = new AlertDialog.Builder(SubModule5_5_2.this).create();
            alert.setView(popupView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) popupView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) popupView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) popupView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) popupView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) popupView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) popupView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) popupView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            // The Html.fromHtml overload that takes a flag exists only from API 24 (N), so older
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            List<MOption> mOption = mData.getOptions();
            // Shuffles the option list in place, so the order changes each time; fewer than four
            // options throws, and the catch below leaves no dialog shown.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Enables submit once any option is checked; the warning shows only if the
                    // group is cleared.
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
                    // Maps the checked text back to its option key, and the first match wins when
                    // values repeat. For example, if the option keyed "B" has the value "Blue",
                    // checking "Blue" sets optionToSubmit to "B".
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
                        // The answer is sent under the next ID from mData, not under the ID used
                        // for the start request.
                        String nextUuid = mData.getNextuuid();
                        moduleOneCfuStartAnswer(nextUuid, "answer");
                        // The dialog closes and the flag resets before the reply arrives; the
                        // reply then decides whether the learner finishes or retries.
                        alert.dismiss();
                        playFlag=0;
                    } else {
                        AlertDialogManager.showDialog(SubModule5_5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it, so
        // resources load through the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Rotation switches full screen but leaves fullScreenFlag unchanged, so onBackPressed acts
        // only on full screen entered through the button.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (player!= null)
                player.setFullscreen(true);

        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if (player!= null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so Back does not close the activity; it only leaves button-started
        // full screen. The navigation arrow is the exit path, through
        // AlertDialogManager.backPressedL2.
        if (fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }


}
