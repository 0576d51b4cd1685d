package com.galneto.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.adsdk.bridge.SdkFacade;
import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;
import com.xinmei.adsdk.nativeads.AdFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.df.cooler.ad.AdStandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UninstallPageAdTest {

    /** Opens the page and checks that it shows the ad and keeps its header; a click on the ad closes it. */
    private void assertAd(String title, String body) throws Exception {
        UninstallActivity page = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        Drawable header = page.findViewById(R.id.uninstall_head_view).getBackground();
        idle(7000);
        ViewGroup container = page.adContainer;
        assertTrue(texts(container), texts(container).contains(title) && texts(container).contains(body));
        assertTrue(waitForImage(container));
        assertSame(header, page.findViewById(R.id.uninstall_head_view).getBackground());
        assertFalse(page.isFinishing());
        container.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void uninstallPageShowsTheAdOfItsModeTheOtherOnNoFillElseTheDefaultHeader() throws Exception {
        StandInServer server = startServer();
        try {
            for (int mode = 0; mode < 3; mode++) {
                reset();
                SettingsStore.setAdUninstall(mode);
                if (mode == 1) assertAd("Kika ad4 ad 1", "Body of ad4");
                else assertAd("Dofun d6322 ad", "Content of d6322");
            }
            SdkFacade.NO_FILL.add("d6322");
            assertAd("Kika ad4 ad 1", "Body of ad4");
            AdFetcher.NO_FILL.add("ad4");
            UninstallActivity page = Robolectric.buildActivity(UninstallActivity.class).setup().get();
            Drawable header = page.findViewById(R.id.uninstall_head_view).getBackground();
            idle(7000);
            assertEquals(0, page.adContainer.getChildCount());
            assertNotSame(header, page.findViewById(R.id.uninstall_head_view).getBackground());
        } finally {
            server.stop();
        }
    }
}
