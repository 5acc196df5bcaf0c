/*
 * Shows one video in a YouTube player activity with its own replay, play/pause and fullscreen
 * controls. onCreate builds the views through init, which runs the toolbar, view and listener
 * setup in that order. It then reads the video id from the "link" extra and wires the buttons. The
 * player arrives later in onInitializationSuccess, which loads link and attaches the playback
 * listener; until then each button handler returns early. A recoverable initialization error shows
 * a dialog whose result triggers a retry, fullscreen follows orientation changes, and Back first
 * leaves fullscreen entered through the button.
 */
package com.prirolix.common.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.utilities.MyPlaybackEventListener;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code shared by the error dialog and onActivityResult, which retries only for this
     * code.
     */
    private static final int RECOVERY_REQUEST = 1;

    private YouTubePlayer player;
    private MyPlaybackEventListener playbackEventListener;

    private TextView tvIndex, tvTitle, tvPlayPause;
    private ImageView ivReplay, ivPlayPause, ivFullScreen;
    private LinearLayout llPlayer;
    private RelativeLayout rlRoot;
    /**
     * Set to 1 only after the fullscreen button is pressed; onBackPressed reads it and resets it.
     * Fullscreen caused by orientation changes does not set it.
     */
    private int fullScreenFlag = 0;
    /**
     * Stays empty if the intent has no extras, because the exception from the lookup in onCreate
     * is caught. A missing key yields null instead.
     */
    String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_tv_layout_a);
        getWindow().setBackgroundDrawableResource(R.color.background);
        // The width fills the screen and the height wraps the content, so the window is only as
        // tall as its layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // init must run before the listeners below, because they attach to views that init finds.
        init();

        try {
            link = getIntent().getExtras().getString("link");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player is assigned only in onInitializationSuccess, so these click handlers
                // do nothing until it has run.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                // Seeks back ten seconds from the current position: at 25000 ms it seeks to 15000
                // ms.
                int position = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(position);
            }
        });

        // playPause on load
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

        // The label and icon switch according to isPlaying() at click time.
        // MyPlaybackEventListener also holds these two views, so playback events can change them
        // as well.
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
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


    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // The result comes back through onInitializationSuccess or onInitializationFailure on this
        // activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        playerView.getChildAt(0);


        // views initialization
        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        rlRoot.setBackgroundColor(getResources().getColor(R.color.background));
        llPlayer = (LinearLayout) findViewById(R.id.llPlayer);

        // The control bar starts hidden, and nothing in this class shows it.
        llPlayer.setVisibility(View.GONE);
    }

    /**
     * Needs ivPlayPause and tvPlayPause, so it runs after initViews.
     */
    public void initOther() {
        // youtube play pause event
        playbackEventListener = new MyPlaybackEventListener(this, ivPlayPause, tvPlayPause);
    }



    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

    }

    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base, so the strings this
        // activity reads come from it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;

        // load video
        if (!wasRestored) {
            player.loadVideo(link);
            player.play();
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // From here on, the listener built in initOther receives playback events.
        player.setPlaybackEventListener(playbackEventListener);


    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // Other errors show a toast with the error's text filled into the player_error string.
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so initialization is retried however the dialog was
        // closed.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization after the recovery dialog
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * Returns the same YouTubePlayerView that initViews initialized, as the Provider used for the
     * retry.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }


    /**
     * Callback will be called when there is change
     * in network connection
     **/
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                // Any exception from showing the dialog is ignored, so a failure here does not
                // close the player.
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }catch (Exception e){}
        }
    }



    /*
     * Implement configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns fullscreen on and portrait turns it off, without touching
        // fullScreenFlag. Both checks are skipped while the player is not ready.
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

        // Back first leaves fullscreen entered through the button; otherwise it closes this
        // activity as usual.
        if (fullScreenFlag == 1) {
            // player is not null here, because fullScreenFlag is set to 1 only after the click
            // handler's null check has passed.
            player.setFullscreen(false);
            fullScreenFlag = 0;
        } else {
            super.onBackPressed();
        }
    }
}
