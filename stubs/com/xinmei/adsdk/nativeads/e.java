// Stand-in for the Kika/Koala ad SDK's (obfuscated) native ad: i() icon, t() title, h() body, e() call to action,
// r() rate, f() image size -> URL, s() strategy name, d() ad id, o() oid.
package com.xinmei.adsdk.nativeads;

import java.util.Map;

public class e {
    final String oid;
    final String id;
    final String title;
    final String body;
    final String cta;
    final String icon;
    final double rate;
    final Map<String, String> images;
    final String strategy;

    e(String oid, String id, String title, String body, String cta, String icon, double rate,
      Map<String, String> images, String strategy) {
        this.oid = oid;
        this.id = id;
        this.title = title;
        this.body = body;
        this.cta = cta;
        this.icon = icon;
        this.rate = rate;
        this.images = images;
        this.strategy = strategy;
    }

    public String i() {
        return icon;
    }

    public String t() {
        return title;
    }

    public String h() {
        return body;
    }

    public String e() {
        return cta;
    }

    public double r() {
        return rate;
    }

    public Map<String, String> f() {
        return images;
    }

    public String s() {
        return strategy;
    }

    public String d() {
        return id;
    }

    public String o() {
        return oid;
    }
}
