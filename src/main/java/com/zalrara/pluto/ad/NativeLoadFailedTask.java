package com.zalrara.pluto.ad;

import com.xinmei.adsdk.nativeads.f;

/**
 * Runnable that tells a native listener that its load failed with the stored code.
 */
final class NativeLoadFailedTask implements Runnable {
    final f.e listener;
    final String oid;
    final int code;

    NativeLoadFailedTask(f.e listener, String oid, int code) {
        this.listener = listener;
        this.oid = oid;
        this.code = code;
    }

    @Override
    public final void run() {
        listener.a(oid, code);
    }
}
