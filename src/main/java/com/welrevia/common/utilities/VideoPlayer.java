/*
 * Plays one video, named by the "link" extra of the launching intent, in an embedded YouTube
 * player with its own replay, play/pause and full-screen controls. onCreate lays out the window,
 * and init hides the toolbar, finds the views and starts player initialization. The player arrives
 * later in onInitializationSuccess, so the controls check it for null. A failed initialization
 * shows either a recovery dialog, whose result retries in onActivityResult, or a toast. Rotation
 * and the back key move the player into and out of full screen.
 */
package com.welrevia.common.utilities;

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

import com.welrevia.R;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayer extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private TextView tvTitle, tvPlayPause, tvIndex;
    private ImageView ivPlayPause, ivReplay, ivFullScreen;
    private LinearLayout llPlayer;
    /**
     * Null until onInitializationSuccess. Each use outside that callback checks it first, except
     * onBackPressed, which relies on fullScreenFlag being set only after such a check.
     */
    private YouTubePlayer player;
    private RelativeLayout rlRoot;

    private MyPlaybackEventListener playbackEventListener;
    /**
     * Request code for the recovery dialog; onActivityResult retries initialization only for this
     * code.
     */
    private static final int RECOVERY_REQUEST = 1;
    private int fullScreenFlag = 0;
    /**
     * Passed to loadVideo. It stays empty if the intent has no extras, and becomes null if extras
     * exist without the "link" key, since getString returns null for a missing key.
     */
    String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);

        getWindow().setBackgroundDrawableResource(R.color.background);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // init starts player initialization before link is read below; the video is loaded only in
        // onInitializationSuccess, which reads link when it runs.
        init();

        try {
            Intent i = getIntent();
            Bundle extras = i.getExtras();
            link = extras.getString("link");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullScreenFlag marks full screen entered through this button; onBackPressed uses
                // it to leave full screen. Nothing happens until the player is initialized.
                if (player == null) return;
                player.setFullscreen(true);
                fullScreenFlag = 1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Steps back ten seconds from the current position: at 25000 ms it seeks to 15000.
                // Near the start the value goes negative, e.g. 4000 gives -6000, and is passed as
                // is.
                int time = player.getCurrentTimeMillis() - 10000;
                player.seekToMillis(time);
            }
        });

        // The controls start in the Play state; the click handler below sets label and icon from
        // player.isPlaying() on each tap, so they follow the real state after any toggle.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialization is asynchronous; the result comes back to this activity through
        // onInitializationSuccess or onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        View playerView = youTubeView.getChildAt(0);

        ivReplay = (ImageView) findViewById(R.id.ivReplay);
        ivPlayPause = (ImageView) findViewById(R.id.ivPayPause);
        tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
        ivFullScreen = (ImageView) findViewById(R.id.ivFullScreen);
        rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        rlRoot.setBackgroundColor(getResources().getColor(R.color.background));
        llPlayer = (LinearLayout) findViewById(R.id.llPlayer);
        llPlayer.setVisibility(View.GONE);
    }

    public void initOther() {
        // The listener gets the play/pause views and is attached to the player in
        // onInitializationSuccess.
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
        // The base context is replaced by what LocaleHelper.onAttach returns, so resources such as
        // the string lookups in this activity come from that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // For a restored player the load and autoplay are skipped; style and listener are applied
        // in both cases.
        if (!wasRestored) {
            player.loadVideo(link);
            player.play();
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's dialog, which returns to onActivityResult with
        // RECOVERY_REQUEST; other errors show player_error with the reason filled in through
        // String.format.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String error = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported; any exception from showing the dialog is
        // swallowed.
        if (!isConnected){
            try {
                AlertDialogManager.showDialog(VideoPlayer.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape enters full screen and portrait leaves it, without touching fullScreenFlag, so
        // back after rotating into full screen closes the activity rather than leaving full
        // screen.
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
        // Back first leaves full screen entered through the button; otherwise it closes this
        // activity as usual.
        if (fullScreenFlag == 1) {
            player.setFullscreen(false);
            fullScreenFlag = 0;
        } else {
            super.onBackPressed();
        }
    }
}
