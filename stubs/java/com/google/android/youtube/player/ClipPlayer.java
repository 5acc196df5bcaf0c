// Part of the stand-in for the YouTube Android Player API (not served by any registry): the player a
// YouTubePlayerView hands out. A local device, no network: every clip it is given lasts CLIP_MILLIS,
// its clock runs on SystemClock.uptimeMillis while it plays, and its end is a Runnable on the main
// looper, so a clip that plays reaches onVideoEnded. Listener events are posted to the main looper
// (as the real player delivers them asynchronously), so a listener may call the player back.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

class ClipPlayer implements YouTubePlayer {

    /** Length of every clip. */
    static final int CLIP_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackEventListener playbackEventListener;
    private PlayerStateChangeListener playerStateChangeListener;
    private PlayerStyle playerStyle = PlayerStyle.DEFAULT;
    private boolean fullscreen;

    private String videoId;
    private boolean started;
    private boolean playing;
    /** Position when the clock last stopped or was set. */
    private int positionMillis;
    /** uptimeMillis when playing last started. */
    private long playingSince;
    private boolean released;

    private final Runnable endOfClip = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            playing = false;
            positionMillis = CLIP_MILLIS;
            final String endedId = videoId;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackEventListener != null) {
                        playbackEventListener.onStopped();
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (playerStateChangeListener != null && endedId != null) {
                        playerStateChangeListener.onVideoEnded();
                    }
                }
            });
        }
    };

    @Override
    public void cueVideo(String videoId) {
        setVideo(videoId, false);
    }

    @Override
    public void loadVideo(String videoId) {
        setVideo(videoId, true);
    }

    private void setVideo(final String id, boolean playWhenLoaded) {
        // After release this call and every other player call return without effect, unlike the
        // real player, which throws IllegalStateException once it has been released.
        if (released) {
            return;
        }
        stopClock();
        handler.removeCallbacks(endOfClip);
        started = false;
        positionMillis = 0;
        postState(State.LOADING, null);
        if (id == null || id.length() == 0) {
            videoId = null;
            postState(State.ERROR, null);
            return;
        }
        videoId = id;
        postState(State.LOADED, id);
        if (playWhenLoaded) {
            play();
        }
    }

    @Override
    public void play() {
        if (released || videoId == null || playing) {
            return;
        }
        if (positionMillis >= CLIP_MILLIS) {
            // a clip that has ended plays again from its start
            positionMillis = 0;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(endOfClip, CLIP_MILLIS - positionMillis);
        if (!started) {
            started = true;
            postState(State.STARTED, null);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (playbackEventListener != null) {
                    playbackEventListener.onPlaying();
                }
            }
        });
    }

    @Override
    public void pause() {
        if (released || !playing) {
            return;
        }
        stopClock();
        handler.removeCallbacks(endOfClip);
        post(new Runnable() {
            @Override
            public void run() {
                if (playbackEventListener != null) {
                    playbackEventListener.onPaused();
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekToMillis(final int milliSeconds) {
        if (released || videoId == null) {
            return;
        }
        positionMillis = Math.max(0, Math.min(milliSeconds, CLIP_MILLIS));
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(endOfClip);
            handler.postDelayed(endOfClip, CLIP_MILLIS - positionMillis);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (playbackEventListener != null) {
                    playbackEventListener.onSeekTo(milliSeconds);
                }
            }
        });
    }

    @Override
    public int getCurrentTimeMillis() {
        if (!playing) {
            return positionMillis;
        }
        long now = positionMillis + (SystemClock.uptimeMillis() - playingSince);
        return (int) Math.min(now, CLIP_MILLIS);
    }

    @Override
    public int getDurationMillis() {
        return videoId == null ? 0 : CLIP_MILLIS;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // Only the flag is stored and the view keeps its size, unlike the real player, which
        // switches into or out of fullscreen.
        this.fullscreen = fullscreen;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        // Only stored: this player draws no controls, so the style changes nothing on screen,
        // unlike the real player.
        this.playerStyle = style;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.playbackEventListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.playerStateChangeListener = listener;
    }

    /** Stops the clock and every pending event; the player answers nothing afterwards. */
    void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        playbackEventListener = null;
        playerStateChangeListener = null;
    }

    private void stopClock() {
        if (playing) {
            positionMillis = getCurrentTimeMillis();
            playing = false;
        }
    }

    private enum State { LOADING, LOADED, STARTED, ERROR }

    private void postState(final State state, final String id) {
        post(new Runnable() {
            @Override
            public void run() {
                PlayerStateChangeListener listener = playerStateChangeListener;
                if (listener == null) {
                    return;
                }
                switch (state) {
                    case LOADING:
                        listener.onLoading();
                        break;
                    case LOADED:
                        listener.onLoaded(id);
                        break;
                    case STARTED:
                        listener.onVideoStarted();
                        break;
                    case ERROR:
                        listener.onError(ErrorReason.NOT_PLAYABLE);
                        break;
                }
            }
        });
    }

    private void post(Runnable event) {
        handler.post(event);
    }
}
