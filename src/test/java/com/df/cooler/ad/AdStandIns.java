package com.df.cooler.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

/** Test aid: the stand-in server with an image under every name the ad stand-ins hand out, and view-tree reads. */
public final class AdStandIns {

    public static StandInServer startServer() throws Exception {
        File dir = Files.createTempDirectory("ads").toFile();
        File png = new File(dir, "kika-ad1-0-icon.png");
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        for (int p = 1; p <= 4; p++) {
            String oid = "ad" + p, placement = new String[]{"d6315", "d6316", "d6317", "d6322"}[p - 1];
            copy(png, dir, "kika-" + oid + "-0-icon.png", "kika-" + oid + "-0-1200x628.png", "fb-" + oid + "-icon.png", "fb-" + oid + "-cover.png");
            for (int n = 1; n <= 12; n++) {
                copy(png, dir, "dofun-" + placement + "-" + n + "-icon.png", "dofun-" + placement + "-" + n + "-image.png");
            }
        }
        return new StandInServer(dir, 443);
    }

    private static void copy(File png, File dir, String... names) throws Exception {
        for (String name : names) {
            File to = new File(dir, name);
            if (!to.exists()) Files.copy(png.toPath(), to.toPath());
        }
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

    /** All texts of the tree, joined. */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Waits (up to 10 s) until an image view of the tree shows a bitmap the server sent (8x4). */
    public static boolean waitForImage(View view) throws InterruptedException {
        for (int i = 0; i < 200 && !hasBitmap(view); i++) {
            Thread.sleep(50);
            idle(100); // Volley's ImageLoader hands out its answers 100 ms later
        }
        return hasBitmap(view);
    }

    private static boolean hasBitmap(View view) {
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            Bitmap bitmap = image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
            return bitmap != null && bitmap.getWidth() == 8;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasBitmap(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
