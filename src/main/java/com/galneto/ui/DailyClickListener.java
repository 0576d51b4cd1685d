/*
 * Handles the back and clear actions of a DailyActivity after a short throttle check. Clearing
 * disables the list first. When DeviceUtils.clearRecords succeeds, it also disables cleanButton
 * and slides each visible row left by its own width, one after another. DailyAnimationEndListener,
 * attached to one chosen row, empties the data when that row finishes.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.clean.cooler.R;
import com.df.cooler.support.ActionThrottle;
import com.df.cooler.support.DeviceUtils;

class DailyClickListener implements View.OnClickListener {

    final DailyActivity activity;

    DailyClickListener(DailyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (ActionThrottle.throttleShort()) {
            return;
        }
        switch (v.getId()) {
            case R.id.actionbar_layout_back: {
                activity.finish();
                break;
            }
            case R.id.main_textView_btcooling:
                activity.logList.setEnabled(false);
                // clearRecords drops the record table. When that fails, nothing is
                // animated or cleared.
                if (DeviceUtils.clearRecords(activity)) {
                    activity.cleanButton.setEnabled(false);
                    // The loop runs up to getLastVisiblePosition, an adapter position, while
                    // getChildAt takes a child index; an exception for any row is caught, and that
                    // row is skipped.
                    for (int i = 0; i < activity.logList.getLastVisiblePosition() + 1; i++) {
                        try {
                            float fromX = 0f;
                            float toX = -activity.logList.getChildAt(i).getWidth();
                            float fromY = 0f;
                            float toY = 0f;
                            TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
                            animation.setFillAfter(true);
                            animation.setDuration(200);
                            // Rows start 70 ms apart and each takes 200 ms; row 3 begins at 210 ms
                            // and ends at 410 ms.
                            animation.setStartOffset(i * 70);
                            // The end listener goes on the child whose index is last minus first
                            // visible position; with positions 4 to 9 that is child 5, the last
                            // one shown.
                            if (i == activity.logList.getLastVisiblePosition() -
                                    activity.logList.getFirstVisiblePosition()) {

                                animation.setAnimationListener(new DailyAnimationEndListener(this));
                            }
                            activity.logList.getChildAt(i).startAnimation(animation);
                        } catch (Exception e) {
                        }
                    }
                    activity.logAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
