// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler of MPAndroidChart 2.x (not served by
// any registry): the area of the chart that bars are drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
