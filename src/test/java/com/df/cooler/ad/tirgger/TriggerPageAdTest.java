/*
 * Drives AdTriggerActivity through its ad modes against the images served by startServer. Each
 * case resets the no-fill sets and caches, stores the mode, and opens the page. It then advances
 * the clock past the load point and checks the ad's title and body, its image, the layout's final
 * position, and that the page stays open. The last case marks both sources as no fill and expects
 * the fail drawable and an immediate finish.
 */
package com.df.cooler.ad.tirgger;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TriggerPageAdTest {

    /** Opens the page: the gift slides in and spins, and nothing is loaded into the ad area before 5 s. */
    private AdTriggerActivity open() {
        AdTriggerActivity page = Robolectric.buildActivity(AdTriggerActivity.class).setup().get();
        // 3.5 s is before the 5 s load point, so the gift must still be animating and the
        // container must still be empty.
        idle(3500);
        assertNotNull(page.giftFaceView.getAnimation());
        assertEquals(0, page.adContainer.getChildCount());
        return page;
    }

    private void assertAd(String title, String body) throws Exception {
        AdTriggerActivity page = open();
        // Advancing 8 s passes the load point, with time left for the fetch and for the layout to
        // settle at translation 0.
        idle(8000);
        String texts = texts(page.adContainer);
        assertTrue(texts, texts.contains(title) && texts.contains(body));
        assertTrue(waitForImage(page.adContainer));
        assertEquals(0f, page.nativeLayout.getTranslationY(), 0f);
        assertTrue(page.canClose);
        assertFalse(page.isFinishing());
    }

    @Test
    public void triggerPageShowsTheAdOfItsModeTheOtherOnNoFillElseTheFailImageAndClosesAtOnce() throws Exception {
        StandInServer server = startServer();
        try {
            // Mode 2 asks Dofun first, so while Dofun fills it takes mode 0's path; its own case is Dofun's no fill.
            for (int mode = 0; mode < 2; mode++) {
                reset();
                SettingsStore.setAdTypeTrigger(mode);
                if (mode == 1) assertAd("Kika ad3 ad 1", "Body of ad3");
                else assertAd("Dofun d6317 ad", "Content of d6317");
            }
            reset();
            SettingsStore.setAdTypeTrigger(2);
            // With SdkFacade reporting no fill for d6317, mode 2 has to fall back to AdFetcher's
            // ad.
            SdkFacade.NO_FILL.add("d6317");
            assertAd("Kika ad3 ad 1", "Body of ad3");
            // AdFetcher now has no fill for ad3 as well, so no source can fill.
            AdFetcher.NO_FILL.add("ad3");
            AdTriggerActivity page = open();
            idle(5000);
            // getCreatedFromResId tells which resource the gift view's drawable was loaded from.
            assertEquals(R.drawable.christmas_gift_fail, shadowOf(page.giftFaceView.getDrawable()).getCreatedFromResId());
            assertTrue(page.isFinishing());
            assertEquals(0, page.adContainer.getChildCount());
        } finally {
            server.stop();
        }
    }
}
