package com.galneto.ui;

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
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UninstallPageAdTest {

    /** Opens the page; true when the header got its default background. */
    private boolean open(UninstallActivity[] page) {
        page[0] = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        idle(7000);
        return page[0].findViewById(R.id.uninstall_head_view).getBackground() != null;
    }

    /** The page shows the ad under its own header; a click on the ad closes it. */
    private void assertAd(String title, String body) throws Exception {
        UninstallActivity[] page = new UninstallActivity[1];
        assertFalse(open(page));
        ViewGroup ads = page[0].adContainer;
        assertTrue(texts(ads), texts(ads).contains(title) && texts(ads).contains(body));
        assertTrue(waitForImage(ads));
        assertFalse(page[0].isFinishing());
        ads.getChildAt(0).performClick();
        assertTrue(page[0].isFinishing());
    }

    @Test
    public void showsTheAdOfItsModeTheOtherOnNoFillElseTheDefaultHeader() throws Exception {
        StandInServer server = startServer();
        try {
            // Mode 2 asks Dofun first, so while Dofun fills it takes mode 0's path; its own case is Dofun's no fill.
            for (int mode = 0; mode < 2; mode++) {
                reset();
                SettingsStore.setAdUninstall(mode);
                if (mode == 1) assertAd("Kika ad4 ad 1", "Body of ad4");
                else assertAd("Dofun d6322 ad", "Content of d6322");
            }
            reset();
            SettingsStore.setAdUninstall(2);
            SdkFacade.NO_FILL.add("d6322");
            assertAd("Kika ad4 ad 1", "Body of ad4");
            AdFetcher.NO_FILL.add("ad4");
            UninstallActivity[] page = new UninstallActivity[1];
            assertTrue(open(page));
            assertEquals(0, page[0].adContainer.getChildCount());
        } finally {
            server.stop();
        }
    }
}
