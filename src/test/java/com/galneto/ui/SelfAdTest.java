/*
 * Checks the self ad that the welcome screen reads from the server's strategy file. Each test
 * writes `strategy.properties`, and an image when wanted, into a temporary folder that a
 * `StandInServer` on port 443 serves. The welcome screen stores the ad's package and button text,
 * then loads its image, and only a loaded image sets the flag that lets the main screen show the
 * ad. The second test then runs a cooling, opens the main screen, and checks that the dialog's OK
 * button opens the store page of the package and that its close button dismisses it.
 */
package com.galneto.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.toolbox.SimpleBitmapCache;
import com.clean.cooler.R;
import com.df.cooler.ad.dialog.SelfAdDialog;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.utils.SettingsStore;
import com.df.cooler.utils.TestPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfAdTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearPrefs() throws Exception {
        // Stored self ad settings from another test would otherwise carry over.
        TestPrefs.clear();
    }

    /** An image the server doesn't have: the self ad is stored, but never counts as loaded. */
    @Test
    public void aSelfAdWhoseImageFailsToLoadIsNotShown() throws Exception {
        // The line for key 7 names an image file that is not written into the folder, so its load
        // fails.
        Files.write(new File(tmp.getRoot(), "strategy.properties").toPath(), Arrays.asList(
                "7=id=9#ad_image_url=https://update.example/gone.png#ad_package=com.promo.app#ad_btn=Get it"));
        StandInServer server = new StandInServer(tmp.getRoot(), 443);
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            // The fetch finishes outside the main thread and posts its results, so each round
            // sleeps 100 ms and then runs the looper, for up to about 10 seconds.
            for (int i = 0; i < 100 && !"com.promo.app".equals(SettingsStore.getSelfAdPackage()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("com.promo.app", SettingsStore.getSelfAdPackage());
            // One more second gives a failed image load time to report before the flag is checked.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse(SettingsStore.isLoadSelfDialog());
        } finally {
            server.stop();
        }
    }

    /** Placement 7: after a cooling run the main screen shows the self ad; OK opens the store page of its package. */
    @Test
    public void placement7LetsMainShowTheSelfAdWhoseOkOpensTheStore() throws Exception {
        // A 30 × 40 PNG is written into the folder so the image URL resolves.
        Bitmap image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "ad.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(tmp.getRoot(), "strategy.properties").toPath(), Arrays.asList(
                "7=id=9#ad_image_url=https://update.example/ad.png#ad_package=com.promo.app#ad_btn=Get it"));
        // A phone with the Play Store (the app looks for it at start), which opens market:// pages.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        // A store activity that handles `market` VIEW intents, so the OK button's intent resolves
        // to it.
        pm.addIntentFilterForActivity(store, market);
        CoolerMasterApplication.isPlayStoreInstall = true;

        StandInServer server = new StandInServer(tmp.getRoot(), 443);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 100 && !SettingsStore.isLoadSelfDialog(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // ImageLoader batches for 100 ms
        }
        assertEquals("com.promo.app", SettingsStore.getSelfAdPackage());
        // The button text is stored lowercased: "Get it" becomes "get it".
        assertEquals("get it", SettingsStore.getSelfAdButton());
        assertTrue(SettingsStore.isLoadSelfDialog());
        // Two seconds of looper time let the welcome screen start the main screen; that intent is
        // reused below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = shadowOf(splash).getNextStartedActivity();

        // Creating the cooling result screen is the cooling run that precedes the self ad.
        Robolectric.buildActivity(CoolingActivity.class).create();
        SimpleBitmapCache.getInstance().evictAll();   // as in a later process: the dialog loads the image itself
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        SelfAdDialog dialog = (SelfAdDialog) ShadowDialog.getLatestDialog();
        // The dialog's buttons appear once it has loaded its image, so this polls for the OK
        // button.
        for (int i = 0; i < 100 && dialog.findViewById(R.id.ok_button) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop();
        assertNotNull(dialog.findViewById(R.id.self_background));
        assertTrue(SettingsStore.isSelfAdShowState());

        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        // The store page is started from the application context, so it is read from the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(store, open.getComponent());
        // The store link names the package and then a `referrer` parameter.
        assertTrue(open.getDataString().startsWith("market://details?id=com.promo.app&referrer="));

        // A dialog built directly is dismissed by its close button alone.
        SelfAdDialog again = new SelfAdDialog(mainScreen);
        again.show();
        again.findViewById(R.id.close_button).performClick();
        assertFalse(again.isShowing());
    }
}
