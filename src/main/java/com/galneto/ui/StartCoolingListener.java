/*
 * Starts the cooling screen as soon as the pivot row's entrance animation begins. Unless
 * ActionThrottle.throttleLong blocks it, it builds an intent for CoolingActivity and stores it on
 * the adapter. The intent carries the checked apps' count, their comma-joined labels, the state
 * and the temperature label. It then applies the whitelist, broadcasts the checked apps under
 * "df_kill_apps", opens the cooling screen with a fade and finishes the current activity.
 */
package com.galneto.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;

import com.df.cooler.data.Application;
import com.df.cooler.support.ActionThrottle;

import java.io.Serializable;
import java.util.List;

class StartCoolingListener implements Animation.AnimationListener {
    final AppCheckAdapter adapter;

    StartCoolingListener(AppCheckAdapter adapter) {
        this.adapter = adapter;
    }

    public void onAnimationStart(Animation animation) {
        if (!ActionThrottle.throttleLong()) {
            adapter.coolingIntent = new Intent(adapter.context, CoolingActivity.class);
            List<Application> checkedApps = adapter.getCheckedApps(adapter.apps);
            adapter.coolingIntent.putExtra("fromcheck", true);
            adapter.coolingIntent.putExtra("listsize", checkedApps.size());
            adapter.coolingIntent.putExtra("currentstate", adapter.currentState);
            adapter.coolingIntent.putExtra("temperature", adapter.temperatureLabel);
            // Labels are joined with commas and no trailing comma. Example with A, B, C: "A," then
            // "A,B," then count reaches 3, which equals listSize, giving "A,B,C". An empty list
            // gives "".
            String nameList = "";
            int count = 0;
            int listSize = checkedApps.size();
            for (Application appInfo : checkedApps) {
                count++;
                if (count == listSize) {
                    nameList += appInfo.labelName;
                } else {
                    nameList += appInfo.labelName + ",";
                }
            }
            adapter.coolingIntent.putExtra("apps", nameList);
            // Applied to the whole list, so unchecked apps are the ones added to the whitelist.
            adapter.applyWhitelist(adapter.apps);
            // The Serializable cast relies on getCheckedApps returning an ArrayList. The
            // Application entries must also be serializable for the extra to be written.
            adapter.context.sendBroadcast(new Intent("df_kill_apps").putExtra("df_kill_apps", (Serializable) checkedApps));
            adapter.context.startActivity(adapter.coolingIntent);
            ((Activity) adapter.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            ((Activity) adapter.context).finish();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * All the work happens at start, so nothing waits for the entrance animation to finish.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
