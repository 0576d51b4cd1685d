/*
 * Closes the activity reached through the given AddListClickListener once SettingsStore calls
 * onComplete.
 */
package com.galneto.ui;

import com.df.cooler.utils.SettingsStore;

class ActivityFinishListener implements SettingsStore.CompletionCallback {
    final AddListClickListener activityHolder;

    ActivityFinishListener(AddListClickListener activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onComplete() {
        this.activityHolder.activity.finish();
        // Must follow finish() directly so the slide-left-in, slide-right-out pair replaces the
        // default exit animation.
        this.activityHolder.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
