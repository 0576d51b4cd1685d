// Stand-in for the Kika/Koala ad SDK's (obfuscated) listener types: c for a registered view (a = clicked,
// b = shown), e for a list of native ads, f_2 for a single native ad; a(String, int) is the failure (oid, code).
package com.xinmei.adsdk.nativeads;

import java.util.List;

public class f {
    public interface c {
        void a(String adId);

        void b(String adId);
    }

    public interface e {
        void a(List<com.xinmei.adsdk.nativeads.e> ads);

        void a(String oid, int code);
    }

    public interface f_2 {
        void a(com.xinmei.adsdk.nativeads.e ad);

        void a(String oid, int code);
    }
}
