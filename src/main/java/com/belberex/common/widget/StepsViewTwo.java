/*
 * A step indicator with a text label under each step: the inflated layout supplies a
 * StepsViewIndicatorTwo and a FrameLayout, and this view registers itself as the indicator's draw
 * listener. Setters return this for chaining and pass the step count, colours and completed
 * position to the indicator. drawView checks the labels and completed position, then invalidates
 * the indicator. When the indicator reports onReady, one TextView per label is added at the x
 * position the indicator supplies.
 */
package com.belberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.R;

import java.util.List;

public class StepsViewTwo extends LinearLayout implements StepsViewIndicatorTwo.OnDrawListener {

    private StepsViewIndicatorTwo mStepsViewIndicatorTwo;
    private FrameLayout mLabelsLayout;
    private String[] mLabels;
    private int mProgressColorIndicator = 0xFFFFFF00;
    private int mLabelColorIndicator = 0xFF000000;

    private int mBarColorIndicator = 0xFF000000;
    private int mCompletedPosition = 0;
    private int mPosition = 0;

    public StepsViewTwo(Context context) {
        this(context, null);
    }

    public StepsViewTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Passing this as root attaches the layout to this view, so the lookups below search its
        // children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_steps_view, this);
        mStepsViewIndicatorTwo = (StepsViewIndicatorTwo) root.findViewById(R.id.steps_indicator_view_two);
        mStepsViewIndicatorTwo.setDrawListener(this);
        mLabelsLayout = (FrameLayout) root.findViewById(R.id.labels_container);
    }

    public StepsViewTwo setLabels(String[] labels) {
        mLabels = labels;
        // The step count comes from the array length, so a null array throws here rather than at
        // the null check in drawView.
        mStepsViewIndicatorTwo.setStepSize(labels.length);
        return this;
    }

    public StepsViewTwo setProgressColorIndicator(int colorIndicator) {
        mProgressColorIndicator = colorIndicator;
        mStepsViewIndicatorTwo.setProgressColor(mProgressColorIndicator);
        return this;
    }

    /**
     * Not forwarded to the indicator; it only colours labels created by later drawLabels calls.
     */
    public StepsViewTwo setLabelColorIndicator(int colorIndicator) {
        mLabelColorIndicator = colorIndicator;
        return this;
    }

    public StepsViewTwo setBarColorIndicator(int colorIndicator) {
        mBarColorIndicator = colorIndicator;
        mStepsViewIndicatorTwo.setBarColor(mBarColorIndicator);
        return this;
    }

    public StepsViewTwo setCompletedPosition(int position) {
        mCompletedPosition = position;
        mStepsViewIndicatorTwo.setCompletedPosition(mCompletedPosition);
        return this;
    }

    public void drawView() {
        if (mLabels == null) {
            throw new IllegalArgumentException("labels must not be null.");
        }
        // Valid positions run from 0 to length minus 1: with three labels, 0 to 2 pass and 3
        // throws.
        if (mCompletedPosition < 0 || mCompletedPosition > mLabels.length - 1) {
            throw new IndexOutOfBoundsException(String.format("Index : %s, Size : %s", mCompletedPosition, mLabels.length));
        }
        mStepsViewIndicatorTwo.invalidate();
    }

    @Override
    public void onReady() {
        drawLabels();
    }

    private void drawLabels() {
        List<Float> thumbContainerXPosition = mStepsViewIndicatorTwo.getThumbContainerXPosition();

        if (mLabels != null) {
            for (int i = 0; i < mLabels.length; i++) {

                TextView label = new TextView(getContext());
                label.setText(mLabels[i]);
                label.setTextColor(mLabelColorIndicator);
                // Label i takes the i-th x position from the indicator, so that list must hold at
                // least as many entries as there are labels.
                label.setX(thumbContainerXPosition.get(i));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                label.setLayoutParams(params);
                mLabelsLayout.addView(label);
            }
        }
    }
}
