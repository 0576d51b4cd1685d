/*
 * Checks the More screen's ad area for each ad mode against the server from `startServer`, with
 * the ad sources' `NO_FILL` sets making a source return no ad. `open` builds the screen and runs 7
 * s of looper time, checking that the spinner shows at start and is gone at the end, whether ads
 * loaded or failed. `assertAds` then requires each expected text and a loaded image.
 */
package com.galneto.ui;

import android.view.View;

import com.adsdk.bridge.SdkFacade;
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
public class MorePageAdTest {

    /** The spinner turns while the ads load and hides once they are in, or have failed. */
    private View open() {
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.progressView.getVisibility());
        // Seven seconds of looper time is enough for the loads to finish or fail.
        idle(7000);
        assertEquals(View.GONE, page.progressView.getVisibility());
        return page.adContainer;
    }

    private void assertAds(String... texts) throws Exception {
        View ads = open();
        // The failure message holds all texts found in the area.
        for (String text : texts) assertTrue(texts(ads), texts(ads).contains(text));
        assertTrue(waitForImage(ads));
    }

    @Test
    public void showsTheAdsOfItsModeTheOtherOnNoFillElseHidesTheSpinner() throws Exception {
        StandInServer server = startServer();
        try {
            String dofun = "Dofun d6316 ad", kika = "Kika ad2 ad 1|Body of ad2 ad 1";
            // Indexed by mode: mode 0 shows the Dofun ad, mode 1 the Kika ad, mode 2 both.
            String[][] expected = {{dofun, "Content of d6316"}, {kika}, {dofun, kika}};
            for (int mode = 0; mode < 3; mode++) {
                reset();
                SettingsStore.setAdTypeMore(mode);
                assertAds(expected[mode]);
            }
            // With no `reset` since the loop, mode 2 still holds; once Dofun has no fill, only the
            // Kika ad shows.
            SdkFacade.NO_FILL.add("d6316");
            assertAds(kika);
            AdFetcher.NO_FILL.add("ad2");
            // With both sources empty the area has no text, yet `open` still requires the spinner
            // to hide.
            assertEquals("", texts(open()));
        } finally {
            server.stop();
        }
    }
}
