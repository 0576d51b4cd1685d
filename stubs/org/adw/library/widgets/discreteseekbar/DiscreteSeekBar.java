// Stand-in for AnderWeb's DiscreteSeekBar (org.adw.library.widgets.discreteseekbar): a seek bar over whole values
// min..max (android:min / android:max / android:progress in the layout, default 0..100) with a track, a thumb and,
// while dragged, a bubble showing the value. Stepping animates; getAnimatedProgress gives the value being moved to.
package org.adw.library.widgets.discreteseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int min = 0, max = 100, value;
    private float position;
    private ValueAnimator animator;
    private int animationTarget;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            min = attrs.getAttributeIntValue(ANDROID_NS, "min", min);
            max = Math.max(min + 1, attrs.getAttributeIntValue(ANDROID_NS, "max", max));
            value = attrs.getAttributeIntValue(ANDROID_NS, "progress", min);
        }
        setProgress(value);
        setFocusable(true);
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        value = Math.max(min, Math.min(max, progress));
        position = value;
        invalidate();
    }

    public int getProgress() {
        return value;
    }

    public int getAnimatedProgress() {
        return animator != null && animator.isRunning() ? animationTarget : value;
    }

    public void incrementProgress() {
        animateSetProgress(getAnimatedProgress() + 1);
    }

    public void decrementProgress() {
        animateSetProgress(getAnimatedProgress() - 1);
    }

    private void animateSetProgress(int progress) {
        progress = Math.max(min, Math.min(max, progress));
        if (animator != null) {
            animator.cancel();
        }
        animationTarget = progress;
        animator = ValueAnimator.ofFloat(position, progress);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                value = Math.round(position);
                invalidate();
            }
        });
        animator.start();
    }

    private float trackLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                setPressed(true);
                // fall through: a tap moves the thumb to the touched point
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float span = Math.max(1f, trackRight() - trackLeft());
                    float fraction = Math.max(0f, Math.min(1f, (event.getX() - trackLeft()) / span));
                    setProgress(min + Math.round(fraction * (max - min)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft(), right = trackRight();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.6f;
        float thumbX = left + (right - left) * (position - min) / (max - min);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.rgb(0xbd, 0xbd, 0xbd));
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        canvas.drawLine(left, cy, thumbX, cy, paint);
        canvas.drawCircle(thumbX, cy, (dragging ? 9 : 6) * density, paint);
        if (dragging) {
            float r = 11 * density;
            float by = Math.max(r, cy - 2.2f * r);
            canvas.drawCircle(thumbX, by, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(11 * density);
            canvas.drawText(String.valueOf(value), thumbX, by + 4 * density, paint);
        }
    }
}
