/*
 * Checks that the splash screen starts the main screen only between 1.9 and 2.1 seconds of
 * main-looper time and then finishes itself. It also checks that the intent it hands over builds a
 * main screen with its CPU progress bar and cooling button.
 */
package com.galneto.ui;

import android.content.Intent;
import android.os.Looper;

import com.clean.cooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashHandsOverToMainAfterTwoSeconds() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 1900 ms the hand-over must not have happened yet, so nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms brings the total to 2100 ms, which must be past the point where the
        // splash starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the main screen from the captured intent checks that what the splash sends is
        // enough to lay that screen out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.progressBar_CPU));
        assertNotNull(main.findViewById(R.id.main_main_textView_btcooling));
    }
}
