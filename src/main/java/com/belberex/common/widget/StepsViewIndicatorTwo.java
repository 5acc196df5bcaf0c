package com.belberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prirolix.common.widget.StepsViewIndicatorOne;

/**
 * The step bar of level two's step view; it draws and reports positions like StepsViewIndicatorOne.
 */
public class StepsViewIndicatorTwo extends StepsViewIndicatorOne {

    public StepsViewIndicatorTwo(Context context) {
        super(context);
    }

    public StepsViewIndicatorTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsViewIndicatorTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
