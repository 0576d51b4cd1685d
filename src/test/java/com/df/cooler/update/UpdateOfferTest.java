package com.df.cooler.update;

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
        server.stop();
        assertNotNull(offer);

        GuideInstallActivity guide = Robolectric.buildActivity(GuideInstallActivity.class, offer).setup().get();
        assertEquals(4, SettingsStore.getRemindUpdateTimes());
        guide.findViewById(R.id.btn_confirm).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(ApkProvider.class.getName(), guide.getPackageManager()
                .resolveContentProvider(install.getData().getAuthority(), 0).name);
        assertEquals(install.getType(), guide.getContentResolver().getType(install.getData()));
        assertTrue(guide.isFinishing());

        GuideInstallActivity again = Robolectric.buildActivity(GuideInstallActivity.class, offer).setup().get();
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
