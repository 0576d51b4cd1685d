package com.df.cooler.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.DeviceUtils;
import com.df.cooler.utils.SettingsStore;

import java.lang.reflect.Method;

/**
 * Wraps one ApplicationInfo. valid is true only when a non-null info was passed; otherwise
 * packageName and applicationInfo stay null.
 */
public class AppInfo {

    private String packageName;
    private Drawable icon;
    private String label;
    private long packageSize;
    public boolean valid = false;
    /**
     * Taken from the application singleton at construction, so CoolerMasterApplication must
     * already exist.
     */
    private final PackageManager packageManager = CoolerMasterApplication.getInstance().getPackageManager();
    private ApplicationInfo applicationInfo;

    public AppInfo(ApplicationInfo applicationInfo) {
        if (applicationInfo != null) {
            packageName = applicationInfo.packageName;
            this.applicationInfo = applicationInfo;
            valid = true;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    /**
     * 0 counts as "not yet computed", so an app measured at 0 is queried again on each
     * computePackageSize call.
     */
    public boolean hasPackageSize() {
        return this.packageSize > 0;
    }

    public boolean isLaunchable() {
        return DeviceUtils.hasLaunchableActivity(CoolerMasterApplication.getInstance(), packageName);
    }

    public boolean isSystemApp() {
        return DeviceUtils.isSystemApp(applicationInfo);
    }


    /**
     * Package-manager callback that may run on a binder thread. It stores the sum of cache, code
     * and data: 2 MB + 10 MB + 5 MB stores 17 MB.
     */
    class PkgSizeObserver extends IPackageStatsObserver.Stub {

        AppInfo appInfo;

        PkgSizeObserver(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            this.appInfo.setPackageSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
            if (!DeviceUtils.isSystemApp(this.appInfo.applicationInfo)) {
                // Only non-system apps have their total passed to SettingsStore.setUninstallSize.
                SettingsStore.setUninstallSize(this.appInfo.getPackageName(), this.appInfo.getPackageSize());
            }
        }
    }

    /**
     * Returns before the size arrives; packageSize is set later by PkgSizeObserver. If reflection
     * fails, the error is printed and packageSize stays 0. Requires a non-null applicationInfo.
     */
    public void computePackageSize() {
        if (!hasPackageSize()) {
            Class[] paramTypes = new Class[]{String.class, IPackageStatsObserver.class};
            try {
                // getPackageSizeInfo is a hidden API, so it is called through reflection
                Method method = packageManager.getClass().getMethod("getPackageSizeInfo", paramTypes);
                method.invoke(packageManager, applicationInfo.packageName, new PkgSizeObserver(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
