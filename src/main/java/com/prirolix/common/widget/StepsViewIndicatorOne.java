/*
 * Sizes are fixed pixel values derived from THUMB_SIZE, not from density or attributes.
 * computePositions refills mThumbContainerXPosition on every size change, and onDraw refills it
 * again when its size no longer matches the step count, so setStepSize takes effect on the next
 * draw. The colour and completed-position setters only store values and do not invalidate, so
 * their changes appear on the next redraw.
 */
package com.prirolix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of a step view: one circle per step joined by a line. Steps up to the completed position
 * are drawn in the progress colour, the rest in the bar colour, and the completed step gets a ring.
 * Once it knows its size it reports the x position of every step through OnDrawListener.onReady,
 * so the labels can be placed under the circles.
 */
public class StepsViewIndicatorOne extends View {

    /**
     * Base size in pixels: init derives a 20 px line, a 40 px thumb radius, a 28 px circle radius
     * and 50 px side padding from it.
     */
    private static final int THUMB_SIZE = 100;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used for completed steps; onDraw briefly lowers its alpha for the ring, then restores it.
     */
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays 2 until setStepSize is called.
     */
    private int mNumOfStep = 2;
    private float mLineHeight;
    private float mThumbRadius;
    private float mCircleRadius;
    private float mPadding;
    /**
     * ARGB ints, opaque yellow and opaque black by default.
     */
    private int mProgressColor = 0xFFFFFF00;
    private int mBarColor = 0xFF000000;

    private float mCenterY;
    private float mLeftX;
    private float mLeftY;
    private float mRightX;
    private float mRightY;
    private float mDelta;
    /**
     * getThumbContainerXPosition returns this list itself, so callers see it cleared and refilled
     * on each recompute.
     */
    private List<Float> mThumbContainerXPosition = new ArrayList<>();
    /**
     * Index of the completed step; it defaults to 0, so the first circle is drawn filled and
     * ringed.
     */
    private int mCompletedPosition;
    private OnDrawListener mDrawListener;

    public StepsViewIndicatorOne(Context context) {
        this(context, null);
    }

    public StepsViewIndicatorOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewIndicatorOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLineHeight = 0.2f * THUMB_SIZE;
        mThumbRadius = 0.4f * THUMB_SIZE;
        mCircleRadius = 0.7f * mThumbRadius;
        mPadding = 0.5f * THUMB_SIZE;
    }

    public void setStepSize(int size) {
        mNumOfStep = size;
        invalidate();
    }

    public void setDrawListener(OnDrawListener drawListener) {
        mDrawListener = drawListener;
    }

    public List<Float> getThumbContainerXPosition() {
        return mThumbContainerXPosition;
    }

    public void setCompletedPosition(int position) {
        mCompletedPosition = position;
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
    }

    public void setBarColor(int barColor) {
        mBarColor = barColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePositions();
        if (mDrawListener != null) {
            // Fires after positions are computed, so the listener can read them, and it fires on
            // every size change, not only the first.
            mDrawListener.onReady();
        }
    }

    /**
     * Spreads the steps evenly between the left and right padding: 3 steps on a 600 px wide view
     * sit at 50, 300 and 550.
     */
    private void computePositions() {
        mCenterY = 0.5f * getHeight();
        mLeftX = mPadding;
        // mLeftY and mRightY are the top and bottom of the line, centred on mCenterY: with height
        // 120, the line spans 50 to 70.
        mLeftY = mCenterY - (mLineHeight / 2);
        mRightX = getWidth() - mPadding;
        mRightY = 0.5f * (getHeight() + mLineHeight);
        // With one step or fewer the spacing is 0, which avoids dividing by zero.
        mDelta = mNumOfStep > 1 ? (mRightX - mLeftX) / (mNumOfStep - 1) : 0;

        mThumbContainerXPosition.clear();
        mThumbContainerXPosition.add(mLeftX);
        // Only inner steps are added here; two steps give just the two ends, and one step gives
        // only mLeftX.
        for (int i = 1; i < mNumOfStep - 1; i++) {
            mThumbContainerXPosition.add(mLeftX + (i * mDelta));
        }
        if (mNumOfStep > 1) {
            mThumbContainerXPosition.add(mRightX);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the view asks for 200 px; otherwise it takes the full offered
        // width, even under AT_MOST.
        int width = 200;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // 120 px, lowered to the offered height when that is smaller.
        int height = THUMB_SIZE + 20;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers a setStepSize made after the last size change, when the list still holds the old
        // count.
        if (mThumbContainerXPosition.size() != mNumOfStep) {
            computePositions();
        }

        paint.setColor(mBarColor);
        paint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(mProgressColor);
        selectedPaint.setStyle(Paint.Style.FILL);

        List<Float> xPosition = mThumbContainerXPosition;
        // The line between two steps is coloured when its right-hand step is completed.
        for (int i = 0; i < xPosition.size() - 1; i++) {
            float pos = xPosition.get(i);
            float pos2 = xPosition.get(i + 1);
            canvas.drawRect(pos, mLeftY, pos2, mRightY, i < mCompletedPosition ? selectedPaint : paint);
        }

        for (int i = 0; i < xPosition.size(); i++) {
            float pos = xPosition.get(i);
            // Circles up to and including mCompletedPosition are filled. With position 1 of 3
            // steps, circles 0 and 1 and the first line use the progress colour, and circle 2 uses
            // the bar colour.
            canvas.drawCircle(pos, mCenterY, mCircleRadius, i <= mCompletedPosition ? selectedPaint : paint);
            if (i == mCompletedPosition) {
                // The ring is a 1.8x circle (about 50 px radius) at a fifth of the progress
                // colour's alpha, drawn over the filled circle. The colour is then reset so later
                // circles are opaque.
                selectedPaint.setColor(getColorWithAlpha(mProgressColor, 0.2f));
                canvas.drawCircle(pos, mCenterY, mCircleRadius * 1.8f, selectedPaint);
                selectedPaint.setColor(mProgressColor);
            }
        }
    }

    private static int getColorWithAlpha(int color, float ratio) {
        // Scales only the alpha byte: for an opaque colour and ratio 0.2, alpha becomes round(255
        // × 0.2) = 51, with the RGB bits unchanged.
        int alpha = Math.round(((color >>> 24) & 0xFF) * ratio);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    public interface OnDrawListener {
        /**
         * Called from onSizeChanged once the x positions are ready.
         */
        void onReady();
    }
}
