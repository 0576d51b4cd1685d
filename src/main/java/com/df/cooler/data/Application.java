/*
 * Serializable record of one running app that holds its package and process identity, CPU rate and
 * label, and sorts by CPU rate. getAppIcon looks the icon up through the package manager on each
 * call.
 */
package com.df.cooler.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.clean.cooler.R;
import com.df.cooler.config.AppConfig;

import java.io.Serializable;

public class Application implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    public String packageName;
    public int uid;
    public int pid;
    public String processName;
    public float cpuRate;
    public int importance;
    public String labelName;
    /**
     * Starts true, so a new entry counts as selected until it is cleared.
     */
    public boolean isChecked = true;

    @Override
    public int compareTo(Object another) {
        // The argument is cast without a check, so comparing against anything but an Application
        // throws ClassCastException.
        return compareCpuRate((Application) another);
    }

    /**
     * Sorts higher CPU rates first: 5.0 against 2.0 returns -1, 2.0 against 5.0 returns 1, and
     * equal rates return 0.
     */
    public int compareCpuRate(Application another) {
        if (this.cpuRate != another.cpuRate) {
            return this.cpuRate < another.cpuRate ? 1 : -1;
        }
        return 0;
    }

    /**
     * Returns null when context is null. For a missing package it also returns null unless
     * AppConfig.placeholderAppCount > 0, in which case the bundled icon is used.
     */
    public Drawable getAppIcon(Context context) {
        Drawable icon = null;
        if (context != null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(this.packageName);
            } catch ( PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if(AppConfig.placeholderAppCount>0){
                    icon = context.getResources().getDrawable(R.drawable.appicon);
                }
            }
        }
        return icon;
    }
    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
