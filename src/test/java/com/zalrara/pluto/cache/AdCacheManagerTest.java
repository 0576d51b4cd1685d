package com.zalrara.pluto.cache;

import android.os.Looper;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.AdFetcher;
import com.xinmei.adsdk.nativeads.AdRequests;
import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.nativeads.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.df.cooler.ad.AdStandIns.idle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    final List<String> heard = new ArrayList<>();
    final AdCallbacks.LoadCallback callback = new AdCallbacks.LoadCallback() {
        public void onLoadSucceeded(AdResult result) { heard.add(result.d()); }
        public void onLoadFailed(String message, int code) {
            heard.add(code + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere"));
        }
    };

    /**
     * With refill set, it waits until cachedAds holds the key; otherwise it waits until the
     * callback has heard something. Each of up to 200 rounds sleeps 20 ms and runs 100 ms of
     * looper time.
     */
    private void waitFor(boolean refill, String key) throws InterruptedException {
        for (int i = 0; i < 200 && (refill ? !AdCacheManager.cachedAds.containsKey(key) : heard.isEmpty()); i++) {
            Thread.sleep(20);
            idle(100);
        }
    }

    @Test
    public void theFirstLoadFetchesTheSecondIsServedFromTheRefilledCache() throws Exception {
        AdRequests.Request request = a_2.a("ad7").d("1200x628");
        AdCacheManager.loadAd(RuntimeEnvironment.getApplication(), request, callback);
        // Advancing by the fetch delay lets the first fetch answer, so exactly one result is
        // heard.
        idle(AdFetcher.DELAY_MS);
        assertEquals(1, heard.size());
        waitFor(true, request.getKey());
        String refill = AdCacheManager.cachedAds.get(request.getKey()).d();
        AdCacheManager.loadAd(RuntimeEnvironment.getApplication(), request, callback);
        // idle(0) adds no delay, so the second result can only come from the cache.
        idle(0);
        assertEquals(2, heard.size());
        assertEquals(refill, heard.get(1));
        // The cached ad differs from the first one, so the refill was a new fetch and not the
        // first ad kept.
        assertNotEquals(heard.get(0), refill);
    }

    @Test
    public void aNoFillReachesTheFailureOnTheMainThread() throws Exception {
        AdFetcher.NO_FILL.add("ad8");
        Thread caller = new Thread(new Runnable() {
            public void run() {
                AdCacheManager.loadAd(RuntimeEnvironment.getApplication(), a_2.a("ad8"), callback);
            }
        });
        caller.start();
        // join makes sure loadAd has returned on the other thread before waiting for the callback.
        caller.join();
        waitFor(false, null);
        assertEquals("[1001 on main]", heard.toString());
    }
}
