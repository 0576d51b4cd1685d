// Stand-in for the Kika/Koala ad SDK's callback types.
package com.xinmei.adsdk.nativeads;

import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;
import com.xinmei.adsdk.nativeads.listener.ErrorListener;

import java.util.List;

public final class AdCallbacks {
    /** Result of loading one ad; AdResultPoster calls it on the main thread. */
    public interface LoadCallback {
        void onLoadSucceeded(AdResult result);

        void onLoadFailed(String message, int code);
    }

    /** Result of an AdFetcher fetch, called on the main thread. */
    public interface FetchCallback {
        void onFetchSucceeded(String placementId, List<AdResult> ads);

        void onFetchFailed(String message, int code);
    }

    /** Events of a shown ad: its life, plus errors. */
    public interface AdEventListener extends AdLifecycleListener, ErrorListener {
    }
}
