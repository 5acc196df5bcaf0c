/*
 * Shows the same single-video player activity, and also tracks whether the video was watched to
 * the end, using the "VIDEOPLAY" shared preferences. When playback ends, VIDEOPLAYFLAG becomes 1,
 * the static btnNext of SubModule4_6_2 is made visible, and the activity finishes. On each
 * creation, VIDEOPLAYFLAG and DISMISSFLAG decide whether a touch outside the window closes it.
 * DISMISSFLAG is set to 1 the first time the check passes. As in the plain player, the player
 * field stays null until initialization succeeds, and the controls check it before use.
 */
package com.belberex.common.utilities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.belberex.R;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.leveltwo.activities.module4.SubModule4_6_2;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayer4_6_2 extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final int RECOVERY_REQUEST = 1;

    private YouTubePlayer player;

    private MyPlaybackEventListener playbackEventListener;

    private TextView tvIndex;
    private TextView tvTitle;
    private TextView tvPlayPause;
    private ImageView ivReplay;
    private ImageView ivPlayPause;
    private ImageView ivFullScreen;
    private RelativeLayout rlRoot;
    private LinearLayout llPlayer;

    private int fullScreenFlag=0;
    String link = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_tv_layout_a);
        getWindow().setBackgroundDrawableResource(R.color.background);
        // The window spans the full width and wraps its height, so it sits on top of whatever
        // screen launched it.
        getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        init();

        // Missing keys read as 0, so before the video has ever ended this takes the final else
        // branch and an outside touch finishes the activity.
        if (getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).getInt("VIDEOPLAYFLAG", 0)==1) {
            // Video already watched: block outside-touch dismissal only the first time it is reopened
            if (getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).getInt("DISMISSFLAG", 0)==0) {
                setFinishOnTouchOutside(false);
                // apply() saves asynchronously. The flag is set in the same pass that blocks
                // dismissal, so any later creation finds DISMISSFLAG == 1 and allows outside
                // touches again.
                SharedPreferences.Editor editsp = getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).edit();
                editsp.putInt("DISMISSFLAG", 1);
                editsp.apply();
            }else {
                setFinishOnTouchOutside(true);
            }
        }else{
            setFinishOnTouchOutside(true);
        }


        try{
            // Without extras, getExtras() is null, the exception is caught, and link stays "".
            link = getIntent().getExtras().getString("link");
        }catch (Exception e){
            e.printStackTrace();
        }

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // player is assigned only in onInitializationSuccess, so nothing happens until
                // initialization has finished.
                if (player == null) return;
                player.setFullscreen(true);
                // Records that fullscreen came from this button, so onBackPressed can leave it
                // instead of closing the activity.
                fullScreenFlag=1;
            }
        });

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) return;
                int currentTime = player.getCurrentTimeMillis();
                // Seeks ten seconds back; for example, a position of 42,000 ms becomes 32,000 ms.
                int rewindTime = currentTime - 10*1000;
                player.seekToMillis(rewindTime);
            }
        });

        // Initial label and icon show "play" until a tap or the playback listener changes them.
        tvPlayPause.setText(getString(R.string.play));
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Chooses pause or play from player.isPlaying(), so label and icon follow the
                // player's actual state.
                if(player.isPlaying()) {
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

    public void initViews() {
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Returns immediately; this activity is the listener that receives the asynchronous
        // result.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", VideoPlayer4_6_2.this);
        View view = playerView.getChildAt(0);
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
        // Depends on initViews having run, since it captures the play/pause views.
        playbackEventListener = new MyPlaybackEventListener(VideoPlayer4_6_2.this, ivPlayPause, tvPlayPause);
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    /**
     * initToolbar, initViews, initOther must stay in this order because each later step uses views
     * found by an earlier one.
     */
    public void init(){
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // A restored player keeps its own video and position; only a fresh one loads link and
        // autoplays.
        if (!wasRestored) {
            player.loadVideo(link);
            player.play();
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setPlaybackEventListener(playbackEventListener);

        // The state listener is registered on every success; of its callbacks, only onVideoEnded
        // acts.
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
                SharedPreferences.Editor editor;
                try {
                    // Video watched to the end: mark the task as completed
                    editor = getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).edit();
                    editor.putInt("VIDEOPLAYFLAG", 1);
                    editor.apply();
                    // Reaches another screen's button through a static field, so that screen's
                    // button must already be assigned for this to work.
                    SubModule4_6_2.btnNext.setVisibility(View.VISIBLE);
                    // The qualified this is needed because plain this here is the anonymous state
                    // listener, not the activity.
                    VideoPlayer4_6_2.this.finish();
                }catch (Exception e){
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }

    @Override
    public void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // Formats the failure's text into player_error and shows it as a long toast when no
            // recovery dialog applies.
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Retries regardless of resultCode, so closing the recovery dialog in any way starts
        // initialization again.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                // Only a lost connection shows the dialog, and any failure while showing it is
                // swallowed.
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation drives fullscreen directly without setting fullScreenFlag, so back after
        // rotating closes the activity.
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
        // Back first leaves fullscreen entered through the button; otherwise it closes this
        // activity as usual.
        if (fullScreenFlag==1) {
            player.setFullscreen(false);
            fullScreenFlag=0;
        } else {
            super.onBackPressed();
        }
    }
}
