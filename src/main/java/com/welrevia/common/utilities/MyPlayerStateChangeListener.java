/*
 * The constructor keeps the screen's callback and onVideoEnded() forwards to it; the other five
 * callbacks are empty.
 */
package com.welrevia.common.utilities;

import com.google.android.youtube.player.YouTubePlayer;
import com.welrevia.common.utilities.listener.VideoEndedListener;

/**
 * Tells the screen when its video has played to the end; the other player states need nothing.
 */
public class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

    /**
     * Must not be null: a null callback throws when a video ends.
     */
    private final VideoEndedListener videoEndedListener;

    public MyPlayerStateChangeListener(VideoEndedListener videoEndedListener) {
        this.videoEndedListener = videoEndedListener;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String videoId) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
        videoEndedListener.onVideoEnded();
    }

    /**
     * Player errors are dropped here and never reach the screen.
     */
    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }
}
