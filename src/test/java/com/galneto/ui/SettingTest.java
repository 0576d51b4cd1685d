/*
 * Checks that the settings screen's unit, sound and uninstall reminder rows save their choices,
 * that a new screen shows them, and that its language and advanced rows open their screens.
 * `ScanCountingApp` replaces `startLauncherScan` with a counter, so the test can tell when closing
 * the screen starts a scan. The first screen turns the three options over and closes without a
 * scan; the second shows the saved state, turns the reminder back on and closes with one scan.
 */
package com.galneto.ui;

import android.os.Looper;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.utils.SettingsStore;
import com.df.view.materialanimatedswitch.MaterialAnimatedSwitchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = SettingTest.ScanCountingApp.class)
public class SettingTest {

    public static class ScanCountingApp extends CoolerMasterApplication {
        int scans;

        @Override
        public void startLauncherScan() {
            scans++;
        }
    }

    @Test
    public void switchesAndRowsWorkAndSurviveARestart() {
        ScanCountingApp app = (ScanCountingApp) CoolerMasterApplication.getInstance();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        assertEquals(screen.getString(R.string.language_auto),
                ((TextView) screen.findViewById(R.id.setting_textView_language_Show_hit)).getText().toString());
        screen.findViewById(R.id.setting_layout_unit).performClick();
        screen.findViewById(R.id.setting_layout_sound_switch).performClick();
        screen.findViewById(R.id.setting_layout_uninstall_reminder).performClick();
        // The counter is reset after the clicks, so only a scan started while the screen closes is
        // counted.
        app.scans = 0;
        controller.pause().stop().destroy();
        // Closing with the reminder turned off starts no scan.
        assertEquals(0, app.scans);

        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        screen = controller.get();
        // Running the looper lets the new screen's posted work finish before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsStore.isCentigrade());
        // Compared by identity: the unit image uses the screen's own Fahrenheit drawable object.
        assertSame(screen.fahrenheitDrawable, screen.unitImage.getBackground());
        assertFalse(SettingsStore.isSoundOpen()); // what DeviceUtils.playSound reads
        assertEquals(MaterialAnimatedSwitchState.RELEASE, screen.soundSwitch.getCurrentState());
        assertEquals(screen.getString(R.string.setting_close), screen.showHitText.getText().toString());
        assertFalse(SettingsStore.isUninstallReminder(screen));
        assertEquals(MaterialAnimatedSwitchState.RELEASE, screen.uninstallSwitch.getCurrentState());
        // Turning the reminder back on starts the launcher scan when the screen closes.
        screen.findViewById(R.id.setting_layout_uninstall_reminder).performClick();
        controller.pause().stop().destroy();
        assertEquals(1, app.scans);

        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.setting_linearlayout_bt_language).performClick();
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.setting_linearlayout_bt_DvancedSetting).performClick();
        assertEquals(AdvancedSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
