// Stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart 2.x (not served by any
// registry): a view usable in layouts that holds the data it is given (getData returns it) and draws
// it plainly: one bar per entry scaled to the left axis range, the value text from the data's
// formatter above it, the x labels at the axis position. animateY grows the bars over the given time.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the held BarData as one series of bars scaled to the left axis, with value text above each
 * bar and the x labels; unlike MPAndroidChart's BarChart, this stub never draws the legend, the
 * right axis, grid lines or left-axis value labels, and handles no touch, zoom or highlighting, so
 * settings on those parts change nothing on screen.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private BarData data;
    private float phaseY = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Grows the bars from zero to their values over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set this stub draws nothing at all, whereas MPAndroidChart shows its
        // no-data text in the empty chart.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        List<String> labels = data.getXVals();
        int count = Math.max(entries.size(), labels == null ? 0 : labels.size());
        if (count == 0) {
            return;
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xAxis.getTextSize(),
                getResources().getDisplayMetrics());
        float pad = textSize * 2;
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop() + pad, getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - pad);
        float max = axisLeft.getAxisMaxValue() != null ? axisLeft.getAxisMaxValue() : 0f;
        float min = axisLeft.getAxisMinValue() != null ? axisLeft.getAxisMinValue() : 0f;
        if (axisLeft.getAxisMaxValue() == null) {
            for (BarEntry e : entries) {
                max = Math.max(max, e.getVal());
            }
        }
        float range = max - min <= 0 ? 1f : max - min;
        float slot = content.width() / count;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float value = Math.max(min, Math.min(e.getVal(), max));
            float left = content.left + slot * e.getXIndex() + slot * 0.1f;
            float right = left + slot * 0.8f;
            float top = content.bottom - content.height() * (value - min) / range * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, top, right, content.bottom, paint);
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(e.getVal(), e, 0, viewPortHandler)
                    : String.valueOf(e.getVal());
            paint.setColor(0xff000000);
            canvas.drawText(text, (left + right) / 2, top - textSize / 2, paint);
        }
        if (xAxis.isEnabled() && labels != null) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + textSize * 1.5f
                    : content.top - textSize;
            for (int i = 0; i < labels.size(); i += xAxis.getLabelsToSkip() + 1) {
                canvas.drawText(labels.get(i), content.left + slot * i + slot / 2, y, paint);
            }
        }
        if (description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right, getHeight() - getPaddingBottom(), paint);
        }
    }
}
