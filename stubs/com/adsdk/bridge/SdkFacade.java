// Stand-in for the Dofun ad SDK's entry point. getNative gives the one PNative of an (app id, placement);
// placements a test puts in NO_FILL never cache an ad. Image URLs start with IMAGE_BASE (system property
// standin.adImageBase, default https://update.example/).
package com.adsdk.bridge;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SdkFacade {
    public static final Set<String> NO_FILL = Collections.synchronizedSet(new HashSet<String>());
    public static String IMAGE_BASE = System.getProperty("standin.adImageBase", "https://update.example/");
    /** How long the stand-in takes to cache an ad, in ms. */
    public static long DELAY_MS = 200;
    private static final Map<String, PNative> NATIVES = new HashMap<>();

    public static synchronized PNative getNative(Context context, String appId, String placement) {
        String key = appId + "/" + placement;
        PNative ad = NATIVES.get(key);
        if (ad == null) {
            ad = new PNative(appId, placement);
            NATIVES.put(key, ad);
        }
        return ad;
    }
}
