// Stand-in for the Kika/Koala ad SDK's loaded ad as the fetch API returns it.
package com.xinmei.adsdk.nativeads;

import java.util.Map;

public class AdResult extends e {
    AdResult(String oid, String id, String title, String body, String cta, String icon, double rate,
             Map<String, String> images, String strategy) {
        super(oid, id, title, body, cta, icon, rate, images, strategy);
    }

    public String describe() {
        return id + " [" + title + "] images=" + images;
    }
}
