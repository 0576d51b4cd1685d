// Stand-in for the Kika/Koala ad SDK's (obfuscated) native request builder: a_2.a(oid).j(width).d(size).c(placement).a(count).
package com.xinmei.adsdk.nativeads;

public class a_2 {
    public static a a(String oid) {
        return new a(oid);
    }

    public static class a extends AdRequests.Request {
        a(String oid) {
            super(oid);
        }

        /** Image width class, e.g. "w100". */
        public a j(String width) {
            this.width = width;
            return this;
        }

        /** Image size key, e.g. "1200x628". */
        public a d(String size) {
            this.size = size;
            return this;
        }

        public a c(String placement) {
            this.placement = placement;
            return this;
        }

        /** How many ads to load. */
        public a a(int count) {
            this.count = count;
            return this;
        }
    }
}
