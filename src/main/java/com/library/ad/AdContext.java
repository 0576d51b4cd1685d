/*
 * Holds the process-wide Application and the debug-log switch; setup must run before
 * getApplication, which throws a RuntimeException while no application is stored.
 */
package com.library.ad;

import android.app.Application;

import com.library.ad.util.AdUtils;

public class AdContext {
    private static Application application;

    public static void setup(Application context, boolean debug) {
        AdUtils.debugEnabled = debug;
        application = context;
    }

    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("Can not get the application context,do you have initialized it in the main module's(app module) application?");
        }
        return application;
    }
}
