/*
 * Plays the one YouTube video of sub-module 5.13 and reports its start and finish to the level-two
 * server. onCreate calls init, which finds the toolbar arrow, finds the views and starts player
 * initialization, then builds the playback listener. Once the player is ready,
 * onInitializationSuccess either asks the server for the video URL with event "start" or, for an
 * "UNLOCK" entry, cues the URL saved in M5COMPSTATUS. When the video ends, a "finish" request is
 * sent unless playFlag is 1, and a "module5 finish" reply marks module 5 done across several
 * SharedPreferences files and shows the finish dialog. The player, playFlag, playVideo and
 * fullScreenFlag fields are shared by the button handlers, the player callbacks and the network
 * callback.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own player initialization listener, view initializer and connectivity listener. The
 * player field stays null until initialization succeeds, so the fullscreen, replay and play/pause
 * handlers check it before use.
 */
public class SubModule5_13 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Holds the URL last passed to geturl. Being static, it is shared by every instance of this
     * activity and outlives a recreated activity within the same process.
     */
    private static String playlist_ID = "";
    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry player
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayer player;

    private ImageView ivNavArrow;
    private TextView tvTitle, tvIndex, tvMitraTitle;
    private AlertDialog alert;
    private SessionManager session;
    private MyPlaybackEventListener playbackEventListener;

    /**
     * Holds the PAUSE_PLAY extra, or an empty string when there are no extras. "PAUSE" in any case
     * makes the first "submodule started" reply cue the video without playing it, and it is then
     * cleared so later replies autoplay through loadVideo.
     */
    private String playVideo;
    /**
     * Set to 1 only for an "UNLOCK" replay, which stops onVideoEnded from sending a finish report.
     * onResume sets it back to 0 for other entries.
     */
    private int playFlag = 0;
    private ImageView ivReplay,ivPlayPause,ivFullScreen;
    private TextView tvPlayPause;
    /**
     * Only the fullscreen button sets this to 1, and onBackPressed reads it to leave fullscreen.
     * Rotation changes fullscreen without touching this flag.
     */
    private int fullScreenFlag = 0;
    /**
     * Filled from the SOURCE key of NEXTSOURCE each time the video ends.
     */
    private String src;

    /**
     * Data from the latest handled server reply: its URL feeds the player on start, and its
     * module-6 flag is stored on finish.
     */
    private MImageVideoUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        // init must run before the listeners below because it assigns ivNavArrow and the player
        // control views; without it these calls would throw NullPointerException.
        init();
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.backPressedL2(SubModule5_13.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Setting fullScreenFlag as well lets onBackPressed know it should leave
                // fullscreen.
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Jumps back 10 seconds from the current position. For example, 25,000 ms seeks to
                // 15,000 ms, while 4,000 ms gives -6,000 passed to seekToMillis.
                int seekTime = player.getCurrentTimeMillis();
                seekTime = seekTime - 10000;
                player.seekToMillis(seekTime);
            }
        });

        // Starts the control in its play state; MyPlaybackEventListener, built in initOther,
        // receives these same two views.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the player's live isPlaying state rather than a stored flag,
                // so label and icon match whatever the player is doing at the click.
                if (player == null) return;
                if (player.isPlaying()){
                    player.pause();
                    tvPlayPause.setText(getString(R.string.play));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                }else {
                    player.play();
                    tvPlayPause.setText(getString(R.string.pause));
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
    }

    /**
     * Only stores the given URL in the static playlist_ID; it fetches nothing.
     */
    private static void geturl(String url){
        playlist_ID = url;
    }

    /**
     * Runs when the YouTube player is ready. The SubModule extra picks what to play, with the UUID
     * in NEXTUUID as the fallback when that extra or all extras are missing.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        this.player = player;

        try {
            String subModuleId = null;

            Bundle bundle = getIntent().getExtras();
            subModuleId = bundle != null ? bundle.getString("SubModule") : null;
            // An empty UUID default is still sent to the server as the id; only the exact text
            // "UNLOCK" takes the replay branch.
            if (subModuleId == null){
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE);
                subModuleId = preferences.getString("UUID","");
            }



            // Any id other than "UNLOCK" fetches the URL from the server with event "start".
            // "UNLOCK" cues the URL stored by an earlier "submodule started" reply and sends no
            // request.
            if (!subModuleId.equals("UNLOCK")){
                if (isConnected()){
                    getVideoUrlData(subModuleId,"start");

                    // L2TRACK5_13 defaults to true, so the source event is logged on the first
                    // connected start only. The flag is then written as false and stays false in
                    // TRACKSOURCE.
                    SharedPreferences trackPref = getApplicationContext().getSharedPreferences("TRACKSOURCE",Context.MODE_PRIVATE);
                    if (trackPref.getBoolean("L2TRACK5_13",true))
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE",Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK5_13",false);
                    editor.apply();
                }else {

                    AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }else {
                // Marking the replay here keeps onVideoEnded from reporting a finish for it.
                playFlag = 1;
                SharedPreferences preferences = getSharedPreferences("M5COMPSTATUS",MODE_PRIVATE);
                // Holds whatever URL the last "submodule started" reply saved under "module 5.13".
                String url = preferences.getString("module 5.13","");
                geturl(url);
                player.cueVideo(url);
            }
        }catch (Exception e){
            // Any exception while choosing or starting the video is printed and skipped, so the
            // player style and listeners below are still set.
            e.printStackTrace();
        }


        // Retrofit delivers the reply later on the main thread, so playVideo is set here before
        // the reply handler reads it.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        }else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }

        if(!wasRestored){
            if(this.player == null) {
                this.player = player;
            }
        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Attaches the listener built in initOther, which was given the play/pause views.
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

            // Leaves fullscreen, then sends the "finish" event unless this is an UNLOCK replay;
            // the server's "module5 finish" reply records completion.
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE",Context.MODE_PRIVATE);
                    src = preferences.getString("SOURCE","");

                    // playFlag is 1 only after a replay through "UNLOCK", so a replayed video
                    // ending reports nothing, also after a resume.
                    if (playFlag != 1){
                        if (isConnected()){
                            // The id comes from NEXTUUID even when the start request used the
                            // SubModule extra.
                            SharedPreferences preferencesT = getApplicationContext().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE);
                            String uuid = preferencesT.getString("UUID","");
                            getVideoUrlData(uuid,"finish");
                        }else {
                            AlertDialogManager.showDialog(SubModule5_13.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                        }

                    }
                }catch (Exception e){}
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable failures show the service's error dialog; other failures leave the
        // player view uninitialized with no message.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the request code is checked, so any result code from the recovery dialog triggers a
        // retry.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The layout's YouTubePlayerView serves as the provider that is initialized again.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    /**
     * Method to check internet connectivity broadcast receiver listener
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows a dialog; regaining it does nothing here.
        if (!isConnected) {
            try{
                AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            }catch (Exception e){}
        }
    }

    /**
     * Starts player initialization before the control views are found. The outcome arrives later
     * through onInitializationSuccess or onInitializationFailure.
     */
    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvMitraTitle = (TextView) findViewById(R.id.tvMitraTitle);
        tvMitraTitle.setVisibility(View.VISIBLE);
        tvMitraTitle.setText(getString(R.string.MitraTitle));

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_13));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_13T));
    }

    @Override
    public void initOther() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        session = new SessionManager(this);

        // Built after initViews has found ivPlayPause and tvPlayPause, so the listener gets real
        // views; onInitializationSuccess attaches it to the player.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause,tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    /**
     * The order matters: the buttons need initViews, and the playback listener in initOther needs
     * the views that initViews assigns.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and releases any dialog held in alert when the screen leaves the foreground.
        if (alert!=null){
            alert.dismiss();
            alert = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the screen re-enables the finish report when the video ends, except during
        // an "UNLOCK" replay.
        if (!"UNLOCK".equals(getIntent().getStringExtra("SubModule"))) {
            playFlag = 0;
        }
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
     * Posts the sub-module id and event ("start" or "finish") with the session token to the
     * Module5 endpoint. A progress bar shows until the reply, and the reply's message text decides
     * what happens next.
     */
    private void getVideoUrlData(String id,String event) {

        try {
            MBodyRequest requestModel = new MBodyRequest();
            requestModel.setSubmoduleid(id);
            requestModel.setEvent(event);

            MResult request = new MResult();
            request.setBody(requestModel);

            String token = session.getUserDetails();

            // Both onResponse and onFailure dismiss this bar, so every completed call hides it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClientLevel2();


            Module5 request_interface01 = retrofit.create(Module5.class);

            Call<MImageVideoUrlRoot> request_model01 = request_interface01.moduleFiveSingleurl(token, "APP", request);


            request_model01.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    // hide loader
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only a 2xx reply with status true is handled. Only the two messages
                            // below act; any other message text is ignored without feedback.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // A start reply plays the returned URL and keeps it in
                                    // M5COMPSTATUS for later UNLOCK replays.
                                    case "submodule started":

                                        mData = response.body().getData();
                                        geturl(mData.getUrl());
                                        if ("PAUSE".equalsIgnoreCase(playVideo)){
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        }else {
                                            player.loadVideo(mData.getUrl());
                                        }

                                        // Only a non-null URL is saved, so a null URL never
                                        // replaces the one already stored.
                                        if (mData.getUrl() != null){

                                            SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS",MODE_PRIVATE).edit();
                                            editor.putString("module 5.13",mData.getUrl());
                                            editor.apply();
                                        }
                                        break;

                                    // A finish reply stores the module-6 flag, appends 5 to the
                                    // completed id list, points NEXTSOURCE at "module 6.1.1",
                                    // records sub-module 13 and shows the finish dialog.
                                    case "module5 finish":

                                        mData = response.body().getData();


                                        SharedPreferences.Editor prefs1 = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                                        prefs1.putBoolean("MODULE_6", mData.isModule6());
                                        prefs1.apply();

                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE); // 0 - for private mode
                                        String listJson = pref.getString("IDLIST", "");
                                        //Creating gson to retrieve the id list
                                        Gson gson = new Gson();
                                        // If IDLIST is empty, Gson returns null and an empty list
                                        // is started instead.
                                        Type type = new TypeToken<ArrayList<Integer>>() {
                                        }.getType();
                                        //getting the list from shared preferences
                                        ArrayList<Integer> idList = gson.fromJson(listJson, type);
                                        if (idList == null) {
                                            idList = new ArrayList<>();
                                        }
                                        //Adding value to idList
                                        idList.add(5);
                                        // The list is stored as JSON text; for example, a stored
                                        // [1,2,3,4] becomes [1,2,3,4,5]. Each finish reply appends
                                        // 5 again, so repeated finishes give [1,2,3,4,5,5].
                                        String newListJson = new Gson().toJson(idList);
                                        //Editor to save new list to shared preferences
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                        editor.putString("IDLIST", newListJson);
                                        editor.apply();


                                        SharedPreferences.Editor editorNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorNext.putString("SOURCE", "module 6.1.1");
                                        editorNext.apply();

                                        // Records sub-module 13 of "module 5" as complete through
                                        // SharedPrefSingleton.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_13.this,13,"module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_13.this,"module 5.13");


                                        // The message joins the quoted module-five name, a success
                                        // text, the quoted module-six name and a closing text, all
                                        // taken from string resources.
                                        String str = "'"+ getString(R.string.LevelTwoModuleFive)+"' "+getString(R.string.msgSuccessTwo)+ " '"+getString(R.string.LevelTwoModuleSix)+"' "+getString(R.string.msgSuccessFour);
                                        MitraDialogs.moduleFinishDialog(SubModule5_13.this,str,getString(R.string.msgmodule5Completed));
                                        break;


                                }
                            }
                        } catch (Exception e) {
                            // A null body or null data in the handling above lands here, as do
                            // other thrown exceptions, and shows the retry toast.
                            e.printStackTrace();
                            Toasty.error(SubModule5_13.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful()){
                        if (null != response.errorBody()) {
                            // Takes the converter from the level-two Retrofit client so the error
                            // JSON is read into MImageVideoUrlRoot.
                            Converter<ResponseBody, MImageVideoUrlRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            try {
                                MImageVideoUrlRoot error = errorConverter.convert(response.errorBody());

                                ResponseConstants.handleCommonResponces(SubModule5_13.this,error.getMessage());

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(SubModule5_13.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // A network or conversion failure only shows the retry toast; nothing is
                    // retried.
                    Toasty.error(SubModule5_13.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }

            });
        }catch (Exception ex){

        }

    }

    /**
     * Passes the base context through LocaleHelper.onAttach, so the activity's resources come from
     * the context that call returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters fullscreen and portrait leaves it; other orientations change nothing.
        // fullScreenFlag is not updated here.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(player != null){
                player.setFullscreen(true);
            }
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if(player != null){
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen only when the fullscreen button set the flag; otherwise this method
        // does nothing on a back press.
        if (fullScreenFlag == 1){
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }
}
