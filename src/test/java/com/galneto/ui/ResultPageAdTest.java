package com.galneto.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.adsdk.bridge.SdkFacade;
import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;
import com.xinmei.adsdk.nativeads.AdFetcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.df.cooler.ad.AdStandIns.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultPageAdTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private CoolingActivity open() {
        CoolingActivity page = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        idle(7000);
        return page;
    }

    private void assertAd(CoolingActivity page, String title, String body) throws Exception {
        LinearLayout container = (LinearLayout) page.findViewById(R.id.nativeAdContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(texts(container), texts(container).contains(title) && texts(container).contains(body));
        assertTrue(waitForImage(container));
        assertEquals(View.GONE, page.findViewById(R.id.help_container).getVisibility());
    }

    @Test
    public void resultPageShowsTheAdOfItsModeTheOtherOnNoFillElseTheHelpCard() throws Exception {
        // Analyse's preload is still there when the page opens, even once the network no longer fills.
        CoolingAdHelper.loadAds();
        idle(5000);
        SdkFacade.NO_FILL.add("d6315");
        assertAd(open(), "Dofun d6315 ad", "Content of d6315");
        for (int mode = 0; mode < 3; mode++) {
            reset();
            SettingsStore.setAdTypeCoolingResult(mode);
            if (mode == 1) assertAd(open(), "Kika ad1 ad 1", "Body of ad1");
            else assertAd(open(), "Dofun d6315 ad", "Content of d6315");
        }
        SdkFacade.NO_FILL.add("d6315");
        assertAd(open(), "Kika ad1 ad 1", "Body of ad1");
        AdFetcher.NO_FILL.add("ad1");
        CoolingActivity page = open();
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.nativeAdContainer)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.help_container).getVisibility());
    }
}
