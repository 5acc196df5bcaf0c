/*
 * Adds no drawing or state of its own: the three constructors pass their arguments unchanged to
 * the parent, and layout inflation from XML uses the two-argument one.
 */
package com.belberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The profile-completeness bar, shared with level one.
 */
public class PercentageProgressBar extends com.welrevia.common.widget.PercentageProgressBar {

    public PercentageProgressBar(Context context) {
        super(context);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
