/*
 * Plays one tutorial video in an embedded YouTube player and reports its start and finish to a
 * server, which moves the user on to the next submodule. init finds the views and builds the
 * playback listener, and once the player initializes, onInitializationSuccess does one of two
 * things. When the intent's SubModule extra is "UNLOCK", it cues a URL saved earlier in
 * preferences. Otherwise it asks the server for the video with event "start". When the video ends
 * and flag is not 1, getVideoUrlData sends "finish". The finish reply stores the next UUID and
 * source, records completion and shows a dialog leading to BaseModule0_3. Custom buttons drive
 * play/pause, a ten-second rewind and fullscreen through the shared player field.
 */
package com.belberex.leveltwo.activities.basemodule;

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
import com.belberex.leveltwo.interfaces.api.BaseModule;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class BaseModule0_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private AlertDialog alert;
    private SessionManager session;
    private TextView tvPlayPause;
    /**
     * Written only by geturl. Being static, it is shared by every instance of this activity for
     * the life of the process.
     */
    private static String playlist_ID = "";
    /**
     * flag is 1 in UNLOCK mode, which stops onVideoEnded from reporting "finish". fullscreenflag
     * becomes 1 only through the fullscreen button, and onBackPressed checks it and resets it.
     */
    private int flag = 0, fullscreenflag = 0;
    /**
     * Assigned in onInitializationSuccess and null until then, so each button handler returns
     * early while it is unset.
     */
    private YouTubePlayer player;
    /**
     * Passed to the YouTube error dialog and matched in onActivityResult to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private MyPlaybackEventListener playbackEventListener;
    /**
     * Comes from the PAUSE_PLAY extra. "PAUSE" makes the next "submodule started" reply cue the
     * video instead of loading it, and is then cleared.
     */
    private String playVideo;
    private ImageView ivNavArrow, ivReplay, ivFullScreen, ivPlayPause;
    private TextView tvIndex, tvTitle;
    /**
     * Holds the data payload of the most recent successful server reply.
     */
    private MImageVideoUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        // Must run before the listeners below are attached, because it is what finds ivNavArrow,
        // ivFullScreen, ivReplay and ivPlayPause.
        init();
        ivNavArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves through AlertDialogManager rather than calling finish
                // here.
                AlertDialogManager.backPressedL2(BaseModule0_2.this);
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                player.setFullscreen(true);
                // Recorded so that onBackPressed knows fullscreen was entered from this button.
                fullscreenflag = 1;
            }
        });
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Rewinds ten seconds from the current position, for example 25000 ms becomes a
                // seek to 15000 ms.
                int ProgressTime = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(ProgressTime);
            }
        });
        // Starts in the Play state, since nothing plays until the video is cued or loaded.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Chooses by the player's live state rather than a stored flag, then sets text and
                // icon to the opposite action.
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
     * Only stores the value in the static playlist_ID and fetches nothing.
     */
    private static void geturl(String platlist) {
        playlist_ID = platlist;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Stored first so that the buttons and the server callback can use the player even if a
        // later step throws.
        this.player = player;

        try {
            Bundle extras = getIntent().getExtras();
            // The SubModule extra takes priority. Without it, the UUID saved in NEXTUUID by an
            // earlier finish reply is used, defaulting to "".
            String uuid = extras != null ? extras.getString("SubModule") : null;
            if (uuid == null) {
                uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }

            // Any value other than "UNLOCK" is treated as a submodule UUID to start on the server.
            if (!uuid.equals("UNLOCK")) {
                if (isConnected()) {
                    getVideoUrlData(uuid, "start");
                    // L2TRACK0_2 defaults to true, and each connected start sets it to false, so
                    // the source event is sent only on the first start.
                    boolean flag = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK0_2", true);
                    if (flag) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(BaseModule0_2.this);
                    }
                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor3.putBoolean("L2TRACK0_2", false);
                    editor3.apply();
                } else {
                    // While offline, no request is sent and no video is loaded; only the
                    // disconnect dialog appears.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            } else {
                // already unlocked: replay the stored video without reporting progress
                flag = 1;
                // This URL was saved by an earlier "submodule started" reply under "module 0.2",
                // and is "" if none was saved.
                String url = getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE).getString("module 0.2", "");
                Log.e("URL -", url);
                geturl(url);
                player.cueVideo(url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Read here and consumed in onResponse, where "PAUSE" makes the first video cue rather
        // than autoplay.
        Bundle extras1 = getIntent().getExtras();
        if (extras1 == null) {
            playVideo = "";
        } else {
            playVideo = extras1.getString("PAUSE_PLAY", "");
        }
        if (!wasRestored) {
            if (this.player == null) {
                this.player = player;
            }
        }
        // MINIMAL trims the built-in controls, so most control comes from the custom buttons
        // above.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // The listener built in initOther updates the same play/pause icon and label that the
        // button handler uses.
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
                    // Leaves fullscreen before any finish dialog can appear over the player.
                    player.setFullscreen(false);
                    if (flag != 1) {
                        if (isConnected()) {
                            // The finish report uses the UUID stored in NEXTUUID, not the intent
                            // extra.
                            String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                            getVideoUrlData(uuid, "finish");
                        } else {
                            AlertDialogManager.showDialog(BaseModule0_2.this, getString(R.string.intr_connection),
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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only recoverable errors get a dialog; any other failure leaves player null, and every
        // button then does nothing.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries initialization whenever the user returns from the recovery dialog, whatever
            // the resultCode.
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is acted on; a restored connection is ignored, and dialog errors
        // are swallowed.
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(BaseModule0_2.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public boolean checkValidation() {
        // Always reports invalid; this screen has no input to check.
        return false;
    }

    @Override
    public void initViews() {
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure, with this activity as the listener.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = youTubeView.getChildAt(0);
        ivReplay = findViewById(R.id.ivReplay);
        ivPlayPause = findViewById(R.id.ivPayPause);

        tvPlayPause = findViewById(R.id.tvPlayPause);
        ivFullScreen = findViewById(R.id.ivFullScreen);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(BaseModule0_2.this.getString(R.string.M0_1_2T));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(BaseModule0_2.this);
        // Needs ivPlayPause and tvPlayPause already found, so initOther has to run after
        // initViews.
        playbackEventListener = new MyPlaybackEventListener(BaseModule0_2.this, ivPlayPause, tvPlayPause);
    }

    @Override
    public void initToolbar() {
        ivNavArrow = findViewById(R.id.ivNavArrow);
    }

    @Override
    public void init() {
        // The order matters: the view lookups must finish before initOther hands views to the
        // playback listener.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle resumeExtras = getIntent().getExtras();
        // Recomputed on each resume from the intent, so UNLOCK mode holds for the activity's life
        // and any other launch resets flag to 0.
        flag = resumeExtras != null && "UNLOCK".equals(resumeExtras.getString("SubModule")) ? 1 : 0;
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
     * Wraps the submodule id and event ("start" or "finish") in an MResult body. It sends the body
     * with the session token and "APP", and shows a progress bar until the reply or a failure. A
     * start reply loads the video and saves its URL; a finish reply advances the stored progress.
     */
    private void getVideoUrlData(final String submoduleId, String event) {
        try {

            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(submoduleId);
            mBodyRequest.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaseModule0_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MImageVideoUrlRoot> call = RetroFitClient.getClientLevel2()
                    .create(BaseModule.class)
                    .moduleZeroSingleurl(token, "APP", mResult);
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    // Dismissed before any status check, so the progress bar closes on every
                    // reply, good or bad.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A successful HTTP reply whose status is false is ignored without any
                            // message.
                            if (response.body().isStatus() == true) {

                                // The branch is chosen by exact message text, and unknown messages
                                // fall through to default without any action.
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        mData = response.body().getData();
                                        geturl(mData.getUrl());
                                        // "PAUSE" cues the video without playing and is then
                                        // cleared, so any later load in this activity autoplays.
                                        if (playVideo.equalsIgnoreCase("PAUSE")) {
                                            player.cueVideo(mData.getUrl());
                                            playVideo = "";
                                        } else {
                                            player.loadVideo(mData.getUrl());
                                        }
                                        // A non-empty URL is saved so that an UNLOCK launch can
                                        // replay it offline from preferences.
                                        if (!mData.getUrl().equals("")) {
                                            SharedPreferences.Editor editor = getSharedPreferences("M0COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editor.putString("module 0.2", mData.getUrl());
                                            editor.apply();
                                        }
                                        break;
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        // The next UUID is saved for the following submodule, and
                                        // NEXTSOURCE is pointed at module 0.3.
                                        String nextuuid = response.body().getData().getNextuuid();
                                        SharedPreferences.Editor editor1 = BaseModule0_2.this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", nextuuid);
                                        editor1.apply();

                                        SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor6.putString("SOURCE", "module 0.3");
                                        editor6.apply();

                                        // record the completed submodule
                                        SharedPrefSingleton.setCompleteSubModuleList(BaseModule0_2.this, 1, "module 0");
                                        SharedPrefSingleton.getCompleteModuleList(BaseModule0_2.this, "module 0.1");

                                        String msg = BaseModule0_2.this.getString(R.string.msg1TO5_2Success) +
                                                " ' " + BaseModule0_2.this.getString(R.string.M0_1_3T) + " ' " +
                                                BaseModule0_2.this.getString(R.string.msg1TO5_3Success);
                                        // The message joins two success strings around the next
                                        // submodule's title, for example "<msg1TO5_2Success> '
                                        // <M0_1_3T> ' <msg1TO5_3Success>".
                                        MitraDialogs.subModuleFinishDialog(BaseModule0_2.this, msg, BaseModule0_3.class, true);
                                        break;
                                    case "submodule finish next uuid is":
                                        // Handled exactly like "submodule finish"; the server may
                                        // send either message text for a completed submodule.
                                        mData = response.body().getData();
                                        String nextUUID = response.body().getData().getNextuuid();
                                        SharedPreferences.Editor editor2 = BaseModule0_2.this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor2.putString("UUID", nextUUID);
                                        editor2.apply();

                                        SharedPreferences.Editor editor7 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor7.putString("SOURCE", "module 0.3");
                                        editor7.apply();

                                        // record the completed submodule
                                        SharedPrefSingleton.setCompleteSubModuleList(BaseModule0_2.this, 1, "module 0");
                                        SharedPrefSingleton.getCompleteModuleList(BaseModule0_2.this, "module 0.1");

                                        String msg1 = BaseModule0_2.this.getString(R.string.msg1TO5_2Success) +
                                                " ' " + BaseModule0_2.this.getString(R.string.M0_1_3T) + " ' " +
                                                BaseModule0_2.this.getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(BaseModule0_2.this, msg1, BaseModule0_3.class, true);

                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any exception while reading the reply, such as a null body or data,
                            // ends in a retry toast instead of a crash.
                            Toasty.error(BaseModule0_2.this,
                                    BaseModule0_2.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && response.isSuccessful() == false &&
                            response.errorBody() != null) {
                        // The error body is parsed with the same client's converter into
                        // MImageVideoUrlRoot, so that its message can go to the shared handler.
                        Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(BaseModule0_2.this, errorResponse.getMessage());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Toasty.error(BaseModule0_2.this, BaseModule0_2.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Covers network errors and timeouts: a message is shown and the progress bar
                    // is closed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper, so that every getString call on this screen
        // resolves in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation drives fullscreen: landscape turns it on and portrait turns it off, even
        // without the fullscreen button.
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
        // Back only exits fullscreen entered through the button. super is not called, so the key
        // never closes this screen; the nav arrow handles leaving.
        if (fullscreenflag == 1) {
            player.setFullscreen(false);
            fullscreenflag = 0;
        }
    }
}
