/*
 * Checks the threshold-temperature round trip between two screens. Advanced starts TempSetting for
 * a result, the value is changed with the step buttons or a drag across the seek bar, and back
 * returns it in the "thresholdTemperature" extra. Advanced, once handed that result, must store it
 * in SettingsStore and show it in Celsius or Fahrenheit. setThreshold drives one round trip and
 * returns Advanced, and shown reads its label, so the test can chain them after switching the
 * unit.
 */
package com.galneto.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempSettingTest {

    /** Opens TempSetting from Advanced's threshold row, sets the threshold with the buttons or a drag, goes back and hands the result over. */
    private static AdvancedSettingActivity setThreshold(boolean buttons) throws Exception {
        AdvancedSettingActivity advanced = Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get();
        advanced.findViewById(R.id.setting_dvanced_layout_temp_ripple).performClick();
        ShadowActivity.IntentForResult request = shadowOf(advanced).getNextStartedActivityForResult();
        // Request code 0 is checked, and receiveResult below hands the same intent back with it.
        assertEquals(0, request.requestCode);
        ActivityController<TempSettingActivity> controller =
                Robolectric.buildActivity(TempSettingActivity.class, request.intent).setup();
        TempSettingActivity temp = controller.get();
        // Queued main-looper work runs first, so the bar must already show the stored threshold
        // when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsStore.getThresholdTemp(), temp.temperatureSeekBar.getProgress());
        int expected;
        if (buttons) {
            // Five taps right and one left leave a net of four steps up, and that must land on 40.
            for (int i = 0; i < 5; i++) temp.findViewById(R.id.setting_temp_right_delegate).performClick();
            temp.findViewById(R.id.setting_temp_left_delegate).performClick();
            expected = 40;
        } else {
            View bar = temp.temperatureSeekBar;
            long t = SystemClock.uptimeMillis();
            // A press at x 0 dragged to the bar's full width and released there pins the slider at
            // its maximum.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth(), 10, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth(), 10, 0));
            expected = 60; // the slider's top
        }
        temp.findViewById(R.id.actionbar_layout_back).performClick();
        // The result is read only after pause, stop and destroy, so what back set must survive the
        // rest of the lifecycle.
        controller.pause().stop().destroy();
        // The result code is CANCELED, yet the extra carries the value, so Advanced must take the
        // extra whatever the code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(temp).getResultCode());
        assertEquals(expected, shadowOf(temp).getResultIntent().getIntExtra("thresholdTemperature", 0));
        shadowOf(advanced).receiveResult(request.intent, shadowOf(temp).getResultCode(), shadowOf(temp).getResultIntent());
        // Polls up to 100 times at 20 ms, about 2 s, because the store may be written off the test
        // thread.
        for (int i = 0; i < 100 && SettingsStore.getThresholdTemp() != expected; i++) Thread.sleep(20);
        assertEquals(expected, SettingsStore.getThresholdTemp());
        return advanced;
    }

    private static String shown(AdvancedSettingActivity advanced) {
        return ((TextView) advanced.findViewById(R.id.setting_dvanced_textView_Show_tem)).getText().toString();
    }

    @Test
    public void thresholdSetByButtonsOrDragShowsOnAdvancedInTheCurrentUnit() throws Exception {
        // The button path gives 40, shown as 40°C while the unit is Celsius.
        assertEquals("40\u00B0C", shown(setThreshold(true)));
        SettingsStore.setCentigrade(false);
        // After switching to Fahrenheit, a fresh Advanced shows the same stored 40 converted: 40 ×
        // 9/5 + 32 = 104.
        assertEquals("104\u00B0F", shown(Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get()));
        // The drag sets 60, shown as 60 × 9/5 + 32 = 140°F.
        assertEquals("140\u00B0F", shown(setThreshold(false)));
    }
}
