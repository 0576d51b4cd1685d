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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MorePageAdTest {

    private MoreActivity open() {
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.progressView.getVisibility());
        idle(7000);
        assertEquals(View.GONE, page.progressView.getVisibility());
        return page;
    }

    private void assertAd(String... titles) throws Exception {
        ViewGroup container = open().adContainer;
        for (String title : titles) assertTrue(texts(container), texts(container).contains(title));
        assertTrue(waitForImage(container));
    }

    @Test
    public void morePageShowsTheAdsOfItsModeTheOtherOnNoFillElseHidesTheSpinner() throws Exception {
        StandInServer server = startServer();
        try {
            String dofun = "Dofun d6316 ad", kika = "Kika ad2 ad 1|Body of ad2 ad 1";
            String[][] expected = {{dofun, "Content of d6316"}, {kika}, {dofun, kika}};
            for (int mode = 0; mode < 3; mode++) {
                reset();
                SettingsStore.setAdTypeMore(mode);
                assertAd(expected[mode]);
            }
            SdkFacade.NO_FILL.add("d6316");
            assertAd(kika);
            AdFetcher.NO_FILL.add("ad2");
            assertEquals(0, open().adContainer.getChildCount());
        } finally {
            server.stop();
        }
    }
}
