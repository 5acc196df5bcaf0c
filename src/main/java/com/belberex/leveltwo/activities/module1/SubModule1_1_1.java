/*
 * Runs a sub-module screen that plays two YouTube videos with an image question between them. When
 * the player is ready, onInitializationSuccess picks a start: fetch the video, image and title
 * data from the server and play the first video, cue the saved second video if images were already
 * submitted, or cue a stored video for the "UNLOCK" id. When a video ends, playFlag decides the
 * next step: 0 opens the image dialog in popupCfu, 1 posts the saved selections with a "finish"
 * event and opens SubModule1_1_2. The steps pass data through several SharedPreferences files
 * (VIDEODATA, IMAGEDATA, FINALDATA, COMPLETEIMAGESUBMIT, NEXTUUID), so a relaunch resumes from
 * what was stored.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.Sub1_1_1ImageAdapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;
import com.belberex.leveltwo.model.moduleone.subone.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.subone.MUrlData;
import com.belberex.leveltwo.model.moduleone.subone.MUrlRoot;
import com.belberex.leveltwo.model.moduleone.subone.MVideoUrl;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Gets player setup callbacks from the YouTube view, runs the ActivityInitializer steps from
 * onCreate, and gets connectivity changes through ConnectivityReceiverListener.
 */
public class SubModule1_1_1 extends AppYouTubeBaseActivity implements  YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Request code for the recovery dialog shown in onInitializationFailure; onActivityResult
     * matches it and starts player setup again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ImageView ivNavArrow;
    /**
     * Static, so it is shared by every instance of this activity; geturl sets it to the id of the
     * first video after each successful data fetch.
     */
    private static String playlist_ID = "";
    private ImageView ivFullScreen, ivPlayPause, ivReplay;
    private TextView tvPlayPause, tvIndex, tvTitle;
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;
    private Button btnSumbitCfu;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private String optionToSubmit = "";
    /**
     * Data from the last successful fetch; onCreate reads it back from the "MDATA" key when a
     * saved state bundle is present.
     */
    private  MUrlData mData;
    private String val;
    /**
     * Mode for the next onVideoEnded: 0 opens the image question, 1 sends the saved answers. Only
     * popupCfu and the two branches that cue a stored video set it to 1; onPause and onResume can
     * reset it to 0.
     */
    private int playFlag = 0 ;
    /**
     * vidUrl, imgUrl and titleData are replaced by the parsed server maps, and vidUrl is read by
     * the keys "1" and "2" for the first and second video. imgCHK holds the adapter's selections
     * when the dialog is submitted.
     */
    HashMap<String, String> vidUrl = new HashMap<>();
    HashMap<String, String> imgUrl = new HashMap<>();
    HashMap<String, String> titleData = new HashMap<>();
    HashMap<String, Boolean> imgCHK = new HashMap<>();
    /**
     * Only the full-screen button sets this to 1, and onBackPressed clears it.
     */
    private int fullScreenFlag;
    /**
     * "PAUSE" from the intent makes the next video load with cueVideo, which shows it without
     * playing. It is cleared to "" after one use, so later videos autoplay with loadVideo.
     */
    private String playVideo ;
    private AlertDialog alert;
    /**
     * Stays null until onInitializationSuccess runs, so each click handler checks it or catches
     * the null.
     */
    private YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init calls findViewById, so the layout has to be set before it.
        setContentView(R.layout.player_tv_layout_a);
        init();

        if (savedInstanceState !=null){
            mData = (MUrlData) savedInstanceState.getSerializable("MDATA");
        }
        // A missing extras bundle counts the same as no "PAUSE_PLAY" extra: the first video will
        // autoplay.
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            playVideo= "";
        } else {
            playVideo= bundle.getString("PAUSE_PLAY", "");
        }
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands off to AlertDialogManager.backPressedL2, because
                // onBackPressed below only leaves full screen.
                AlertDialogManager.backPressedL2(SubModule1_1_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                player.setFullscreen(true);
                // Records the full-screen state so the back key can undo it.
                fullScreenFlag = 1;
            }
        });


        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump back ten seconds
                try {
                    // Worked example: at 25,000 ms this seeks to 15,000 ms; at 4,000 ms it passes
                    // -6,000 as is. A click before the player exists throws a
                    // NullPointerException, which the catch below ignores.
                    int seekedTime = player.getCurrentTimeMillis() - 10000;
                    player.seekToMillis(seekedTime);
                }catch (NullPointerException e){

                }
            }
        });


        // Nothing plays at start, so the shared label and icon begin in the "play" state.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // The label and icon show the action the next tap will do, not the current state.
                if (player.isPlaying())
                {
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }else{
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }


    /**
     * Copies the id into the static field; it is called from the fetch callback with the first
     * video's id.
     */
    private static void geturl (String playlist_ID){
        SubModule1_1_1.playlist_ID = playlist_ID;
    }

    /*
     * player is ready: load the sub-module video or cue the saved one
     * */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer,
                                        boolean b) {
        // Stored first so the custom buttons work even if the startup logic below throws.
        player = youTubePlayer;
        try{
            Bundle bundle = getIntent().getExtras();
            // If the intent has no extras, bundle is null and this throws. The catch at the end of
            // the try logs it, and the player style and listeners below are still set.
            String sbmid= bundle.getString("SubModule");

            // With no "SubModule" extra, the id falls back to the one moduleOneSendAnswer last
            // saved under NEXTUUID.
            if(sbmid==null){
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                sbmid= pref.getString("UUID", "");
            }
            // The "UNLOCK" id skips the server: it cues the video text stored under "module 1.1"
            // in M1COMPSTATUS and sets playFlag to 1, so its end sends answers.
            if(!sbmid.equals("UNLOCK")){
                if (isConnected()) {
                    SharedPreferences imageShrd = getSharedPreferences("COMPLETEIMAGESUBMIT",Context.MODE_PRIVATE);
                    // popupCfu sets this to true after the images are submitted. While it is false
                    // the data is fetched and the first video plays; once it is true the second
                    // video from VIDEODATA is cued directly.
                    boolean values = imageShrd.getBoolean("FINALVALUES", false);

                    Log.e("hcdkjsnksdm", " = "+values);


                    if(!values){
                        moduleOneGetUrlData(sbmid, "start");

                        SharedPreferences tra = getApplicationContext(). getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                        // Defaults to true, so the source event fires only on the first visit; the
                        // flag is then saved as false whether or not the event fired.
                        boolean visitTime = tra.getBoolean("L2TRACK1_1_1", true);
                        if (visitTime){
                            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                            fireBaseCustomEvents.generateModuleSourceEvent(SubModule1_1_1.this);
                        }
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("L2TRACK1_1_1", false);
                        editor.apply();
                    }else {
                        // Cueing the second video directly means its end must send the answers,
                        // not open the question again.
                        playFlag = 1;

                        Log.e("djfbvifdlkb", "*********** 1_1_1 ***");
                        SharedPreferences shrd = getSharedPreferences("VIDEODATA", Context.MODE_PRIVATE);
                        String vidTwo = shrd.getString("VIDEOTWO", "");
                        youTubePlayer.cueVideo(vidTwo);
                        Log.e("djfbvifdlkb", "*********** 1_1_1  22 ***"+vidTwo);
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }else {
                playFlag = 1;

                SharedPreferences m1CompletionStatus = getSharedPreferences("M1COMPSTATUS" , Context.MODE_PRIVATE);
                String urlCert = m1CompletionStatus.getString("module 1.1", "");
                youTubePlayer.cueVideo(urlCert);
                Log.e("Ok G", "Okz -"+urlCert);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!b && player == null) {
            player = youTubePlayer;
        }
        // The minimal style leaves the player's own controls small, so the custom replay, play and
        // full-screen views do the work.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener was built in initOther with ivPlayPause and tvPlayPause, so it can keep
        // them in step with playback.
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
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
                    // Full screen is left before either branch, so the dialog or the next screen
                    // appears in the normal layout.
                    youTubePlayer.setFullscreen(false);
                    // first video ended: ask the image question; second video ended: submit the answers
                    if (playFlag !=1) {
                        popupCfu();
                    }else
                    {

                        // Holds the JSON map that popupCfu saved on submit; if nothing was saved,
                        // an empty map is sent.
                        SharedPreferences shrdfinal = getSharedPreferences("FINALDATA", Context.MODE_PRIVATE);
                        String finalval = shrdfinal.getString("FINALVALUES", "");
                        HashMap<String, Boolean> finalmap = new HashMap<>();

                        if (!finalval.equals("")) {
                            finalmap = new Gson().fromJson(finalval, new TypeToken<HashMap<String, Boolean>>() {
                            }.getType());
                        }

                        // The id comes from NEXTUUID, not from the intent extra read at startup.
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String sbmid = pref.getString("UUID", "");
                        moduleOneSendAnswer(sbmid, finalmap);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });

    }


    /**
     * Posts the sub-module id with the session token on the Module1 getUrlData endpoint. The
     * response's url field is itself a JSON string, parsed into MVideoUrl to get the video, image
     * and title maps.
     */
    private void moduleOneGetUrlData(String submoduleId, String event) {
        Log.e("SHOWDATACALL", "sub id = " + submoduleId + "\nevent = " + event);
        try {
            MBody body = new MBody();
            body.setCurrentsubmoduleid(submoduleId);
            body.setEvent("start");

            MResult request = new MResult();
            request.setBody(body);
            String token = session.getUserDetails();

            // The progress bar is dismissed in both onResponse and onFailure, so each outcome
            // closes it.
            LoadingProgressBar progressBar = new LoadingProgressBar(SubModule1_1_1.this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            Module1 mModule = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MUrlRoot> call = mModule.getUrlData(token, "APP", request);
            call.enqueue(new Callback<MUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MUrlRoot> call, @NonNull Response<MUrlRoot> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only a true status with the message "ok" is handled; any other
                            // success body changes nothing. A null body throws into the catch,
                            // which shows the retry dialog.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                mData = response.body().getData();

                                String jsonValueURL = mData.getUrl();
                                MVideoUrl map = new MVideoUrl();
                                // An empty url leaves a fresh MVideoUrl. Any exception from the
                                // map lookups below is caught and shows the retry dialog.
                                if (!jsonValueURL.equals("")) {
                                    map = (MVideoUrl) new Gson().fromJson(jsonValueURL, new TypeToken<MVideoUrl>() {
                                    }.getType());
                                }

                                vidUrl = map.getVideo();
                                imgUrl = map.getImages();
                                titleData = map.getTitle();


                                geturl(vidUrl.get("1"));
                                // Example: the intent gave "PAUSE", so the first video is cued and
                                // the flag is cleared; any other value makes loadVideo start it at
                                // once.
                                if(playVideo.equals("PAUSE")){
                                    player.cueVideo(vidUrl.get("1"));
                                    playVideo = "";
                                }else {
                                    player.loadVideo(vidUrl.get("1"));

                                }

                                // Both ids are saved so popupCfu's submit and a later launch with
                                // COMPLETEIMAGESUBMIT true can find the second video without
                                // fetching again.
                                SharedPreferences urlData = getSharedPreferences("VIDEODATA", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = urlData.edit();

                                editor.putString("VIDEOONE", vidUrl.get("1"));
                                editor.putString("VIDEOTWO", vidUrl.get("2"));

                                editor.apply();

                                String fbData = mData.getUrl();

                                // The raw url JSON is kept under "module 1.1.1" only when it is
                                // not empty.
                                if (!fbData.equals("")) {
                                    SharedPreferences m1CompletionStatus = getSharedPreferences("M1COMPSTATUS" , Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = m1CompletionStatus.edit();
                                    editor1.putString("module 1.1.1", fbData);
                                    editor1.apply();
                                }
                                Gson gson = new Gson();

                                // The image and title maps are stored as JSON so popupCfu can
                                // rebuild them when the first video ends.
                                String hashMapString = gson.toJson(imgUrl);
                                String hashMapStringTitle = gson.toJson(titleData);
                                SharedPreferences pref = getSharedPreferences("IMAGEDATA", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = pref.edit();
                                editor1.putString("IMAGEURL", hashMapString);
                                editor1.putString("TITLEDATA", hashMapStringTitle);
                                editor1.apply();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SubModule1_1_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MUrlRoot.class, new Annotation[0]);
                        MUrlRoot error = null;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule1_1_1.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule1_1_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
                @Override
                public void onFailure(Call<MUrlRoot> call, Throwable cause) {
                    // Called for network failures with no response; it closes the progress bar and
                    // shows the timeout message.
                    Log.e("SHOWDATACALL", "CAUSE= " + cause.getMessage());
                    progressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same getUrlData endpoint as the fetch, but with the "finish" event and the
     * selected-image map as the answer.
     */
    private void moduleOneSendAnswer(String submoduleId, HashMap<String, Boolean> answers) {
        Log.e("SHOWDATACALL", "sub id = " + submoduleId + "\nevent = " + answers);
        try {
            MBodyRequest body = new MBodyRequest();
            body.setEvent("finish");
            body.setCurrentsubmoduleid(submoduleId);
            body.setAnswerr(answers);

            MResult request = new MResult();
            request.setBody(body);
            String token = session.getUserDetails();

            LoadingProgressBar progressBar = new LoadingProgressBar(SubModule1_1_1.this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            Module1 mModule = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MUrlRoot> call = mModule.getUrlData(token, "APP", request);
            call.enqueue(new Callback<MUrlRoot>() {
                @Override
                public void onResponse(Call<MUrlRoot> call, Response<MUrlRoot> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // On "ok", saves the next sub-module id and source, then opens
                            // SubModule1_1_2 with "PAUSE_PLAY" set to "PAUSE", so its first video
                            // is cued, not played.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                MUrlData data = new MUrlData();
                                data = response.body().getData();

                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", data.getNextuuid());
                                editor.apply();

                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                editor1.putString("SOURCE", "module 1.1.2.1");
                                editor1.apply();

                                startActivity(new Intent(SubModule1_1_1.this, SubModule1_1_2.class)
                                        .putExtra("PAUSE_PLAY", "PAUSE")
                                        .putExtra("SubModule", data.getNextuuid()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SubModule1_1_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MUrlRoot.class, new Annotation[0]);
                        MUrlRoot error = null;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule1_1_1.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule1_1_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
                @Override
                public void onFailure(@NonNull Call<MUrlRoot> call, @NonNull Throwable cause) {
                    progressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
        }
    }



    /*
     * warn when the internet connection is lost
     * */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining it does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule1_1_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Errors that cannot be recovered are ignored, which leaves the player view empty.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for the recovery request, including a cancel, starts player setup again.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void initViews() {
        // Setup runs asynchronously and ends in onInitializationSuccess or
        // onInitializationFailure.
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youTubePlayerView);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View customControls = youTubePlayerView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause =  findViewById(R.id.ivPayPause);
        tvPlayPause =  findViewById(R.id.tvPlayPause);
        ivFullScreen =  findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_1));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_1T));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager dialogManager = new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so initOther has to run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);

    }

    @Override
    public void init() {
        // The order matters: the views must exist before initOther builds the playback listener
        // from them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen has no input to check.
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the image dialog is open when the screen pauses, playFlag goes back to 0 so the
        // question can reopen. The dialog is dismissed and dropped either way.
        if (alert != null) {
            if (alert.isShowing()) playFlag = 0;
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume before the player exists resets to "first video" mode. Until something sets
        // playFlag to 1 again, the next ended video opens the image question.
        if (player == null) playFlag = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /*
     * shows the image selection question after the first video
     * */
    private void popupCfu() {
        // Set before the dialog appears, so the end of the next video sends the answers.
        playFlag = 1;
        try {
            View dialogView = View.inflate(this, R.layout.layout_sub_image1_1_1, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogView);
            alert.setCancelable(false);
            Button submitImgBtn = dialogView.findViewById(R.id.btnSubmit);
            RecyclerView rvImages = dialogView.findViewById(R.id.rvImages);
            TextView tvInstruction = dialogView.findViewById(R.id.tvInstruction);
            tvInstruction.setText(getString(R.string.M1_1_1I));
            rvImages.setNestedScrollingEnabled(true);

            SharedPreferences imageShrd = getSharedPreferences("IMAGEDATA", Context.MODE_PRIVATE);
            String imgurl = imageShrd.getString("IMAGEURL", "");
            String titledata = imageShrd.getString("TITLEDATA", "");
            HashMap<String, String> imgmap = new HashMap<>();
            HashMap<String, String> titlemap = new HashMap<>();


            // A missing or empty stored value leaves an empty map, which gives empty lists and no
            // attached adapter, so nothing can be selected.
            if (!imgurl.equals("")) {
                imgmap = new Gson().fromJson(imgurl, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            if (!titledata.equals("")) {
                titlemap = new Gson().fromJson(titledata, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }

            // Each list follows its own HashMap's iteration order, and the adapter pairs images
            // with titles by position in these two lists.
            List<String> imageList = new ArrayList<>(imgmap.values());
            ArrayList<String> titleList = new ArrayList<>(titlemap.values());

            for(String item : imageList) {
                Log.e("dsncsbvhdsbvjsd", "Image LIST= "+imageList.size());
            }

            rvImages.setHasFixedSize(true);
            rvImages.setLayoutManager(new LinearLayoutManager(this));
            rvImages.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            rvImages.setItemAnimator(new DefaultItemAnimator());
            // The cache holds every row, so selections in rows scrolled off screen keep their
            // views.
            rvImages.setItemViewCacheSize(imageList.size());
            final Sub1_1_1ImageAdapter imageAdapter = new Sub1_1_1ImageAdapter(imageList, titleList, SubModule1_1_1.this);
            if (imageList.size() != 0) {
                rvImages.setAdapter(imageAdapter);
            }


            submitImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's map of selections; at least one true value is needed to go on.
                    imgCHK = imageAdapter.getSelectedImageHashMap();

                    if(imgCHK.containsValue(true)){
                        Gson gson = new Gson();
                        String jsonValue = gson.toJson(imgCHK);
                        System.out.println(jsonValue);
                        SharedPreferences json= getSharedPreferences("FINALDATA", Context.MODE_PRIVATE);
                        SharedPreferences.Editor jasone= json.edit();
                        jasone.putString("FINALVALUES", jsonValue);
                        jasone.apply();

                        SharedPreferences shrd = getSharedPreferences("VIDEODATA", Context.MODE_PRIVATE);
                        String vidTwo = shrd.getString("VIDEOTWO", "");
                        // The same one-shot "PAUSE" rule used for the first video: cue once, then
                        // autoplay.
                        if(playVideo.equals("PAUSE")){
                            player.cueVideo(vidTwo);
                            playVideo = "";
                        }else {
                            player.loadVideo(vidTwo);
                        }

                        // Marks the question as done, so a later onInitializationSuccess cues the
                        // second video directly instead of fetching.
                        SharedPreferences imageShrdComplete = getSharedPreferences("COMPLETEIMAGESUBMIT", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = imageShrdComplete.edit();

                        editor.putBoolean("FINALVALUES", true);
                        editor.apply();

                        alert.dismiss();
                    }else {
                        // With nothing selected a warning is shown, and the dialog stays open
                        // because it cannot be cancelled.
                        Toasty.warning(getApplicationContext(), getString(R.string.M1_1_1Warn), Toast.LENGTH_LONG, true).show();
                    }


                }
            });



            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so the strings load in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns full screen on and portrait turns it off; other orientations change
        // nothing.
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
        // super is not called, so the back key never closes this screen; it only leaves full
        // screen after the full-screen button was used.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
