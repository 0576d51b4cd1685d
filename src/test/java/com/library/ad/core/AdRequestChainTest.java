package com.library.ad.core;

import android.app.Activity;
import android.widget.LinearLayout;

import com.df.cooler.ad.dofun.DofunNativeAdLoader;
import com.df.cooler.ad.dofun.DofunNativeAdView;
import com.df.cooler.ad.kika.KikaNativeAdLoader;
import com.df.cooler.ad.kika.KikaNativeAdView;
import com.xinmei.adsdk.nativeads.AdFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.df.cooler.ad.AdStandIns.idle;
import static com.df.cooler.ad.AdStandIns.texts;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdRequestChainTest {

    @Test
    public void aRequestThatTimesOutHandsOverToTheNextAndItsLateAdIsKeptForLater() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(page);
        page.setContentView(container);
        final StringBuilder heard = new StringBuilder();
        AdFetcher.DELAY_MS = 2000;
        AdLoaders.newPersistentLoader(
                new DofunNativeAdLoader("d6316", 300).setAdViewClass(DofunNativeAdView.class).setLoadOrder(4),
                new KikaNativeAdLoader("ad2").setAdViewClass(KikaNativeAdView.class).setLoadOrder(1)
                        .setTimeout(500).setCacheTime(60000))
                .attach(container)
                .addLifecycleListener(new LifecycleListener() {
                    public void onStarted() { heard.append("started "); }
                    public void onSucceeded() { heard.append("succeeded "); }
                    public void onFailed() { heard.append("failed "); }
                }).start();
        // At 600 ms Kika has timed out without caching anything, and Dofun's ad is not shown yet.
        idle(600);
        assertEquals(0, container.getChildCount());
        assertFalse(AdLoaders.isCached("ad2"));
        // By 1000 ms Dofun's ad fills the container.
        idle(400);
        assertEquals(1, container.getChildCount());
        assertTrue(texts(container), texts(container).contains("Dofun d6316 ad"));
        // At 3000 ms Kika's ad has arrived and is cached, yet the container still holds just
        // Dofun's view.
        idle(2000);
        assertEquals(1, container.getChildCount());
        assertEquals("started succeeded ", heard.toString());
        assertTrue(AdLoaders.isCached("ad2"));
    }
}
