package com.library.ad.core;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.library.ad.util.AdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ad request of one network: the chain's unit, and the base every network loader extends.
 * start() answers from AdCache when it can, else registers itself, posts its timeout and calls
 * requestAd; the loader answers through notifyResult, which reaches the listeners once.
 */
public abstract class AdRequest<AdData> implements Comparable<AdRequest<?>> {

    /**
     * Called with the loaded ads before they are put into the cache.
     */
    public interface PreloadListener<AdData> {
        void onPreload(List<AdData> ads);
    }

    /**
     * Told when the local timeout fires.
     */
    interface TimeoutHandler {
        void onTimeout();
    }

    /**
     * How a result is shown or kept; copied onto an in-flight request that another chain joins.
     */
    static class Params {
        Class<? extends BaseAdView> viewClass;
        ItemListener adListener;
        long cacheTime;
    }

    protected final String placementId;
    private final List<RequestListener> listeners = new ArrayList<>();
    private final Runnable timeoutRunnable = new TimeoutRunnable(this);
    private Params params = new Params();
    private boolean forceNew;
    private int loadOrder;
    private long timeout;
    private int adCount = 1;
    private PreloadListener<AdData> preloadListener;
    public boolean preloadImage = true;

    boolean timedOut;
    TimeoutHandler timeoutHandler;

    public AdRequest(@NonNull String placementId) {
        this.placementId = placementId;
    }

    /**
     * Asks the network for count ads; the answer comes later through notifyResult. False when the
     * request could not be made.
     */
    protected abstract boolean requestAd(int count);

    public AdRequest<AdData> setLoadOrder(int loadOrder) {
        this.loadOrder = loadOrder;
        return this;
    }

    public AdRequest<AdData> setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * How long, in ms, a stored result stays usable.
     */
    public AdRequest<AdData> setCacheTime(long cacheTime) {
        params.cacheTime = cacheTime;
        return this;
    }

    public AdRequest<AdData> setAdViewClass(Class<? extends BaseAdView> viewClass) {
        params.viewClass = viewClass;
        return this;
    }

    public AdRequest<AdData> setAdListener(ItemListener listener) {
        params.adListener = listener;
        return this;
    }

    public AdRequest<AdData> setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public void setPreloadListener(PreloadListener<AdData> preloadListener) {
        this.preloadListener = preloadListener;
    }

    public String getUnitId() {
        return placementId;
    }

    Params getParams() {
        return params;
    }

    void setParams(Params params) {
        this.params = params;
    }

    void addListener(RequestListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    void setForceNew(boolean forceNew) {
        this.forceNew = forceNew;
    }

    @Override
    public int compareTo(AdRequest<?> o) {
        return loadOrder < o.loadOrder ? -1 : (loadOrder == o.loadOrder ? 0 : 1);
    }

    public void start() {
        timedOut = false;
        AdBatch<?> cached = AdCache.getInstance().get(getUnitId());
        if (cached != null) {
            AdUtils.log("使用缓存", getUnitId(), this);
            reportStatus(EventKeys.cacheSuccess, new ExpiringCache<>(new ArrayList<>(cached.getItems()), Long.MAX_VALUE, -1));
            return;
        }
        if (!AdUtils.isNetworkConnected()) {
            reportStatus(EventKeys.localNoNetwork, "no network");
            return;
        }
        RequestRegistry.register(getUnitId(), this);
        for (RequestListener listener : new ArrayList<>(listeners)) {
            listener.onEventStarted(getUnitId());
        }
        if (timeout > 0) {
            AdUtils.postDelayed(timeoutRunnable, timeout);
        }
        if (!requestAd(adCount)) {
            reportStatus(EventKeys.conditionFailure, "request not made");
        }
    }

    /**
     * The loader's answer: a success event with an AdBatch, or a failure event with a message.
     */
    public void notifyResult(String event, Object result) {
        reportStatus(event, result);
    }

    public AdBatch<AdData> toAdData(AdData[] ads) {
        return toAdData(new ArrayList<>(Arrays.asList(ads)));
    }

    public AdBatch<AdData> toAdData(List<AdData> ads) {
        return new ExpiringCache<>(ads, Long.MAX_VALUE, -1);
    }

    /**
     * Tells the listeners once: success events with the batch in args[0], any other event as a
     * failure. After a timeout has been reported, a late success is only stored.
     */
    void reportStatus(String event, Object... args) {
        AdUtils.log("请求状态", event, args == null ? null : Arrays.toString(args), this);
        boolean success = (EventKeys.networkSuccess.equals(event) || EventKeys.cacheSuccess.equals(event))
                && args != null && args.length > 0 && args[0] instanceof AdBatch;
        if (timedOut) {
            if (success) storeResult((AdBatch<?>) args[0]);
            return;
        }
        AdUtils.removeCallbacks(timeoutRunnable);
        if (RequestRegistry.lookup(getUnitId()) == this) {
            RequestRegistry.unregister(getUnitId());
        }
        List<RequestListener> targets = new ArrayList<>(listeners);
        listeners.clear();
        for (RequestListener listener : targets) {
            if (success) {
                listener.onRequestFinished(this, (AdBatch<?>) args[0]);
            } else {
                listener.onEventFailed(event);
            }
        }
    }

    /**
     * Keeps the result in AdCache until now + cache time. One read spends two loads (countValid
     * and getItems), so 2 lets the result be shown once.
     */
    @SuppressWarnings("unchecked")
    void storeResult(AdBatch<?> batch) {
        List<AdData> items = (List<AdData>) batch.getItems();
        if (preloadListener != null) {
            preloadListener.onPreload(items);
        }
        AdCache.getInstance().put(getUnitId(),
                new ExpiringCache<>(items, System.currentTimeMillis() + params.cacheTime, 2));
    }

    /**
     * Adds one view of the request's view class per item to the container; without a view class
     * the result is stored instead.
     */
    @SuppressWarnings("unchecked")
    void showResult(ViewGroup container, AdBatch<?> batch) {
        if (params.viewClass == null) {
            storeResult(batch);
            return;
        }
        List<?> items = batch.getItems();
        for (int i = 0; i < items.size(); i++) {
            try {
                BaseAdView<Object> view = params.viewClass.getConstructor(android.content.Context.class)
                        .newInstance(container.getContext());
                view.setPosition(i);
                view.bind(items.get(i), params.adListener);
                container.addView(view);
            } catch (Exception e) {
                AdUtils.log("广告View创建失败", params.viewClass, e);
            }
        }
        AdUtils.post(new LayoutRunnable(this, container));
    }
}
