/*
 * Checks that a downloaded update whose MD5 differs from validation_code is refused, and that the
 * retry alarm later downloads it again. The splash is offered the digest of the versionCode 2 APK
 * while the server returns the versionCode 3 APK, so no install guide opens, the file is deleted
 * and an alarm is set. The test then serves the matching APK and runs the alarm's saved intent
 * through AlarmService, so the install guide appears. The server is stopped in the finally block
 * whether or not an assertion fails.
 */
package com.df.cooler.update;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.df.cooler.utils.SettingsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

import static com.df.cooler.update.UpdateTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrongMd5Test {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A file whose MD5 is not validation_code is refused and deleted; the retry alarm fetches it again. */
    @Test
    public void wrongMd5IsRefusedAndTheRetryAlarmDownloadsAgain() throws Exception {
        byte[] good = apk(tmp.getRoot(), 2);
        File served = new File(tmp.getRoot(), "update.apk");
        // The two builds differ only in versionCode, but that alone changes their bytes and their
        // MD5, so the first download cannot match.
        Files.write(served.toPath(), apk(tmp.getRoot(), 3));
        StandInServer server = startSplash(tmp.getRoot(), md5(good));
        try {
            assertNull(waitForActivity(GuideInstallActivity.class, 4000));
            assertFalse(new File(ApkFileManager.APK_PATH).exists());
            // The retry counter reads 2 after the refused download, and reads 1 after the
            // successful retry further down.
            assertEquals(2, SettingsStore.getApkDownloadRetryTimes());

            AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager.ScheduledAlarm retry = shadowOf(am).getNextScheduledAlarm();
            // Integer division by an hour truncates, so a trigger 12.5 hours ahead gives 12, which
            // lies inside the accepted range of 11 to 24.
            long hours = (retry.getTriggerAtMs() - System.currentTimeMillis()) / UpdateManager.ONE_HOUR_MS;
            assertTrue(hours >= 11 && hours <= 24);
            Intent alarm = shadowOf(retry.operation).getSavedIntent();
            assertEquals(AlarmService.ACTION_UPDATE, alarm.getAction());

            // The served bytes are swapped before the alarm runs, so the second download matches
            // the digest given to the splash.
            Files.write(served.toPath(), good);
            Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 1);
            assertNotNull(waitForActivity(GuideInstallActivity.class, 10000));
            assertEquals(1, SettingsStore.getApkDownloadRetryTimes());
        } finally {
            server.stop();
        }
    }
}
