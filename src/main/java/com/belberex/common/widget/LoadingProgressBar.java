package com.belberex.common.widget;

import android.content.Context;

/**
 * The app's loading dialog, shared with level one.
 */
public class LoadingProgressBar extends com.welrevia.common.widget.LoadingProgressBar {

    public LoadingProgressBar(Context ctx) {
        super(ctx);
    }
}
