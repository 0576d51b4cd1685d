package com.zalrara.pluto.ad;

import android.view.View;
import android.view.ViewGroup;

import com.zalrara.pluto.callback.CallbackPoster;

/**
 * Close button of the video, active once its countdown ended: removes the video and reports the close.
 */
final class VideoCloseClickListener implements View.OnClickListener {
    final KoalaVideoAdView.CloseButtonTimer timer;

    VideoCloseClickListener(KoalaVideoAdView.CloseButtonTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onClick(View v) {
        KoalaVideoAdView view = timer.videoView;
        view.destroyWebView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        CallbackPoster.postAdClosed(timer.listener);
    }
}
