// Stand-in for com.example.perfectaudioplayer.PerfectAudioPlayer of the PerfectAudioPlayer library
// (not served by any registry): a view usable in layouts with a title header, a progress bar, time
// labels and play/pause and back buttons, built in code. initSong(path, title) hands the playing to
// android.media.MediaPlayer, which starts once prepared; the end of the song reaches the
// OnCompletionListener. The public fields are the parts the app restyles.
package com.example.perfectaudioplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

public class PerfectAudioPlayer extends LinearLayout {

    private static final String TAG = "PerfectAudioPlayer";

    public LinearLayout rootLayout;
    public LinearLayout playerTitleHeaderBackground;
    public LinearLayout playerFooterBackground;
    public LinearLayout llBtnBackground;
    public SeekBar songProgressBar;
    public TextView songTitleLabel;
    public TextView songCurrentDurationLabel;
    public TextView songTotalDurationLabel;
    /** How far the back button goes, in milliseconds. */
    public int seekBackwardTime = 5000;

    private ImageButton btnPlay;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private OnCompletionListener onCompletionListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                showProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public PerfectAudioPlayer(Context context) {
        this(context, null);
    }

    public PerfectAudioPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerfectAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        rootLayout = this;

        playerTitleHeaderBackground = new LinearLayout(context);
        songTitleLabel = new TextView(context);
        songTitleLabel.setGravity(Gravity.CENTER);
        playerTitleHeaderBackground.addView(songTitleLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(playerTitleHeaderBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        songProgressBar = new SeekBar(context);
        addView(songProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        playerFooterBackground = new LinearLayout(context);
        playerFooterBackground.setOrientation(HORIZONTAL);
        songCurrentDurationLabel = new TextView(context);
        songTotalDurationLabel = new TextView(context);
        songTotalDurationLabel.setGravity(Gravity.END);
        playerFooterBackground.addView(songCurrentDurationLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        playerFooterBackground.addView(songTotalDurationLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(playerFooterBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        llBtnBackground = new LinearLayout(context);
        llBtnBackground.setGravity(Gravity.CENTER);
        ImageButton btnBackward = new ImageButton(context);
        btnBackward.setImageResource(android.R.drawable.ic_media_rew);
        btnPlay = new ImageButton(context);
        btnPlay.setImageResource(android.R.drawable.ic_media_play);
        llBtnBackground.addView(btnBackward);
        llBtnBackground.addView(btnPlay);
        addView(llBtnBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        showProgress(0, 0);
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        btnBackward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(Math.max(0, mediaPlayer.getCurrentPosition() - seekBackwardTime));
                    showProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
            }
        });
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    /** Stops what plays, then plays the song at path (a file path or URL) under the given title. */
    public void initSong(String path, String title) {
        stop();
        songTitleLabel.setText(title);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                btnPlay.setImageResource(android.R.drawable.ic_media_pause);
                handler.post(progressUpdate);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdate);
                btnPlay.setImageResource(android.R.drawable.ic_media_play);
                showProgress(mp.getDuration(), mp.getDuration());
                if (onCompletionListener != null) {
                    onCompletionListener.onComplete();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + path, e);
        }
    }

    private void togglePlay() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setImageResource(android.R.drawable.ic_media_play);
            handler.removeCallbacks(progressUpdate);
        } else {
            mediaPlayer.start();
            btnPlay.setImageResource(android.R.drawable.ic_media_pause);
            handler.post(progressUpdate);
        }
    }

    private void stop() {
        handler.removeCallbacks(progressUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        btnPlay.setImageResource(android.R.drawable.ic_media_play);
        showProgress(0, 0);
    }

    private void showProgress(int positionMillis, int durationMillis) {
        songProgressBar.setMax(Math.max(durationMillis, 0));
        songProgressBar.setProgress(Math.max(positionMillis, 0));
        songCurrentDurationLabel.setText(time(positionMillis));
        songTotalDurationLabel.setText(time(durationMillis));
    }

    private static String time(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
