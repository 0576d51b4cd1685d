package com.df.cooler.update;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galneto.ui.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the update tests: real APKs built by aapt, and the splash with placement 1 from the stand-in. */
final class UpdateTestSupport {

    /** A real APK for this package with the given versionCode. */
    static byte[] apk(File dir, int versionCode) throws Exception {
        File manifest = new File(dir, "AndroidManifest.xml"), out = new File(dir, "v" + versionCode + ".apk");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.clean.cooler\" android:versionCode=\"" + versionCode + "\"/>").getBytes("UTF-8"));
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return Files.readAllBytes(out.toPath());
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** Serves dir and starts the splash with placement 1 offering update.apk with the given MD5. */
    static StandInServer startSplash(File dir, String md5) throws Exception {
        Files.write(new File(dir, "strategy.properties").toPath(),
                ("1=id=2#update_url=https://update.example/update.apk#validation_code=" + md5).getBytes("UTF-8"));
        StandInServer server = new StandInServer(dir, 443);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return server;
    }

    /** Waits (bounded) for a started activity of the given class; null if none came. */
    static Intent waitForActivity(Class<?> type, long ms) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
        }
        return null;
    }
}
