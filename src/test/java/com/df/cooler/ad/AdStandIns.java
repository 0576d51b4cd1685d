/*
 * Helpers shared by the ad tests. startServer copies one 8x4 PNG into a temp directory under every
 * file name the tests use, then serves that directory through a StandInServer on port 443. reset
 * empties both no-fill sets and the loader cache, so each case starts with both sources filling.
 * The view helpers walk a tree depth-first to collect texts, find a view by type, or wait for the
 * 8x4 image. While waiting they advance the main looper's clock.
 */
package com.df.cooler.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.bridge.SdkFacade;
import com.library.ad.core.AdLoaders;
import com.xinmei.adsdk.nativeads.AdFetcher;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test aid: the stand-in server with an 8x4 image under each name the ad stand-ins give out; view-tree reads. */
public final class AdStandIns {

    public static StandInServer startServer() throws Exception {
        File dir = Files.createTempDirectory("ads").toFile(), png = new File(dir, "8x4.png");
        // A blank RGB image is enough, because tests recognise it only by its 8-pixel width.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        String[] placements = {"d6315", "d6316", "d6317", "d6322"};
        // Placement index p runs 0..3 and gives ad number p+1. For example, p = 2 pairs ad3 names
        // with placement d6317.
        for (int p = 0; p < 4; p++) {
            String kika = "kika-ad" + (p + 1) + "-0-", fb = "fb-ad" + (p + 1) + "-";
            for (String name : new String[]{kika + "icon", kika + "1200x628", fb + "icon", fb + "cover"}) {
                Files.copy(png.toPath(), new File(dir, name + ".png").toPath());
            }
            // Each placement gets 12 numbered ads, each with an icon and an image: 4 x 12 x 2 = 96
            // files, plus the 16 from the loop above.
            for (int n = 1; n <= 12; n++) {
                for (String kind : new String[]{"-icon", "-image"}) {
                    Files.copy(png.toPath(), new File(dir, "dofun-" + placements[p] + "-" + n + kind + ".png").toPath());
                }
            }
        }
        return new StandInServer(dir, 443);
    }

    /** Both networks fill again and nothing is cached. */
    public static void reset() {
        AdFetcher.NO_FILL.clear();
        SdkFacade.NO_FILL.clear();
        AdLoaders.clearAll();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static String texts(View view) {
        // A TextView ends the walk at that node. Each text is followed by |, so one string holds
        // all texts in tree order.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /** The first view of the type in the tree, or null. */
    public static View find(View view, Class<?> type) {
        // Depth-first: the loop stops at the first match, so an earlier child's subtree wins over
        // a later sibling.
        if (type.isInstance(view)) return view;
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** Waits (up to 10 s) until an image view of the tree shows the server's 8x4 image. */
    public static boolean waitForImage(View view) throws InterruptedException {
        // At most 200 rounds. The real 50 ms sleep gives background threads time to work, and idle
        // advances looper time so posted results are delivered.
        for (int i = 0; i < 200 && !hasImage(view); i++) {
            Thread.sleep(50);
            idle(100); // Volley's ImageLoader hands out its answers 100 ms later
        }
        return hasImage(view);
    }

    private static boolean hasImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            // Width 8 matches only the served image, not bitmaps of any other width.
            if (bitmap != null && bitmap.getWidth() == 8) return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasImage(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
