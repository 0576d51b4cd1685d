/*
 * Keeps MainActivity's chart time label current: each tick writes the current time in the
 * activity's timeFormat, and onFinish starts the timer held in the activity's countDownTimer field
 * again.
 */
package com.galneto.ui;

import android.os.CountDownTimer;

import java.util.Date;

class ClockTimer extends CountDownTimer {
    final MainActivity activity;

    ClockTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.countDownTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.chartTimeText.setText(this.activity.timeFormat.format(new Date()) + "");
    }
}
