package com.solvirex.common.widget.seekbar;

/**
 * What an IndicatorSeekBar reports while it moves.
 */
public class SeekParams {

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * The bar that moved.
     */
    public IndicatorSeekBar seekBar;

    /**
     * The new progress.
     */
    public int progress;

    /**
     * True when the user moved it, false when code set it.
     */
    public boolean fromUser;

    /**
     * The text shown for the current value: the progress as text.
     */
    public String tickText;
}
