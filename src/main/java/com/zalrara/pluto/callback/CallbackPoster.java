/*
 * Turns each listener call into a small Runnable that keeps the listener and its arguments in
 * final fields. It posts that Runnable to the handler from ThreadHandlers.getMainHandler(), so the
 * listener runs later on that handler's thread rather than inside the caller. Only the listener or
 * callback is null-checked; the other arguments, null ones included, reach the listener unchanged.
 * Each method returns before the callback runs. The try covers only the post, so an exception
 * thrown by the listener itself surfaces on the handler's thread, not here.
 */
package com.zalrara.pluto.callback;

import com.xinmei.adsdk.common.ErrorFormatter;
import com.xinmei.adsdk.nativeads.AdResult;
import com.xinmei.adsdk.nativeads.KoalaBannerAdView;
import com.xinmei.adsdk.nativeads.listener.AdLifecycleListener;
import com.xinmei.adsdk.nativeads.listener.AdListener;
import com.xinmei.adsdk.nativeads.listener.BannerAdListener;
import com.xinmei.adsdk.nativeads.listener.ErrorListener;
import com.xinmei.adsdk.nativeads.listener.NativeAdListener;
import com.xinmei.adsdk.nativeads.listener.ResultCallback;
import com.xinmei.adsdk.nativeads.listener.StatusListener;
import com.xinmei.adsdk.utils.DebugLog;
import com.xinmei.adsdk.utils.ThreadHandlers;

/**
 * Posts listener callbacks through the shared handler; failures to post are only logged.
 */
public final class CallbackPoster {

    /**
     * Ends in callback.onLoadFailed(message), running on the handler's thread.
     */
    public static void postLoadFailed(final ResultCallback callback, final String message) {
        if (callback != null) {
            try {
                ThreadHandlers.getMainHandler().post(new StringErrorTask(callback, message));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Posts a shown task that carries only the listener and no other arguments.
     */
    public static void postAdShown(final AdLifecycleListener listener) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new HandlerShownTask(listener));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * The click callback always gets the fixed code set in HandlerClickTask. The caller supplies
     * only the reason, which arrives as the message.
     */
    public static void postAdClicked(final AdLifecycleListener listener, final String reason) {
        if (listener != null) {
            try {
                // Example: postAdClicked(l, "cta") ends in l.onAdClicked("cta", 1026).
                ThreadHandlers.getMainHandler().post(new HandlerClickTask(listener, reason));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onAdClosed(), with no arguments.
     */
    public static void postAdClosed(final AdLifecycleListener listener) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new HandlerCloseTask(listener));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in the no-argument onAdLoaded() of AdLifecycleListener. This differs from
     * postDefaultLoaded, which hands an AdResult to AdListener.onAdLoaded.
     */
    public static void postAdLoaded(final AdLifecycleListener listener) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new HandlerLoadedTask(listener));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onAdExpired(), with no arguments.
     */
    public static void postAdExpired(final AdLifecycleListener listener) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new HandlerExpiredTask(listener));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onBannerLoaded(view) and hands over the same view reference the caller
     * passed.
     */
    public static void postBannerLoaded(final BannerAdListener listener, final KoalaBannerAdView view) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new BannerLoadedTask(listener, view));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onBannerFailed(error, errorCode), keeping the message-then-code order.
     */
    public static void postBannerFailed(final BannerAdListener listener, final String error, final int errorCode) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new BannerErrorTask(listener, error, errorCode));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onBannerEvent(event, value), where event arrives as the key argument.
     */
    public static void postBannerEvent(final BannerAdListener listener, final String event, final String value) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new BannerEventTask(listener, event, value));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onNativeFailed(error, errorCode), with the message first and the code
     * second.
     */
    public static void postNativeFailed(final NativeAdListener listener, final String error, final int errorCode) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new NativeErrorTask(listener, error, errorCode));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in ErrorListener.onError(error, errorCode), with the message first and the code second.
     */
    public static void postEventError(final ErrorListener listener, final String error, final int errorCode) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new EventErrorTask(listener, error, errorCode));
            } catch (Exception exception) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(exception));
                }
            }
        }
    }

    /**
     * Ends in listener.onNativeLoaded(result), passing the same AdResult reference the caller
     * supplied.
     */
    public static void postNativeLoaded(final NativeAdListener listener, final AdResult result) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new NativeLoadedTask(listener, result));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in ResultCallback.onResult.
     */
    public static void postResult(final ResultCallback callback, final String value) {
        if (callback != null) {
            try {
                ThreadHandlers.getMainHandler().post(new StringResultTask(callback, value));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onStatusMessage(source), so the source argument is delivered as the status
     * message text.
     */
    public static void postStatusMessage(final StatusListener listener, final String source) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new StatusMessageTask(listener, source));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onStatusError(error), which carries only a message and no code.
     */
    public static void postStatusError(final StatusListener listener, final String error) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new StatusErrorTask(listener, error));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in AdListener.onAdLoaded(result), the form of the loaded callback that carries an
     * AdResult, unlike postAdLoaded.
     */
    public static void postDefaultLoaded(final AdListener listener, final AdResult result) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new AdLoadedTask(listener, result));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in onAdFailed(error, errorCode).
     */
    public static void postAdFailed(final AdListener listener, final String error, final int errorCode) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new AdFailedTask(listener, error, errorCode));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onAdEvent(event, value), where event arrives as the key argument.
     */
    public static void postAdEvent(final AdListener listener, final String event, final String value) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new AdEventTask(listener, event, value));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onAdReady(), with no arguments.
     */
    public static void postAdReady(final AdListener listener) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new AdReadyTask(listener));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

    /**
     * Ends in listener.onAdDone() by way of AdFinishTask.
     */
    public static void postAdDone(final AdListener listener) {
        if (listener != null) {
            try {
                ThreadHandlers.getMainHandler().post(new AdFinishTask(listener));
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(ErrorFormatter.format(e));
                }
            }
        }
    }

}
