/*
 * Shows a screen with an embedded YouTube player and several text links that open PdfViewer. Each
 * link starts PdfViewer and then sets the public static id_2 to a number from 1 to 5. Once the
 * player initializes, it cues playlist_ID and starts a one-second polling loop that records the
 * playback position in currentTime. The seek listener uses currentTime and the isSeek flag to send
 * a user's seek back to the last recorded position. If initialization fails with a recoverable
 * error, the error dialog's result comes back to onActivityResult, which initializes again.
 */
package com.welrevia.levelone.activities.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.AppYouTubeBaseActivity;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class Documents extends AppYouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ActivityInitializer {

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Written by each link handler just after startActivity, with values 1 through 5 for the
     * second through sixth text views.
     */
    public static int id_2;
    private static String playlist_ID = "";
    /**
     * Set by onSeekTo after it issues its own revert seek, so the next onSeekTo call only clears
     * the flag. Every other playback event clears it too.
     */
    private boolean isSeek;
    /**
     * Last playback position in milliseconds seen by the polling loop, so it can lag the real
     * position by up to a second.
     */
    private int currentTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document);
        init();
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);

        // The activity itself is the listener, so the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        youTubePlayerView.getChildAt(0);

        TextView tvPdfOne = findViewById(R.id.tvPdfOne);
        TextView tvPdftwo = findViewById(R.id.tvPdfTwo);
        TextView tvPdfthird = findViewById(R.id.tvPdfThird);
        TextView tvPdfFour = findViewById(R.id.tvPdffour);
        TextView tvPdfFive = findViewById(R.id.tvPdfFive);
        TextView tvPdfSix = findViewById(R.id.tvPdfSix);

        tvPdftwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Documents.this, PdfViewer.class);
                startActivity(intent);
                // id_2 is assigned after startActivity returns, which only queues the launch, so
                // the value is set before the new activity is created.
                id_2 = 1;
            }
        });
        tvPdfthird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Documents.this, PdfViewer.class);
                startActivity(intent);
                id_2 = 2;
            }
        });
        tvPdfFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Documents.this, PdfViewer.class);
                startActivity(intent);
                id_2 = 3;
            }
        });

        tvPdfFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Documents.this, PdfViewer.class);
                startActivity(intent);
                id_2 = 4;
            }
        });

        tvPdfSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Documents.this, PdfViewer.class);
                startActivity(intent);
                id_2 = 5;
            }
        });


    }


    //action bar back button perform
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean checkValidation() {
        // There are no input fields to check on this screen, so it simply reports false.
        return false;
    }

    @Override
    public void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.dashTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.icons));
        // The back arrow is set as the logo rather than as navigation, so the click listener on
        // the whole toolbar handles going back.
        toolbar.setLogo(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



    }

    @Override
    public void initViews() {

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // On a restored player the video is not cued again, so the restored playback is kept.
        if (!wasRestored) {
            player.cueVideo(playlist_ID);

        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        final Handler handler = new Handler();
        // Track the playback position every second so seeks can be reverted
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player.getCurrentTimeMillis() <= player.getDurationMillis()) {
                        currentTime = player.getCurrentTimeMillis();
                        Log.e("Player", "Video Playing at " + currentTime);

                        handler.postDelayed(this, 1000);
                    } else {
                        handler.removeCallbacks(this);
                        Log.e("Player", "Reached" + player.getDurationMillis());
                        player.pause();
                    }
                } catch (Exception e) {
                    Log.e("PlayerErrrr", "Errrrrrrrrrrr");
                }
            }
        }, 1000);

        player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                Log.e("CheckStatus", " ON PLAYING MINIMAL");
                isSeek = false;
            }

            @Override
            public void onPaused() {
                Log.e("CheckStatus", " ON Pause MINIMAL");
                isSeek = false;
            }

            @Override
            public void onStopped() {

                Log.e("CheckStatus", " ON Stopped MINIMAL");
                isSeek = false;
            }

            @Override
            public void onBuffering(boolean b) {
                Log.e("CheckStatus", " ON Buffer MINIMAL");

                isSeek = false;
            }

            @Override
            public void onSeekTo(int i) {
                Log.e("CheckStatus", "ON on seek");
                Log.e("Player", "seeked" + i);
                Log.e("Player", "seeked currentTime" + currentTime);
                // Example: the last sample is 30000 ms and the user drags to 90000. isSeek is
                // false, so the player jumps back to 30000, pauses and sets isSeek. The next
                // onSeekTo, if one comes before any other playback event, only clears the flag.
                // Playback then resumes in both branches.
                if (!isSeek) {
                    Log.e("in if", "currentTime= " + currentTime);

                    player.seekToMillis(currentTime);
                    player.pause();
                    isSeek = true;

                } else {
                    Log.e("in else", "");

                    isSeek = false;
                }
                player.play();

            }
        });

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
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A recoverable error shows the library's dialog under RECOVERY_DIALOG_REQUEST, and its
        // result returns to onActivityResult.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = "Errrrrrrrr";
            Toasty.error(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT, true).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-initializes on any result code for this request, including a cancelled dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", Documents.this);
        }
    }

    /**
     * YouTubePlayerView implements YouTubePlayer.Provider, so the layout's view can be returned
     * directly to be initialized again.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }
}
