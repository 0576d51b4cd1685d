/*
 * Draws a faint full ring with a white arc over it, starting at the top and sweeping clockwise
 * over progress times 360 degrees. The arc is animated by redraws: onDraw advances progress by the
 * elapsed time times spinSpeed and calls invalidate until progress meets targetProgress.
 * setProgress and onDraw share progress, targetProgress and lastTimeAnimated.
 */
package com.df.cooler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin ring with an arc for a progress of 0..1. The arc grows towards a new progress at the spin speed
 * (full turns per second); a lower progress is shown at once.
 */
public class MateriaProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * About 0.64 turns per second, so growing from 0 to 1 takes about 1.57 seconds.
     */
    private float spinSpeed = 230f / 360f;
    private float progress, targetProgress;
    private long lastTimeAnimated;

    public MateriaProgressWheel(Context context) {
        this(context, null);
    }

    public MateriaProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; at density 2 the stroke is 8 px wide.
        float width = 4 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.argb(60, 255, 255, 255));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
    }

    /** Sets the progress to move to, 0..1. */
    public void setProgress(float value) {
        value = Math.max(0f, Math.min(1f, value));
        if (value == targetProgress) {
            return;
        }
        // An idle wheel restarts its clock here, so idle time is not counted as growth and the arc
        // does not jump straight to the new target.
        if (progress == targetProgress) {
            lastTimeAnimated = SystemClock.uptimeMillis();
        }
        targetProgress = value;
        // Lower targets are shown at once; only increases animate.
        if (targetProgress < progress) {
            progress = targetProgress;
        }
        invalidate();
    }

    /** Sets how fast the arc grows, in full turns per second. */
    public void setSpinSpeed(float turnsPerSecond) {
        spinSpeed = turnsPerSecond;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are inset by half the stroke so the whole stroke stays inside the centred
        // square.
        float half = rimPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square: a 100 by 60 view without padding gives size 60, left 20, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (progress != targetProgress) {
            long now = SystemClock.uptimeMillis();
            // Two frames within the same millisecond add nothing and leave the clock unchanged.
            if (now > lastTimeAnimated) {
                // For example, 100 ms at 0.64 turns per second adds 0.064, capped at the target.
                progress = Math.min(progress + (now - lastTimeAnimated) / 1000f * spinSpeed, targetProgress);
                lastTimeAnimated = now;
            }
            invalidate();
        }
        // -90 degrees puts the start of the arc at the top of the ring.
        canvas.drawArc(bounds, -90, progress * 360, false, barPaint);
    }
}
