package com.df.cooler.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts finished adds of one addAllToIgnoreListAsync batch in SettingsStore.counter. When the
 * count reaches the batch size, the completion, if any, runs once on the UI thread.
 */
final class IgnoreListBatchCallback implements SettingsStore.CompletionCallback {

    final int total;
    final SettingsStore.CompletionCallback completion;

    IgnoreListBatchCallback(int total, SettingsStore.CompletionCallback completion) {
        super();
        this.total = total;
        this.completion = completion;
    }

    @Override
    public void onComplete() {
        int done;
        synchronized (SettingsStore.class) {
            done = ++SettingsStore.counter;
        }
        if (done == total && completion != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    completion.onComplete();
                }
            });
        }
    }
}
