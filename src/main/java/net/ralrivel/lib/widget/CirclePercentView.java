/*
 * Draws a progress ring with its number: a grey full circle, a blue arc over it, and the
 * whole-number percentage as white text. setPercentage clamps the value and redraws.
 */
package net.ralrivel.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to the percentage (0-100), with the percentage written in
 * the middle. "percentage" can be animated with ObjectAnimator.
 */
public class CirclePercentView extends View {
    private float mPercentage;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getPercentage() {
        return mPercentage;
    }

    public void setPercentage(float percentage) {
        mPercentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mRingPaint.setStrokeWidth(stroke);
        // The stroke is a tenth of the shorter side, and the oval is inset by a whole stroke. In a
        // 200x200 view, the 20 px ring runs from 10 to 190 and leaves a margin.
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mRingPaint.setColor(Color.GRAY);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.rgb(0x41, 0x69, 0xE1));
        // Starts at -90 degrees, which is the top; 25 percent sweeps 90 degrees, ending at the
        // right-hand side.
        canvas.drawArc(mOval, -90, 360 * mPercentage / 100, false, mRingPaint);
        mTextPaint.setTextSize(getHeight() / 4f);
        // The cast drops the fraction, so 99.9 shows as 99%. The baseline sits a quarter of the
        // text size below the middle, which roughly centres the digits.
        canvas.drawText((int) mPercentage + "%", getWidth() / 2f, (getHeight() + mTextPaint.getTextSize() / 2) / 2, mTextPaint);
    }
}
