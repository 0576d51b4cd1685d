/*
 * Follows force-stop progress for a LonglastCoolingActivity. onAppStarted stamps the animation
 * clock. Each onAppKilled then advances flyIndex, starts the fly-away animation, and sets spin
 * speed and progress from the time since that stamp. Once flyIndex has passed totalApps or
 * forceStopped is set, the next kill report runs the finish path, which cancels callbacks and
 * opens the result page.
 */
package com.galneto.ui;

import android.view.animation.AnimationUtils;

import com.df.cooler.service.ForceStopper;
import com.df.cooler.support.Logger;

class CoolingCallback extends ForceStopper.KillListener.ListenerAdapter {
    final LonglastCoolingActivity activity;
    /**
     * Animation time of the latest onAppStarted; onAppKilled measures from it, and it stays 0
     * until a start is reported.
     */
    private long lastTime;

    CoolingCallback(LonglastCoolingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onAllFinished()
    {
        Logger.debug("GA_EVENT", "\u6B63\u5E38\u6D41\u7A0B\u8D70\u5230\u67E5\u6740\u7ED3\u675F");
        activity.cancelCallbacks();
        activity.launchResultPage();
    }

    @Override
    public void onAppStarted(String pkgName)
    {
        lastTime = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public void onAppKilled(String pkgName, boolean success)
    {
        if (activity.flyIndex <= activity.totalApps && !activity.forceStopped) {
            activity.flyIndex++;
            activity.animateAppFlyAway(activity.iconView);
            // Elapsed time plus 850 ms, in whole seconds; for example, 1200 ms gives (1200
            // + 850) / 1000 = 2. Under 150 ms it counts as 1, so the speed stays finite.
            long seconds = Math.max(1L, (AnimationUtils.currentAnimationTimeMillis() - lastTime + 850L) / 1000L);
            // Speed is the inverse of seconds times totalApps; for example, 2 s with 5 apps gives
            // 1 / 10 = 0.1.
            activity.progressWheel.setSpinSpeed(1f / (seconds * activity.totalApps));
            // Progress is capped at totalApps because the increment above can take flyIndex to
            // totalApps + 1.
            activity.updateProgress(Math.min(activity.flyIndex, activity.totalApps), activity.totalApps);
            // Only kills reported with success false count toward flyCount.
            if (!success)
                activity.flyCount++;
        } else {
            // A kill reported after the limit takes the same finish path, debug event included.
            onAllFinished();
        }
    }
}
