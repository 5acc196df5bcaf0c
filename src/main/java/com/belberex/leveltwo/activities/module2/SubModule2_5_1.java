/*
 * Plays one submodule video in an embedded YouTube player with custom play/pause, ten-second
 * rewind and fullscreen controls, and reports the video's start and finish to a level-two backend.
 * onCreate calls init, which starts player initialization. onInitializationSuccess then takes the
 * "SubModule" extra, or the UUID stored in NEXTUUID. It either requests the video with event
 * "start", or, for "UNLOCK", replays a video stored as JSON under M2COMPSTATUS and shows the PDF
 * section. When a normal video ends, the "finish" response reveals Proceed and stores the next
 * UUID, which Proceed passes to SubModule2_5_2. playFlag is shared by the unlock path, onResume
 * and the end listener, and decides whether the finish is reported.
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
 * Acts as its own listener for player initialization and connectivity changes; the
 * ActivityInitializer methods below are run from init in onCreate.
 */
public class SubModule2_5_1 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener
{

    /**
     * Created in initOther; its user details string is sent with every backend request.
     */
    private SessionManager session;
    private Button btnProceed, btnViewPdf;
    private LinearLayout llPdf;
    private AlertDialog alert;
    /**
     * Null until onInitializationSuccess, so the click handlers return early while it is unset.
     */
    private YouTubePlayer player;
    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Static, so the last URL or ID passed to geturl is kept across instances of this activity.
     */
    private static String playlist_ID = "";
    /**
     * Built in initOther with the play/pause icon and label, and attached to the player once it is
     * ready.
     */
    private MyPlaybackEventListener playbackEventListener;
    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView ivNavArrow, ivPlayPause, ivReplay, ivFullScreen;
    /**
     * Data block of the last started or finished response; its URL and next UUID are read from it.
     */
    private MImageVideoUrlData mData;
    /**
     * pdfUrl stays empty unless the unlock path reads it from the stored map; playVideo "PAUSE"
     * makes the first started response cue instead of load; subModuleUuid is resolved at init and
     * reused for the finish report.
     */
    private String pdfUrl = "", playVideo, subModuleUuid = "";
    /**
     * playFlag is 1 during an unlock replay; fullScreenFlag is 1 after the fullscreen button and
     * is cleared by a back press.
     */
    private int playFlag = 0, fullScreenFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_b);

        // Views are looked up here, so this must follow setContentView; it also starts player
        // initialization, whose callback arrives later.
        init();

        // An absent "PAUSE_PLAY" key leaves playVideo null, which the later "PAUSE".equals check
        // treats like any other non-PAUSE value.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            playVideo = "";
        } else {
            playVideo = bundle.getString("PAUSE_PLAY");
        }


        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through AlertDialogManager.backPressedL2 rather than
                // onBackPressed.
                AlertDialogManager.backPressedL2(SubModule2_5_1.this);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                player.setFullscreen(true);
                // Recorded so the next back press leaves fullscreen.
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) return;
                // Rewinds ten seconds from the current position, e.g. at 25000 ms it seeks to
                // 15000 ms.
                int position = player.getCurrentTimeMillis() - 10000;

                player.seekToMillis(position);
            }
        });

        // Starts with the Play label and icon because nothing is playing until the user or a load
        // starts it.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Chooses by the player's actual state, then sets the label and icon to the next
                // available action.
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

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Reads the UUID stored by the last finish response, or an empty string if none
                // was stored yet.
                String nextUuid = getApplicationContext().getSharedPreferences(
                        "NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

                Intent intent = new Intent(SubModule2_5_1.this, SubModule2_5_2.class);
                intent.putExtra("SubModule", nextUuid);
                startActivity(intent);
            }
        });


        btnViewPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The viewer gets the PDF URL (filled only on the unlock path) plus a fixed
                    // name and mode extras.
                    Intent i2 = new Intent(SubModule2_5_1.this, UnloackPdfViewMod2.class);
                    i2.putExtra("PDFNAME", "module 2.5.2");
                    i2.putExtra("PDFURL", pdfUrl);
                    i2.putExtra("UNLOCK", "PDF");
                    i2.putExtra("DOWNLOAD", "DOWNLOAD");
                    startActivity(i2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PDFFFF", e.toString());
                }
            }
        });

    }


    /**
     * Only writes the static playlist_ID.
     */
    private static void geturl(String url1) {
        playlist_ID = url1;
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Kept first so the click handlers and later calls in this method can use the player.
        player = youTubePlayer;

        try {

            // The intent extra takes precedence; without it, the UUID saved in NEXTUUID by an
            // earlier finish response is used.
            String submod = getIntent().getStringExtra("SubModule");

            if (submod == null) {
                submod = getApplicationContext().getSharedPreferences(
                        "NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }

            subModuleUuid = submod;
            Log.e("khbvkhdbf", "nvfdvdlfb : " + submod);

            // "UNLOCK" selects a replay of an already completed submodule; any other value is sent
            // to the backend as a submodule UUID.
            if (!submod.equals("UNLOCK")) {

                if (isConnected()) {

                    // The request is asynchronous; the video is loaded only when its "submodule
                    // started" response arrives.
                    getVideoUrlData(submod, "start");

                    // The TRACKSOURCE flag defaults to true, so the module source event is sent on
                    // the first connected visit; it is then set false so later visits skip it.
                    boolean vaule = getApplicationContext().getSharedPreferences(
                            "TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK2_5_1", true);

                    if (vaule) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putBoolean("L2TRACK2_5_1", false);
                    editor.apply();

                } else {
                    // When offline, only the dialog is shown and no video is requested.
                    AlertDialogManager.showDialog(SubModule2_5_1.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }

            }else
            {
                Log.e("Ok G", "Okz 2");
                // Marks this as a replay so the end listener does not report "finish".
                playFlag = 1;

                // Reads the JSON map stored under "module 2.5": key "1" holds the video passed to
                // cueVideo and key "2" the PDF URL.
                String statusJson = getSharedPreferences(
                        "M2COMPSTATUS", Context.MODE_PRIVATE).getString("module 2.5", "");

                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, String>>(){}.getType();

                HashMap<String, String> map = gson.fromJson(statusJson, type);

                String video = map.get("1");
                geturl(video);

                // cueVideo prepares the video without starting it, so the user starts it with the
                // play button.
                player.cueVideo(video);

                pdfUrl = map.get("2");

                // A replay hides Proceed and shows the PDF section instead.
                btnProceed.setVisibility(View.GONE);
                llPdf.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // Any exception in the block above is only printed, and the player setup below still
            // runs.
            e.printStackTrace();
        }


        if (!wasRestored && player == null) {
            player = youTubePlayer;
        }



        // MINIMAL style keeps the built-in controls small; this layout's own buttons drive
        // playback.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener holds the same play/pause views it was built with in initOther.
        player.setPlaybackEventListener(playbackEventListener);

        // Only onVideoEnded does any work; the other callbacks are empty.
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

            // On end, full screen is always left. Outside a replay, this submodule's UUID
            // is reported with event "finish".
            @Override
            public void onVideoEnded() {
                try {
                    player.setFullscreen(false);

                    // onResume keeps playFlag during an unlock replay, so its end never reports
                    // "finish".
                    if (playFlag != 1) {

                        if (isConnected()) {

                            // Reports the UUID resolved at initialization, not the one stored in
                            // NEXTUUID.
                            String nextUuid = subModuleUuid;

                            getVideoUrlData(nextUuid, "finish");

                        } else {
                            AlertDialogManager.showDialog(SubModule2_5_1.this, getString(R.string.intr_connection),
                                    getString(R.string.intr_dissconnect));
                        }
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
        // Only user-recoverable errors show a dialog; any other failure leaves player null, and
        // the controls stay inert.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialization is retried whenever the recovery dialog returns, whatever the
            // resultCode, so onInitializationSuccess runs again on success.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }





    private YouTubePlayer.Provider getYouTubePlayerProvider()
    {
        // YouTubePlayerView itself implements YouTubePlayer.Provider, so the view is returned as
        // the provider.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }



    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule2_5_1.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));

            } catch (Exception e) {
            }
        }
    }


    @Override
    public void initViews() {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; this activity receives the success or failure callback.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        youTubePlayerView.getChildAt(0);


        btnProceed = (Button) findViewById(R.id.btnProceed);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);
        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);

        btnViewPdf = findViewById(R.id.btnViewPdf);
        llPdf = findViewById(R.id.llPdf);


        tvIndex = findViewById(R.id.tvIndex);
        // The header index and title are fixed strings for this submodule.
        tvIndex.setText(getString(R.string.M2_2_5));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_5T));

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // Needs ivPlayPause and tvPlayPause, so it must run after initViews.
        playbackEventListener = new MyPlaybackEventListener(this,ivPlayPause, tvPlayPause);

    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // This order matters: the toolbar and views must be looked up before initOther builds
        // objects that use them.
        initToolbar();
        initViews();
        initOther();
    }



    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so it returns false.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses and drops any dialog held in alert when the activity leaves the foreground.
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, except during an unlock replay.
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

    //-----------------------------------------------------------------------------
    private void getVideoUrlData(String uuid, String event) {

        // Sends the submodule UUID with an event ("start" or "finish") wrapped in MResult,
        // together with the session's user details and the "APP" value. The response message then
        // decides whether to play the video or to reveal Proceed and store the next step.
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();

            mBodyRequest.setSubmoduleid(uuid);
            mBodyRequest.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);

            String userInfo = session.getUserDetails();

            // Shown before the call is queued; each callback dismisses it first.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MImageVideoUrlRoot> call = null;

            // A new service is created from the shared level-two Retrofit client on each request.
            Module2 apiService = RetroFitClient.getClientLevel2().create(Module2.class);

            call = apiService.moduleTwoIingleUrl(
                    userInfo,
                    "APP",
                    mResult);

            // enqueue returns immediately, and Retrofit on Android delivers the callbacks on the
            // main thread, so they may update views.
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Responses with status false are ignored without any message.
                            if (response.body().isStatus()) {
                                String responseMsg = response.body().getMessage();
                                // The message text picks the branch; a null message throws, which
                                // the catch below turns into a try-again dialog.
                                switch (responseMsg) {

                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());

                                        // With the "PAUSE" extra the first video is only cued;
                                        // resetting playVideo makes later started responses load
                                        // and autoplay.
                                        if ("PAUSE".equals(playVideo))
                                        {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        }else
                                        {
                                            // loadVideo starts playback at once.
                                            player.loadVideo(mData.getUrl());
                                        }

                                        break;

                                    // Both finish messages are handled the same way. They reveal
                                    // Proceed and store "module 2.5.2" as the next source and the
                                    // returned next UUID that Proceed reads.
                                    case "submodule finish":
                                        mData = response.body().getData();

                                        btnProceed.setVisibility(View.VISIBLE);

                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor editor = sharedPreferences.edit();

                                        editor.putString("SOURCE", "module 2.5.2");
                                        editor.apply();

                                        SharedPreferences sh = getApplicationContext().getSharedPreferences(
                                                "NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor edt = sh.edit();

                                        edt.putString("UUID", mData.getNextuuid());
                                        edt.apply();

                                        break;

                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        btnProceed.setVisibility(View.VISIBLE);

                                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor edi = sp.edit();

                                        edi.putString("SOURCE",  "module 2.5.2");
                                        edi.apply();

                                        SharedPreferences shar = getApplicationContext().getSharedPreferences(
                                                "NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor edit = shar.edit();

                                        edit.putString("UUID", mData.getNextuuid());
                                        edit.apply();

                                        break;

                                    default:
                                        // An unrecognised message is only logged.
                                        Log.e("EX. TAG", "default");
                                        break;


                                }
                            }


                        } catch (Exception e) {
                            // Failures while handling a successful response, such as a missing
                            // body or data, show a try-again dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(
                                    SubModule2_5_1.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }

                    } else {
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    // For a non-2xx reply the error body is parsed with the same
                                    // response type, and its message goes to
                                    // ResponseConstants.handleCommonResponces.
                                    Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                            RetroFitClient.getClientLevel2()
                                                    .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                                    try {
                                        MImageVideoUrlRoot error = converter.convert(response.errorBody());
                                        ResponseConstants.handleCommonResponces(SubModule2_5_1.this, error.getMessage());
                                    } catch (IOException e) {
                                        // An error body that cannot be parsed falls back to the
                                        // generic try-again dialog.
                                        e.printStackTrace();
                                        AlertDialogManager.showDialog(
                                                SubModule2_5_1.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts show the timeout message, then remove the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // An exception while building or queuing the request is only printed.
            e.printStackTrace();
        }

    }
    //--------------------------------------------Multi Languages---------------------------------------------

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper so that strings resolve in the user's chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // ###################################### full screen landscape mode ###################################//
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // when orientation change call this method
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape enters fullscreen and portrait leaves it; before the player exists,
            // rotation only changes the layout.
            if (player != null) {
                player.setFullscreen(true);
            }

        }
        else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player != null) {
                player.setFullscreen(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only fullscreen entered through the fullscreen button is exited here;
        // super.onBackPressed is not called, so a back press does not close the activity.
        if (fullScreenFlag == 1)
        {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        }
    }
}
