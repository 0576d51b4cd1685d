/*
 * When the animation it watches ends, shows emptyText, empties logItems and refreshes the adapter.
 * It then slides the log_button layout down by its own height over 600 ms.
 */
package com.galneto.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.clean.cooler.R;

class DailyAnimationEndListener implements Animation.AnimationListener {

    final DailyClickListener clickListener;

    DailyAnimationEndListener(DailyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onAnimationEnd(Animation animation)
    {
        LinearLayout datalayout = (LinearLayout) clickListener.activity.findViewById(R.id.log_button);
        TranslateAnimation animation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, datalayout.getHeight());
        animation1.setDuration(600L);
        // Fill-after keeps the layout at its lowered position; without it, the layout would jump
        // back once the 600 ms are up.
        animation1.setFillAfter(true);
        clickListener.activity.emptyText.setVisibility(View.VISIBLE);
        // The data is emptied only here, after the rows have visibly slid away.
        clickListener.activity.logItems.clear();
        clickListener.activity.logAdapter.notifyDataSetChanged();
        datalayout.startAnimation(animation1);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
