/*
 * Base for services whose work runs through one Handler supplied by the subclass. onCreate asks
 * createState for a start mode and a handler, then wraps that handler in a Messenger for binding
 * clients. Start and destroy callbacks are posted to the same handler as messages. Start requests,
 * destruction and messages from bound clients are therefore all handled in order on the handler's
 * thread.
 */
package com.df.cooler.channel;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.df.cooler.support.Logger;

public abstract class AsyncService extends Service {
    private static final String TAG = "AsyncService";
    private static final boolean FLAG_ENABLED = true;
    private static final int MSG_START = 0xffffff;
    private static final int MSG_DESTROY = MSG_START + 1;

    private ServiceState state;
    private Handler handler;

    private Messenger messenger;

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // createState must return a state with a non-null handler, because every later callback
        // uses it.
        state = createState();
        handler = state.handler;

        messenger = new Messenger(handler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand");
        // arg1 carries the start flags, arg2 the startId and obj the Intent, for the subclass
        // handler to read.
        Message msg = handler.obtainMessage();
        msg.what = MSG_START;
        msg.arg1 = flags;
        msg.arg2 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        // Returns right after posting, so the start mode is reported before the message is
        // handled.
        return state.startMode;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        Message msg = handler.obtainMessage();
        msg.what = MSG_DESTROY;
        handler.sendMessage(msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    public abstract ServiceState createState();

    public static final class ServiceState {
        public int startMode;
        public Handler handler;
    }
}
