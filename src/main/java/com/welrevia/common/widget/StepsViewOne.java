package com.welrevia.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Level one's module step view: the labelled step bar of the dashboard.
 */
public class StepsViewOne extends com.prirolix.common.widget.StepsViewOne {

    public StepsViewOne(Context context) {
        super(context);
    }

    public StepsViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsViewOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
