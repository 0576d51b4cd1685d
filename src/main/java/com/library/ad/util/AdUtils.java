/*
 * Shared static helpers: debug logging gated by the debugEnabled flag that AdContext.setup sets,
 * connectivity and installed-app checks that read the Application from AdContext, and posting work
 * to the main thread through one Handler.
 */
package com.library.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.library.ad.AdContext;
import com.library.ad.core.AdRequest;
import com.library.ad.core.AdRequestChain;

import java.util.Arrays;

public class AdUtils {

    /**
     * Bound to the main looper at class load, so posted runnables always run on the UI thread
     * whichever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean debugEnabled;
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    private static final String logTag = "GA_AD";

    /**
     * Replaces AdRequest arguments with their simple class name and AdRequestChain arguments with
     * the class name plus hashCode, then logs the array's toString under one tag; for example
     * log("x", 3) writes [x, 3].
     */
    public static void log(Object... messages) {
        if (!debugEnabled) return;
        Object[] newMessages = new Object[messages.length];
        for (int i = 0; i < messages.length; i++) {
            Object message = messages[i];
            if (message instanceof AdRequest) {
                message = message.getClass().getSimpleName();
            } else if (message instanceof AdRequestChain) {
                message = message.getClass().getSimpleName() + message.hashCode();
            }
            newMessages[i] = message;
        }
        Log.d(logTag, Arrays.toString(newMessages));
    }

    public static boolean isNetworkConnected() {
        // Throws through getApplication if AdContext.setup has not run, and returns false when
        // there is no active network.
        ConnectivityManager cm = (ConnectivityManager) AdContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            // A missing package surfaces as NameNotFoundException, which maps to false.
            return pm.getApplicationInfo(pkgName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when either of the two named social apps is installed.
     */
    public static boolean isSocialAppInstalled() {
        boolean fb = isPackageInstalled(AdContext.getApplication(), FACEBOOK_PACKAGE);
        boolean ins = isPackageInstalled(AdContext.getApplication(), INSTAGRAM_PACKAGE);
        return fb || ins;
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
