/*
 * Shows a YouTube player above a list of document entries. Five of the six entries open PdfViewer
 * and record which one was tapped in the public static id_2, from 1 for tvPdfTwo to 5 for
 * tvPdfSix; tvPdfOne gets no listener. Once the player initialises, it cues the video and polls
 * the playback position every second into currentTime, and a seek listener uses that position to
 * undo seeks. A recoverable initialisation failure shows the library's recovery dialog, and its
 * result in onActivityResult starts initialisation again.
 */
package com.belberex.leveltwo.activities.registration;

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

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class Documents extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,ActivityInitializer {
    /**
     * Request code shared by the recovery dialog and onActivityResult; the two must match for the
     * retry to happen.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static String playlist_ID = "";
    /**
     * Public and static so other classes can read which document entry was tapped last; the value
     * outlives this activity instance.
     */
    public static int id_2;
    /**
     * Last position in milliseconds recorded by the one-second poll; seeks are pulled back to it.
     */
    private int currentTime;
    private boolean isSeek;// true when while playing you take forward or backward from seekbar
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        init();
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
        // Initialisation is asynchronous: the result arrives later in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        View view = youTubePlayerView.getChildAt(0);
        TextView tvPdfone = (TextView) findViewById(R.id.tvPdfOne);
        TextView tvPdftwo = (TextView) findViewById(R.id.tvPdfTwo);
        TextView tvPdfthird = (TextView) findViewById(R.id.tvPdfThird);
        TextView tvPdffour = (TextView) findViewById(R.id.tvPdffour);
        TextView tvPdffive= (TextView) findViewById(R.id.tvPdfFive);
        TextView tvPdfSix=(TextView)findViewById(R.id.tvPdfSix);
        // Each listener starts PdfViewer and then sets id_2 to its own number, so id_2 reflects
        // the latest tap.
        tvPdftwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Documents.this,PdfViewer.class);
                startActivity(intent);
                id_2=1;
            }
        });
        tvPdfthird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Documents.this,PdfViewer.class);
                startActivity(intent);
                id_2=2;

            }
        });
        tvPdffour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Documents.this,PdfViewer.class);
                startActivity(intent);
                id_2=3;
            }
        });
        tvPdffive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Documents.this,PdfViewer.class);
                startActivity(intent);
                id_2=4;

            }
        });
        tvPdfSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Documents.this,PdfViewer.class);
                startActivity(intent);
                id_2=5;
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                // Home triggers the activity's normal back handling, since this class does not
                // override onBackPressed.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is not installed as an action bar. It only gets a title, a colour and a
        // back-arrow logo, and a tap anywhere on it triggers back.
        toolbar.setTitle(R.string.dashTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.icons));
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //auto hide key board
        AlertDialogManager alert = new AlertDialogManager();
    }

    /*
* Initializing toolbar,views and events.
* */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {


        // The video is cued only on a fresh start; when the player state was restored, it already
        // holds its video and position.
        if (!wasRestored) {

            player.cueVideo(playlist_ID);
        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // Polls once a second. While the position is at most the duration, it stores the position
        // in currentTime and reschedules itself; otherwise it stops polling and pauses. Example:
        // 12 s into a 60 s video, currentTime becomes 12000 and the next poll runs a second later.
        // An exception from the player is only logged, and because the repost is then skipped,
        // polling stops.
        final Handler handler = new Handler();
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

                } catch (Exception ex) {
                    Log.e("PlayerErrrr", "Errrrrrrrrrrr");
                }

            }
        }, 1000);

        // Every callback except onSeekTo resets isSeek, so the next seek is treated as one made by
        // the user.
        player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

            @Override
            public void onBuffering(boolean arg0) {

                Log.e("CheckStatus", " ON Buffer MINIMAL");
                isSeek = false;
            }

            @Override
            public void onPaused() {
                Log.e("CheckStatus", " ON Pause MINIMAL");
                isSeek = false;
            }

            @Override
            public void onPlaying() {
                Log.e("CheckStatus", " ON PLAYING MINIMAL");
                isSeek = false;
            }

            @Override
            public void onSeekTo(int newPositionMillis) {
                Log.e("CheckStatus", "ON on seek");

                Log.e("Player", "seeked" + newPositionMillis);
                Log.e("Player", "seeked currentTime" + currentTime);
                // A user seek while isSeek is false is undone by jumping back to currentTime and
                // setting isSeek. That jump fires onSeekTo again, which takes the else branch and
                // clears the flag. Example: with currentTime at 30000 and a drag to 90000,
                // playback returns to 30000. Either way play is called, so the pause above is
                // followed straight away by play.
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

            @Override
            public void onStopped() {
                Log.e("CheckStatus", " ON Stopped MINIMAL");
                isSeek = false;
            }

        });


        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason arg0) {
            }

            @Override
            public void onLoaded(String arg0) {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onVideoEnded() {
            }

            @Override
            public void onVideoStarted() {

            }

        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show the library's dialog with RECOVERY_DIALOG_REQUEST, so the
        // outcome comes back to onActivityResult; other errors only show an error toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toasty.error(getApplicationContext(), "Errrrrrrrr", Toast.LENGTH_SHORT, true).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the recovery request restarts initialisation on the same player view,
        // whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);


        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {

        // The player view itself is the provider, so retries reuse the view from the layout.
        return (YouTubePlayerView) findViewById(R.id.youTubePlayerView);
    }

    @Override
    public boolean checkValidation() {
        // There are no input fields here, and this always reports false.
        return false;
    }
}
