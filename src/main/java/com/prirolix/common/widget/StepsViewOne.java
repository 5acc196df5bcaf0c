/*
 * Shows a row of step labels under a step indicator. It inflates a layout holding the indicator
 * and a frame for labels, then forwards step count, colors and completed position to the indicator
 * through chained setters. drawView checks the labels and completed position, then redraws the
 * indicator. The indicator calls back onReady, and each label is then placed at an x position the
 * indicator reports.
 */
package com.prirolix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolix.R;

import java.util.List;

public class StepsViewOne extends LinearLayout implements StepsViewIndicatorOne.OnDrawListener {

    /**
     * Colors are ARGB ints. Only the progress and bar colors reach the indicator; the label color
     * is read when labels are drawn.
     */
    private int mProgressColorIndicator = 0xFFFFFF00;
    private int mLabelColorIndicator = 0xff000000;
    private int mBarColorIndicator = 0xff000000;
    private String[] mLabels;
    private StepsViewIndicatorOne mStepsViewIndicatorOne;
    private FrameLayout mLabelsLayout;
    /**
     * Index of the finished step; drawView requires it to lie within the labels array.
     */
    private int mCompletedPosition = 0;


    private int mPosition = 0;

    public StepsViewOne(Context context) {
        this(context, null);
    }

    public StepsViewOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void init() {

        // Inflating with this view as parent attaches the layout's children here, so both lookups
        // below search the inflated layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_steps_view_one, this);
        mStepsViewIndicatorOne = (StepsViewIndicatorOne) view.findViewById(R.id.steps_indicator_view_One);
        // Registering as listener lets the indicator trigger label placement once it has worked
        // out its step positions.
        mStepsViewIndicatorOne.setDrawListener(this);
        mLabelsLayout = (FrameLayout) view.findViewById(R.id.labels_container);


    }

    /**
     * 设置顺序的标签
     */
    public StepsViewOne setLabels(String[] labels) {
        // The indicator's step count equals the label count, so it reports one x position per
        // label; a null array fails at labels.length.
        this.mLabels = labels;
        mStepsViewIndicatorOne.setStepSize(labels.length);
        return this;
    }

    /**
     * 设置进度颜色
     */
    public StepsViewOne setProgressColorIndicator(int progressColorIndicator) {
        this.mProgressColorIndicator = progressColorIndicator;
        mStepsViewIndicatorOne.setProgressColor(mProgressColorIndicator);
        return this;
    }

    /**
     * 设置标签文字颜色
     */
    public StepsViewOne setLabelColorIndicator(int labelColorIndicator) {
        // Only stored: it affects labels created after this call, in drawLabels.
        this.mLabelColorIndicator = labelColorIndicator;
        return this;
    }

    /**
     * 设置步骤之间线条颜色
     */
    public StepsViewOne setBarColorIndicator(int barColorIndicator) {
        this.mBarColorIndicator = barColorIndicator;
        mStepsViewIndicatorOne.setBarColor(mBarColorIndicator);
        return this;
    }

    /**
     * 设置已完成的步骤位置
     */
    public StepsViewOne setCompletedPosition(int completedPosition) {
        this.mCompletedPosition = completedPosition;
        mStepsViewIndicatorOne.setCompletedPosition(mCompletedPosition);
        return this;
    }

    /**
     * Call after the setters; labels appear only when the indicator's redraw leads to onReady.
     */
    public void drawView() {
        if (mLabels == null) {
            throw new IllegalArgumentException("labels must not be null.");
        }

        // For three labels the valid positions are 0 to 2; a position of 3 throws with the message
        // Index : 3, Size : 3.
        if (mCompletedPosition < 0 || mCompletedPosition > mLabels.length - 1) {
            throw new IndexOutOfBoundsException(
                    String.format("Index : %s, Size : %s", mCompletedPosition, mLabels.length));

        }
        mStepsViewIndicatorOne.invalidate();
    }

    @Override
    public void onReady() {

        drawLabels();
    }

    private void drawLabels() {

        // Label i is placed at the i-th x position, so the list must hold at least as many entries
        // as there are labels.
        List<Float> xPositionList = mStepsViewIndicatorOne.getThumbContainerXPosition();
        if (mLabels != null) {
            for (int i = 0; i < mLabels.length; i++) {
                TextView labelView = new TextView(getContext());
                String message = mLabels[i];
                labelView.setText(message);
                labelView.setTextColor(mLabelColorIndicator);
                labelView.setX(xPositionList.get(i));
                labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Labels share one FrameLayout and are kept apart only by their x offsets, not by
                // layout order.
                mLabelsLayout.addView(labelView);
            }
        }
    }

}
