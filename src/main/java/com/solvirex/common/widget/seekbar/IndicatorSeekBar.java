/*
 * Adapts the platform seek-bar callback so that one OnSeekChangeListener receives every progress
 * change as a new SeekParams and gets the drag start and end with this bar.
 * setOnSeekChangeListener replaces any listener set directly with setOnSeekBarChangeListener, and
 * null removes both.
 */
package com.solvirex.common.widget.seekbar;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar (0 to 100 unless set otherwise) whose listener gets the moves as SeekParams.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    /**
     * Read through the field at each callback, and kept in step with the registered adapter by
     * setOnSeekChangeListener.
     */
    private OnSeekChangeListener mSeekChangeListener;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mSeekChangeListener = listener;
        // Null clears the platform listener too, so no adapter remains to call through a null
        // field.
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A fresh object each time, so a listener may keep one without later moves
                // overwriting it.
                SeekParams seekParams = new SeekParams(IndicatorSeekBar.this);
                seekParams.progress = progress;
                seekParams.fromUser = fromUser;
                // The text is just the number, so progress 42 gives "42".
                seekParams.tickText = String.valueOf(progress);
                mSeekChangeListener.onSeeking(seekParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The SeekBar argument is this same bar, because the adapter is registered on it.
                mSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
