/*
 * Checks that TaskManager.getCachedApps reuses its stored app list for a time instead of scanning
 * again. The first call scans and returns the one installed package. Once SettingsStore shows a
 * stored cache time, a second package is installed. The next call must still return only the first
 * package.
 */
package com.df.cooler.support;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.df.cooler.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CachedAppsTest {

    @Test
    public void installedAppsComeBackFromTheEncryptedCacheWithinThreeMinutes() throws Exception {
        install("com.example.alpha");
        assertEquals("[com.example.alpha]", names(TaskManager.getCachedApps()).toString());
        // Waits up to 50 x 20 ms for the cache time to appear, since the test cannot assume it is
        // written before getCachedApps returns.
        for (int i = 0; i < 50 && SettingsStore.getAppsTime() == 0; i++) Thread.sleep(20);
        install("com.example.beta");
        // Within 3 minutes the list comes back from cache key "007" instead of a new scan.
        assertEquals("[com.example.alpha]", names(TaskManager.getCachedApps()).toString());
    }

    private static void install(String pkg) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // com.example. is 12 characters, so the label becomes the rest of the name; for example,
        // com.example.alpha gives alpha.
        ai.nonLocalizedLabel = pkg.substring(12);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    private static ArrayList<String> names(ArrayList<com.df.cooler.data.Application> apps) {
        ArrayList<String> names = new ArrayList<>();
        for (com.df.cooler.data.Application a : apps) names.add(a.packageName);
        return names;
    }
}
