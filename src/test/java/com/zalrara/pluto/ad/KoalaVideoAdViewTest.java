/*
 * Tests the video ad view, which loads a page into a WebView child and relays events from its
 * "videoListener" JavaScript interface to an AdCallbacks listener. The listener records each event
 * and tags any that arrive off the main thread. The first test calls the bridge from another
 * thread and expects every event delivered on main, in call order. The second expects a "video
 * load timeout" error once eight seconds pass without an impression.
 */
package com.zalrara.pluto.ad;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.xinmei.adsdk.nativeads.AdCallbacks;
import com.xinmei.adsdk.nativeads.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.df.cooler.ad.AdStandIns.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KoalaVideoAdViewTest {
    final StringBuilder heard = new StringBuilder();
    final AdCallbacks.AdEventListener listener = new AdCallbacks.AdEventListener() {
        // Events heard on the main thread get a plain space; others get "(off main)", which would
        // show in the compared string.
        void hear(String event) { heard.append(event).append(Looper.myLooper() == Looper.getMainLooper() ? " " : "(off main) "); }
        public void onAdShown() { hear("shown"); }
        public void onAdClicked(String message, int code) { hear("clicked"); }
        public void onAdClosed() { hear("closed"); }
        public void onAdLoaded() { hear("loaded"); }
        public void onAdExpired() { hear("expired"); }
        public void onError(String error, int code) { hear(error); }
    };

    private WebView load() {
        KoalaVideoAdView view = new KoalaVideoAdView(Robolectric.buildActivity(Activity.class).setup().get());
        view.loadVideoAd(a_2.a("video"), listener);
        WebView page = (WebView) view.getChildAt(0);
        // The page must be loaded from the video endpoint, and the WebView is returned so its
        // bridge can be reached.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api.adserver.example/api/video?"));
        return page;
    }

    @Test
    public void thePageEventsReachTheListenerOnTheMainThread() throws Exception {
        final KoalaVideoAdView.VideoJsBridge bridge = (KoalaVideoAdView.VideoJsBridge) shadowOf(load()).getJavascriptInterface("videoListener");
        // The bridge is called from a thread other than main, so delivery must hop threads before
        // the listener hears it.
        Thread page = new Thread(new Runnable() {
            public void run() {
                bridge.notifyVideoImpression();
                bridge.notifyVideoComplete();
                bridge.notifyVideoClick();
                bridge.notifyVideoError();
            }
        });
        page.start();
        page.join();
        // 9000 ms runs the posted deliveries and also passes the eight-second mark, so a timeout
        // error must not follow an impression.
        idle(9000);
        // Impression arrives as shown, completion as closed, click as clicked, and the error as
        // "video no fill".
        assertEquals("shown closed clicked video no fill ", heard.toString());
    }

    @Test
    public void withoutAnImpressionTheLoadTimesOutAfterEightSeconds() throws Exception {
        load();
        // Nothing may be heard at 7900 ms; the loop then advances in 100 ms steps until the
        // timeout error arrives.
        idle(7900);
        assertEquals("", heard.toString());
        for (int i = 0; i < 100 && heard.length() == 0; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals("video load timeout ", heard.toString());
    }
}
