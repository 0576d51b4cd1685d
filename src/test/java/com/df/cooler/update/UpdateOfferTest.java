/*
 * Walks the update offer from end to end. The test builds an APK, writes it as update.apk, and
 * starts the splash flow with its MD5 through startSplash. It then waits for the
 * GuideInstallActivity intent. Confirm must start an install intent for a file shared by
 * ApkProvider with read permission, and close the page. Cancel must close the page and start
 * nothing. Finally the test fires the update alarm the offer scheduled. Within the first day,
 * AlarmService must show nothing and set the alarm again for one day after the last offer.
 */
package com.df.cooler.update;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.clean.cooler.R;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateOfferTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A newer APK with the right MD5 opens GuideInstallActivity; confirm installs it, cancel just closes. */
    @Test
    public void newerApkIsOfferedAndConfirmStartsInstall() throws Exception {
        byte[] apk = apk(tmp.getRoot(), 2);
        Files.write(new File(tmp.getRoot(), "update.apk").toPath(), apk);
        StandInServer server = startSplash(tmp.getRoot(), md5(apk));
        Intent offer = waitForActivity(GuideInstallActivity.class, 10000);
        // The server is stopped once the offer appears, since the remaining steps make no
        // requests.
        server.stop();
        assertNotNull(offer);

        GuideInstallActivity guide = Robolectric.buildActivity(GuideInstallActivity.class, offer).setup().get();
        assertEquals(4, SettingsStore.getRemindUpdateTimes());
        guide.findViewById(R.id.btn_confirm).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read-grant flag is what lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's authority must resolve to ApkProvider, so the APK is shared through that
        // provider.
        assertEquals(ApkProvider.class.getName(), guide.getPackageManager()
                .resolveContentProvider(install.getData().getAuthority(), 0).name);
        assertTrue(guide.isFinishing());

        // A second page built from the same offer intent tests cancel on its own.
        GuideInstallActivity again = Robolectric.buildActivity(GuideInstallActivity.class, offer).setup().get();
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
        // null here shows that cancel started nothing. The confirm intent was already taken off
        // the queue above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The reminder: the ALARM_SERVICE_UPDATE alarm for the next day; fired before a full day has passed
        // since the offer was shown, AlarmService offers nothing and re-arms it for that moment.
        AlarmManager am = (AlarmManager) guide.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).getNextScheduledAlarm();
        // More than 23 hours ahead rather than exactly a day, which leaves room for the time
        // already spent in the test.
        assertTrue(next.getTriggerAtMs() - System.currentTimeMillis() > 23 * UpdateManager.ONE_HOUR_MS);
        Intent alarm = shadowOf(next.operation).getSavedIntent();
        assertEquals(AlarmService.ACTION_UPDATE, alarm.getAction());
        Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 1);
        // 300 ms is enough to show that the alarm brings no new offer.
        assertNull(waitForActivity(GuideInstallActivity.class, 300));
        // The alarm is re-armed for the last show time plus one day. An offer shown at time T
        // gives T + ONE_DAY_MS, not a day after the alarm fired.
        assertEquals(SettingsStore.getLastShowUpdateTime() + UpdateManager.ONE_DAY_MS,
                shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
    }
}
