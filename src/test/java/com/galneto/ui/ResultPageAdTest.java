/*
 * Checks the cooling result screen's ad slot for each ad mode against the server from
 * `startServer`. `open` builds the screen, runs 7 s of looper time and requires the ad container
 * to hold `ads` children, with the help card visible only when it holds none. `assertAd` requires
 * one ad with the given title, body and a loaded image, and the `NO_FILL` sets make a source
 * return nothing.
 */
package com.galneto.ui;

import android.view.View;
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
public class ResultPageAdTest {

    private CoolingActivity open(int ads) {
        CoolingActivity page = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        idle(7000);
        assertEquals(ads, ((ViewGroup) page.findViewById(R.id.nativeAdContainer)).getChildCount());
        // The help card takes the slot's place only when no ad was added.
        assertEquals(ads == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.help_container).getVisibility());
        return page;
    }

    private void assertAd(String title, String body) throws Exception {
        View ad = open(1).findViewById(R.id.nativeAdContainer);
        assertTrue(texts(ad), texts(ad).contains(title) && texts(ad).contains(body));
        assertTrue(waitForImage(ad));
    }

    @Test
    public void showsTheAdOfItsModeTheOtherOnNoFillElseTheHelpCard() throws Exception {
        StandInServer server = startServer();
        try {
            // Analyse's preload is still there when the page opens, even once the network no longer fills.
            Robolectric.buildActivity(AnalyseActivity.class).setup();
            idle(5000);
            SdkFacade.NO_FILL.add("d6315");
            assertAd("Dofun d6315 ad", "Content of d6315");
            // Mode 2 asks Dofun first, so while Dofun fills it takes mode 0's path; its own case is Dofun's no fill.
            for (int mode = 0; mode < 2; mode++) {
                reset();
                SettingsStore.setAdTypeCoolingResult(mode);
                // Mode 1 shows the Kika ad and mode 0 the Dofun ad.
                if (mode == 1) assertAd("Kika ad1 ad 1", "Body of ad1");
                else assertAd("Dofun d6315 ad", "Content of d6315");
            }
            reset();
            SettingsStore.setAdTypeCoolingResult(2);
            // In mode 2, when Dofun has no fill the screen falls back to the Kika ad.
            SdkFacade.NO_FILL.add("d6315");
            assertAd("Kika ad1 ad 1", "Body of ad1");
            AdFetcher.NO_FILL.add("ad1");
            // With both sources empty no ad is added, and `open(0)` requires the help card.
            open(0);
        } finally {
            server.stop();
        }
    }
}
