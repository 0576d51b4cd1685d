/*
 * Runs a set of ad requests either one after another in sorted order or all at once, and reports
 * the chain's start, success and failure to lifecycle listeners. Each request goes through
 * loadRequest, which reuses a running request with the same unit id from RequestRegistry unless
 * forceNew is set. Outcomes come back through one shared InternalRequestListener, which advances
 * the serial queue or counts down remaining in parallel mode. Attach and register listeners before
 * execute, since onStarted fires only there and finish clears the lifecycle listeners.
 */
package com.library.ad.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.library.ad.util.AdUtils;
import com.library.ad.lifecycle.LifecycleDispatcher;
import com.library.ad.lifecycle.LifecycleListener.LifecycleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdRequestChain extends LifecycleAdapter {

    /**
     * Serial mode removes requests from the front as they are tried; parallel mode only iterates
     * it.
     */
    private final LinkedList<AdRequest<?>> pending = new LinkedList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<RequestListener> listeners = new ArrayList<>();

    /**
     * One listener instance is attached to every request this chain starts or reuses, routing
     * their outcomes back here.
     */
    private final RequestListener innerListener = new InternalRequestListener(this);

    /**
     * Null if attach was never called, registration failed, or onDestroy ran; results are then
     * stored instead of shown.
     */
    ViewGroup container;
    private boolean forceNew;

    /**
     * 为true时同时发起所有请求，否则串行请求
     */
    boolean parallel;
    /**
     * Parallel-mode count of requests that have not yet failed; when it reaches zero the chain
     * finishes with failure.
     */
    int remaining;

    AdRequestChain(@NonNull List<? extends AdRequest> requests) {
        for (AdRequest<?> request : requests) pending.add(request);
    }

    AdRequestChain(AdRequest<?>... requests) {
        Collections.addAll(pending, requests);
    }

    /**
     * 注册生命周期失败时不保存该界面
     */
    public AdRequestChain attach(@NonNull ViewGroup view) {
        // The view's context must be an Activity or the cast throws ClassCastException; the
        // container is kept only if lifecycle registration succeeds.
        if (LifecycleDispatcher.register((Activity) view.getContext(), this)) {
            container = view;
        }
        return this;
    }

    /**
     * 默认会执行串行操作
     */
    public void start() {
        execute(false);
    }

    /**
     * parallel为true时同时发起所有请求，否则排序后串行请求
     */
    public void execute(boolean parallel) {
        this.parallel = parallel;

        AdUtils.log("整个请求流程开始", this);

        // Lifecycle listeners added after this loop never receive onStarted.
        for (LifecycleListener listener : lifecycleListeners) {
            listener.onStarted();
        }
        if (this.parallel) {
            requestAll();
        } else {
            runSerial();
        }
    }

    public AdRequestChain addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
        return this;
    }

    public AdRequestChain addListener(RequestListener listener) {
        listeners.add(listener);
        return this;
    }

    AdRequestChain setForceNew(boolean forceNew) {
        this.forceNew = forceNew;
        return this;
    }

    @Override public void onDestroy() {
        AdUtils.log("要展示广告的界面销毁啦", container != null ?
                container.getContext().getClass().getSimpleName() : "", this);

        // Without a container, later results are stored rather than shown, and the cleared lists
        // stop further callbacks to outside listeners.
        container = null;
        lifecycleListeners.clear();
        listeners.clear();
    }

    private void requestAll() {
        // Parallel mode starts every request in the order added, unsorted, and never drains the
        // queue. The chain fails once every request has failed.
        remaining = pending.size();
        // With no requests no callback will ever arrive, so the chain fails at once.
        if (remaining == 0) finish(false);
        for (AdRequest<?> request : pending) {
            loadRequest(request);
        }
    }

    void dispatchStart(String event) {
        for (RequestListener listener : listeners) {
            listener.onEventStarted(event);
        }
    }

    void dispatchFailure(String event) {
        for (RequestListener listener : listeners) {
            listener.onEventFailed(event);
        }
    }

    final void dispatchResult(AdRequest<?> request, AdBatch<?> batch) {
        for (RequestListener listener : listeners) {
            listener.onRequestFinished(request, batch);
        }
    }

    /**
     * 排序后开始串行请求
     */
    private void runSerial() {
        // Uses AdRequest's natural ordering, and it is sorted only once, before the first request
        // starts.
        Collections.sort(pending);

        runNext();
    }

    /**
     * 这个方法只会在串序队列的时候执行
     */
    final void runNext() {
        // Taking the head under the queue's lock lets only one caller remove each request.
        synchronized (pending) {
            if (pending.isEmpty()) {
                // An empty queue here means every request was tried and failed.
                finish(false);
            } else {
                loadRequest(pending.removeFirst());
            }
        }
    }

    final void finish(boolean success) {
        for (LifecycleListener listener : lifecycleListeners) {
            if (success) {
                listener.onSucceeded();
            } else {
                listener.onFailed();
            }
        }
        // After this, a later finish call, such as a second result in parallel mode, reaches none
        // of the listeners registered so far.
        lifecycleListeners.clear();

        AdUtils.log("整个串行请求过程完成，是否成功", success, this);
    }

    private void loadRequest(AdRequest request) {
        // A running request with the same unit id is reused rather than duplicated: it receives
        // the new request's params and this chain's listener, so the chain still learns the
        // outcome.
        AdRequest existed = RequestRegistry.lookup(request.getUnitId());
        if (existed != null && !forceNew) {
            AdUtils.log("存在相同UnitId正在进行的请求，用正在进行的请求替换当前请求", this);

            existed.setParams(request.getParams());
            existed.addListener(innerListener);
            existed.setForceNew(forceNew);
        } else {
            AdUtils.log("不存在相同UnitId的请求，发起新的请求", this);

            request.addListener(innerListener);
            request.setForceNew(forceNew);
            request.start();
        }
    }
}
