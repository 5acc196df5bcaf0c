package com.welrevia.common.utilities;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The play/pause label and icon keeper of level two, used by the level-one and level-three players.
 */
public class MyPlaybackEventListener extends com.belberex.common.utilities.MyPlaybackEventListener {

    public MyPlaybackEventListener(Context context, ImageView ivPlayPause, TextView tvPlayPause) {
        super(context, ivPlayPause, tvPlayPause);
    }
}
