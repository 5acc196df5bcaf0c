// Stand-in for com.google.android.youtube.player.YouTubePlayerView of the YouTube Android Player API
// (not served by any registry): a view usable in layouts whose initialize(key, listener) answers,
// posted on the main looper, onInitializationSuccess with the view's ClipPlayer. No key check and no
// network: the player is a local device. Its one child stands for the video surface.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private ClipPlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        YouTubeBaseActivity activity = findHost(getContext());
        if (activity != null) {
            activity.addPlayerView(this);
        }
        if (player == null) {
            player = new ClipPlayer();
        }
        final ClipPlayer initialized = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationSuccess(YouTubePlayerView.this, initialized, false);
                }
            }
        });
    }

    void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static YouTubeBaseActivity findHost(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof YouTubeBaseActivity) {
                return (YouTubeBaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
