/*
 * Cleans up after a fly-off: removes the animated view from the root layout, clears speedUp so the
 * rotation slows again, updates the progress count and shows the next app icon.
 */
package com.galneto.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.cooler.R;

class CoolingViewRemover implements Runnable {
    final CoolingAnimationListener animationListener;

    CoolingViewRemover(CoolingAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        ((RelativeLayout) this.animationListener.activity.rootView).removeView(this.animationListener.view);
        this.animationListener.activity.speedUp = false;
        ((TextView) this.animationListener.activity.rootView.findViewById(R.id.long_progress_text)).setText(Math.min(this.animationListener.activity.flyIndex + 1, this.animationListener.activity.totalApps) + "/" + this.animationListener.activity.totalApps);
        // Guards the appIcons lookup: past the last app, iconView stays hidden.
        if (this.animationListener.activity.flyIndex < this.animationListener.activity.totalApps) {
            this.animationListener.activity.iconView.setVisibility(View.VISIBLE);
            this.animationListener.activity.iconView.setImageDrawable(this.animationListener.activity.appIcons.get(this.animationListener.activity.flyIndex));
        }
    }
}
