/*
 * Gives MainActivity's CPU and RAM wheels a press effect. On touch-down the view shrinks to 90%
 * and, when a sound pool exists and the view is one of the two progress-bar ids, a random sound
 * from the matching id list plays. On release the view returns to full size and starts the
 * R.anim.scale animation. If the finger lifts inside the view, the matching display is animated
 * and checkAndJump runs 150 ms later through the activity's handler.
 */
package com.galneto.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.clean.cooler.R;

class ButtonTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        int soundIndex;
        float x = event.getX();
        float y = event.getY();
        float xMax = v.getWidth();
        float yMax = v.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                if (this.activity.soundPool != null) {
                    if (v.getId() == R.id.progressBar_CPU) {
                        // Math.random() is in [0,1), so the index is 1, 2 or 3; for example 0.72 *
                        // 3 + 1 = 3.16 truncates to 3.
                        soundIndex = (int) ((Math.random() * 3.0d) + 1.0d);
                        this.activity.soundPool.play(this.activity.soundIdsA.get(soundIndex), 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    } else if (v.getId() == R.id.progressBar_RAM) {
                        // Same scheme over 1 to 5: 0.99 * 5 + 1 = 5.95 truncates to 5.
                        soundIndex = (int) ((Math.random() * 5.0d) + 1.0d);
                        this.activity.soundPool.play(this.activity.soundIdsB.get(soundIndex), 1.0f, 1.0f, 0, 0, 1.0f);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                // A release outside the view's bounds counts as no tap, but scale is still
                // restored below.
                if (x >= 0.0f && x <= xMax && y >= 0.0f && y <= yMax) {
                    if (v.getId() == this.activity.cpuWheel.getId()) {
                        this.activity.animateDisplay(true, false);
                        this.activity.handler.postDelayed(new DelayedCpuJumpCheck(this), 150L);
                    }
                    if (v.getId() == this.activity.ramWheel.getId()) {
                        this.activity.animateDisplay(false, true);
                        this.activity.handler.postDelayed(new DelayedRamJumpCheck(this), 150L);
                    }
                }
                v.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.scale));
                break;
        }
        // Returning true consumes the gesture, so the later ACTION_UP events are delivered to this
        // listener too.
        return true;
    }
}
