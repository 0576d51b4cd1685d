/*
 * Draws a switch from two values: state holds the logical on or off, and ballPosition, from 0 to
 * 1, places the ball and blends the track and knob colors. toggle() flips state at once, then
 * animates ballPosition from wherever it is, over 200 ms, and tells the listener straight away,
 * before the ball arrives. setStateDirectly cancels any animation and snaps both values. A lift
 * inside the view's bounds is the only touch that toggles.
 */
package com.df.view.materialanimatedswitch;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a track with a ball that slides right when pressed (on) and left when released (off).
 * A tap or toggle() flips it with an animation and tells the listener; setStateDirectly moves it silently.
 */
public class MaterialAnimatedSwitch extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Off and on colors for track and knob; onDraw blends each pair by ballPosition, so at 0.5
     * each color is halfway between its pair.
     */
    private static final int TRACK_OFF = Color.rgb(0xbd, 0xbd, 0xbd);
    private static final int TRACK_ON = Color.rgb(0x4f, 0xc3, 0xf7);
    private static final int KNOB_OFF = Color.rgb(0x75, 0x75, 0x75);
    private static final int KNOB_ON = Color.rgb(0x02, 0x88, 0xd1);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final RectF track = new RectF();
    private final float density;
    /**
     * RELEASE matches the initial ballPosition of 0.
     */
    private MaterialAnimatedSwitchState state = MaterialAnimatedSwitchState.RELEASE;
    private float ballPosition; // 0 = RELEASE (left), 1 = PRESS (right)
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public MaterialAnimatedSwitch(Context context) {
        this(context, null);
    }

    public MaterialAnimatedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public MaterialAnimatedSwitchState getCurrentState() {
        return state;
    }

    /** Sets the state at once, without animation and without telling the listener. */
    public void setStateDirectly(MaterialAnimatedSwitchState newState) {
        if (animator != null) {
            // Without this cancel a running animation would keep writing ballPosition and undo the
            // direct setting.
            animator.cancel();
        }
        state = newState;
        ballPosition = newState == MaterialAnimatedSwitchState.PRESS ? 1f : 0f;
        invalidate();
    }

    /** Toggles the switch, animating the ball, and tells the listener the new checked state. */
    public void toggle() {
        // The state flips before the animation starts, so getCurrentState already gives the new
        // state while the ball is still moving.
        state = state == MaterialAnimatedSwitchState.PRESS ? MaterialAnimatedSwitchState.RELEASE
                : MaterialAnimatedSwitchState.PRESS;
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current ballPosition makes a toggle during an animation reverse
        // smoothly, for example from 0.4 back to 0, with no jump.
        animator = ValueAnimator.ofFloat(ballPosition, state == MaterialAnimatedSwitchState.PRESS ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ballPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener hears of the change as soon as the animation starts.
        if (listener != null) {
            listener.onCheckedChanged(state == MaterialAnimatedSwitchState.PRESS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch consumes no events.
            return false;
        }
        // Only an ACTION_UP inside the view toggles; a finger that slides out and then lifts
        // changes nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight()) {
            toggle();
            performClick();
        }
        // Returning true for ACTION_DOWN is what makes the later ACTION_UP arrive here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 by 28 dp unless the parent's spec dictates otherwise.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ball's centre travels between left and right, each inset by radius: 48 by 28 px
        // without padding gives radius 14 and a path from 14 to 34.
        float radius = h / 2f;
        float left = getPaddingLeft() + radius, right = getWidth() - getPaddingRight() - radius;
        float cy = getPaddingTop() + radius;
        // The track runs 0.8 radius beyond each end of the ball's path and is one radius tall.
        track.set(left - radius * 0.8f, cy - radius * 0.5f, right + radius * 0.8f, cy + radius * 0.5f);
        paint.setColor((Integer) argb.evaluate(ballPosition, TRACK_OFF, TRACK_ON));
        canvas.drawRoundRect(track, radius * 0.5f, radius * 0.5f, paint);
        paint.setColor((Integer) argb.evaluate(ballPosition, KNOB_OFF, KNOB_ON));
        // The knob's radius is 0.85 of half the height, so it stays inside the view vertically.
        canvas.drawCircle(left + (right - left) * ballPosition, cy, radius * 0.85f, paint);
    }
}
