// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity of the YouTube Android Player API
// (not served by any registry). A plain Activity that hosts YouTubePlayerViews and stops their players
// when it is destroyed.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {

    private final List<YouTubePlayerView> playerViews = new ArrayList<>();

    void addPlayerView(YouTubePlayerView view) {
        if (!playerViews.contains(view)) {
            playerViews.add(view);
        }
    }

    @Override
    protected void onDestroy() {
        for (YouTubePlayerView view : playerViews) {
            view.release();
        }
        playerViews.clear();
        super.onDestroy();
    }
}
