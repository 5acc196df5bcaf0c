/*
 * Plays one lesson video in a YouTube player and, when it ends, asks a four-option question whose
 * answer is posted to a server, repeating until the server reports the step finished. onCreate
 * calls init(), which finds the views and starts player setup, then wires the custom play, replay
 * and fullscreen buttons. onInitializationSuccess works out the submodule id and either posts a
 * "start" event or, for "UNLOCK", just cues a stored video. The end-of-video callback opens
 * popupCfu, whose submit button posts an "answer" event. moduleThreeCfuStartAnswer's response
 * message decides which video loads next and what is written to the NEXTUUID, NEXTSOURCE,
 * INIT_POPUP and M3COMPSTATUS preferences, with mData, playFlag and the static playlist_ID shared
 * across these steps.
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

public class SubModule3_8_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,ActivityInitializer,ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Request code handed to YouTube's recovery dialog; onActivityResult matches it to retry
     * player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private TextView tvTitle;
    private TextView tvPlayPause;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private ImageView ivNavArrow;
    private ImageView ivFullScreen;
    private TextView tvIndex;
    private MyPlaybackEventListener playbackEventListener;
    private YouTubePlayer player;
    private SessionManager session;
    /**
     * Option key of the chosen answer, not its display text; filled by the radio group listener
     * and sent with the "answer" event. It stays empty until an option is picked.
     */
    private String optionToSubmit="";
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    /**
     * Display text of the checked radio button, used only to look up the matching option key.
     */
    private String val;
    private AlertDialog alert;
    /**
     * mData holds the latest server payload (question, options, next url, next uuid); popupCfu and
     * the submit button read it, so a server response must have set it before the video ends.
     */
    private MCfuData mData,mExtra;
    private Button btnSumbitCfu;
    /**
     * Static, so it is shared by every instance of this activity; holds the last video id set
     * through geturl and is reloaded after a wrong answer.
     */
    private static String playlist_ID="";
    /**
     * While 1, the end of the video does not open the question: set for "UNLOCK" replays and while
     * the question dialog is up, and reset to 0 in onResume and after a submit.
     */
    private int playFlag=0;
    /**
     * playVideo is "PAUSE" when the intent asked for the next video to be cued rather than
     * auto-played; it is cleared after one use.
     */
    private String playVideo,src;
    /**
     * Set to 1 only by the fullscreen button, so onBackPressed knows it should leave fullscreen.
     */
    private int fullScreenFlag=0;

    /**
     * Stores the given video id in the static playlist_ID and returns nothing.
     */
    private static void geturl(String playlist_ID) {
        SubModule3_8_2.playlist_ID = playlist_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // init() must run before the listeners below, because it is where every view field is
        // looked up.
        init();
        if(savedInstanceState!=null){
            // Restores the last server payload when the activity is recreated with a saved "MDATA"
            // entry.
            mData = (MCfuData) savedInstanceState.getSerializable("MDATA");
        }

        // Before video Instructions ///////////////////////////////////////////////////////////////////////
        SharedPreferences prefs8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // The current step name is read from NEXTSOURCE; an empty string is the default when
        // nothing was stored yet.
        src = prefs8.getString("SOURCE", "");
        if(src.equals("module 3.8.2.1")) {
            SharedPreferences prefs10 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int col = prefs10.getInt("L2POPUP_FLAG3_8_2", 0);
            if (col != 1) {
                MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeVideoI));
            }
        }

        // PAUSE_PLAY decides later whether the next video is cued or loaded; a missing extra or a
        // missing key both give "".
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            playVideo = "";
        } else {
            playVideo=extras.getString("PAUSE_PLAY", "");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through the shared back-confirmation dialog rather than
                // finishing directly.
                AlertDialogManager.backPressedL2(SubModule3_8_2.this);
            }
        });

        //===============ONCLICK OPERATION OF ALL LISTENERS=============================
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player stays null until onInitializationSuccess runs, so taps before then are
                // ignored.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Seeks 10 seconds back from the current position; at 25,000 ms this seeks to
                // 15,000 ms.
                int rewindMillis = player.getCurrentTimeMillis()-10000;
                player.seekToMillis(rewindMillis);
            }
        });

        // The controls start in the "play" state; the same two views are also handed to
        // MyPlaybackEventListener in initOther.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // The toggle follows the player's live state, not a stored flag, so it stays
                // correct after playback changes elsewhere.
                if(player.isPlaying()){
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

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean b) {
        // Kept in a field so the button handlers, the server callback and the dialogs can all
        // reach the player.
        this.player=player;
        try {
            Bundle bundle = getIntent().getExtras();
            // The id comes from the "SubModule" intent extra first, then from the NEXTUUID
            // preference, and is "" if neither holds one.
            String uuid;
            if (bundle == null) {
                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                uuid = prefs1.getString("UUID", "");
            } else {
                uuid = bundle.getString("SubModule"); // get from intent firstly
                if (uuid == null) {
                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                    uuid = prefs1.getString("UUID", "");
                }
            }
            // "UNLOCK" means a replay of a finished step: no server call, playFlag 1 so no
            // question appears, and the video stored under "module 3.8" is cued.
            if(!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    // The "start" event's "ok" response is what supplies the first video and the
                    // question data.
                    moduleThreeCfuStartAnswer(uuid, "start");
                    SharedPreferences pref2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                    // The tracking flag defaults to true and is set to false right after, so the
                    // source event is sent once per install's preferences.
                    boolean track = pref2.getBoolean("L2TRACK3_8_2", true);
                    if (track) {
                        FireBaseCustomEvents events =new FireBaseCustomEvents();
                        events.generateModuleSourceEvent(SubModule3_8_2.this);
                    }
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("L2TRACK3_8_2", false);
                    edit.apply();
                } else {
                    // Offline, nothing is requested and no video is loaded; only the connection
                    // dialog appears.
                    AlertDialogManager.showDialog(SubModule3_8_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else {
                playFlag=1;
                SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String nURL =preferences.getString("module 3.8","");
                geturl(nURL);
                player.cueVideo(nURL);
            }
        }catch(Exception e){}
        if (!b) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // Minimal style hides most built-in controls; the layout's own buttons provide play/pause,
        // replay and fullscreen.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {}
            @Override
            public void onLoaded(String s) {
            }
            @Override
            public void onAdStarted() {}
            @Override
            public void onVideoStarted() { }
            @Override
            public void onVideoEnded() {
                // Fullscreen is left first so the question dialog is shown over the normal layout.
                try{
                    player.setFullscreen(false);
                    // Skipped during replays and while the question dialog is already open.
                    if(playFlag!=1) {
                        popupCfu();
                    }
                }catch (Exception e){}
            }
            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors get a dialog; other failures leave the player uninitialized
        // with no message.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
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
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean bl) {
        // Only a lost connection is reported; regaining it does nothing here.
        if (!bl) {
            try {
                AlertDialogManager.showDialog(SubModule3_8_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous and reports back to this activity through
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);
        ivReplay=(ImageView)findViewById(R.id.ivReplay);
        ivPlayPause=(ImageView)findViewById(R.id.ivPayPause);
        tvPlayPause=(TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen=(ImageView)findViewById(R.id.ivFullScreen);
        tvIndex=(TextView)findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M3_8));
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_8T));

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session=new SessionManager(SubModule3_8_2.this);
        // Built after initViews because it needs ivPlayPause and tvPlayPause to already be found.
        playbackEventListener=new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow=(ImageView)findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initOther uses views that initViews looks up.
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
        // The question dialog is dismissed on pause; with onResume resetting playFlag, the next
        // video end opens it again.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any replay or open-dialog state so the question can appear when the video ends.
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

    //``````````````````SERVER CALL TO START AND ANSWER THE CFU```````````````````````````````
    private void moduleThreeCfuStartAnswer(String subModuleId, String status) {

        try {
            MBody mBody = new MBody();
            // The "start" event sends an empty option; the "answer" event sends the key stored in
            // optionToSubmit.
            if(status.equals("start"))
                mBody.setUseroption("");
            else
                mBody.setUseroption(optionToSubmit);
            // For "start" this is the resolved uuid; for "answer" it is mData's next uuid.
            mBody.setCurrentsubmoduleid(subModuleId);
            mBody.setEvent(status);

            MResult m6Result = new MResult();
            m6Result.setBody(mBody);

            // The session's user details go as the authorization argument of the request.
            String m1authorization = session.getUserDetails();

            // Show Progress Bar
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar stays up until the callback dismisses it on either response or
            // failure.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // Posts the request asynchronously; the body is the MBody wrapped in an MResult, and
            // both callbacks run later.
            RetroFitClient.getClientLevel2()
                    .create(Module3.class)
                    .startModuleThreeCfu(m1authorization, "APP", m6Result)
                    .enqueue(new Callback<MVideoCfu>() {
                        @Override
                        public void onResponse(Call<MVideoCfu> call, Response<MVideoCfu> response) {

                            loadingProgressBar.dismissProgressBar();

                            if (response.isSuccessful()) {
                                try {
                                    // When the body's status is false, nothing else happens beyond
                                    // hiding the progress bar.
                                    if (response.body().isStatus()) {

                                        // The server's message text picks the branch; a null
                                        // message or body throws and lands in the catch below,
                                        // which shows the retry toast.
                                        switch (response.body().getMessage()) {
                                            case "ok":
                                                // First video of the step: keep the payload (it
                                                // carries the question) and play or cue its next
                                                // url.
                                                mData = response.body().getData();
                                                geturl(mData.getNexturl());

                                                // A "PAUSE" request cues the video without playing
                                                // it, and applies only once.
                                                if(playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getNexturl());
                                                    playVideo="";}
                                                else
                                                    player.loadVideo(mData.getNexturl());

                                                // Mark the before-video instructions as shown
                                                SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                                // Written here so the before-video instructions are
                                                // not shown again once a start has succeeded.
                                                edit.putInt("L2POPUP_FLAG3_8_2", 1);
                                                edit.apply();
                                                break;
                                            case "your answer is correct":
                                                // Cfu answered
                                                if(response.body().getMessage().equals("your answer is correct"))
                                                    Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                                mData = response.body().getData();
                                                geturl(mData.getNexturl());
                                                if(playVideo.equals("PAUSE")) {
                                                    player.cueVideo(mData.getNexturl());
                                                    playVideo="";}
                                                else
                                                    player.loadVideo(mData.getNexturl());

                                                SharedPreferences prefs20 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); //0 is the mode private
                                                SharedPreferences.Editor editor2 = prefs20.edit();
                                                editor2.putString("UUID", mData.getNextuuid());
                                                editor2.apply();
                                                SharedPreferences prefs10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); //0 is the mode private
                                                String next = prefs10.getString("SOURCE", "");
                                                if (next.equals("module 3.8.2.1")) {
                                                    SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit(); //nextsource
                                                    editor4.putString("SOURCE", "module 3.8.2.2");
                                                    editor4.apply();
                                                } else if (next.equals("module 3.8.2.2")) {
                                                    SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit(); //nextsource
                                                    editor5.putString("SOURCE", "module 3.8.2.3");
                                                    editor5.apply();
                                                }
                                                break;
                                            // Step finished: store the next uuid, keep the parent
                                            // url for later "UNLOCK" replays, point NEXTSOURCE to
                                            // "module 3.9", mark the submodule complete, then
                                            // offer SubModule3_9.
                                            case "submodule finish next uuid is":
                                                // Getting Next uuid
                                                Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();
                                                mData = response.body().getData();
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editor1.putString("UUID", mData.getNextuuid());
                                                editor1.apply();
                                                String m4URL= mData.getParenturl();
                                                // An empty parent url leaves any earlier "module
                                                // 3.8" entry untouched; a null one throws into the
                                                // catch below.
                                                if(!m4URL.equals("")) {
                                                    SharedPreferences preferences = SubModule3_8_2.this.getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = preferences.edit();
                                                    editor.putString("module 3.8", m4URL);
                                                    editor.apply();
                                                }
                                                //NEXTSOURCE
                                                SharedPreferences.Editor nextSourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                nextSourceEditor.putString("SOURCE", "module 3.9" );
                                                nextSourceEditor.apply();
                                                //update sharedpref - mark finish
                                                SharedPrefSingleton.setCompleteSubModuleList(SubModule3_8_2.this , 8 ,"module 3");

                                                // Getting List of Complete Submodules
                                                SharedPrefSingleton.getCompleteModuleList(SubModule3_8_2.this,"module 3.8.2");

                                                // The message is built from three strings, with the
                                                // next step's title between quotes.
                                                String msg1TO5 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M3_9T) + " ' " + getString(R.string.msg1TO5_3Success);
                                                MitraDialogs.subModuleFinishDialog(SubModule3_8_2.this, msg1TO5, SubModule3_9.class ,true);
                                                break;
                                            case "video is not complete cfu already given":
                                                // Getting Next uuid
                                                mData = response.body().getData();
                                                // The answer was already given: only the next uuid
                                                // is updated, and no video is loaded.
                                                SharedPreferences.Editor editor7 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editor7.putString("UUID", mData.getNextuuid());
                                                editor7.apply();
                                                break;
                                            case "wrong answer":
                                                // Wrong answer: the dialog's OK button restarts the
                                                // current video from its beginning.
                                                wrongAnswerDialog(getString(R.string.msgPleaseWatchVideoAgain));

                                                break;
                                            default:

                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Covers a null body or data and any other failure while
                                    // handling the reply: the user sees a retry toast.
                                    e.printStackTrace();
                                    Toasty.error(SubModule3_8_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                // A failed HTTP reply's error body is parsed as MCfu so its
                                // message can go to the shared response handler.
                                Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfu.class, new Annotation[0]);
                                try {
                                    MCfu m6 = errorConverter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule3_8_2.this, m6.getMessage());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toasty.error(SubModule3_8_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MVideoCfu> call, Throwable t) {
                            // Network failures and timeouts get the timeout message; the progress
                            // bar is dismissed either way.
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            loadingProgressBar.dismissProgressBar();
                        }
                    });

        } catch (Exception e) {
        }
    }

    // `````````````````CFU POPUP START-UP```````````````````````````````
    private void  popupCfu(){
        // Set first so that a second end-of-video event cannot open another dialog.
        playFlag=1;
        try {
            View dialog_layout = View.inflate(SubModule3_8_2.this, R.layout.layout_cfu_common, null);

            // Creating AlertDialog
            alert = new AlertDialog.Builder(SubModule3_8_2.this).create();
            alert.setView(dialog_layout);
            // Not cancelable, so only the submit button, or onPause, closes it.
            alert.setCancelable(false);

            final TextView tvCfuQuestion = (TextView) dialog_layout.findViewById(R.id.tvCfuQuestion);

            final RadioGroup rgOption = (RadioGroup) dialog_layout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialog_layout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialog_layout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialog_layout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialog_layout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialog_layout.findViewById(R.id.btnSumbitCfu);

            // Stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            // The flags overload of Html.fromHtml exists only from Android N, so older versions
            // use the single-argument form.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N){
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            }else{
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            //`````````````````````````````````````````````````````````````````````````
            final List<MOption> mOption = mData.getOptions();

            // Shuffle the options
            List<MOption> mStringList = mOption;
            // mStringList is the same list object as mOption, so the shuffle reorders the options
            // held in mData; the key lookup below does not depend on order.
            Collections.shuffle(mStringList);
            // ``````````````````````````````````````````````````````````````````````````
            rbtOption1.setText(mStringList.get(0).getValue());
            rbtOption2.setText(mStringList.get(1).getValue());
            rbtOption3.setText(mStringList.get(2).getValue());
            rbtOption4.setText(mStringList.get(3).getValue());


            //option selection change activity
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Whenever any option is checked the submit button is enabled; with none
                    // checked a warning toast shows instead.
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
                    // Maps the display text back to its option key; the first match wins, so if
                    // two options share a value, the key of the earlier one in the list is sent.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // `````````````````````````````````````````````````````````````````````
            //  Submit Answer
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the dialog stays open so the same answer can be submitted later.
                    if (isConnected()) {
                        String nextubb = mData.getNextuuid();
                        // Passes mData's next uuid as the submodule id, and optionToSubmit
                        // supplies the chosen key.
                        moduleThreeCfuStartAnswer(nextubb, "answer");
                        alert.dismiss();
                        // Cleared so the next video's end can show the next question.
                        playFlag=0;
                    }else{
                        AlertDialogManager.showDialog(SubModule3_8_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // Transparent window background lets the custom layout supply the dialog's look.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        }catch (Exception e){e.printStackTrace();}
    }

    public void wrongAnswerDialog(String msg) {

        View view = View.inflate(SubModule3_8_2.this, R.layout.layout_wrong_answer_popup, null);

        // A local framework dialog, separate from the alert field, so onPause does not dismiss it.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule3_8_2.this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvlblMessage=(TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvHead=(TextView) view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk =(Button)view.findViewById(R.id.btnOk);
        tvlblMessage.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Seeks to 0 and then loads playlist_ID again, restarting the video that was just
                // watched.
                player.seekToMillis(0);
                player.loadVideo(playlist_ID);
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // This screen has no form, so validation always reports false.
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfiguration)
    {
        super.onConfigurationChanged(newConfiguration);

        // Landscape switches the player into fullscreen and portrait switches it out; other
        // orientations leave it unchanged.
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if (player != null){
                player.setFullscreen(true);
            }
        }
        if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if (player != null){
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back only leaves fullscreen entered through the
        // button and otherwise does nothing here.
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }
}
