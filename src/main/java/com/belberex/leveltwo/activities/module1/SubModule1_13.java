/*
 * Plays one video lesson in an embedded YouTube player and reports its start and its end to a
 * server. When the player finishes initializing, the activity either asks the server for the video
 * URL with a "start" event, or, when the sub-module id is "UNLOCK", cues the URL cached in shared
 * preferences without calling the server. When a video ends, a "finish" event is sent unless that
 * cached replay path was taken. A "module1 finish" reply records module 1 as complete in several
 * preference files and shows a completion dialog. The player field is set in the init callback and
 * shared by the buttons, the network callback and the rotation and back handlers.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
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
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule1_13 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code for the recovery dialog; onActivityResult matches it and starts player
     * initialization again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private TextView tvTitle, tvIndex, tvMitraTitle;
    private ImageView ivNavArrow, ivReplay, ivPlayPause, ivFullScreen;
    private String playVideo, val, src;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private String optionToSubmit = "";
    private Button btnSumbitCfu;
    private AlertDialog alert;
    private TextView tvPlayPause;
    private MyPlaybackEventListener playbackEventListener;
    private SessionManager session;
    private MImageVideoUrlData mData;
    private MCfuData mExtra;
    private YouTubePlayer player;

    /**
     * Static, so it is shared by every instance; geturl overwrites it both from the server reply
     * and from the cached replay URL.
     */
    private static String playlist_ID = "";
    /**
     * Set to 1 only on the "UNLOCK" replay path; onVideoEnded then skips the "finish" report.
     */
    private int playFlag = 0;
    /**
     * Set to 1 only by the fullscreen button and cleared by back; rotating to landscape goes
     * fullscreen without touching it.
     */
    private int fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below, because it assigns every view they are attached to.
        init();

        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the shared back-press dialog helper instead of
                // finishing the activity here.
                AlertDialogManager.backPressedL2(SubModule1_13.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Seeks ten seconds back from the current position; at 25000 ms the target is
                // 15000 ms.
                int time = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(time);
            }
        });


        // The label starts as Play because nothing is playing until the server reply loads a
        // video.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The choice follows the player's own state, so the label always names the action
                // the next tap performs.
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
     * Only stores the URL in the shared static field; nothing is returned or played here.
     */
    private static void geturl(String url) {
        playlist_ID = url;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // Stored first, so the buttons and the asynchronous server reply can reach the player even
        // if a step below throws.
        this.player = player;
        try {
            // The "SubModule" extra wins; when it is absent, the id saved under NEXTUUID is used
            // instead, also when the intent has no extras at all.
            String uuid = getIntent().getStringExtra("SubModule");
            if (uuid == null) {
                SharedPreferences preferencee = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                uuid = preferencee.getString("UUID", "");
            }

            // "UNLOCK" selects the replay path; an empty id, from a missing preference, still goes
            // to the server.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()){
                    getVideoUrlData(uuid, "start");
                    SharedPreferences preff = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // The flag defaults to true and is written false right after, so the source
                    // event fires only the first time this screen starts online.
                    if (preff.getBoolean("L2TRACK1_13", true)) {
                        FireBaseCustomEvents cusEvents = new FireBaseCustomEvents();
                        cusEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK1_13", false);
                    editor.apply();
                }else {
                    // While offline only the dialog is shown; no request is made and no video is
                    // cued.
                    AlertDialogManager.showDialog(SubModule1_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Replay path: no server call is made, and the URL cached by an earlier successful
                // start is cued.
                playFlag = 1;
                SharedPreferences sharedPrefCompletedVideoStatus = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                String strUrl = sharedPrefCompletedVideoStatus.getString("module 1.13", "");
                geturl(strUrl);
                // cueVideo loads the video without starting it, so playback waits for the play
                // button.
                player.cueVideo(strUrl);
            }
        } catch (Exception ex) {
            // Any failure above is only printed, so the player style and listeners below are still
            // set up.
            ex.printStackTrace();
        }
        Bundle bz = getIntent().getExtras();
        if (bz == null) {
            playVideo = "";
        } else {
            // A "PAUSE" value makes the later server-start reply cue the video instead of
            // autoplaying it.
            playVideo = bz.getString("PAUSE_PLAY");
        }

        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener, built in initOther with the play/pause icon and label, keeps them in step
        // when playback changes inside the player.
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
                    // Fullscreen is left before the finish report, so any dialog from the reply
                    // appears over the normal layout.
                    player.setFullscreen(false);

                    SharedPreferences sfdds = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                    src = sfdds.getString("SOURCE", "");

                    // Replay viewings never report a finish, so completion is only recorded after
                    // a start/finish pair from the server path.
                    if (playFlag != 1) {
                        if (isConnected()) {
                            SharedPreferences eryhykfhfjg = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            // The finish report always uses the id saved under NEXTUUID, even when
                            // the screen was opened with a "SubModule" extra.
                            String uuid = eryhykfhfjg.getString("UUID", "");
                            getVideoUrlData(uuid, "finish");
                        }else {
                            AlertDialogManager.showDialog(SubModule1_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                        }
                    }

                } catch (Exception e) {
                    //do nothing
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors get a dialog; on other failures player stays null and every
        // button returns early.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization when the recovery dialog returns, whatever its result code.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself acts as the provider that initialize is called on.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the outcome arrives later in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);

        tvMitraTitle = (TextView) findViewById(R.id.tvMitraTitle);
        tvMitraTitle.setVisibility(View.VISIBLE);
        tvMitraTitle.setText(getString(R.string.MitraTitle));

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_13));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_13T));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);


        // Needs ivPlayPause and tvPlayPause, so it depends on initViews having run first.
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }


    @Override
    public void initToolbar() {
        ivNavArrow = (ImageView) findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: initOther uses views that initViews looks up.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing and clearing the dialog reference keeps it from outliving the paused screen.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void getVideoUrlData(final String uuid, String event) {
        try {
            // The body carries the sub-module id and the event, "start" or "finish", wrapped in
            // MResult.
            final MBodyRequest post = new MBodyRequest();
            post.setSubmoduleid(uuid);
            post.setEvent(event);

            final MResult result = new MResult();
            result.setBody(post);
            String token = session.getUserDetails();
            // The progress bar is shown before the request and dismissed in both onResponse and
            // onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule1_13.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1 module = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MImageVideoUrlRoot> call = module.getImageVideoUrl(token, "APP", result);
            // Retrofit runs these callbacks on the Android main thread, so the player and views
            // can be used directly.
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response1) {
                    loadingProgressBar.dismissProgressBar();
                    if (response1.isSuccessful()) {
                        try {
                            // A reply whose status is false is ignored without any message.
                            if (response1.body().isStatus()) {
                                // Only the two messages below are acted on; a null message throws
                                // here and ends in the catch, which shows the try-again toast.
                                switch (response1.body().getMessage()) {
                                    case "submodule started":
                                        mData = response1.body().getData();
                                        geturl(mData.getUrl());
                                        // "PAUSE" cues the video and is cleared so it applies
                                        // once; otherwise loadVideo starts playback immediately.
                                        if ("PAUSE".equalsIgnoreCase(playVideo)){
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        }else {
                                            player.loadVideo(mData.getUrl());
                                        }
                                        if (mData.getUrl() != null) {
                                            SharedPreferences sharedPrefCompletedVideoStatus = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPrefCompletedVideoStatus.edit();
                                            // Caches the URL under "module 1.13"; the "UNLOCK"
                                            // path reads this key to replay without the server.
                                            editor.putString("module 1.13", mData.getUrl());
                                            editor.apply();
                                        }

                                        SharedPreferences preferencesF = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                        SharedPreferences.Editor editorf = preferencesF.edit();
                                        // POPUP_FLAG is set to 1 on every successful start.
                                        editorf.putInt("POPUP_FLAG", 1);
                                        editorf.apply();

                                        break;
                                    case "module1 finish":
                                        mData = response1.body().getData();
                                        SharedPreferences preferencesM = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                        SharedPreferences.Editor editorM = preferencesM.edit();
                                        // Stores whether module 2 is open, taken from the reply
                                        // data.
                                        editorM.putBoolean("MODULE_2", mData.isModule2());
                                        editorM.apply();

                                        SharedPreferences sft2323232 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                        String myLifeSkillCategoryListRes = sft2323232.getString("IDLIST", "");
                                        Type myLifeSkillCategoryListType = new TypeToken<ArrayList<Integer>>() {
                                        }.getType();
                                        // Gson returns null for a missing (empty) list, so a new
                                        // list is made; each finish appends another 1, turning [1]
                                        // into [1, 1].
                                        ArrayList<Integer> mdTwoData = new Gson().fromJson(myLifeSkillCategoryListRes, myLifeSkillCategoryListType);
                                        if (mdTwoData == null) {
                                            mdTwoData = new ArrayList<Integer>();
                                        }
                                        mdTwoData.add(1);
                                        String idLis = new Gson().toJson(mdTwoData);
                                        SharedPreferences.Editor editorNewLI = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).edit();
                                        editorNewLI.putString("IDLIST", idLis);
                                        editorNewLI.apply();

                                        SharedPreferences prefML2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorML2 = prefML2.edit();
                                        // Marks module 2 as the next source read elsewhere.
                                        editorML2.putString("SOURCE", "module 2");
                                        editorML2.apply();

                                        // Records sub-module 13 of "module 1" as complete and then
                                        // reads the completed list for "module 1.13" through the
                                        // shared helper.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_13.this, 13, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_13.this, "module 1.13");

                                        // The message quotes the two module names, giving 'module
                                        // one name' + success text + 'module two name' + closing
                                        // text.
                                        String msgOne = "'" + getString(R.string.LevelTwoModuleOne) + "' " + getString(R.string.msgSuccessTwo) + " '" + getString(R.string.LevelTwoModuleTwo) + "' " + getString(R.string.msgSuccessFour);
                                        MitraDialogs.moduleFinishDialog(SubModule1_13.this, msgOne, getString(R.string.msgmodule1Completed));
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("cdbscjhhhd","11111111111111111111111111111111");
                            ex.printStackTrace();
                            // A null body, null data or any other failure while handling the reply
                            // ends here with a try-again toast.
                            Toasty.error(SubModule1_13.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response1 != null && !response1.isSuccessful()) {
                        // The error body is parsed with the same response type, and its message is
                        // passed to the shared response handler.
                        if (response1.errorBody() != null) {
                            Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            try {
                                MImageVideoUrlRoot error = converter.convert(response1.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule1_13.this, error.getMessage());
                            } catch (IOException e) {
                                Log.e("cdbscjhhhd","222222222222222222222222222222222");
                                e.printStackTrace();
                                Toasty.error(SubModule1_13.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // On a network failure or timeout the timeout message is shown and the
                    // progress bar is dismissed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows a dialog; reconnecting does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule1_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the locale helper, so strings on this screen resolve in
        // the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns fullscreen on and portrait turns it off; the flag read by back is not
        // changed here.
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
        // Back only leaves fullscreen; it never closes this screen
        if (fullScreenFlag == 1){
            // Because only the fullscreen button sets the flag, after fullscreen caused by
            // rotation back does nothing.
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }

    }
}
