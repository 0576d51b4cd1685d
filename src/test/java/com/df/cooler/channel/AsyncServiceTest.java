/*
 * Checks that AsyncService delivers start and destroy to the Handler a subclass returns from
 * createState. Recorder is declared the way a subclass in another package would write it. It
 * records each message's what on the main looper, so the looper must be drained before the list is
 * read.
 */
package com.df.cooler.channel;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsyncServiceTest {

    /** A service built on AsyncService, as a subclass in another package writes it. */
    public static class Recorder extends AsyncService {
        final List<Integer> heard = new ArrayList<>();

        @Override
        public ServiceState createState() {
            ServiceState state = new ServiceState();
            // onStartCommand must return this mode, as the first assert checks.
            state.startMode = Service.START_STICKY;
            // The handler is bound to the main looper, so messages wait until idle() runs them.
            state.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    heard.add(msg.what);
                }
            };
            return state;
        }
    }

    @Test
    public void startAndDestroyReachTheSubclassHandler() {
        ServiceController<Recorder> service = Robolectric.buildService(Recorder.class).create();
        assertEquals(Service.START_STICKY, service.get().onStartCommand(new Intent(), 0, 1));
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly these two codes arrive, in this order.
        assertEquals(Arrays.asList(0xffffff, 0x1000000), service.get().heard);
    }
}
