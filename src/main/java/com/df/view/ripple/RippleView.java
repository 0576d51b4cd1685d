/*
 * Starts a ripple on each ACTION_DOWN while enabled: the touch point is stored, and an animator
 * grows radius from 0 to the distance to the farthest corner over 350 ms while alpha fades from 90
 * to 0. dispatchDraw paints the circle after the children, only while the animator runs. Click
 * handling is left to FrameLayout.
 */
package com.df.view.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A clickable container used as a button: a touch spreads a translucent circle from the touch point over its
 * children.
 */
public class RippleView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY, radius;
    private ValueAnimator animator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            if (animator != null) {
                // A new touch cancels the previous ripple, so only one circle is drawn.
                animator.cancel();
            }
            // Distance to the farthest corner: a 200 by 100 view touched at (50, 20) gives
            // hypot(150, 80) = 170.
            float max = (float) Math.hypot(Math.max(touchX, getWidth() - touchX), Math.max(touchY, getHeight() - touchY));
            animator = ValueAnimator.ofFloat(0f, max);
            animator.setDuration(350);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (Float) animation.getAnimatedValue();
                    // fades out as it spreads; finished ripples vanish
                    paint.setAlpha((int) (90 * (1f - animation.getAnimatedFraction())));
                    invalidate();
                }
            });
            animator.start();
        }
        // super.onTouchEvent keeps the usual click behaviour, since the view is clickable.
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the circle appears over them.
        super.dispatchDraw(canvas);
        if (animator != null && animator.isRunning()) {
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
