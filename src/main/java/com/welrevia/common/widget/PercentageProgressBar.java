/*
 * Draws a single-line progress bar in three pieces from left to right: a filled bar up to the
 * progress point, the percentage as text, and a grey bar for the rest of the width. The setters
 * clamp or store a value and call invalidate, so onDraw repaints with the current state. onMeasure
 * takes the full width offered and a height fitting the taller of the text and the bar. Sizes are
 * fixed in dp and sp at construction.
 */
package com.welrevia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal bar showing a percentage (0 to 100): the reached part, the value as text ("75%")
 * and the unreached part after it.
 */
public class PercentageProgressBar extends View {

    /**
     * Upper bound for progress and the divisor that turns progress into a fraction of the bar's
     * length.
     */
    private static final int MAX = 100;

    private int mProgress = 0;
    private int mReachedBarColor = Color.rgb(66, 145, 241);
    private int mUnreachedBarColor = Color.rgb(204, 204, 204);
    private int mTextColor = Color.rgb(66, 145, 241);

    /**
     * The paints are created once and reused; onDraw sets their colours on each pass, so a colour
     * setter only needs to store the value and invalidate.
     */
    private final Paint mReachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mBarHeight;
    private final float mTextOffset;

    public PercentageProgressBar(Context context) {
        this(context, null);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bar thickness and the gap on each side of the text are both 3dp, converted to pixels
        // with the display density.
        mBarHeight = dp2px(3f);
        mTextOffset = dp2px(3f);
        mTextPaint.setTextSize(sp2px(12f));
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so onDraw never gets a fraction outside 0
        // to 1.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setReachedBarColor(int reachedBarColor) {
        mReachedBarColor = reachedBarColor;
        // The text colour always follows the reached colour, so the percentage is drawn in the
        // same colour as the filled bar.
        mTextColor = reachedBarColor;
        invalidate();
    }

    public void setUnreachedBarColor(int unreachedBarColor) {
        mUnreachedBarColor = unreachedBarColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the mode, so even wrap_content fills the space the
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        // The height is the taller of the text line (descent minus ascent) and the bar, plus
        // vertical padding, and resolveSize still respects the parent's limits.
        int desiredHeight = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mReachedBarPaint.setColor(mReachedBarColor);
        mUnreachedBarPaint.setColor(mUnreachedBarColor);
        mTextPaint.setColor(mTextColor);

        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // This is the length left for the two bars once the text and one gap on each side are
        // taken out. For example, a width of 300 with no padding, a text 30 wide and 6px gaps
        // leave 258.
        float barSpace = right - left - textWidth - 2 * mTextOffset;

        // With progress 50 in that example the reached bar ends at 129. Math.max stops a negative
        // barSpace, which happens when the text is wider than the view, from putting the end left
        // of the padding.
        float reachedEnd = left + Math.max(0, barSpace) * mProgress / MAX;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedBarPaint);
        }

        // At zero no reached bar is drawn, so the text starts at the left padding rather than one
        // gap in.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        // Ascent is negative, so this shifts the baseline down until the text is centred on
        // centerY.
        float textY = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textY, mTextPaint);

        // The unreached bar starts one gap after the text and is skipped when the text already
        // reaches the right edge.
        float unreachedStart = textStart + textWidth + mTextOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedBarPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
