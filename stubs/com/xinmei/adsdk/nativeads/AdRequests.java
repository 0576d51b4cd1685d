// Stand-in for the Kika/Koala ad SDK's ad request.
package com.xinmei.adsdk.nativeads;

public final class AdRequests {
    /** What is asked for: the oid (ad position), an optional placement, the image size and the count. */
    public static class Request {
        String oid;
        String placement = "";
        String width = "";
        String size = "";
        int count = 1;

        Request(String oid) {
            this.oid = oid;
        }

        /** The key a cache keeps the request's ads under. */
        public String getKey() {
            return oid + "#" + placement + "#" + size;
        }
    }
}
