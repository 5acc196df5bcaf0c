/*
 * Plays one video lesson in a YouTube player view, then quizzes the user with a four-option
 * question when the video ends and reports the answer to a server. onCreate builds the views
 * through init, which also starts player initialization. onInitializationSuccess then either cues
 * a stored URL directly (the "UNLOCK" path) or calls moduleThreeCfuStartAnswer with the "start"
 * event to fetch the next video. When a video ends, popupCfu shows the question held in mData, and
 * its submit button calls moduleThreeCfuStartAnswer with "answer"; the server's message then
 * decides whether to load the next video, finish the sub-module, record a skip or show
 * wrongAnswerDialog. Progress moves between screens through the SharedPreferences files NEXTUUID,
 * NEXTSOURCE, M3COMPSTATUS, TRACKSOURCE and INIT_POPUP, and playFlag decides whether the quiz
 * appears when a video ends.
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

/**
 * Receives the YouTube player's initialization callbacks, supplies the init sequence through
 * ActivityInitializer, and hears network changes through ConnectivityReceiverListener.
 */
public class SubModule3_10_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,ActivityInitializer,ConnectivityReceiver.ConnectivityReceiverListener {

    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private TextView tvIndex, tvTitle, tvPlayPause;
    /**
     * mData holds the question, options and next URL/uuid from the last successful server
     * response; popupCfu and its submit button read it, so a response must have set it before a
     * video ends.
     */
    private MCfuData mData,mExtra;
    private SessionManager session;
    /**
     * Holds the option key (not the displayed text) of the checked radio button; popupCfu's check
     * listener sets it and it is sent only with the "answer" event.
     */
    private String optionToSubmit="";
    /**
     * playVideo comes from the PAUSE_PLAY extra; when it is "PAUSE", the first fetched URL is cued
     * instead of auto-played, and then it is cleared. src is the NEXTSOURCE value read once in
     * onCreate.
     */
    private String playVideo,src;
    /**
     * playFlag 1 suppresses the quiz when a video ends; it is set in the UNLOCK path and while the
     * quiz is open, and reset on submit and in onResume. fullScreenFlag 1 means the full-screen
     * button was used, which onBackPressed undoes.
     */
    private int playFlag=0,fullScreenFlag=0;

    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;
    /**
     * Static, so it is shared by every instance of this class; it holds the last URL passed to
     * geturl, which the wrong-answer dialog replays.
     */
    private static String playlist_ID="";
    /**
     * Built in initOther with the play/pause icon and label, and attached to the player in
     * onInitializationSuccess.
     */
    private MyPlaybackEventListener playbackEventListener;
    /**
     * The quiz dialog from popupCfu; onPause dismisses it and clears this field.
     */
    private AlertDialog alert;
    /**
     * Kept as fields so the quiz dialog's listeners can read the checked state; val is the text of
     * the checked option.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private String val;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because it assigns the view fields they use, and it
        // also starts asynchronous player initialization.
        SubModule3_10_2.this.init();
        // Restores mData only when the saved bundle holds an object under "MDATA".
        if (savedInstanceState != null) {
            mData = (MCfuData) savedInstanceState.getSerializable("MDATA");
        }

        //        source keeps track of last intent uuid.
        SharedPreferences prefs=getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        // NEXTSOURCE/SOURCE records which part of this lesson comes next; an empty default matches
        // no branch below.
        src=prefs.getString("SOURCE","");
        SharedPreferences shared_popup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        if(src.equals("module 3.10.2.1") && shared_popup.getInt("L2POPUP_FLAG3_10_2", 0) != 1){
            MitraDialogs.instructionPopup(SubModule3_10_2.this, getString(R.string.msgSuchana), getString(R.string.beforeVideo3_10_BI));
        }

        Bundle extras = getIntent().getExtras();
        // PAUSE_PLAY defaults to empty, so without the extra the fetched video auto-plays.
        if (extras == null) {
            playVideo = ("");
        } else {
            playVideo = extras.getString("PAUSE_PLAY", "");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen goes through AlertDialogManager.backPressedL2, because
                // onBackPressed only leaves full screen.
                AlertDialogManager.backPressedL2(SubModule3_10_2.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until onInitializationSuccess runs, so early taps do nothing.
                if (player == null) return;
                player.setFullscreen(true);
                // Recorded so the back key can leave full screen, since onBackPressed reads this
                // flag.
                fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Rewinds ten seconds: at 25,000 ms it seeks to 15,000 ms; at 4,000 ms the target
                // is -6,000 and is passed on unchanged.
                int Curtime= player.getCurrentTimeMillis()-10000;
                player.seekToMillis(Curtime);
            }
        });
       // Starts in the "play" state; MyPlaybackEventListener receives the same views for playback
       // events.
       tvPlayPause.setText(getString(R.string.play));
       ivPlayPause.setImageDrawable( getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Toggles by the player's real state rather than a stored flag, so the label and
                // icon follow whatever the player is doing.
                if (player.isPlaying()) {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable( getResources().getDrawable(R.drawable.ic_play));

                } else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable( getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

    }
    /**
     * Stores the URL in the static playlist_ID so wrongAnswerDialog can replay it.
     */
    private static void geturl(String url) {
        playlist_ID=url;
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // Kept so the button handlers and later callbacks can control this player.
        player = youTubePlayer;

        try {
            // The module id comes from the SubModule extra, falling back to NEXTUUID/UUID when
            // there are no extras or the key is missing, and to "" when neither exists.
            String module_id = "";
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                module_id = prefs.getString("UUID", "");
            } else {
                module_id = extras.getString("SubModule");
                if (module_id == null) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    module_id = prefs.getString("UUID", "");
                }
            }
            // UNLOCK replays the finished lesson's URL saved under M3COMPSTATUS "module 3.10" with
            // playFlag 1, so no quiz follows; cueVideo waits for the user to press play.
            if (module_id.equals("UNLOCK")) {
                playFlag=1;
                SharedPreferences sharedPreferences_cfu = SubModule3_10_2.this.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String url = sharedPreferences_cfu.getString("module 3.10", "");
                geturl(url);
                youTubePlayer.cueVideo(url);
            } else {
                // When online, the "start" request fetches the next URL and its response loads the
                // video.
                if (isConnected()) {
                    moduleThreeCfuStartAnswer(module_id, "start");
                        // TRACKSOURCE/L2TRACK3_10_2 defaults to true, so the Firebase source event
                        // fires on the first visit only; the flag is written false on every online
                        // start.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                        Boolean firsttime =  prefs.getBoolean("L2TRACK3_10_2", true);
                        if(firsttime == true) {
                            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule3_10_2.this);
                        }
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                        editor.putBoolean("L2TRACK3_10_2", false);
                        editor.apply();
                } else {
                    // When offline, no request is made and no video is loaded.
                    AlertDialogManager.showDialog(SubModule3_10_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }
        catch (Exception ex)
        {
        }
        if (!b) {
            if (player == null)
                player = youTubePlayer;
        }
        // MINIMAL reduces the built-in controls; the custom replay, play/pause and full-screen
        // buttons drive playback.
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
                     player.setFullscreen(false);
                    if(playFlag!=1){
                        popupCfu();
                    }


                } catch (Exception ex) {

                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Only user-recoverable errors get a dialog; closing it leads to onActivityResult, which
        // retries.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries initialization for this request code whatever the resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * YouTubePlayerView is itself a YouTubePlayer.Provider, so the layout's view is returned
     * directly.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a disconnect is handled; regaining the connection changes nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule3_10_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignore) {
            }
        }
    }
    /**
     * Initializing views object
     */
    @Override
    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        Object playerUIController = playerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen= (ImageView) findViewById(R.id.ivFullScreen);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // Header index and title are fixed string resources for this lesson.
        tvIndex.setText(getString(R.string.M3_10B));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_10TB));

    }
    /**
     * Initialobject of other important methode
     */
    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);
        // Must exist before the player is attached, because onInitializationSuccess hands this
        // listener to the player.
        playbackEventListener = new MyPlaybackEventListener(SubModule3_10_2.this, ivPlayPause, tvPlayPause);

    }
    /**
     * Initializing toolbar views
     */
    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }
    /**
     * Declaring common methods with the help of this method
     */
    @Override
    public void init() {

        // Toolbar first, then views (which start the player), then the remaining objects.
        initToolbar();
        initViews();
        initOther();
    }
    @Override
    public boolean checkValidation() {
        // No input to validate here, so this always reports false.
        return false;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the quiz dialog when the screen pauses, and nulls the field so it is not
        // dismissed twice.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag so a video ending after the screen returns can show the quiz again.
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
    // module three submodule wise api call method handles in common for start of cfu and for answer of cfu
    private void moduleThreeCfuStartAnswer(String currentModuleId, String event ) {
        try {
            MBody mBody = new MBody();
            // "start" sends an empty option; any other event sends the key held in optionToSubmit.
            if(event.equals("start")) {
                mBody.setUseroption("");
            }else{
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(currentModuleId);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The session's user details go as the first argument of the call, with "APP" as the
            // second.
            String authentication = session.getUserDetails();


            // The progress bar stays up until onResponse or onFailure dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_10_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module3 module1Services = RetroFitClient.getClientLevel2().create(Module3.class);


            // Start and answer share one endpoint; only the event and option fields in the body
            // differ.
            Call<MVideoCfu> mVideoCfuCall = module1Services.startModuleThreeCfu(authentication, "APP", mResult);
            mVideoCfuCall.enqueue(new Callback<MVideoCfu>() {
                @Override
                public void onResponse(@NonNull Call<MVideoCfu> call, @NonNull Response<MVideoCfu> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Only a true status is handled; its message string picks the branch,
                            // and unknown messages fall to default and do nothing.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":
                                    // "ok" and "your answer is correct" share one path; only the
                                    // correct answer shows the success toast first.
                                    case "your answer is correct":
                                        if (response.body().getMessage().equals("your answer is correct")) {
                                            Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        }
                                           // Replaces mData with the next question and URL, and
                                           // saves the URL through geturl for replay after a wrong
                                           // answer.
                                           mData = response.body().getData();

                                            String nextUrl = mData.getNexturl();
                                            geturl(nextUrl);
                                            // With PAUSE the URL is cued once and playVideo
                                            // cleared, so later URLs from this screen auto-play
                                            // through loadVideo.
                                            if(playVideo.equals("PAUSE")) {
                                                player.cueVideo(nextUrl);
                                                playVideo="";
                                            } else {
                                            player.loadVideo(nextUrl);
                                            }
                                            // Saving the next uuid lets a later start, here or on
                                            // reopening, resume from the next part.
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editor.putString("UUID", mData.getNextuuid());
                                            editor.apply();

                                        //change source
                                        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        String src = prefs1.getString("SOURCE", "");
                                        if(src.equals("module 3.10.2.1")){
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 3.10.2.2");
                                            editor2.apply();}
                                        else if(src.equals("module 3.10.2.2")){
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 3.10.2.3");
                                            editor2.apply();
                                        }
                                        break;
                                    // End of the sub-module: saves the next uuid, keeps a
                                    // non-empty parent URL for the UNLOCK replay, points the
                                    // source to "module 3.11", marks item 10 of "module 3"
                                    // complete and offers the move to SubModule3_11.
                                    case "submodule finish next uuid is":
                                        //in case of success after cfu continue processing and go for next work area
                                        Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                        mData = response.body().getData();
                                        SharedPreferences.Editor uuidEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        uuidEditor.putString("UUID", mData.getNextuuid());
                                        uuidEditor.apply();

                                        String url = mData.getParenturl();
                                        // An empty parent URL leaves any earlier stored URL in
                                        // place.
                                        if (!url.equals("")) {
                                            SharedPreferences.Editor editor1 =getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).edit();
                                            editor1.putString("module 3.10",url);
                                            editor1.apply();
                                        }

                                        SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        sourceEditor.putString("SOURCE", "module 3.11");
                                        sourceEditor.apply();

                                        /*-----submodule completion--------*/
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_10_2.this,10,"module 3");
                                        /*------coloring modiule and submodule---------*/
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_10_2.this,"module 3.10");
                                        String m3ContentM_1 = getString(R.string.msg1TO5_2Success)  + " ' " + getString(R.string.M3_11T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule3_10_2.this, m3ContentM_1, SubModule3_11.class,true);
                                        break;
                                    // Records only the next uuid; mData is updated but no video is
                                    // loaded.
                                    case "video is not complete cfu already given":
                                        //here we go for skip case process in case of already attempted
                                        mData = response.body().getData();
                                        SharedPreferences.Editor skipEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        skipEditor.putString("UUID", mData.getNextuuid());
                                        skipEditor.apply();
                                        break;
                                    case "wrong answer":
                                        // Shows the wrong-answer dialog, whose OK button replays
                                        // the current video from the start.
                                        wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("cdbscjhhhd", "11111111111111111111111111111111");
                            e.printStackTrace();
                            Toasty.error(SubModule3_10_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // The error body is converted to MCfu with the same Retrofit client's
                        // converter, and its message goes to the shared response handler.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfu> monroeModelConverter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                            MCfu mCfu;
                            try {
                                mCfu = monroeModelConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_10_2.this, mCfu.getMessage());
                            } catch (IOException e) {
                                Log.e("cdbscjhhhd", "222222222222222222222222222222222");
                                e.printStackTrace();
                                Toasty.error(SubModule3_10_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<MVideoCfu> call, Throwable t) {
                    // Network failure or timeout shows the time-out message and removes the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception ignore) {
        }
    }
    private void popupCfu(){
        // Set first so the quiz cannot be opened twice while it is showing.
        playFlag=1;
        try {
            View mView = View.inflate(SubModule3_10_2.this, R.layout.layout_cfu_common, null);
            final AlertDialog.Builder mBuilder = new AlertDialog.Builder(SubModule3_10_2.this);
            alert = mBuilder.create();
            alert.setView(mView);
            // Not cancelable, so only a submit while online closes it.
            alert.setCancelable(false);

            TextView tvQuestion=(TextView)mView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption=(RadioGroup)mView.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) mView.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) mView.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) mView.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) mView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) mView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            // The Html.fromHtml overload with flags exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            final List<MOption> option=mData.getOptions();
            // Shuffles mData's option list in place, so the order changes on each showing; the
            // four get calls need at least four options, or get throws and the catch below prints
            // the trace without showing the dialog.
            Collections.shuffle(option);
            rbtOption1.setText(option.get(0).getValue());
            rbtOption2.setText(option.get(1).getValue());
            rbtOption3.setText(option.get(2).getValue());
            rbtOption4.setText(option.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any checked button enables submit; the warning toast appears only if the
                    // group reports a change with nothing checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(),getString(R.string.msgAtleastOneMsg),Toast.LENGTH_SHORT, true).show();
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
                    // Maps the displayed text back to its option key by the first matching value;
                    // for example, if "B" is checked and the list holds value "B" with key "opt2",
                    // "opt2" is submitted.
                    for (int i=0;i<option.size();i++){
                        if(option.get(i).getValue().equals(val)){
                            optionToSubmit=option.get(i).getOption();
                            break;
                        }
                    }

                }
            });
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // The answer is sent against the next uuid from the current mData.
                        String playingModuleId = mData.getNextuuid();
                        moduleThreeCfuStartAnswer(playingModuleId, "answer");
                        // The dialog closes and playFlag resets right away, before the server
                        // replies.
                        alert.dismiss();
                        playFlag=0;
                    } else {
                        // When offline, the dialog stays open so the user can submit again.
                        AlertDialogManager.showDialog(SubModule3_10_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            // Transparent window so the layout's own background and shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses a framework AlertDialog held in a local variable, so onPause's dismissal of the alert
     * field does not close it.
     */
    public void wrongAnswerDialog(String message) {
        final View mView = View.inflate(SubModule3_10_2.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(SubModule3_10_2.this);
        final android.app.AlertDialog alert = mBuilder.create();
        alert.setView(mView);
        alert.setCancelable(false);
        TextView tvlblMessage = mView.findViewById(R.id.tvlblMessage);
        TextView tvHead = mView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = mView.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Restarts from zero and loads playlist_ID, which auto-plays the last fetched
                // video again.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);

            }
        });
        // Applies the DialogAnimation style to the window's open and close animations.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper before attaching, so resources load in the
        // chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off; before initialization player
        // is null and nothing happens.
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
        // super.onBackPressed is not called, so back never closes the screen; it only leaves full
        // screen when the button set it.
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;}

    }

}
