package com.zalrara.pluto.ad;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;
import com.xinmei.adsdk.utils.CloseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

import static com.df.cooler.ad.AdStandIns.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FbNativeInterActivityTest {

    /**
     * The words are appended in the order the events arrive, and each test starts with an empty
     * builder.
     */
    private final StringBuilder heard = new StringBuilder();

    /**
     * Registers a recording listener under the oid the activity will be started with.
     */
    private void listen(String oid) {
        FacebookNativeInterstitialAdManager.OID_LISTENER_MAP.put(oid, new AdLifecycleListener() {
            public void onAdShown() { heard.append("shown "); }
            public void onAdClicked(String message, int code) { heard.append("clicked "); }
            public void onAdClosed() { heard.append("closed "); }
            public void onAdLoaded() { heard.append("loaded "); }
            public void onAdExpired() { heard.append("expired "); }
        });
    }

    @Test
    public void showsTheAdOfItsOidAndTellsTheListenerWhenClosed() throws Exception {
        StandInServer server = startServer();
        try {
            // The ad for placement ad1 is put under oid1 before the activity starts, since the
            // activity looks it up on creation.
            FacebookNativeInterstitialAdManager.OID_AD_MAP.put("oid1", new NativeAd(RuntimeEnvironment.getApplication(), "ad1"));
            listen("oid1");
            ActivityController<FbNativeInterActivity> controller = Robolectric.buildActivity(FbNativeInterActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FbNativeInterActivity.class).putExtra("OID", "oid1")).setup();
            View root = controller.get().findViewById(android.R.id.content);
            // The visible texts in layout order: title, body, the AdChoices label and the
            // call-to-action.
            assertEquals("FB ad1 title|FB ad1 body|AdChoices|Open ad1|", texts(root));
            assertTrue(waitForImage(root));
            // The AdChoices label has the options box to itself.
            assertEquals(1, ((ViewGroup) find(root, AdChoicesView.class).getParent()).getChildCount());
            find(root, CloseView.class).performClick();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
            // The close is checked only after destroy and one looper run, so a report posted at
            // either point is counted.
            idle(0);
            assertEquals("closed ", heard.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anOidWhoseAdIsGoneClosesAtOnceAndTellsTheListener() {
        listen("gone");
        ActivityController<FbNativeInterActivity> controller = Robolectric.buildActivity(FbNativeInterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FbNativeInterActivity.class).putExtra("OID", "gone")).setup();
        // Finishing right after setup shows the activity closed as soon as it found no ad.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        idle(0);
        assertEquals("closed ", heard.toString());
    }
}
