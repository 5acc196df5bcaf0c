/*
 * Plays one YouTube video for a level-two submodule, reports when it starts and finishes to a
 * Retrofit API, and opens the next submodule. onCreate runs init, which starts player
 * initialization; onInitializationSuccess then picks a submodule id from the "SubModule" extra or
 * the NEXTUUID preference. A normal id posts a "start" event, and the reply loads or cues the
 * video. The id "UNLOCK" instead cues the video from a JSON map stored in M2COMPSTATUS and shows
 * the PDF row. When the video ends, a "finish" event is posted; its reply stores the next UUID in
 * preferences, where btnProceed reads it to launch SubModule2_6_2.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.mcommoncfu.MCfuData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The YouTube initialization callbacks, the ActivityInitializer setup steps and the connectivity
 * listener are all handled by this activity itself.
 */
public class SubModule2_6_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    
    /**
     * Static, so it is shared by every instance; geturl writes the latest video URL here, from
     * either the start reply or the stored map.
     */
    private static String playlist_ID="";
    private ImageView ivNavArrow,ivReplay,ivPlayPause,ivFullScreen;
    /**
     * When playFlag is 1, the finish report is suppressed. fullScreenFlag becomes 1 only through
     * the fullscreen button and is read by onBackPressed.
     */
    private int playFlag=0,fullScreenFlag=0;
    private Button btnViewPdf,btnProceed;
    private TextView tvIndex,tvTitle,tvPlayPause;
    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;
    private LinearLayout llPdf;
    /**
     * Stays empty unless the UNLOCK branch fills it from key "2" of the stored map; it is passed
     * to the PDF viewer.
     */
    private String pdfUrl="";
    private MCfuData mExtra;
    /**
     * A playVideo value of "PAUSE" makes the start reply cue rather than autoplay. src is
     * refreshed from NEXTSOURCE whenever a video ends.
     */
    private String playVideo,src;
    /**
     * Set only when a start event is posted, so that the finish event reports the same id.
     */
    private String subModuleId;
    private SessionManager session;
    private AlertDialog alert;
    private MImageVideoUrlData mData;
    /**
     * Built in initOther around the play/pause views and attached to the player once it
     * initializes.
     */
    private MyPlaybackEventListener playbackEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);
        // init assigns every view used by the listeners below; without it, each findViewById field
        // would still be null here.
        init();

        // With no extras, playVideo becomes empty rather than null, so the later
        // playVideo.equals("PAUSE") check cannot throw.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
        {
            playVideo= "";
        }
        else
        {
            playVideo= extras.getString("PAUSE_PLAY", "");
        }

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow does not finish the activity directly;
                // AlertDialogManager.backPressedL2 handles it.
                AlertDialogManager.backPressedL2(SubModule2_6_1.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps that arrive before the player has initialized are ignored.
                if(player==null) return;
                player.setFullscreen(true);
                // Recorded so that the back key can leave fullscreen again.
                fullScreenFlag=1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(player==null) return;
                // Step back ten seconds
                int currentTime = player.getCurrentTimeMillis()-10000;
                // For example, at 25,000 ms the player seeks to 15,000 ms.
                player.seekToMillis(currentTime);

            }
        });
        // Nothing is playing yet, so the control starts in its "play" state.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(player==null) return;
                // The choice follows the player's real state, so the label and icon always show
                // what the next tap will do.
                if(player.isPlaying())
                {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

                }
                else{
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This UUID is the one stored by the finish reply; before any finish reply it is
                // the default empty string.
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuid = sp.getString("UUID", "");

                Intent intent = new Intent(SubModule2_6_1.this, SubModule2_6_2.class);
                intent.putExtra("SubModule",uuid);
                startActivity(intent);
            }
        });
        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // pdfUrl is passed as it currently stands; in the code here, only the UNLOCK
                    // branch both sets it and makes llPdf visible.
                    Intent intent = new Intent(SubModule2_6_1.this, UnloackPdfViewMod2.class);
                    intent.putExtra("PDFNAME", "module 2.6.2");
                    intent.putExtra("PDFURL", pdfUrl);
                    intent.putExtra("UNLOCK", "PDF");
                    intent.putExtra("DOWNLOAD", "DOWNLOAD");
                    startActivity(intent);
                }
                catch (Exception e){
                    e.printStackTrace();
                    Log.e("PDFFFF",e.toString());
                }

            }
        });
    }

    private static void geturl(String playlist_ID) {
        // This only records the value in the static field; nothing is played here.
        SubModule2_6_1.playlist_ID=playlist_ID;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // Kept so that the button handlers and the API callbacks can control playback.
        this.player= player;

        try {
            // The intent extra wins; NEXTUUID is the fallback, and its empty-string default keeps
            // id non-null for the equals check.
            String id = getIntent().getStringExtra("SubModule");

            if(id==null){
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                id = sp.getString("UUID", "");
            }
            if(!id.equals("UNLOCK"))
            {
                // Without a connection, no start event is sent and subModuleId stays null.
                if(isConnected()) {
                    subModuleId = id;
                    getVideoUrlData(id, "start");

                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is written as false right after, so the source
                    // event fires only on the first successful entry while this app data persists.
                    boolean track = sp1.getBoolean("L2TRACK2_6_1", true);

                    if(track){
                        FireBaseCustomEvents fb=new FireBaseCustomEvents();
                        fb.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_6_1", false);
                    editor.apply();
                }
                else{
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
            else{

                Log.e("Ok G","Okz 2");
                // Setting playFlag to 1 stops onVideoEnded from sending a "finish" event. onResume
                // leaves it set in this mode, so finishing a replayed video never
                // reports.
                playFlag=1;

                // The stored value is a JSON object of string pairs, with key "1" holding the
                // video and key "2" holding the PDF URL. If the value is empty, Gson returns null,
                // the get throws, and the catch below skips the rest of this branch.
                SharedPreferences sp = getSharedPreferences("M2COMPSTATUS",Context.MODE_PRIVATE);
                String data=sp.getString("module 2.6", "");
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                HashMap<String, String> contractDatamap = gson.fromJson(data, type);

                String playlisturl=contractDatamap.get("1");
                geturl(playlisturl);
                player.cueVideo(playlisturl);

                pdfUrl=contractDatamap.get("2");

                // In this mode, progress is not reported, so Proceed is hidden and the PDF link is
                // offered instead.
                btnProceed.setVisibility(View.GONE);
                llPdf.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if(!b && this.player==null) {
            this.player= player;
        }

        // MINIMAL style leaves playback control mostly to this activity's own buttons.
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
                    // Fullscreen is left first, so the Proceed button revealed by the finish reply
                    // can be seen.
                    player.setFullscreen(false);

                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                src = sp.getString("SOURCE", "");

                    // Finish is reported only in normal mode; the UNLOCK branch and onResume
                    // decide the value of playFlag.
                    if(playFlag!=1) {
                        if (isConnected()) {
                            SharedPreferences _sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            // Finish is reported for the id posted with start; the UUID stored in
                            // NEXTUUID is used when none was posted.
                            String id = subModuleId != null ? subModuleId : _sp.getString("UUID", "");
                            // The reply is handled by the "submodule finish next uuid is" case in
                            // getVideoUrlData.
                            getVideoUrlData(id, "finish");
                        } else {
                            AlertDialogManager.showDialog(SubModule2_6_1.this, getString(R.string.intr_connection),
                                    getString(R.string.intr_dissconnect));
                        }
                    }
                }
                catch (Exception e){

                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Only user-recoverable errors show a dialog; any other initialization failure leaves the
        // player view uninitialized.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried whenever the recovery dialog returns, whatever the result
            // code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider(){

        // The layout's YouTubePlayerView serves as the provider, which is the same view that
        // initViews initializes.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining it does nothing here.
        if (!isConnected){
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
            catch (Exception e){

            }
        }
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView =  findViewById(R.id.youTubePlayerView);
        // This starts asynchronous initialization, which ends in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);

        btnProceed=findViewById(R.id.btnProceed);
        ivReplay= findViewById(R.id.ivReplay);
        ivPlayPause= findViewById(R.id.ivPayPause);
        tvPlayPause= findViewById(R.id.tvPlayPause);
        ivFullScreen= findViewById(R.id.ivFullScreen);

        btnViewPdf= findViewById(R.id.btnViewPdf);
        llPdf= findViewById(R.id.llPdf);
        tvIndex= findViewById(R.id.tvIndex);
        // The index and title text are fixed for this submodule.
        tvIndex.setText(getString(R.string.M2_2_6));

        tvTitle= findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_6T));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);

        // This needs ivPlayPause and tvPlayPause, which are assigned in initViews, so it must run
        // after initViews.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow= findViewById(R.id.ivNavArrow);

    }

    @Override
    public void init() {
        // Order matters: initViews must come before initOther, whose listener uses views that
        // initViews assigns.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A dialog held in alert is dismissed and cleared, so it does not stay up past the
        // activity's visible state.
        if(alert!=null){
            alert.dismiss();
            alert=null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Normal mode clears playFlag on every resume, which re-enables the finish report after
        // the screen returns to the foreground.
        if(!"UNLOCK".equals(getIntent().getStringExtra("SubModule")))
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
    /**
     * Wraps the id and event ("start" or "finish") in an MBodyRequest inside an MResult, then
     * posts it with the session token and "APP". A progress bar is shown until the reply or
     * failure arrives.
     */
    private void getVideoUrlData(String id, String event){
        try {
        MBodyRequest extra=new MBodyRequest();
        extra.setSubmoduleid(id);
        extra.setEvent(event);

        MResult mResult=new MResult();
        mResult.setBody(extra);

        String token=session.getUserDetails();

        // Declared final so the callback can dismiss it whichever way the call ends.
        final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


                RetroFitClient.getClientLevel2().create(Module2.class)
                .moduleTwoIingleUrl(token, "APP", mResult).enqueue(new Callback<MImageVideoUrlRoot>() {
            @Override
            public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                // Dismissed before any branching, so every HTTP reply clears it.
                loadingProgressBar.dismissProgressBar();
                if (response.isSuccessful()) {

                    try {
                        // When the status is false, nothing else happens; the video is not loaded
                        // and Proceed stays as it was.
                        if (response.body().isStatus()) {

                            // The reply is matched on exact message text, and any other message is
                            // only logged. A null message throws and falls to the try-again dialog
                            // below.
                            switch (response.body().getMessage()) {
                                case "submodule started":

                                    mData=response.body().getData();
                                    geturl(mData.getUrl());
                                    // "PAUSE" cues the video without playing it; clearing
                                    // playVideo makes the choice apply once.
                                    if(playVideo.equals("PAUSE"))
                                    {
                                        player.cueVideo(mData.getUrl());
                                        playVideo= "";
                                    }
                                    else {
                                        player.loadVideo(mData.getUrl());
                                    }

                                    break;
                                // A finish reply reveals Proceed and records the next source and
                                // UUID. btnProceed reads these back from NEXTUUID.
                                case "submodule finish next uuid is":

                                    mData=response.body().getData();
                                    btnProceed.setVisibility(View.VISIBLE);

                                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    // The source label is fixed, because the next screen is always
                                    // 2.6.2.
                                    editor.putString("SOURCE", "module 2.6.2");
                                    editor.apply();

                                    SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sp1.edit();
                                    // The next UUID comes from the reply data, and btnProceed and
                                    // the onInitializationSuccess fallback read it later.
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();
                                    break;

                                default:
                                    Log.e("EX. TAG", "default");
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        AlertDialogManager.showDialog(SubModule2_6_1.this, getString(R.string.dialog_title),
                                getString(R.string.msg_tryagain));
                    }
                } else {

                    if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            // The error body is parsed with the same root type as a success, so
                            // its message can go to the shared handler.
                            Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            MImageVideoUrlRoot error;

                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_6_1.this, error.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();

                                AlertDialogManager.showDialog(SubModule2_6_1.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                // Network failures and timeouts show the timeout message before the progress bar
                // is cleared.
                AlertDialogManager.messageTimeOut(getApplicationContext());
                loadingProgressBar.dismissProgressBar();
            }
        });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so it always returns false.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources of this activity resolve through the context that LocaleHelper.onAttach
        // returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating to landscape enters fullscreen and rotating to portrait leaves it; both are
        // skipped until the player exists.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            if(player!=null)
                player.setFullscreen(true);
        }
        if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            if(player!=null)
                player.setFullscreen(false);
        }
    }

    @Override
    public void onBackPressed() {

        // Only fullscreen started by the button sets fullScreenFlag, so only that case is undone
        // here.
        if(fullScreenFlag==1){
            player.setFullscreen(false);
            fullScreenFlag=0;
        }
    }
}
