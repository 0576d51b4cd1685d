// Stand-in for the Kika/Koala ad SDK's shared handlers: the main thread's and two background threads'.
package com.xinmei.adsdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadHandlers {
    private static Handler main;
    private static Handler normal;
    private static Handler back;

    public static synchronized Handler getMainHandler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    public static synchronized Handler getNormalHandler() {
        if (normal == null) normal = start("koala-normal");
        return normal;
    }

    public static synchronized Handler getBackHandler() {
        if (back == null) back = start("koala-back");
        return back;
    }

    private static Handler start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
