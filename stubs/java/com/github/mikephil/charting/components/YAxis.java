// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 2.x (not served by any
// registry): the value range bars are scaled to. Without a set maximum the chart uses its largest value.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private Float axisMaxValue;
    private Float axisMinValue;

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    /** The set maximum, or null when none was set. */
    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    /** The set minimum, or null when none was set. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }
}
